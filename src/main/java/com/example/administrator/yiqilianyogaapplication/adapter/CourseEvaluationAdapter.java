/*
 * Binds a paged list of course-evaluation summaries: course name, duration in minutes, a
 * difficulty star rating and the number of evaluations. LoadMoreModule adds the library's
 * load-more support for paging.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseEvaluationBean;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

import me.zhouzhuo.zzratingbar.ZzRatingBar;

public class CourseEvaluationAdapter extends BaseQuickAdapter<CourseEvaluationBean.TdataBean, BaseViewHolder> implements LoadMoreModule {


    /**
     * The list is read from the shared singleton when the adapter is constructed.
     */
    List<CourseAliasBean> courseAliasBeans = AnotherCourseTypeNameUtils.getInstance().getList();

    public CourseEvaluationAdapter(List<CourseEvaluationBean.TdataBean> list) {
        super(R.layout.course_evaluation_item_layout, list);
    }


    @Override
    protected void convert(BaseViewHolder holder, CourseEvaluationBean.TdataBean item) {

        holder.setText(R.id.evaluation_details_course_name, item.getName());
        ShapeTextView type = holder.getView(R.id.evaluation_details_course_type);
        holder.setText(R.id.evaluation_details_minutes, item.getLtime() + "分钟"
        );
        ZzRatingBar zzRatingBar = holder.getView(R.id.evaluation_details_easy_star);
        // The hard value must be a whole-number string here. A value such as "3.5" or an empty
        // string makes Integer.parseInt throw, unlike the Double-based parsing in
        // FirstSubscribeAdapter.
        zzRatingBar.setRating(Integer.parseInt(item.getHard()));
        holder.setText(R.id.evaluation_details_count, item.getNum() + "条评价");

    }
}
