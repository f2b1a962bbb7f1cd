/*
 * Shows a centered list of coaches for picking one. The list given to the constructor is bound in
 * onCreate to a vertical RecyclerView through an EasyAdapter, and each row shows the coach's real
 * name. Tapping a row hands that CoachBean to onChooseCoachClickListener and closes the popup.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CoachBean;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class ClassFeesChooseCoachPopup extends CenterPopupView {
    RecyclerView course_fees_choose_recycler;
    private onChooseCoachClickListener onChooseCoachClickListener;
    /**
     * Kept as given and used as the adapter's data, so click positions index into this list.
     */
    private List<CoachBean> coachBeanList;
    private EasyAdapter<CoachBean> adapter;

    public ClassFeesChooseCoachPopup(Context context, List<CoachBean> coachBeanList) {
        super(context);
        this.coachBeanList = coachBeanList;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        course_fees_choose_recycler = findViewById(R.id.course_fees_choose_recycler);
        course_fees_choose_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new EasyAdapter<CoachBean>(coachBeanList, R.layout.card_item) {

            @Override
            protected void bind(ViewHolder holder, CoachBean coachBean, int i) {
                holder.setText(R.id.alert_item_text, coachBean.getRealname());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (onChooseCoachClickListener != null) {
                    // Looks up the coach from the adapter's data by the tapped position. The popup
                    // only closes when a listener is set.
                    onChooseCoachClickListener.onCoachClick(adapter.getData().get(position));
                    dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        course_fees_choose_recycler.setAdapter(adapter);

    }

    /**
     * Returns this for chaining. Each click reads the field at that moment, so the listener can
     * also be set after the popup is shown.
     */
    public ClassFeesChooseCoachPopup setOnChooseCoachClickListener(ClassFeesChooseCoachPopup.onChooseCoachClickListener onConfirmClickListener) {
        this.onChooseCoachClickListener = onConfirmClickListener;
        return this;
    }

    @Override
    protected int getMaxWidth() {
        // At most 75% of the screen width, e.g. 810 px on a 1080 px wide screen.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.75F);
    }


    @Override
    protected int getMaxHeight() {
        // At most 65% of the screen height, e.g. 1248 px on a 1920 px tall screen.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.65F);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.class_fees_choose_coach_popup_layout;
    }

    public interface onChooseCoachClickListener {
        void onCoachClick(CoachBean coachBean);
    }
}
