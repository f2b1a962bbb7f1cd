/*
 * Group-buy order screen with three tabs over a ViewPager, one fragment per order state. start
 * stores the activity id under mk_id, and initView reads it back and passes it to each fragment's
 * newInstance. Fragments are added in the same order as mTitles, and PagerTabs.join ties the tab
 * bar, pager, adapter and titles together, so tab i shows fragment i. initData is empty;
 * everything is set up in initView.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.CommonTabLayout;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.fragment.GroupFailureFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.fragment.GroupInFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.fragment.GroupSuccessFragment;
import com.example.administrator.yiqilianyogaapplication.widget.PagerTabs;

/**
 * 拼团订单：拼团中、已成团、拼团失败
 */
public class GroupOrderActivity extends AppActivity {
    /**
     * Tab labels, whose order must match the order in which initView adds the fragments.
     */
    private String[] mTitles = {"拼团中", "已成团", "拼团失败"};

    /**
     * Puts the activity id under the same mk_id key that initView reads back.
     */
    public static void start(Context context, String mkId) {
        Intent intent = new Intent(context, GroupOrderActivity.class);
        intent.putExtra("mk_id", mkId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_order;
    }

    @Override
    protected void initView() {
        // All three fragments receive this same id, so each one shows orders for a single
        // activity.
        String mkId = getString("mk_id");
        CommonTabLayout tab = findViewById(R.id.group_order_tab);
        ViewPager pager = findViewById(R.id.group_order_vp);
        BaseFragmentAdapter<UIFragment> adapter = new BaseFragmentAdapter<>(this);
        adapter.addFragment(GroupInFragment.newInstance(mkId));
        adapter.addFragment(GroupSuccessFragment.newInstance(mkId));
        adapter.addFragment(GroupFailureFragment.newInstance(mkId));
        PagerTabs.join(tab, pager, adapter, mTitles);
    }

    @Override
    protected void initData() {
    }
}
