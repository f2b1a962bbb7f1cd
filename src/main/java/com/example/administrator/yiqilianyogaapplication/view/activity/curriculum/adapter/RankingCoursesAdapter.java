/*
 * Binds ranking list items, each of which is drawn either as a course row or as a time heading. An
 * item with a non-empty leftTime shows only that text in table_time. Otherwise body_layout shows
 * the time range, name, type, coach, room, a checkbox mirroring isChoose, and a colour tag. Both
 * convert overloads apply the same binding, the payload one after calling super, so full and
 * partial rebinds draw a row identically. A null item hides both sections.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter;

import android.graphics.Color;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.RankingCourseBean;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;

import java.util.List;

public class RankingCoursesAdapter extends BaseQuickAdapter<RankingCourseBean.TdataBean.DataBean, BaseViewHolder> {

    public RankingCoursesAdapter() {
        super(R.layout.ranking_courses_item_layout);
    }

    /**
     * Full bind. An empty leftTime marks a course row. Every view in body_layout is set on each
     * call, including the checkbox and the colour tag, so a recycled holder never keeps values
     * from an earlier row.
     */
    @Override
    protected void convert(BaseViewHolder helper, RankingCourseBean.TdataBean.DataBean bean) {

        if (bean != null) {
            if (StringUtil.isEmpty(bean.getLeftTime())) {
                AppCompatCheckBox checkBox = helper.getView(R.id.ranking_ck);
                checkBox.setChecked(bean.isChoose());
                helper.setVisible(R.id.body_layout, true);
                helper.setGone(R.id.table_time, true);
                // Joins start and end time with a tilde: stime1 "09:00" and etime1 "10:00" give
                // "09:00~10:00". A null field is printed as "null" by string concatenation.
                helper.setText(R.id.course_time, bean.getStime1() + "~" + bean.getEtime1());
                helper.setText(R.id.course_name, bean.getCourse_name());
                helper.setText(R.id.course_type, bean.getTyname());
                helper.setText(R.id.course_coach_name, bean.getCoach_name());
                helper.setText(R.id.course_room_name, bean.getRoomname());
                // Empties the heading text this holder may still carry from a heading row it
                // showed before.
                helper.setText(R.id.table_time, "");
                AppCompatImageView imageView = helper.getView(R.id.ranking_tag_color);
                // The colour is accepted with or without a leading '#'. An empty colour clears the
                // filter, so a recycled view keeps no tint from its previous row.
                if (!StringUtil.isEmpty(bean.getColor())) {
                    // A value Color.parseColor cannot read makes it throw
                    // IllegalArgumentException, with or without the added '#'.
                    if (bean.getColor().charAt(0)=='#'){
                        imageView.setColorFilter(Color.parseColor(bean.getColor()));

                    }else{
                        imageView.setColorFilter(Color.parseColor("#"+bean.getColor()));

                    }

                } else {
                    imageView.clearColorFilter();
                }

            } else {
                // A non-empty leftTime turns the row into a heading: table_time shows that text
                // and the course section is removed from layout.
                helper.setVisible(R.id.table_time, true);
                helper.setGone(R.id.body_layout, true);
                helper.setText(R.id.table_time, bean.getLeftTime());
            }

        } else {
            // A null item hides both sections, leaving an empty row.
            helper.setGone(R.id.table_time, true);
            helper.setGone(R.id.body_layout, true);
        }
    }

    /**
     * Partial bind, used when a notify call carries a payload. After super it repeats the whole
     * full binding, so the payload contents are not read and the row ends up as the full bind
     * would draw it.
     */
    @Override
    protected void convert(BaseViewHolder helper, RankingCourseBean.TdataBean.DataBean item, List<?> payloads) {
        super.convert(helper, item, payloads);
        if (item != null) {
            if (StringUtil.isEmpty(item.getLeftTime())) {
                helper.setVisible(R.id.body_layout, true);
                helper.setGone(R.id.table_time, true);
                AppCompatCheckBox checkBox = helper.getView(R.id.ranking_ck);
                checkBox.setChecked(item.isChoose());

                helper.setText(R.id.course_time, item.getStime1() + "~" + item.getEtime1());
                helper.setText(R.id.course_name, item.getCourse_name());
                helper.setText(R.id.course_type, item.getTyname());
                helper.setText(R.id.course_coach_name, item.getCoach_name());
                helper.setText(R.id.course_room_name, item.getRoomname());
                helper.setText(R.id.table_time, "");
                AppCompatImageView imageView = helper.getView(R.id.ranking_tag_color);
                if (!StringUtil.isEmpty(item.getColor())) {
                    // Same '#' test as the full bind, written with substring. The empty check
                    // above guarantees a first character exists.
                    if (item.getColor().substring(0, 1).equals("#")) {
                        imageView.setColorFilter(Color.parseColor(item.getColor()));
                    } else {
                        imageView.setColorFilter(Color.parseColor("#" + item.getColor()));

                    }
                } else {
                    imageView.clearColorFilter();
                }
            } else {
                helper.setVisible(R.id.table_time, true);
                helper.setGone(R.id.body_layout, true);
                helper.setText(R.id.table_time, item.getLeftTime());
            }

        } else {
            helper.setGone(R.id.table_time, true);
            helper.setGone(R.id.body_layout, true);
        }
    }
    public int mChoosePosition = -1;
}
