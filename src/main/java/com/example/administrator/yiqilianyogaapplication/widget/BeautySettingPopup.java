/*
 * Shows a bottom sheet with four sliders (whitening, buffing, ruddy, sharpen) and an on/off button
 * for beauty effects, all backed by SPStaticUtils preferences. onCreate restores each slider and
 * its percentage label from the stored fraction, and reads the stored on/off flag into isBeautyOn.
 * Each slider change becomes a one-decimal fraction in onProgressChanged, is saved under the key
 * it was read from, and is passed to the matching OnBeautyChanged method. The on/off button only
 * flips and saves "beautyOn" and then closes the sheet; the callback never hears about it.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.lxj.xpopup.core.BottomPopupView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import timber.log.Timber;

public class BeautySettingPopup extends BottomPopupView implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private ImageView beauty_setting_popup_close;//关闭
    private TextView beauty_setting_popup_open_close;//打开关闭美颜
    private SeekBar beauty_setting_popup_whitening;//美白
    private TextView beauty_setting_popup_whitening_progress;//美白进度
    private SeekBar beauty_setting_popup_buffing;//磨皮
    private TextView beauty_setting_popup_buffing_progress;//磨皮进度
    private SeekBar beauty_setting_popup_ruddy;//红润
    private TextView beauty_setting_popup_ruddy_progress;//红润进度
    private SeekBar beauty_setting_popup_sharpen;//清晰
    private TextView beauty_setting_popup_sharpen_progress;//清晰进度

    /**
     * While this is null, slider moves update neither the percentage labels nor the stored values.
     */
    private OnBeautyChanged onBeautyChanged;
    /**
     * The initial true is replaced in onCreate by the stored "beautyOn" flag.
     */
    private boolean isBeautyOn = true;
    /**
     * Rounds a fraction to one decimal with '.' as separator. Locale.US keeps the output parseable
     * by Float.parseFloat on devices whose locale uses a comma.
     */
    private  DecimalFormat decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));

    public BeautySettingPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.beauty_setting_popup_layout;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        beauty_setting_popup_close = findViewById(R.id.beauty_setting_popup_close);
        beauty_setting_popup_open_close = findViewById(R.id.beauty_setting_popup_open_close);

        beauty_setting_popup_whitening = findViewById(R.id.beauty_setting_popup_whitening);
        beauty_setting_popup_buffing = findViewById(R.id.beauty_setting_popup_buffing);
        beauty_setting_popup_ruddy = findViewById(R.id.beauty_setting_popup_ruddy);
        beauty_setting_popup_sharpen = findViewById(R.id.beauty_setting_popup_sharpen);

        beauty_setting_popup_whitening.setOnSeekBarChangeListener(this);
        beauty_setting_popup_buffing.setOnSeekBarChangeListener(this);
        beauty_setting_popup_ruddy.setOnSeekBarChangeListener(this);
        beauty_setting_popup_sharpen.setOnSeekBarChangeListener(this);

        beauty_setting_popup_whitening_progress = findViewById(R.id.beauty_setting_popup_whitening_progress);
        beauty_setting_popup_buffing_progress = findViewById(R.id.beauty_setting_popup_buffing_progress);
        beauty_setting_popup_ruddy_progress = findViewById(R.id.beauty_setting_popup_ruddy_progress);
        beauty_setting_popup_sharpen_progress = findViewById(R.id.beauty_setting_popup_sharpen_progress);

        beauty_setting_popup_open_close.setOnClickListener(this);
        beauty_setting_popup_close.setOnClickListener(this);

        //设置默认值
        int whitening = (int) (SPStaticUtils.getFloat("whitening", 0.7f) * 100);
        // Stored values are fractions, so they are scaled by 100 and truncated to int for the
        // 0–100 progress; a stored 0.5 becomes 50 and shows "50%". The listeners are already
        // attached, so a setProgress that changes the bar's value also runs onProgressChanged,
        // which saves the value back and notifies the callback if one is set.
        beauty_setting_popup_whitening.setProgress(whitening);
        beauty_setting_popup_whitening_progress.setText(whitening + "%");
        int buffing = (int) (SPStaticUtils.getFloat("buffing", 0.5f) * 100);
        beauty_setting_popup_buffing.setProgress(buffing);
        beauty_setting_popup_buffing_progress.setText(buffing + "%");
        int ruddy = (int) (SPStaticUtils.getFloat("ruddy", 0.5f) * 100);
        beauty_setting_popup_ruddy.setProgress(ruddy);
        beauty_setting_popup_ruddy_progress.setText(ruddy + "%");
        int sharpen = (int) (SPStaticUtils.getFloat("sharpen", 0.6f) * 100);
        beauty_setting_popup_sharpen.setProgress(sharpen);
        beauty_setting_popup_sharpen_progress.setText(sharpen + "%");

        isBeautyOn = SPStaticUtils.getBoolean("beautyOn");
        if (isBeautyOn) {
            beauty_setting_popup_open_close.setText("关闭美颜");
        } else {
            beauty_setting_popup_open_close.setText("开启美颜");
        }

    }

    /**
     * Returns this for chaining.
     */
    public BeautySettingPopup setOnBeautyChanged(OnBeautyChanged onBeautyChanged) {
        this.onBeautyChanged = onBeautyChanged;
        return this;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        // Rounds by formatting and then parsing. Progress 57 gives 0.57, formatted as ".6", parsed
        // as 0.6. Progress 100 gives "1.0", and 0 gives ".0", which parses as 0.0. Stored and
        // reported values therefore move in 0.1 steps, while the label shows the raw percentage.
        float value = Float.parseFloat(decimalFormat.format(progress * 0.01F));
        Timber.tag("lcm").e("value>" + value);
        // fromUser is not checked, so setProgress calls from code are handled like drags.
        if (onBeautyChanged != null) {
            // Each branch ties one slider to its label, its preference key (the one onCreate
            // reads) and one callback method. These four must stay in step.
            if (id == R.id.beauty_setting_popup_whitening) {//美白
                beauty_setting_popup_whitening_progress.setText(progress + "%");
                SPStaticUtils.put("whitening", value);
                onBeautyChanged.onWhiteningChanged(value);
            } else if (id == R.id.beauty_setting_popup_buffing) {//磨皮
                beauty_setting_popup_buffing_progress.setText(progress + "%");
                SPStaticUtils.put("buffing", value);
                onBeautyChanged.onBuffingChanged(value);
            } else if (id == R.id.beauty_setting_popup_ruddy) {//红润
                beauty_setting_popup_ruddy_progress.setText(progress + "%");
                SPStaticUtils.put("ruddy", value);
                onBeautyChanged.onRuddyChanged(value);
            } else if (id == R.id.beauty_setting_popup_sharpen) {//清晰
                beauty_setting_popup_sharpen_progress.setText(progress + "%");
                SPStaticUtils.put("sharpen", value);
                onBeautyChanged.onSharpenChanged(value);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.beauty_setting_popup_open_close) {
            if (isBeautyOn) {
                isBeautyOn = false;
                beauty_setting_popup_open_close.setText("一键开启美颜");
            } else {
                isBeautyOn = true;
                beauty_setting_popup_open_close.setText("一键关闭美颜");
            }
            // The flag is saved under the key onCreate reads back.
            SPStaticUtils.put("beautyOn", isBeautyOn);
            dismiss();
        } else if (id == R.id.beauty_setting_popup_close) {
            dismiss();
        }
    }

    /**
     * Each method receives a fraction from 0.0 to 1.0 in 0.1 steps, after it has already been
     * saved to preferences.
     */
    public interface OnBeautyChanged {
        //美白
        void onWhiteningChanged(float whitening);

        //磨皮
        void onBuffingChanged(float buffing);

        //红润
        void onRuddyChanged(float ruddy);

        //清晰
        void onSharpenChanged(float sharpen);

    }
}
