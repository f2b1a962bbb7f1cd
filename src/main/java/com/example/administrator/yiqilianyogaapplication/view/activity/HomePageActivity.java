/*
 * Hosts four tab fragments in one container. Each fragment stays added after its first use, and
 * switching hides them all and then shows the chosen one. Fragments are tagged "tab0" to "tab3",
 * so initView can recover the ones the fragment manager restored after recreation. current starts
 * at -1, so the first switchTab always runs. Tab views and fragments share the indexes 0 to 3.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.view.frgment.FirstFragment;
import com.example.administrator.yiqilianyogaapplication.view.frgment.FourthFragment;
import com.example.administrator.yiqilianyogaapplication.view.frgment.MineFragment;
import com.example.administrator.yiqilianyogaapplication.view.frgment.SecondFragment;

/**
 * 首页：首页 / 待办 / 管理 / 我的 四个页面，在同一个容器里显示和隐藏
 */
public class HomePageActivity extends AppActivity {
    public static final int TAB_HOME = 0;
    public static final int TAB_BACKLOG = 1;
    public static final int TAB_MANAGE = 2;
    public static final int TAB_MINE = 3;

    private TextView[] tabs;
    private final Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no tab has been shown yet.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{findViewById(R.id.home_tab_first), findViewById(R.id.home_tab_second),
                findViewById(R.id.home_tab_fourth), findViewById(R.id.home_tab_mine)};
        setOnClickListener(tabs);
        for (int i = 0; i < fragments.length; i++) {
            // Reusing restored fragments stops switchTab from adding a second copy under the same
            // tag.
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
    }

    @Override
    protected void initData() {
        switchTab(TAB_HOME);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabs.length; i++) {
            // The clicked view's index in tabs is the tab position.
            if (tabs[i] == view) {
                switchTab(i);
            }
        }
    }

    /**
     * 切换页面：第一次选中时添加，之后只显示/隐藏
     */
    public void switchTab(int position) {
        // position must be 0 to 3, since it indexes fragments and tabs. Tapping the tab already
        // shown returns early and skips an empty transaction.
        if (position == current) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The target is hidden too, which does no harm because show follows in the same
        // transaction.
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        if (fragments[position] == null) {
            fragments[position] = newTab(position);
        }
        // A restored or earlier fragment is already added and only needs show; a new one is added
        // under its tag.
        if (fragments[position].isAdded()) {
            transaction.show(fragments[position]);
        } else {
            transaction.add(R.id.home_container, fragments[position], "tab" + position);
        }
        // commitNow runs at once, so isAdded is already true on the next switch. It cannot be
        // called after the state has been saved.
        transaction.commitNow();
        current = position;
        for (int i = 0; i < tabs.length; i++) {
            // Every tab is updated, so exactly one looks selected.
            tabs[i].setSelected(i == position);
            tabs[i].setTextColor(ContextCompat.getColor(this, i == position ? R.color.colorPrimary : R.color.text_gray));
        }
    }

    public int getCurrentTab() {
        return current;
    }

    private Fragment newTab(int position) {
        switch (position) {
            case TAB_BACKLOG:
                return SecondFragment.newInstance();
            case TAB_MANAGE:
                return FourthFragment.newInstance();
            case TAB_MINE:
                return MineFragment.newInstance();
            // The default branch covers TAB_HOME.
            default:
                return FirstFragment.newInstance();
        }
    }
}
