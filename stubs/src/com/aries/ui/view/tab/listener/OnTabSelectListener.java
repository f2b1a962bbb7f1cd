// Stand-in for UIWidget's OnTabSelectListener: told which CommonTabLayout tab the user tapped.
package com.aries.ui.view.tab.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
