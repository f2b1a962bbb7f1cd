/*
 * Screen shown after the enterprise form is submitted successfully; it only inflates
 * fragment_examine and posts one event.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppFragment;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;

public class ExamineFragment extends AppFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_examine;
    }

    @Override
    protected void initView() {
        // Runs whenever the view is set up, posting an event with code 1053 and value 1 through
        // EventBusUtils.
        EventBusUtils.post(new EventMessage<Integer>(1053, 1));
    }

    @Override
    protected void initData() {

    }
}
