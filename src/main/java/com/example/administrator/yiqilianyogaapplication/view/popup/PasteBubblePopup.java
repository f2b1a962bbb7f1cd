/*
 * Attached popup showing a bubble-shaped layout that onCreate styles with a white fill, a shadow
 * and a centered pointer.
 */
package com.example.administrator.yiqilianyogaapplication.view.popup;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.widget.BubbleLayout;

public class PasteBubblePopup extends AttachPopupView {

    private BubbleLayout mBubbleLayout;
    private AppCompatTextView mPaste;

    public PasteBubblePopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run first because every following call uses mBubbleLayout.
        initView();
        mBubbleLayout.setBubbleColor(ContextCompat.getColor(getContext(), R.color.white));
        // The dimension is truncated to int, so a 13.75 px resource becomes 13.
        mBubbleLayout.setShadowRadius((int) getResources().getDimension(R.dimen.dp_5));
        mBubbleLayout.setShadowColor(ContextCompat.getColor(getContext(), R.color.black50));
        // Centers the bubble's pointer along its edge.
        mBubbleLayout.setLookPositionCenter(true);
        // Redraws the bubble so the style changes made after inflation appear.
        mBubbleLayout.invalidate();
    }

    private void initView() {
        mBubbleLayout = findViewById(R.id.bubble_layout);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.paste_bubble_popup_layout;
    }
}
