/*
 * A picker that lists coaches from the server and hands the tapped one back to the caller through
 * setResult. The caller passes the current coach id, a list of coaches to exclude, and the
 * isEditor flag. The static starter always sets isEditor to true. Each onResume refetches the
 * list, drops excluded coaches while keeping the current one, marks the current coach as chosen,
 * and adds a footer that opens AddCoachActivity. Tapping a row returns its CoachListBean.TdataBean
 * under "chooseCoachBean" with RESULT_OK. The back button finishes with no result.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CoachListBean;
import com.example.administrator.yiqilianyogaapplication.bean.RecommendSettingBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter.ChooseCurriculumCoachAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationLast;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class CelebrityTrainerChooseCoachActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.choose_coach_recycler)
    RecyclerView chooseCoachRecycler;
    /**
     * This is the admin_id of the coach currently chosen in the caller. It is null when the extra
     * is absent, in which case no row is marked.
     */
    private String chooseCoachId;
    private ChooseCurriculumCoachAdapter chooseCurriculumCoachAdapter;
    /**
     * The filtering in getCoachData runs only when this is true.
     */
    private boolean isEditor;
    /**
     * This list is read from the intent only when isEditor is true, and stays null otherwise.
     * getCoachData checks it for null and for being empty before filtering.
     */
    private List<RecommendSettingBean.TdataBean.ListBean> selectCoachList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is set here because getCoachData uses it for the token and for the footer's
        // intent.
        _context = this;
        toolbarGeneralTitle.setText("选择教练");
        Intent intent = getIntent();
        //选中的教练
        chooseCoachId = intent.getStringExtra("chooseCoachId");
        //是否剔除编辑的教练
        isEditor = intent.getBooleanExtra("isEditor", false);
        if (isEditor) {
            // getParcelableArrayListExtra returns null when the extra is missing, and the filter
            // loop allows for that.
            selectCoachList = intent.getParcelableArrayListExtra("selectCoachList");
        }

        chooseCoachRecycler.setLayoutManager(new LinearLayoutManager(this));
        CustomDividerDecorationLast divider = new CustomDividerDecorationLast(this, DividerItemDecoration.VERTICAL, R.drawable.divider_mileage);
        chooseCoachRecycler.addItemDecoration(divider);
        // The adapter starts empty and is filled only by getCoachData's "200" branch.
        chooseCurriculumCoachAdapter = new ChooseCurriculumCoachAdapter(new ArrayList<>());
        chooseCoachRecycler.setAdapter(chooseCurriculumCoachAdapter);

        //教练选择返回
        chooseCurriculumCoachAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent();
                // The position indexes the adapter's current data, which is the filtered list, so
                // it matches the row the user sees.
                CoachListBean.TdataBean bean = chooseCurriculumCoachAdapter.getData().get(position);
                intent.putExtra("chooseCoachBean", bean);
                // RESULT_OK together with the bean is the only result this screen sets. Leaving
                // any other way gives the caller RESULT_CANCELED.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this on every resume, and not once in initView, means the list is refetched and
        // replaced each time the screen returns to the foreground.
        getCoachData();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_celebrity_trainer_choose_coach;
    }

    @OnClick(R.id.toolbar_general_back)
    public void onViewClicked() {
        // finish runs without setResult, so the caller receives RESULT_CANCELED and no bean.
        finish();
    }

    private void getCoachData() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "venue_getEmpList");
        // The filter value goes in a nested pdata map, the same shape the other setting requests
        // use.
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("urtype", "15");
        params.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    final String code = GsonUtil.getJsonFromKey(s, "code");
                    final String msg = GsonUtil.getJsonFromKey(s, "msg");
                    final String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    // Codes other than "199" and "200" show the server msg as a long toast and
                    // leave the list as it is. "199" only attaches the add-coach footer and sets
                    // no rows. "200" rebuilds the list.
                    switch (code) {
                        default:
                            ToastUtil.showLong(msg);
                            break;
                        case "199":
                            View bottomFootLayout = LayoutInflater.from(this).inflate(R.layout.bottom_foot_layout, null);
                            TextView bottomFootTitle = bottomFootLayout.findViewById(R.id.bottom_foot_title);
                            bottomFootTitle.setText("新增教练");
                            bottomFootLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The picker closes before AddCoachActivity starts, so no
                                    // result is set and the caller sees a cancel.
                                    CelebrityTrainerChooseCoachActivity.this.finish();
                                    startActivity(new Intent(_context, AddCoachActivity.class));
                                }
                            });
                            chooseCurriculumCoachAdapter.setFooterView(bottomFootLayout);
                            break;
                        case "200":
                            CoachListBean coachListBean = GsonUtil.getBeanFromJson(s, CoachListBean.class);
                            // Every server coach that matches an entry in selectCoachList is
                            // removed, unless it is the current coach. The current-coach check
                            // breaks out of the inner loop first, which keeps that coach. Example:
                            // chosen "3", exclusions ["3","5"], server ["3","4","5"]. "3" hits the
                            // chosen check and stays. "4" matches nothing and stays. "5" matches
                            // the second exclusion and is removed, leaving ["3","4"].
                            if (isEditor) {
                                ListIterator<CoachListBean.TdataBean> iterator = coachListBean.getTdata().listIterator();
                                while (iterator.hasNext()) {
                                    CoachListBean.TdataBean curListBean = iterator.next();
                                    if (selectCoachList != null && selectCoachList.size() > 0) {
                                        for (int i = 0; i < selectCoachList.size(); i++) {
                                            if (curListBean.getAdmin_id().equals(chooseCoachId)) {
                                                break;
                                            }
                                            if (curListBean.getAdmin_id().equals(selectCoachList.get(i).getAdmin_id())) {
                                                // Removing through the ListIterator is what lets an
                                                // element be deleted while the outer loop is still
                                                // walking the list.
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // This comparison trims both ids, while the filter above compares them
                            // untrimmed. Every coach whose trimmed id matches gets
                            // setChoose(true).
                            if (!StringUtil.isEmpty(this.chooseCoachId)) {
                                for (int i = 0; i < coachListBean.getTdata().size(); i++) {
                                    if (this.chooseCoachId.trim().equals(coachListBean.getTdata().get(i).getAdmin_id().trim())) {
                                        coachListBean.getTdata().get(i).setChoose(true);
                                    }
                                }

                            }

                            // setNewInstance replaces the adapter's whole list with the filtered
                            // and marked one.
                            chooseCurriculumCoachAdapter.setNewInstance(coachListBean.getTdata());
                            View inflate = LayoutInflater.from(this).inflate(R.layout.bottom_foot_layout, null);
                            TextView footTitle = inflate.findViewById(R.id.bottom_foot_title);
                            footTitle.setText("新增教练");
                            // This footer behaves the same as the one in the "199" branch: the
                            // picker closes and then the add-coach screen opens.
                            inflate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CelebrityTrainerChooseCoachActivity.this.finish();
                                    startActivity(new Intent(_context, AddCoachActivity.class));
                                }
                            });
                            chooseCurriculumCoachAdapter.setFooterView(inflate);
                            break;
                    }
                }, throwable -> ToastUtil.showLong("" + throwable.getMessage()));
    }

    /**
     * @param activity
     * @param chooseCoachId 选中的教练ID
     * @param selectCoachList 已经在推荐课程中的教练，需要剔除掉
     * @param requestCode
     */
    public static void startCelebrityTrainerChooseCoachIntent(Activity activity, String chooseCoachId, List<? extends Parcelable> selectCoachList, int requestCode) {
        // selectCoachList is cast to ArrayList, so callers must pass an ArrayList. isEditor is
        // always true here, which means the exclusion filter applies to every launch that goes
        // through this method. The chosen bean reaches the caller's onActivityResult with the
        // given requestCode.
        Intent intent = new Intent(activity, CelebrityTrainerChooseCoachActivity.class);
        intent.putExtra("chooseCoachId", chooseCoachId);
        intent.putParcelableArrayListExtra("selectCoachList", (ArrayList<? extends Parcelable>) selectCoachList);
        intent.putExtra("isEditor", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
