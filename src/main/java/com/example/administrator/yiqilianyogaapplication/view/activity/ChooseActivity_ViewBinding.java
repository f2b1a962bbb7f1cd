/*
 * Looks up five of ChooseActivity's views by id and writes them into its fields, and clears those
 * fields on unbind. With no root view given, it searches the window's decor view. Each lookup
 * throws, naming the field, if the id is missing or the view has another type.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class ChooseActivity_ViewBinding implements Unbinder {
    private ChooseActivity target;

    public ChooseActivity_ViewBinding(ChooseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseActivity_ViewBinding(ChooseActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ExpandableListView.class);
        target.chooseVenueOutTxt = Utils.findRequiredViewAsType(source, R.id.choose_venue_out_txt, "field 'chooseVenueOutTxt'", TextView.class);
        target.rlChange = Utils.findRequiredViewAsType(source, R.id.choose_venue_out, "field 'rlChange'", RelativeLayout.class);
        target.chooseProgress = Utils.findRequiredViewAsType(source, R.id.choose_progress, "field 'chooseProgress'", ProgressBar.class);
        target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChooseActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbinding.
        target.listView = null;
        target.chooseVenueOutTxt = null;
        target.rlChange = null;
        target.chooseProgress = null;
        target.rlBar = null;
    }
}
