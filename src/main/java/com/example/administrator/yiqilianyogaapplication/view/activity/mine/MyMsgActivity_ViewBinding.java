/*
 * Binds the views of the MyMsgActivity layout to that activity's fields, routes clicks on the
 * toolbar back button to target.onViewClicked, and undoes all of it in unbind. The constructor
 * finds each view by id under the source view and casts it to its field type. unbind clears those
 * fields, detaches the back button's click listener, and throws if it is called a second time.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;

public class MyMsgActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled in; it is set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    private MyMsgActivity target;

    /**
     * The back button view, kept so unbind can remove the click listener set on it.
     */
    private View view7f091377;

    public MyMsgActivity_ViewBinding(MyMsgActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity window, not just one subtree.
        this(target, target.getWindow().getDecorView());
    }

    public MyMsgActivity_ViewBinding(final MyMsgActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the string names the field in that error.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AutoRightEditText.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        // Fetched untyped first because this one view serves both the field and the click
        // listener, and the description names both for the error message.
        view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
        target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
        view7f091377 = view;
        // The anonymous listener holds the activity, which is why unbind must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
        target.toolbarGeneralMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
    }

    @Override
    public void unbind() {
        MyMsgActivity target = this.target;
        // A second unbind fails loudly, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.etName = null;
        target.btnOk = null;
        target.tvUser = null;
        target.toolbarGeneralBack = null;
        target.toolbarGeneralTitle = null;
        target.toolbarGeneralMenu = null;

        // Removing the listener drops the view's reference to the activity through the anonymous
        // class.
        view7f091377.setOnClickListener(null);
        view7f091377 = null;
    }
}
