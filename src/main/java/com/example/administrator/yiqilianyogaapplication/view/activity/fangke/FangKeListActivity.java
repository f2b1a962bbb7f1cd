/*
 * Shows the visitor list and reloads it from the server whenever the screen resumes, unless `flag`
 * is set. `getMemList` posts the token and the action name `user_customList` to `YogaUrl.URL`. On
 * code "200" it refills `tdataBeanList`, which the adapter, the `SuspensionDecoration` group
 * headers and the `IndexBar` side index all read. The toolbar opens the add-visitor screen, the
 * search row opens `SearchActivity`, and the screening row opens `MemberScreeningActivity` for a
 * result. Tapping a row opens the details screen with that row's `id` and `user_id`.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.fangke;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.MemberAndVisitorsAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MemberAndVisitorsBaen;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.AddNewVisitorsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberScreeningActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.SearchActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 访客列表页
 */
public class FangKeListActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RelativeLayout searchLayout;
    private RelativeLayout btSearch;
    private ImageView memberSearchImage;
    private RelativeLayout shaixuanLayout;
    private RelativeLayout contentLayout;
    private RecyclerView rvMain;

    //侧边导航栏
    private IndexBar indexBar;
    private TextView tvSideBarHint;

    private MemberAndVisitorsAdapter memberAndVisitorsAdapter;
    /**
     * Refreshed only in place with clear/addAll, so the adapter, decoration and index bar keep
     * pointing at this one list object.
     */
    private List<MemberAndVisitorsBaen.TdataBean> tdataBeanList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private SuspensionDecoration mDecoration;
    /**
     * Set to true only by the screening click, which makes `onResume` skip the reload. The add and
     * search clicks set it back to false, so returning from those screens fetches the list again.
     */
    private boolean flag = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Assigned before anything else because `getMemList` reads `_context` to look up the
        // token.
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        btSearch = (RelativeLayout) findViewById(R.id.bt_search);
        memberSearchImage = (ImageView) findViewById(R.id.member_search_image);
        shaixuanLayout = (RelativeLayout) findViewById(R.id.shaixuan_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        rvMain = (RecyclerView) findViewById(R.id.rv_main);

        //侧边导航栏
        indexBar = (IndexBar) findViewById(R.id.indexBar);
        tvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        // The screening row is hidden here, although its click listener is still registered below.
        shaixuanLayout.setVisibility(View.GONE);

        toolbarGeneralTitle.setText("访客");
        toolbarGeneralMenu.setText("新增");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);


        //点击返回按钮
        toolbarGeneralBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击新增按钮
        toolbarGeneralMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing `flag` means the `onResume` that runs after the add screen closes calls
                // `getMemList`.
                flag = false;
                AddNewVisitorsActivity.start(FangKeListActivity.this,false,null);
            }
        });

        //点击搜索
        findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared for the same reason, so the list reloads on return from search.
                flag = false;
                Intent intent = new Intent(FangKeListActivity.this, SearchActivity.class);
                intent.putExtra("type", "11");
                startActivity(intent);
            }
        });
        //点击筛选按钮
        shaixuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the `onResume` that follows the screening screen from issuing the
                // unfiltered fetch.
                flag = true;
                Bundle mBundle = new Bundle();
                mBundle.putString("isMember", "2");
                // This request code must match the value checked in `doActivityResult`.
                startActivityForResult(MemberScreeningActivity.class,mBundle,1859);
            }
        });


        linearLayoutManager= new LinearLayoutManager(this);
        rvMain.setLayoutManager(linearLayoutManager);
        //给RecyclerView添加适配器
        memberAndVisitorsAdapter = new MemberAndVisitorsAdapter(tdataBeanList);
        rvMain.setAdapter(memberAndVisitorsAdapter);
        // 设置分组
        mDecoration = new SuspensionDecoration(this, tdataBeanList)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xffefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()))
                .setColorTitleFont(getResources().getColor(android.R.color.black));
        // Title height (25dp) and font size (15sp) were converted to pixels with the current
        // display metrics; for example, at a density of 2.0, 25dp gives 50px. The decoration reads
        // `tdataBeanList` to decide where the group headers go.
        rvMain.addItemDecoration(mDecoration);

        // 使用indexBar
        indexBar.setmPressedShowTextView(tvSideBarHint)
                .setmLayoutManager(linearLayoutManager);


        memberAndVisitorsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row is read by position from the adapter's data, which is `tdataBeanList`
                // after `setList`.
                String user_id = memberAndVisitorsAdapter.getData().get(position).getUser_id();
                String id = memberAndVisitorsAdapter.getData().get(position).getId();
                VisitorsDetailsActivity.start(FangKeListActivity.this,id, user_id,false);
            }
        });
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // Only request code 1859 is handled; the extras are read here but not used further.
        if (requestCode == 1859) {//筛选
            String bstime = data.getStringExtra("bstime");
            String betime = data.getStringExtra("betime");
            String jstime = data.getStringExtra("jstime");
            String jetime = data.getStringExtra("jetime");
            String cardflag = data.getStringExtra("cardflag");
            String type = data.getStringExtra("type");
        }
    }

    /**
     * 获取访客列表
     */
    private void getMemList() {
        // The outer map carries the platform flag, token and action. The nested `pdata` asks for
        // page 1 with up to 2000 rows, so the whole list comes back in one request.
        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(_context));
        map.put("MCA","user_customList");
        Map<String,Object> pdata = new HashMap<>();
        pdata.put("num",2000);
        pdata.put("page",1);

        map.put("pdata",pdata);
        // `RxLife.asOnMain` delivers the result on the main thread and ties the subscription to
        // this activity's lifecycle. This allows the callback to touch views directly.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // `code` and `msg` are read as strings from top-level keys of the raw response
                    // before the full bean is parsed.
                    String code = GsonUtil.getJsonFromKey(s,"code");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    switch (code) {
                        case "200"://成功
                            //修改列表
                            MemberAndVisitorsBaen memberBaen = GsonUtil.getBeanFromJson(s, MemberAndVisitorsBaen.class);
                            // Clear-then-addAll replaces the contents without swapping the list
                            // object that other components hold.
                            tdataBeanList.clear();
                            tdataBeanList.addAll(memberBaen.getTdata());
                            memberAndVisitorsAdapter.setList(tdataBeanList);

                            //底部显示访客总数
                            View footerView = LayoutInflater.from(FangKeListActivity.this).inflate(R.layout.course_footer_layout,null);
                            TextView courseFooterTxt = (TextView) footerView.findViewById(R.id.course_footer_content);
                            // The footer shows the number of parsed rows; for example, 12 visitors
                            // gives "共12名访客". A new footer view is inflated on every successful
                            // load.
                            courseFooterTxt.setText("共"+ memberBaen.getTdata().size()+"名访客");
                            memberAndVisitorsAdapter.setFooterView(footerView);

                            // 初始化索引数据源和数据源
                            indexBar.setmPressedShowTextView(tvSideBarHint)
                                    .setNeedRealIndex(false)
                                    .setmLayoutManager(linearLayoutManager)
                                    .setmSourceDatas(tdataBeanList)
                                    .invalidate();
                            // The decoration is given the same list again so its group headers
                            // follow the new data.
                            mDecoration.setmDatas(tdataBeanList);
                            memberAndVisitorsAdapter.notifyDataSetChanged();
                            break;
                        // Code "199" ends quietly with no toast; any code other than "200" and
                        // "199" shows the server's `msg`.
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> {});
    }

    @Override
    protected void onResume() {
        super.onResume();
        //调用访客列表接口
        if(!flag){
            getMemList();
        }
    }

}
