/*
 * Hosts the leave-management screen: a two-tab bar above a pager that holds the pending-approval
 * list and the processed list. Tab titles are added in the same order as the fragments, so a tab
 * index and a page index name the same list. Two listeners keep the bar and the pager in step in
 * both directions. The only click handling here is the toolbar back arrow, which closes the
 * screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.leavemanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.CommonTabLayout;
import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.entity.TabEntity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;

import java.util.ArrayList;

/**
 * 请假管理界面
 */
public class LeaveManagementActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private CommonTabLayout leaveManagementTab;
    private ViewPager leaveManagementVp;
    /**
     * Holds the two list fragments: index 0 is the pending list and index 1 the processed list,
     * matching the order of mTitles.
     */
    private BaseFragmentAdapter<UIFragment> baseFragmentAdapter;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab labels, with pending first and processed second. This order must stay aligned with the
     * order of the addFragment calls, or a tab would open the wrong list.
     */
    private String[] mTitles = {"待审批", "已处理"};


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_leave_management;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        leaveManagementTab = (CommonTabLayout) findViewById(R.id.leave_management_tab);
        leaveManagementVp = (ViewPager) findViewById(R.id.leave_management_vp);

        toolbarGeneralTitle.setText("请假管理");
        // Wraps each title in a TabEntity, and the tab bar then receives the whole list in one
        // call.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        leaveManagementTab.setTabData(mTabEntities);
        // Builds the pager adapter and the page-to-tab listener. The reverse, tab-to-page listener
        // is set just below.
        addFragment();

        leaveManagementTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Jumps straight to the page without a smooth-scroll animation. The pager then
                // reports the page change, which selects the same tab again.
                leaveManagementVp.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The back arrow is the only view registered for clicks here, and onClick answers any
        // click by closing the screen.
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Creates the adapter with the pending list first and the processed list second, attaches it
     * to the pager, then listens for page changes.
     */
    private void addFragment(){
        baseFragmentAdapter = new BaseFragmentAdapter<>(this);
        baseFragmentAdapter.addFragment(PendingFragment.getInstance());
        baseFragmentAdapter.addFragment(ProcessedFragment.getInstance());
        leaveManagementVp.setAdapter(baseFragmentAdapter);

        leaveManagementVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the highlighted tab matching a page reached by swiping.
                leaveManagementTab.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle the click first, then finishes the activity.
        super.onClick(v);
        finish();
    }
}
