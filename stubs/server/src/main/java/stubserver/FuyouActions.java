// The stub server that replaces the app's API server: the brand's withdrawal onboarding (Fuiou merchant entry for a
// person or an enterprise, the WeChat merchant entry, the electronic contract, the certificate photos and the WeChat
// authorisation). One merchant row per brand; fy_status: 0 none, 4 contract to generate, 5 contract to sign,
// 6 photos to upload, 7 under review, 2 review failed, 3 done.
package stubserver;

import static stubserver.Actions.Access.VENUE;
import static stubserver.Store.str;
import static stubserver.Store.text;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class FuyouActions {
    private static final String IMAGE_PREFIX = "base64/image/JPEG,";
    private static final String[] PERSONAL = {"mchnt_name", "mchnt_shortname", "license_type", "license_no", "certif_id",
            "card_start_dt", "certif_id_expire_dt", "certif_addr", "contact_person", "contact_mobile", "contact_email",
            "contact_addr", "city_cd", "county_cd", "acnt_type", "bank_type", "inter_bank_no", "iss_bank_nm", "acnt_nm",
            "acnt_no", "acnt_artif_flag"};
    private static final String[] WEIXIN = {"mchnt_shortname", "phone", "email", "inter_bank", "inter_bank_branch",
            "bank_card_no", "license", "identity_pic1", "identity_pic2"};
    private static final Map<Integer, String> PHOTOS = new LinkedHashMap<>();

    static {
        String[] names = {"", "营业执照", "", "", "法人身份证人像面", "法人身份证国徽面", "门头照", "门店内景照", "组织机构代码证",
                "税务登记证", "入账人身份证人像面", "入账人身份证国徽面", "银行卡正面", "非法人入账授权书", "开户许可证", "", "手持身份证照片"};
        for (int i = 0; i < names.length; i++) if (!names[i].isEmpty()) PHOTOS.put(i, names[i]);
    }

    static void register(Actions a) {
        a.add("fuyou_getFuyouStatus", VENUE, FuyouActions::status);
        a.add("fuyou_merchantAdd", VENUE, FuyouActions::merchantAdd);
        a.add("fuyou_elecContractGenerate", VENUE, FuyouActions::contractGenerate);
        a.add("fuyou_elecContractSign", VENUE, FuyouActions::contractSign);
        a.add("fuyou_postImgFileFuyou", VENUE, FuyouActions::postImg);
        a.add("fuyou_upftp", VENUE, FuyouActions::upftp);
        a.add("fuyou_chnlSubMchIdQuery", VENUE, FuyouActions::subMchId);
        a.add("fuyou_wxAuthQuery", VENUE, FuyouActions::wxAuthQuery);
        a.add("fuyou_xyWechatConfigSet", VENUE, FuyouActions::wechatConfig);
        a.add("fuyou_getWeixinMerchantData", VENUE, FuyouActions::weixinData);
        a.add("fuyou_weixinMerchantAdd", VENUE, FuyouActions::weixinAdd);
    }

    private static JsonObject merchant(Call c, boolean create) {
        JsonObject m = c.store.find("merchants", "brand_id", c.session.brandId);
        if (m == null && create) {
            m = new JsonObject();
            m.addProperty("brand_id", c.session.brandId);
            m.addProperty("fy_status", "0");
            m.add("images", new JsonObject());
            c.store.insert("merchants", "id", m);
        }
        return m;
    }

    private static String status(JsonObject m) {
        return m == null ? "0" : text(m, "fy_status");
    }

    static JsonObject status(Call c) {
        JsonObject m = merchant(c, false);
        JsonObject t = new JsonObject();
        t.addProperty("fy_status", status(m));
        t.addProperty("is_merchant", m == null ? "" : text(m, "is_merchant"));
        if (m != null && m.has("fy_code")) t.add("fy_code", m.get("fy_code").deepCopy());
        return c.ok("ok", t);
    }

    private static String checkContact(String phone, String email) {
        if (!phone.matches("1\\d{10}")) return "手机号格式不正确";
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "邮箱格式不正确";
        return null;
    }

    static JsonObject merchantAdd(Call c) {
        String s = status(merchant(c, false));
        if (!s.equals("0") && !s.equals("4")) return c.reply("100", "商户资料已提交");
        for (String k : PERSONAL) if (c.text(k).isEmpty()) return c.reply("100", "缺少参数：" + k);
        String bad = checkContact(c.text("contact_mobile"), c.text("contact_email"));
        if (bad != null) return c.reply("100", bad);
        if (!c.text("acnt_no").matches("\\d{12,19}")) return c.reply("100", "入账卡号格式不正确");
        JsonObject m = merchant(c, true);
        for (Map.Entry<String, com.google.gson.JsonElement> e : c.pdata.entrySet()) m.add(e.getKey(), e.getValue().deepCopy());
        JsonObject code = new JsonObject();
        for (String k : new String[]{"license_type", "acnt_artif_flag", "acnt_type"}) code.addProperty(k, c.text(k));
        m.add("fy_code", code);
        m.addProperty("is_merchant", "2");
        m.addProperty("fy_status", "4");
        JsonObject t = new JsonObject();
        t.addProperty("url", c.baseUrl + "/article/contract-" + str(m, "id"));
        return c.ok("提交成功", t);
    }

    static JsonObject contractGenerate(Call c) {
        JsonObject m = merchant(c, false);
        if (!status(m).equals("4") && !status(m).equals("5")) return c.reply("100", "请先填写证件信息");
        String no = "HT" + str(m, "id") + System.currentTimeMillis() % 100000;
        m.addProperty("contract_no", no);
        m.addProperty("verify_no", String.valueOf(100000 + (c.store.randomHex(2).hashCode() & 0x7fffffff) % 900000));
        m.addProperty("fy_status", "5");
        JsonObject page = c.store.find("articles", "type", "contract-" + str(m, "id"));
        if (page == null) {
            page = new JsonObject();
            page.addProperty("type", "contract-" + str(m, "id"));
            c.store.table("articles").add(page);
        }
        page.addProperty("title", "特约商户服务协议");
        com.google.gson.JsonArray body = new com.google.gson.JsonArray();
        body.add("合同编号：" + no);
        body.add("商户名称：" + text(m, "mchnt_name"));
        body.add("入账账户：" + text(m, "iss_bank_nm") + " " + text(m, "acnt_no"));
        page.add("body", body);
        JsonObject t = new JsonObject();
        t.addProperty("contract_content", "特约商户服务协议");
        t.addProperty("bank_nm", text(m, "iss_bank_nm"));
        t.addProperty("sign_url", c.baseUrl + "/article/contract-" + str(m, "id"));
        t.addProperty("acnt_no", text(m, "acnt_no"));
        t.addProperty("sign", "");
        t.addProperty("verify_no", str(m, "verify_no"));
        t.addProperty("trace_no", "T" + no);
        t.addProperty("ret_code", "0000");
        t.addProperty("mchnt_name", text(m, "mchnt_name"));
        t.addProperty("mchnt_cd", "FY" + c.session.brandId);
        t.addProperty("expire_ts", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        t.addProperty("contract_no", no);
        t.addProperty("ret_msg", "成功");
        return c.ok("ok", t);
    }

    static JsonObject contractSign(Call c) {
        JsonObject m = merchant(c, false);
        if (!status(m).equals("5")) return c.reply("100", "没有待签署的合同");
        if (!c.text("contract_no").equals(str(m, "contract_no")) || !c.text("verify_no").equals(str(m, "verify_no"))) {
            return c.reply("100", "合同信息不符");
        }
        m.addProperty("fy_status", "6");
        return c.reply("200", "签署成功");
    }

    static JsonObject postImg(Call c) {
        JsonObject m = merchant(c, false);
        if (!status(m).equals("6")) return c.reply("100", "当前无需上传证件");
        int type = c.integer("type_img", 0);
        if (!PHOTOS.containsKey(type)) return c.reply("100", "图片类型有误");
        JsonObject up = MineActions.postImg(c);
        if (!"200".equals(str(up, "code"))) return up;
        m.getAsJsonObject("images").addProperty(String.valueOf(type), str(up.getAsJsonObject("tdata"), "imgUrl"));
        return c.reply("200", "上传成功");
    }

    /** The photos the upload page shows for the merchant's licence type and account flags. */
    static int[] required(JsonObject code) {
        String license = text(code, "license_type"), acnt = text(code, "acnt_type");
        StringBuilder s = new StringBuilder("4,5,6,7");
        switch (license) {
            case "A": s.append(",16").append(acnt.equals("2") ? ",12" : ",14"); break;
            case "0": s.append(",1,14,8,9"); break;
            case "1": s.append(",1,14"); break;
            case "B": s.append(",1").append(acnt.equals("2") ? ",12" : ",14"); break;
            default: break;
        }
        if (text(code, "acnt_artif_flag").equals("0")) s.append(",10,11,13");
        return java.util.Arrays.stream(s.toString().split(",")).mapToInt(Integer::parseInt).toArray();
    }

    static JsonObject upftp(Call c) {
        JsonObject m = merchant(c, false);
        if (!status(m).equals("6")) return c.reply("100", "当前无需上传证件");
        JsonObject images = m.getAsJsonObject("images");
        for (int type : required(m.getAsJsonObject("fy_code"))) {
            if (!images.has(String.valueOf(type))) return c.reply("100", "请上传" + PHOTOS.get(type));
        }
        m.addProperty("fy_status", "7");
        m.addProperty("sub_mch_id", "5" + (1000000 + Integer.parseInt(str(m, "id"))));
        return c.reply("200", "上传成功");
    }

    static JsonObject subMchId(Call c) {
        JsonObject m = merchant(c, false);
        if (m == null || str(m, "sub_mch_id") == null) return c.reply("199", "暂无子商户号");
        JsonObject t = new JsonObject();
        t.addProperty("sub_mch_id", str(m, "sub_mch_id"));
        return c.ok("ok", t);
    }

    /** Authorised once a sub-merchant id exists, unless WeChat's reviewers left reject messages. */
    static JsonObject wxAuthQuery(Call c) {
        JsonObject m = merchant(c, false);
        if (m == null || str(m, "sub_mch_id") == null) return c.reply("199", "未授权");
        JsonObject t = new JsonObject();
        boolean rejected = !text(m, "reject_msgs").isEmpty();
        t.addProperty("AUTHORIZE_STATE", rejected ? "审核驳回" : "AUTHORIZE_STATE_AUTHORIZED");
        t.addProperty("REJECT_MSGS", text(m, "reject_msgs"));
        return c.ok("ok", t);
    }

    static JsonObject wechatConfig(Call c) {
        JsonObject m = merchant(c, false);
        if (m == null || str(m, "sub_mch_id") == null || !text(m, "reject_msgs").isEmpty()) return c.reply("100", "商户尚未完成授权");
        m.addProperty("fy_status", "3");
        return c.reply("200", "配置成功");
    }

    static JsonObject weixinData(Call c) {
        JsonObject m = merchant(c, false);
        if (m == null || str(m, "mchnt_shortname") == null) return c.reply("199", "暂无资料");
        JsonObject t = new JsonObject();
        for (String k : WEIXIN) t.addProperty(k, text(m, k));
        String link = "weixin://merchant/auth?brand=" + c.session.brandId;
        t.addProperty("auth_code", c.baseUrl + "/Qrcodewx.php?url=" + URLEncoder.encode(
                Base64.getEncoder().encodeToString(link.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));
        return c.ok("ok", t);
    }

    static JsonObject weixinAdd(Call c) {
        String s = status(merchant(c, false));
        if (!s.equals("0") && !s.equals("2")) return c.reply("100", "商户资料已提交");
        for (String k : WEIXIN) if (c.text(k).isEmpty()) return c.reply("100", "缺少参数：" + k);
        String bad = checkContact(c.text("phone"), c.text("email"));
        if (bad != null) return c.reply("100", bad);
        if (!c.text("bank_card_no").matches("\\d{12,19}")) return c.reply("100", "入账卡号格式不正确");
        JsonObject m = merchant(c, true);
        for (String k : WEIXIN) m.addProperty(k, c.text(k));
        JsonObject code = new JsonObject();
        code.addProperty("license_type", "1");
        code.addProperty("acnt_artif_flag", "1");
        code.addProperty("acnt_type", "1");
        m.add("fy_code", code);
        m.addProperty("is_merchant", "1");
        m.addProperty("fy_status", "7");
        return c.reply("200", "提交成功");
    }
}
