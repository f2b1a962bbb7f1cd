package com.example.administrator.yiqilianyogaapplication.view.activity.membercard;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.CommonTabLayout;
import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.entity.TabEntity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.fragment.ExperienceCardFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.fragment.MemberCardFragment;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;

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
        cardManagementVp = findViewById(R.id.card_management_vp);
        tabs(this, findViewById(R.id.card_management_tab), cardManagementVp, new String[]{"会员卡", "体验卡"},
                MemberCardFragment.newInstance(), ExperienceCardFragment.newInstance());
    }

    /** The tab bar and the pager over the fragments, one tab a title, kept in step. */
    public static void tabs(FragmentActivity activity, CommonTabLayout tab, ViewPager pager, String[] titles, UIFragment... fragments) {
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        BaseFragmentAdapter<UIFragment> adapter = new BaseFragmentAdapter<>(activity);
        for (int i = 0; i < titles.length; i++) {
            entities.add(new TabEntity(titles[i]));
            adapter.addFragment(fragments[i]);
        }
        tab.setTabData(entities);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tab.setCurrentTab(position);
            }
        });
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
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
