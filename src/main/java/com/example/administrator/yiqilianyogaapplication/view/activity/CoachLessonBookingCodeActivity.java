/*
 * Shows a coach's lesson-booking QR code under the venue name and brand logo, with a bounded retry
 * loop and a manual retry panel. initData() reads the coach id and name from the intent and starts
 * getData(), which shows a wait dialog and posts course_getQrcodeBycoachid. A 199 reply schedules
 * another attempt 2.5 seconds later until mCount passes 3; then the dialog closes and the
 * reacquire panel replaces the code area. A 200 reply loads the image and shows the code area.
 * Tapping the reacquire panel resets mCount and starts a new cycle.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.dialog.WaitDialog;
import com.hjq.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class CoachLessonBookingCodeActivity extends AppActivity {
    private AppCompatImageView mLessonBookingCode;
    private FrameLayout mLessonBookingBody;
    private LinearLayoutCompat mReacquireBody;
    private RoundedImageView lessonBookingPic;
    private AppCompatTextView lessonBookingVueneName;
    private AppCompatTextView lessonBookingCoachName;
    /**
     * showWait() creates this dialog on first use and reuses it across retries. Each branch that
     * ends a fetch dismisses it.
     */
    private BaseDialog mWaitDialog;
    private String mCoachId;
    /**
     * Counts the 199 replies in the current cycle, and only onClick() resets it. A cycle therefore
     * allows the first request plus three retries.
     */
    private int mCount = 0;

    public static void start(Context context, String coachId,String coachName) {
        Intent intent = new Intent(context, CoachLessonBookingCodeActivity.class);
        intent.putExtra("coachId", coachId);
        intent.putExtra("coachName", coachName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coach_lesson_booking_code;
    }

    @Override
    protected void initView() {
        mLessonBookingCode = findViewById(R.id.lesson_booking_code);
        mLessonBookingBody = findViewById(R.id.lesson_booking_body);
        mReacquireBody = findViewById(R.id.reacquire_body);
        lessonBookingPic = findViewById(R.id.lesson_booking_pic);
        lessonBookingVueneName = findViewById(R.id.lesson_booking_vuene_name);
        lessonBookingCoachName = findViewById(R.id.lesson_booking_coach_name);
        // Sends taps on the reacquire panel to onClick(). That is the only way to fetch again
        // after the loop gives up or a request fails.
        setOnClickListener(mReacquireBody);
        lessonBookingVueneName.setText(MainApplication.getVenuename(getActivity()));
        // Falls back to the blanklogo mipmap if the brand logo cannot be loaded.
        ImageLoader.with(this)
                .load(MainApplication.getBrandLogo())
                .error(ContextCompat.getDrawable(getContext(), R.mipmap.blanklogo))
                .into(lessonBookingPic);
    }

    @Override
    protected void initData() {
        mCoachId = getString("coachId");
        String coachName = getString("coachName");
        lessonBookingCoachName.setText(coachName);
        getData(mCoachId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // mCount is reset first so the new attempt gets a full set of retries. Without the reset,
        // the next 199 would push the count further past 3 and give up at once.
        if (v == mReacquireBody) {
            mCount = 0;
            getData(mCoachId);
        }
    }

    /**
     * The delayed retry lambda captures id, so every retry asks for the same coach.
     */
    private void getData(String id) {
        // This runs on every attempt, retries included. showWait() only shows the dialog when it
        // is not already visible, so retries do not stack dialogs.
        showWait();
        Map<String, Object> manager = new HashMap<String, Object>();
        manager.put("Android", "Y");
        manager.put("_token", MainApplication.getTOKEN(getActivity()));
        manager.put("MCA", "course_getQrcodeBycoachid");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("coach_id", id);
        manager.put("pdata", params);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(manager).toObservableString().as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "199":
                            // retry up to 3 times, then offer manual reacquire
                            mCount++;
                            // Example: three 199 replies raise mCount to 1, 2 and 3, and each one
                            // schedules a retry. A fourth 199 makes it 4, which exceeds 3 and ends
                            // the loop with the reacquire panel showing.
                            if (mCount>3){
                                if (mWaitDialog != null) {
                                    mWaitDialog.dismiss();
                                }
                                mLessonBookingBody.setVisibility(View.GONE);
                                mReacquireBody.setVisibility(View.VISIBLE);
                            }else {
                                postDelayed(() -> getData(id), 2500);
                            }
                            break;
                        case "200":
                            // On success the dialog closes half a second later rather than at
                            // once, while the QR image starts loading.
                            postDelayed(()->{
                                if (mWaitDialog != null) {
                                    mWaitDialog.dismiss();
                                }
                            },500);

                            String xcxQr = GsonUtil.getJsonFromKey(tdata, "xcx_qrcode");
                            ImageLoader.with(getContext())
                                    .load(xcxQr)
                                    .into(mLessonBookingCode);
                            // Showing the code area and hiding the reacquire panel also undoes the
                            // state left by an earlier failed cycle.
                            mLessonBookingBody.setVisibility(View.VISIBLE);
                            mReacquireBody.setVisibility(View.GONE);
                            break;
                        default:
                            if (mWaitDialog != null) {
                                mWaitDialog.dismiss();
                            }
                            ToastUtil.showLong("" + msg);

                            break;
                    }
                }, throwable -> {
                    // A request or parsing error shows no message. The dialog closes and the
                    // reacquire panel is offered instead.
                    if (mWaitDialog != null) {
                        mWaitDialog.dismiss();
                    }
                    mLessonBookingBody.setVisibility(View.GONE);
                    mReacquireBody.setVisibility(View.VISIBLE);
                });
    }

    /**
     * Builds the loading dialog on first use with the common_loading text. It shows the dialog
     * only when it is not already on screen.
     */
    private void showWait() {
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog.Builder(this)
                    .setMessage(getString(R.string.common_loading))
                    .create();
        }
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }
}
