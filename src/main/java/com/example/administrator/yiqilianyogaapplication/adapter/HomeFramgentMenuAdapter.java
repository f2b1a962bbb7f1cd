/*
 * Renders the home-screen shortcut grid from a list of key strings, giving each known key its icon
 * and title. Ten keys are handled. Any other key sets nothing, so its cell shows whatever it was
 * last bound with or the layout's defaults.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;

import java.util.List;

public class HomeFramgentMenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HomeFramgentMenuAdapter(List<String> list) {
        super(R.layout.home_fragment_menu_item_layout, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String str) {
        // Each case sets both icon and title, so a recycled cell never pairs one key's icon with
        // another key's title. The order of the two calls within a case does not matter.
        switch (str) {
            case "message":
                holder.setImageResource(R.id.home_menu_pic,R.mipmap.home_message_icon);
                holder.setText(R.id.home_menu_title,"消息");

                break;
            case "daiyueke":
                holder.setImageResource(R.id.home_menu_pic,R.mipmap.fir_yuyue);
                holder.setText(R.id.home_menu_title,"预约");

                break;
            case "miaoshahuodong":
                holder.setText(R.id.home_menu_title,"秒杀");
                holder.setImageResource(R.id.home_menu_pic,R.mipmap.fir_miaosha);
                break;
            case "kanjiahuodong":
                holder.setText(R.id.home_menu_title,"砍价");
                holder.setImageResource(R.id.home_menu_pic,R.mipmap.fir_kanjia);

                break;
            case "huiyuan":
                holder.setText(R.id.home_menu_title,"会员");
                holder.setImageResource(R.id.home_menu_pic,R.mipmap.fir_huiyuan);
                break;
            case "yujiatoutiao":
                holder.setImageResource(R.id.home_menu_pic,R.mipmap.fir_toutiao);
                holder.setText(R.id.home_menu_title,"头条");
                break;
            case "gengduo":
                holder.setImageResource(R.id.home_menu_pic,R.mipmap.fir_more);
                holder.setText(R.id.home_menu_title,"更多");
                break;
            case "fangke":
                holder.setText(R.id.home_menu_title,"访客");
                holder.setImageResource(R.id.home_menu_pic,R.mipmap.fir_fangke);
                break;
                // "saoma" shows the scan-code sign-in title with the scan_code_sign icon, which is
                // a separate entry from "course_sign" below.
                case "saoma":
                    holder.setText(R.id.home_menu_title,"扫码签到");
                    holder.setImageResource(R.id.home_menu_pic,R.mipmap.scan_code_sign);
                    break;
            case "course_sign":
                holder.setText(R.id.home_menu_title,"签到");
                holder.setImageResource(R.id.home_menu_pic,R.mipmap.fir_qiandao);
                break;
            // Unknown keys end here with no changes. For example, a key such as "kecheng" would
            // show a stale or default cell rather than an error.
            default:
                break;
        }
    }


}
