/*
 * Pager adapter that keeps fragments in a list in the order they were added and serves them to the
 * ViewPager by position.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页的顺序即添加的顺序；只有当前页会 onResume
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {
    private final List<F> fragments = new ArrayList<>();

    public BaseFragmentAdapter(FragmentActivity activity) {
        // Uses the activity's support FragmentManager, so the pages belong to the activity itself.
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(F fragment) {
        fragments.add(fragment);
        // Notifying after each add makes the pager see the new count from getCount.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public F getItem(int position) {
        // A position outside 0 to getCount() - 1 throws from the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
