// Stand-in for UIWidget's CustomTabEntity: what a CommonTabLayout tab shows (its title).
package com.aries.ui.view.tab.listener;

public interface CustomTabEntity {
    String getTabTitle();
}
