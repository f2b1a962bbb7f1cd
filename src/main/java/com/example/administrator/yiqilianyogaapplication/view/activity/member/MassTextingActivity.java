/*
 * Provides a screen for composing a bulk text message with a chosen signature and a live count of
 * how many billed messages the text will take. initView binds the views, hooks the signature
 * selector to onClick and attaches a text watcher to the content box, and initData then writes the
 * zero-count summary shown before any typing. Tapping the selector opens a dropdown popup listing
 * the entries of list, and picking the last entry reveals a free-text signature field.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.view.popup.ChooseMassSignaturePopup;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.List;

public class MassTextingActivity extends AppActivity {

    private TitleBar titleBar;

    private AppCompatTextView massConditionsHint;

    private LinearLayoutCompat massSignatureBody;

    private ShapeLinearLayout massSignatureSelect;

    private AppCompatTextView selectName;

    private ShapeEditText massContent;

    private AppCompatTextView massContentCharging;

    private ShapeTextView massSave;

    private ShapeTextView massCancel;

    private ShapeEditText massSignatureText;
    /**
     * Signature choices shown by the popup, in display order; only the last entry, matched
     * literally in initPopup, reveals the custom signature field.
     */
    List<String> list = CollectionUtils.newArrayList("青禾掌管", "青禾助手", "青禾瑜伽", "自定义");

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        massConditionsHint = findViewById(R.id.mass_conditions_hint);
        massSignatureBody = findViewById(R.id.mass_signature_body);
        massSignatureSelect = findViewById(R.id.mass_signature_select);
        selectName = findViewById(R.id.select_name);
        massContent = findViewById(R.id.mass_content);
        massContentCharging = findViewById(R.id.mass_content_charging);
        massSave = findViewById(R.id.mass_save);
        massCancel = findViewById(R.id.mass_cancel);
        massSignatureText = findViewById(R.id.mass_signature_text);

        // Routes taps on the selector to this class's onClick override.
        setOnClickListener(massSignatureSelect);
        massContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length is counted in UTF-16 units and rounded up per 70 to get the message
                // count: 0 gives 0, 70 gives 1, 71 gives 2, 141 gives 3.
                int length = editable.toString().length();
                // 每70字计为一条短信
                int ceil = (int) Math.ceil(length / 70.0);
                // Rebuilds the whole summary on every change, with both numbers colored red.
                SpanUtils.with(massContentCharging)
                        .append("您已输入")
                        .append(String.valueOf(length))
                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.red))
                        .append("字，将分为")
                        .append(String.valueOf(ceil))
                        .setForegroundColor(ContextCompat.getColor(getContext(), R.color.red))
                        .append("条计费")
                        .create();
            }
        });


    }

    @Override
    protected void initData() {

        // Writes the same summary with both numbers at 0, which is what the watcher would print
        // for empty text, so the line is filled in before the first edit.
        SpanUtils.with(massContentCharging)
                .append("您已输入")
                .append(String.valueOf(0))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.red))
                .append("字，将分为")
                .append(String.valueOf(0))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.red))
                .append("条计费")
                .create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mass_texting;
    }

    @Override
    public void onClick(View view) {
        // Only the signature selector is handled here; other views get just the base
        // implementation, which is called first.
        super.onClick(view);
        if (view == massSignatureSelect) {
            initPopup(list);
        }
    }


    /**
     * Creates a new popup on every tap; the chosen text is copied to selectName and sets
     * massSignatureText visible for the custom entry and gone for any other.
     */
    private void initPopup(List<String> datas) {
        ChooseMassSignaturePopup contentPopup = new ChooseMassSignaturePopup(this, datas);
        contentPopup.setOnChooseListener(content -> {
            selectName.setText(content);
            if ("自定义".equals(content)){
                massSignatureText.setVisibility(View.VISIBLE);
            }else {
                massSignatureText.setVisibility(View.GONE);
            }
        });
        // Anchored below the selector and centered on it horizontally, with no dimmed background.
        new XPopup.Builder(this)
                .atView(massSignatureSelect)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .popupPosition(PopupPosition.Bottom)
                .isCenterHorizontal(true)
                .hasShadowBg(false)
                .asCustom(contentPopup)
                .show();
    }

    /**
     * Launches this screen from the given Context without any extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MassTextingActivity.class));
    }
}
