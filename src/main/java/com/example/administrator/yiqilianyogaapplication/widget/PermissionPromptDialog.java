/*
 * Explains a permission request before it is made: the layout shows the given message and the
 * permissions, one per line. The permission library gets the confirm and cancel buttons and the
 * list to request from the overrides below.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.permissionx.guolindev.dialog.RationaleDialog;

import java.util.List;

/**
 * 申请权限说明弹窗
 */
public class PermissionPromptDialog extends RationaleDialog {
    private final String message;
    private final List<String> permissions;

    public PermissionPromptDialog(Context context, String message, List<String> permissions) {
        super(context);
        this.message = message;
        this.permissions = permissions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before the lookups below and before the button getters
        // run, since all of them search this content view.
        setContentView(R.layout.dialog_permission_prompt);
        ((TextView) findViewById(R.id.permission_prompt_message)).setText(message);
        ((TextView) findViewById(R.id.permission_prompt_list)).setText(String.join("\n", permissions));
    }

    @Override
    public View getPositiveButton() {
        return findViewById(R.id.permission_prompt_positive);
    }

    @Override
    public View getNegativeButton() {
        return findViewById(R.id.permission_prompt_negative);
    }

    @Override
    public List<String> getPermissionsToRequest() {
        return permissions;
    }
}
