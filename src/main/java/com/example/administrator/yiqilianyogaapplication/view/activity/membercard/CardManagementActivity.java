/*
 * Shows card types in two tabbed pages, member cards then experience cards, and opens the add
 * screen for the page in view. tabs puts the fragments into one pager adapter and joins it to the
 * tab bar with the titles. onRightClick reads the pager's current page.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.membercard;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.CommonTabLayout;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.fragment.ExperienceCardFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.fragment.MemberCardFragment;
import com.example.administrator.yiqilianyogaapplication.widget.PagerTabs;
import com.hjq.bar.TitleBar;

/**
 * 会员卡名称：会员卡、体验卡两页卡种
 */
public class CardManagementActivity extends AppActivity {
    private ViewPager cardManagementVp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_management;
    }

    @Override
    protected void initView() {
        setTitle("会员卡名称");
        // Kept in a field because onRightClick reads its current page.
        cardManagementVp = findViewById(R.id.card_management_vp);
        // Titles and fragments go in the same order, so page 0 holds member cards and page 1 holds
        // experience cards, an order onRightClick depends on.
        tabs(this, findViewById(R.id.card_management_tab), cardManagementVp, new String[]{"会员卡", "体验卡"},
                MemberCardFragment.newInstance(), ExperienceCardFragment.newInstance());
    }

    /** The tab bar and the pager over the fragments, one tab a title, kept in step. */
    public static void tabs(FragmentActivity activity, CommonTabLayout tab, ViewPager pager, String[] titles, UIFragment... fragments) {
        BaseFragmentAdapter<UIFragment> adapter = new BaseFragmentAdapter<>(activity);
        // Fragments are added in argument order, which must match the order of the titles.
        for (UIFragment fragment : fragments) {
            adapter.addFragment(fragment);
        }
        PagerTabs.join(tab, pager, adapter, titles);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // 在当前页的卡种类别下添加：会员卡页 1，体验卡页 2
        Intent intent = new Intent(this, AddVenuesCardActivity.class);
        intent.putExtra("isCardType", cardManagementVp.getCurrentItem() + 1);
        startActivity(intent);
    }
}
