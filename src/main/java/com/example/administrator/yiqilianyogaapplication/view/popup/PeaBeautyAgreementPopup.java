/*
 * Centered popup that shows agreement text and reports the user's choice. onCreate binds the views
 * and builds the text with a tappable agreement title that calls onClickAgreement; the agree
 * button calls onAgree and the refuse button dismisses. A scroll listener logs when the text has
 * been scrolled to its end.
 */
package com.example.administrator.yiqilianyogaapplication.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.SpanUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import timber.log.Timber;

public class PeaBeautyAgreementPopup extends CenterPopupView implements View.OnClickListener {

    private TextView mPrivacyContent;
    private TextView mPrivacyAgree;
    private TextView mPrivacyRefused;
    private OnAgreementClickListener mOnPrivacyPolicyClickListener;

    private NestedScrollView nsv;


    public PeaBeautyAgreementPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pea_beauty_agreement_popup_layout;
    }

    @Override
    protected int getMaxWidth() {
        // Width is capped at 80% of the screen width.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        // A transparent highlight stops a colored background from flashing when the clickable span
        // is tapped.
        mPrivacyContent.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // Built with SpanUtils: only the bracketed title gets the click span, colored color_E66D28
        // without underline, and create() applies the whole text to mPrivacyContent.
        SpanUtils.with(mPrivacyContent).append("\t\t尊敬的用户你好，本功能仅向已与豌豆科技合作的瑜伽馆开放\n" + "系统提示您是第一次使用豌豆丽人功能，请您务必完整阅读完合作协议全文，并详细了解其中包含的全部合作条款，阅读完成并对其内容无异议，请点击下面的").append(" 同意 ").append("按钮，请点击").append("《豌豆丽人合作协议》").setClickSpan(ContextCompat.getColor(getContext(), R.color.color_E66D28), false, new OnClickListener() {
            @Override
            public void onClick(View widget) {
                if (null != mOnPrivacyPolicyClickListener) {
                    mOnPrivacyPolicyClickListener.onClickAgreement();
                }
            }
        }).append("了解全部内容").append("。").create();
    }

    private void initView() {
        mPrivacyContent = findViewById(R.id.privacy_content);
        mPrivacyAgree = findViewById(R.id.privacy_agree);
        mPrivacyRefused = findViewById(R.id.privacy_refused);
        nsv= findViewById(R.id.nsv);

        mPrivacyAgree.setOnClickListener(this);
        mPrivacyRefused.setOnClickListener(this);
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int height = v.getChildAt(0).getHeight();
                // The bottom is reached when the child's height fits within scroll offset plus
                // viewport: content 1500, viewport 600 and scrollY 900 give 1500 <= 1500, and only
                // a log line is written.
                if (height <= scrollY + v.getHeight()) {
                    Timber.e("底部");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v == mPrivacyAgree) {
            // Agreeing doesn't dismiss the popup; the listener must close it.
            if (null != mOnPrivacyPolicyClickListener) {
                mOnPrivacyPolicyClickListener.onAgree();
            }
        } else if (v == mPrivacyRefused) {
            // Refusing only dismisses; no callback reports it.
            dismiss();
        }
    }

    public void setOnPrivacyPolicyClickListener(OnAgreementClickListener onPrivacyPolicyClickListener) {
        mOnPrivacyPolicyClickListener = onPrivacyPolicyClickListener;
    }

    public interface OnAgreementClickListener {

        void onClickAgreement();

        void onAgree();
    }
}
