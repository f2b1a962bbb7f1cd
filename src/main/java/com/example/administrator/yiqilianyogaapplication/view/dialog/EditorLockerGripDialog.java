/*
 * Builds a centred dialog for a locker slot that shows its group and slot names and lets the user
 * pick a member. On save it passes that member's user id to an OnListener; on delete it calls
 * onDelete. Tapping the member row starts a member-picking screen through the hosting
 * LockerContentActivity and stores the returned name and id. A sticky EventBus event with code
 * 1052 can fill the same row text and id. The builder registers with EventBus when the dialog
 * shows and unregisters on save, delete or cancel.
 */
package com.example.administrator.yiqilianyogaapplication.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.locker.ChooseMemberActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.locker.LockerContentActivity;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.layout.SettingBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditorLockerGripDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseDialog.OnShowListener, BaseDialog.OnCancelListener {

        private OnListener mListener;

        /**
         * User id of the chosen member; null until one is picked by either route, and save refuses
         * to confirm while it is empty.
         */
        private String mUserId;

        /**
         * A settings row, not a text field; tapping it opens member selection, and its right-hand
         * text shows the chosen name.
         */
        SettingBar mInputView;
        ShapeTextView mSave;

        ShapeTextView mDelete;
        private AppCompatTextView mGroupName;
        private AppCompatTextView mGridName;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.rent_locker_grid_dialog_layout);
            setWidth((int) (ScreenUtils.getScreenWidth() * 0.8));
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);

            mSave = findViewById(R.id.btn_save);
            mDelete = findViewById(R.id.btn_delete);
            mInputView = findViewById(R.id.stb_message);
            mGroupName = findViewById(R.id.group_name);
            mGridName = findViewById(R.id.grid_name);
            // The member row is registered too, so taps on it reach onClick.
            setOnClickListener(mSave, mDelete, mInputView);

            addOnShowListener(this);
            // The cancel listener unregisters from EventBus, pairing with the register call in
            // onShow.
            addOnCancelListener(this);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Appends a fixed suffix to each name before showing it; a null argument would appear as
         * the text "null" through Java string concatenation.
         */
        public Builder setGroupGridName(String groupName, String gridName) {
            mGroupName.setText(groupName + "更衣柜");
            mGridName.setText(gridName + "储物格");
            return this;
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            int id = view.getId();
            if (id == R.id.btn_save) {
                dismiss();
                // Unregisters right after dismissing, so no further member events reach this
                // builder; this happens even when no listener is set or no member was chosen.
                EventBusUtils.unregister(this);

                if (mListener == null) {
                    return;
                }
                // A null or empty id means no member was chosen by either route.
                if (StringUtils.isEmpty(mUserId)) {
                    ToastUtil.showLong("请选择会员");
                    return;
                }
                mListener.onConfirm(getDialog(), mUserId);
            } else if (id == R.id.btn_delete) {
                dismiss();
                EventBusUtils.unregister(this);

                if (mListener == null) {
                    return;
                }
                mListener.onDelete(getDialog());
            } else if (id == R.id.stb_message) {
                if (mListener == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), ChooseMemberActivity.class);
                ((LockerContentActivity)getActivity()).startActivityForResult(intent, new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // Only an OK result with data updates the row and the id; a cancelled pick
                        // keeps the previous choice.
                        if (resultCode == Activity.RESULT_OK) {
                            if (data != null) {
                                String memberNameNum = data.getStringExtra("memberName");
                                mInputView.setRightText(memberNameNum);
                                mUserId = data.getStringExtra("user_id");
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onShow(BaseDialog dialog) {
            postDelayed(() -> showKeyboard(mInputView), 500);

            // Registering on show rather than in the constructor ties the subscription to the
            // dialog being visible.
            EventBusUtils.register(this);
        }

        @Override
        public void onCancel(BaseDialog dialog) {
            EventBusUtils.unregister(this);
        }

        /**
         * Delivered on the main thread, so the handler can update the row view directly.
         */
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void onEvent(EventMessage eventMessage) {
            // A chosen member arrives as {member name, user id}
            if (eventMessage.getCode() == 1052) {
                // A payload that is not a String array, or that has fewer than two items, throws
                // here.
                String[] datas = (String[]) eventMessage.getData();
                String memberNameNum = datas[0];
                mInputView.setRightText(memberNameNum);
                mUserId = datas[1];

                XLog.e("mUserId>" + mUserId);

                // Removing the sticky event keeps it from being delivered again the next time a
                // builder registers.
                EventBusUtils.removeStickyEvent(eventMessage);
            }
        }

    }

    /**
     * onConfirm receives the chosen user id, which save only sends when it is non-empty; onDelete
     * receives only the dialog.
     */
    public interface OnListener {
        void onConfirm(BaseDialog dialog, String uid);

        void onDelete(BaseDialog dialog);
    }
}
