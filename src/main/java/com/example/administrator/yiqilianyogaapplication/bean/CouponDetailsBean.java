/*
 * Gathers voucher-related values such as face_value, stime, etime and voucher_name together with
 * profile values such as realname, birthday, height and occupation in one flat object. Every one
 * of its 36 fields is a String reached through a paired getter and setter that store and return
 * the value unchanged.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * Only the implicit no-argument constructor exists, so every field starts null and stays null
 * until its setter runs.
 */
public class CouponDetailsBean {

	private String id;
	private String ven_id;
	/**
	 * face_value is text, so any arithmetic on it needs parsing by the caller, and an empty or
	 * null value has to be handled before that.
	 */
	private String face_value;
	/**
	 * stime and etime are kept as raw strings, so any comparison between them needs both parsed
	 * first.
	 */
	private String stime;
	private String etime;
	private String addtime;
	private String itime;
	private String status;
	private String phone;
	private String voucher_name;
	private String flag;
	private String note;
	private String mkid;
	private String admin_id;
	private String user_id;
	private String realname;
	/**
	 * The field and its accessors are spelled moblie, as getMoblie and setMoblie. It is separate
	 * from the phone field above, so setting one never fills the other.
	 */
	private String moblie;
	private String birthday;
	private String height;
	/**
	 * tbirthday sits beside birthday, and tjointime beside jointime, as independent strings;
	 * updating one never changes its partner.
	 */
	private String tbirthday;
	/**
	 * card_type is a string code, so compare it with equals rather than ==, because two equal
	 * strings need not be the same object.
	 */
	private String card_type;
	private String occupation;
	private String create_time;
	private String user_consoler;
	private String jointime;
	private String tjointime;
	/**
	 * ustat and status are separate fields, so a change to one leaves the other as it was.
	 */
	private String ustat;
	//微信
	private String avatarurl;
	private String notice;
	private String visittime;
	private String headimg;
	private String wxaddtime;
	private String nickname;
	//邀请码
	private String invite_id;
	private String code;
	/**
	 * urole2 is a field of its own; this class declares no plain urole.
	 */
	private String urole2;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVen_id() {
		return ven_id;
	}

	public void setVen_id(String ven_id) {
		this.ven_id = ven_id;
	}

	public String getFace_value() {
		return face_value;
	}

	public void setFace_value(String face_value) {
		this.face_value = face_value;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getItime() {
		return itime;
	}

	public void setItime(String itime) {
		this.itime = itime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getVoucher_name() {
		return voucher_name;
	}

	public void setVoucher_name(String voucher_name) {
		this.voucher_name = voucher_name;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getMkid() {
		return mkid;
	}

	public void setMkid(String mkid) {
		this.mkid = mkid;
	}

	public String getAdmin_id() {
		return admin_id;
	}

	public void setAdmin_id(String admin_id) {
		this.admin_id = admin_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getMoblie() {
		return moblie;
	}

	public void setMoblie(String moblie) {
		this.moblie = moblie;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getTbirthday() {
		return tbirthday;
	}

	public void setTbirthday(String tbirthday) {
		this.tbirthday = tbirthday;
	}

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUser_consoler() {
		return user_consoler;
	}

	public void setUser_consoler(String user_consoler) {
		this.user_consoler = user_consoler;
	}

	public String getJointime() {
		return jointime;
	}

	public void setJointime(String jointime) {
		this.jointime = jointime;
	}

	public String getTjointime() {
		return tjointime;
	}

	public void setTjointime(String tjointime) {
		this.tjointime = tjointime;
	}

	public String getUstat() {
		return ustat;
	}

	public void setUstat(String ustat) {
		this.ustat = ustat;
	}

	public String getAvatarurl() {
		return avatarurl;
	}

	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getVisittime() {
		return visittime;
	}

	public void setVisittime(String visittime) {
		this.visittime = visittime;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getWxaddtime() {
		return wxaddtime;
	}

	public void setWxaddtime(String wxaddtime) {
		this.wxaddtime = wxaddtime;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getInvite_id() {
		return invite_id;
	}

	public void setInvite_id(String invite_id) {
		this.invite_id = invite_id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUrole2() {
		return urole2;
	}

	public void setUrole2(String urole2) {
		this.urole2 = urole2;
	}
}
