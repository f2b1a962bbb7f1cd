/*
 * Binds a member's follow-up visit records into a list, each row showing the note, a name and
 * avatar, the visit time and a colored strip. The time arrives as a string of seconds and is
 * reformatted with the shared SimpleDateFormat. The strip color is drawn afresh from colorArr on
 * every bind.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ReturnVisitBean;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.hjq.image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ReturnVisitAdapter extends BaseQuickAdapter<ReturnVisitBean, BaseViewHolder> {
  private int[] colorArr = { R.color.color_86AEF1,R.color.color_chat_news,
          R.color.color_F8B37B, R.color.color_EC6A08, R.color.green };
  /**
   * The pattern ends with a space, so every formatted time carries a trailing space.
   */
  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm ");
  /**
   * A new color is picked on each bind, so a row can change color when it scrolls off and is
   * rebound.
   */
  public Random random = new Random();

  public ReturnVisitAdapter(List<ReturnVisitBean> data) {
    super(R.layout.member_details_return_visit_layout, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, ReturnVisitBean item) {
    CircleImageView imageView=helper.getView(R.id.return_visit_image);
    helper.getView(R.id.return_visit_color).setBackgroundColor(ContextCompat.getColor(getContext(),getRandArrayElement()));
    helper.setText(R.id.return_visit_content,item.getNote());
    String year=item.getItime();

    try {
      // itime is read as seconds and multiplied by 1000 to get milliseconds. If it is null or not
      // a number, the exception is swallowed and the raw string is shown as is.
      Date date = TimeUtils.millis2Date(Long.parseLong(year)*1000);
      year=format.format(date);
    } catch (Exception e) {
    }

    helper.setText(R.id.return_visit_name,item.getRealname());
    helper.setText(R.id.return_visit_time,year);
    ImageLoader.with(getContext()).load(item.getAvatarurl()).error(ContextCompat.getDrawable(getContext(),
            R.mipmap.employ_boy)).into(imageView);

  }

  /**
   * Returns a color resource id, which convert resolves with ContextCompat.getColor.
   */
  private int getRandArrayElement() {
    return colorArr[random.nextInt(colorArr.length)];
  }
}
