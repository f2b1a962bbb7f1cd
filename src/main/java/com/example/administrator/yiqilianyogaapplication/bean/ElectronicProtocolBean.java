/*
 * Keeps thirteen string values, including contract_content, contract_no, sign_url, sign, acnt_no,
 * bank_nm, mchnt_name, mchnt_cd, trace_no, verify_no, expire_ts, ret_code and ret_msg. Each value
 * sits behind a getter and setter that pass it through unchanged.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * Only the implicit default constructor exists, so each field is null until its setter is called.
 */
public class ElectronicProtocolBean {

	private String contract_content;
	private String bank_nm;
	private String sign_url;
	private String acnt_no;
	private String sign;
	private String verify_no;
	private String trace_no;
	/**
	 * ret_code is text. A caller testing it should use equals against the expected string with the
	 * literal first, so that a null code gives false instead of throwing.
	 */
	private String ret_code;
	private String mchnt_name;
	private String mchnt_cd;
	/**
	 * expire_ts is stored exactly as given, so any time comparison needs it parsed first.
	 */
	private String expire_ts;
	private String contract_no;
	private String ret_msg;

	public String getContract_content() {
		return contract_content;
	}

	public void setContract_content(String contract_content) {
		this.contract_content = contract_content;
	}

	public String getSign_url() {
		return sign_url;
	}

	public void setSign_url(String sign_url) {
		this.sign_url = sign_url;
	}

	public String getAcnt_no() {
		return acnt_no;
	}

	public void setAcnt_no(String acnt_no) {
		this.acnt_no = acnt_no;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getVerify_no() {
		return verify_no;
	}

	public void setVerify_no(String verify_no) {
		this.verify_no = verify_no;
	}

	public String getTrace_no() {
		return trace_no;
	}

	public void setTrace_no(String trace_no) {
		this.trace_no = trace_no;
	}

	public String getRet_code() {
		return ret_code;
	}

	public void setRet_code(String ret_code) {
		this.ret_code = ret_code;
	}

	public String getMchnt_name() {
		return mchnt_name;
	}

	public void setMchnt_name(String mchnt_name) {
		this.mchnt_name = mchnt_name;
	}

	public String getMchnt_cd() {
		return mchnt_cd;
	}

	public void setMchnt_cd(String mchnt_cd) {
		this.mchnt_cd = mchnt_cd;
	}

	public String getExpire_ts() {
		return expire_ts;
	}

	public void setExpire_ts(String expire_ts) {
		this.expire_ts = expire_ts;
	}

	public String getContract_no() {
		return contract_no;
	}

	public void setContract_no(String contract_no) {
		this.contract_no = contract_no;
	}

	public String getRet_msg() {
		return ret_msg;
	}

	public void setRet_msg(String ret_msg) {
		this.ret_msg = ret_msg;
	}

	/**
	 * The bank_nm accessors come last although the field is declared second; only the getter and
	 * setter names matter to bean-style access.
	 */
	public String getBank_nm() {
		return bank_nm;
	}

	public void setBank_nm(String bank_nm) {
		this.bank_nm = bank_nm;
	}
}
