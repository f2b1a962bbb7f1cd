/*
 * Hosts four fee-setting fragments in a ViewPager under a tab bar, one page for each course kind.
 * PagerTabs.join links the tab bar, the pager and the adapter with the four titles.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.keshifei;

import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.CommonTabLayout;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.fragment.GoodQualityFeesFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.fragment.GroupCourseFeesFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.fragment.SmallCourseFeesFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.fragment.TeachCultivateFeesFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.PagerTabs;

/**
 * 课时费设置
 */
public class ClassFeesActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_fees;
    }

    @Override
    protected void initView() {
        setTitle("课时费设置");
        // The fragments are added in the same order as the titles passed to PagerTabs.join, so a
        // tab is added or moved by changing both lists together.
        BaseFragmentAdapter<UIFragment> adapter = new BaseFragmentAdapter<>(this);
        adapter.addFragment(new GroupCourseFeesFragment());
        adapter.addFragment(new TeachCultivateFeesFragment());
        adapter.addFragment(new SmallCourseFeesFragment());
        adapter.addFragment(new GoodQualityFeesFragment());
        ViewPager pager = findViewById(R.id.class_fees_vp);
        CommonTabLayout tab = findViewById(R.id.class_fees_tab);
        PagerTabs.join(tab, pager, adapter, "团课", "教培课", "小班课", "精品课");
    }

    @Override
    protected void initData() {
    }
}
