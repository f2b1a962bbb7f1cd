/*
 * Lists the courses of type 5 with their fees and opens the fee settings screen for a tapped
 * course. initView builds the RecyclerView and its adapter once, and each onResume calls
 * getCourse. getCourse posts a course_getCouList request and fills the adapter from the reply on
 * the main thread. The parsed reply is kept in courseBean, and the click handler reads the tapped
 * entry from it by position. A 199 reply empties the list and shows the empty layout, and any
 * other code shows the server message as a toast.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseManagementBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.ClassFeesSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.CourseFeesAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.RecycleViewDivider;
import com.rxjava.rxlife.RxLife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class GoodQualityFeesFragment extends UIFragment {


    /**
     * Parsed body of the last code 200 reply. Its tdata list is the list the adapter shows, so a
     * row position indexes straight into it.
     */
    private CourseManagementBean courseBean;
    private RecyclerView fragmentGoodFeesRecyclerList;
    private ImageView kong;
    private RelativeLayout rlBlank;
    private int page = 10;


    CourseFeesAdapter courseFeesAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the list is fetched again after the
        // settings screen closes. Only the first argument, the type id 5, goes into the request.
        getCourse(5, 1, 10, 1);
    }



    @Override
    protected void initView() {
        fragmentGoodFeesRecyclerList = findViewById(R.id.fragment_good_fees_recycler_list);
        rlBlank = findViewById(R.id.rl_blank);
        kong = findViewById(R.id.kong);
        // The adapter starts with an empty list, and rows appear only after getCourse hands it
        // server data.
        courseFeesAdapter = new CourseFeesAdapter(getContext(), new ArrayList<>());

        fragmentGoodFeesRecyclerList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The divider uses vertical orientation to match the LinearLayoutManager set above.
        fragmentGoodFeesRecyclerList.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.divider_mileage));

        fragmentGoodFeesRecyclerList.setAdapter(courseFeesAdapter);


        courseFeesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The "istype" extra is "5", the same type id this fragment requests in onResume.
                // The entry is cast to Serializable so that the putExtra(String, Serializable)
                // overload is used.
                Intent intent = new Intent(getActivity(), ClassFeesSettingActivity.class);
                intent.putExtra("istype", "5");
                intent.putExtra("bean", (Serializable) courseBean.getTdata().get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a form with the Android flag, the user token from MainApplication and the action name
     * course_getCouList. The type id is nested as pdata = {"type_id": TypeId}.
     */
    private void getCourse(final int TypeId, final int onpage, final int pageSize, final int index) {

        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "course_getCouList");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("type_id", TypeId);

        map.put("pdata", map1);

        // RxLife.asOnMain delivers the reply on the main thread and ends the subscription with
        // this fragment's lifecycle, which is why the callback may touch views directly.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(o -> {
                    String code = GsonUtil.getJsonFromKey(o, "code");
                    String msg = GsonUtil.getJsonFromKey(o, "msg");

                    String tdata = GsonUtil.getJsonFromKey(o, "tdata");
                    // The branch is chosen by comparing code as a string: "200" fills the list,
                    // "199" empties it, and anything else is reported.
                    switch (code) {
                        case "200":
                            // The whole reply is parsed again into the bean, and its tdata list
                            // goes to the adapter as the new data.
                            CourseManagementBean bean = GsonUtil.getBeanFromJson(o, CourseManagementBean.class);
                            courseBean = bean;
                            courseFeesAdapter.setNewInstance(bean.getTdata());


                            // A new footer is inflated on each success, with no parent view.
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.course_footer_layout, null);

                            TextView viewById = view.findViewById(R.id.course_footer_content);
                            // Shows the course count. For example, a reply with 3 entries gives
                            // 共3种课程.
                            viewById.setText("共" + courseBean.getTdata().size() + "种课程");
                            // setFooterView replaces an existing footer instead of adding another,
                            // so repeated resumes leave one footer.
                            courseFeesAdapter.setFooterView(view);


                            break;
                        case "199":
                            // no data: clear the list and show the empty view
                            List<CourseManagementBean.TdataBean> data1 = courseFeesAdapter.getData();
                            // The adapter's current list is cleared in place before a new empty
                            // list replaces it.
                            data1.clear();
                            // Drops the count footer from an earlier success, which would
                            // otherwise keep showing the old number.
                            courseFeesAdapter.removeAllFooterView();
                            courseFeesAdapter.setNewInstance(new ArrayList<>());
                            courseFeesAdapter.setEmptyView(R.layout.empty_view_layout);

                            break;
                        default:
                            // For any other code, the server's msg text is shown as a long toast.
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, throwable -> {
                    // A failed request leaves the current list as it is.
                });
    }



    @Override
    protected int getLayoutId() {
        // The ids looked up in initView are expected in this layout.
        return R.layout.fragment_good_quality_fees;
    }

    @Override
    protected void initData() {

    }

}
