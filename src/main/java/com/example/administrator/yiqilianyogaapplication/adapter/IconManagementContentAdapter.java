/*
 * Binds each management menu entry to one item view: the entry's mca key picks a bundled mipmap
 * icon and its note becomes the caption. The adapter keeps no state of its own. The list passed in
 * is handed to BaseQuickAdapter, which calls convert for each bound row and reuses item views as
 * the list scrolls. Icons are chosen only by exact string comparison, so the set of recognised
 * keys lives entirely in the switch, and any key not listed there falls back to one shared default
 * picture.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ManagementSectionBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * The item type is the nested entry bean, and only its mca and note are read here, so the bean's
 * other fields have no effect on how a row looks.
 */
public class IconManagementContentAdapter extends BaseQuickAdapter<ManagementSectionBean.ManagementItemBean, BaseViewHolder> {

    /**
     * Every row is inflated from icon_management_content_layout. The data list goes straight to
     * the base adapter, so changes made directly to that list are not redrawn until the adapter is
     * notified.
     */
    public IconManagementContentAdapter(List<ManagementSectionBean.ManagementItemBean> data) {
        super(R.layout.icon_management_content_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ManagementSectionBean.ManagementItemBean managementItemBean) {
        ImageView iconPic = baseViewHolder.getView(R.id.icon_content_pic);
        String mca = managementItemBean.getMca();
        // A String switch compares with equals, so keys are case-sensitive and must match
        // character for character; for example "changguanguanli1" and "kechengguanli1" only match
        // with their trailing 1.
        switch (mca) {
            // The branches differ only in the resource id. A key that gets no case here silently
            // receives the default icon instead of its own.
            case "detection":
                ImageLoader.with(getContext()).load(R.mipmap.body_check_pic).into(iconPic);
                break;
            case "tixingshezhi":
                ImageLoader.with(getContext()).load(R.mipmap.ti_xing_pic).into(iconPic);
                break;
            case "yingyetongji":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_yytj).into(iconPic);
                break;
            case "jianquanxiaoxi":
                ImageLoader.with(getContext()).load(R.mipmap.authentication_message_icon).into(iconPic);
                break;
            case "gengyigui":
                ImageLoader.with(getContext()).load(R.mipmap.locker_pic).into(iconPic);
                break;
            case "shengchenghaibao":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_posters).into(iconPic);
                break;
            case "huiyuan":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_huiyuan).into(iconPic);
                break;
            case "saomaqiandao":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_saoma).into(iconPic);
                break;
            case "huiyuanka":
                ImageLoader.with(getContext()).load(R.mipmap.member_card_icon).into(iconPic);
                break;
            case "changguankongjian":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_xiangce).into(iconPic);
                break;
            case "pintuanhuodong":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_pintuan).into(iconPic);
                break;
            case "miaoshahuodong":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_miaosha).into(iconPic);
                break;
            // The "fangke" key loads fouth_fangke, which is a different resource from the fangke
            // mipmap used by the default branch below.
            case "fangke":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_fangke).into(iconPic);
                break;
            case "channel":
                ImageLoader.with(getContext()).load(R.mipmap.member_channel).into(iconPic);
                break;
            case "duanxinguanli":
                ImageLoader.with(getContext()).load(R.mipmap.duan_xin_pic).into(iconPic);
                break;
            case "shipinkecheng":
                ImageLoader.with(getContext()).load(R.mipmap.video_course_icon).into(iconPic);
                break;
            case "voucher":
                ImageLoader.with(getContext()).load(R.mipmap.coupons_icon).into(iconPic);
                break;
            case "paiduishezhi":
                ImageLoader.with(getContext()).load(R.mipmap.pai_dui_pic).into(iconPic);
                break;
            case "douyinhexiao":
                ImageLoader.with(getContext()).load(R.mipmap.write_off_icon).into(iconPic);
                break;
            case "biemingshezhi":
                ImageLoader.with(getContext()).load(R.mipmap.course_alias).into(iconPic);
                break;
            case "huiyuankamingcheng":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_huika).into(iconPic);
                break;
            case "tiyanketongji":
                ImageLoader.with(getContext()).load(R.mipmap.experience_class_icon).into(iconPic);
                break;
            case "opuserlog":
                ImageLoader.with(getContext()).load(R.mipmap.operation_log_pic).into(iconPic);
                break;
            case "yingyetubiao":
                ImageLoader.with(getContext()).load(R.mipmap.business_statistics_icon).into(iconPic);
                break;
            case "kanjiahuodong":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_kanjia).into(iconPic);
                break;
            case "jiaoliantubiao":
                ImageLoader.with(getContext()).load(R.mipmap.coach_statistics_icon).into(iconPic);
                break;
            case "yujiatoutiao":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_toutiao).into(iconPic);
                break;
            case "baiwansijiao":
                ImageLoader.with(getContext()).load(R.mipmap.million_private).into(iconPic);
                break;
            case "haokatongji":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_hkph).into(iconPic);
                break;
            case "changguanguanli1":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_changguan).into(iconPic);
                break;
            case "fangandingzhi":
                ImageLoader.with(getContext()).load(R.mipmap.jieridingzhi).into(iconPic);
                break;
            // This is the only branch that adds centerCrop, so only this icon is scaled to fill
            // the ImageView and then cropped; every other icon is loaded without an explicit crop.
            case "wxmenuset":
                ImageLoader.with(getContext()).load(R.mipmap.wx_caidan).centerCrop().into(iconPic);
                break;
            case "gonggaoguanli":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_gonggao).into(iconPic);
                break;
            case "jiaoshiguanli":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_jiaoshi).into(iconPic);
                break;
            case "shoukatongji":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_sktj).into(iconPic);
                break;
            case "keshifeitongji":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_ksftj).into(iconPic);
                break;
            case "jifentongji":
                ImageLoader.with(getContext()).load(R.mipmap.integral_statistics_icon).into(iconPic);
                break;
            case "jifenshezhi":
                ImageLoader.with(getContext()).load(R.mipmap.jifen).into(iconPic);
                break;
            case "kechengpingjia":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_pingjia).into(iconPic);
                break;
            case "kechengbiao":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_kebiao).into(iconPic);
                break;
            case "sikechengbiao":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_sikebiao).into(iconPic);
                break;
            case "kechengzhibo":
                ImageLoader.with(getContext()).load(R.mipmap.live_room).into(iconPic);
                break;
            case "keshifeishezhi":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_keshifei).into(iconPic);
                break;
            case "yuyueshezhi":
                ImageLoader.with(getContext()).load(R.mipmap.yu_yue_pic).into(iconPic);
                break;
            case "kechengguanli1":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_kecheng).into(iconPic);
                break;
            case "leave":
                ImageLoader.with(getContext()).load(R.mipmap.member_leave_independent_icon).into(iconPic);
                break;
            case "daiyueke":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_yuke).into(iconPic);
                break;
            case "wandouliren":
                ImageLoader.with(getContext()).load(R.mipmap.wdlr_icon).into(iconPic);
                break;
            case "shuangyue":
                ImageLoader.with(getContext()).load(R.mipmap.break_promise_icon).into(iconPic);
                break;
            case "weixinduanshezhi":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_weixin).into(iconPic);
                break;
            case "yuangongjiaolian":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_yuangong).into(iconPic);
                break;
            case "maizenghuodong":
                ImageLoader.with(getContext()).load(R.mipmap.fouth_maizeng).into(iconPic);
                break;
            case "fenxiaoshouka":
                ImageLoader.with(getContext()).load(R.mipmap.choose_card).into(iconPic);
                break;
            case "novice":
                ImageLoader.with(getContext()).load(R.mipmap.novice_pic).into(iconPic);
                break;
            // Any mca not matched above lands here and gets the fangke mipmap. As a result, a row
            // still shows a picture rather than an empty slot or the stale icon of a reused view.
            default:
                ImageLoader.with(getContext()).load(R.mipmap.fangke).into(iconPic);
                break;
        }
        // The caption comes from note, not from mca, and is set after the icon for every entry,
        // including entries that hit the default branch.
        baseViewHolder.setText(R.id.icon_content_title, managementItemBean.getNote());
    }
}
