/*
 * Shows the QR code and class details for one coach's course, asking the server again until the
 * code is ready. start() puts the coach id into the intent, and initData() reads it back and makes
 * the first getData() call. getData() posts the course_getQrcodeBycoachid request and acts on the
 * reply code. A 199 reply schedules another call two seconds later. A 200 reply fills the three
 * text views and loads the image. Any other code shows the server message.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.hjq.image.ImageLoader;
import com.hjq.shape.view.ShapeRadioButton;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * desc   :教练课程签到
 */
public class CoachCourseSignin extends AppActivity {

    /**
     * Launches the screen. coachId is stored under "coach_id", the key that initData() reads.
     */
    public static void start(Context context, String coachId){
        Intent intent = new Intent(context,CoachCourseSignin.class);
        intent.putExtra("coach_id", coachId);
        context.startActivity(intent);
    }
    private AppCompatTextView mCoachCodeCourseName;
    private AppCompatTextView mCoachCodeName;
    private AppCompatTextView mCoachCodeClassTime;
    private RadioGroup mPeaBeautyRadioGroup;
    private ShapeRadioButton mSigninCode;
    private ShapeRadioButton mReservationCode;
    private AppCompatImageView mImageCode;
    private String coach_id;
    /**
     * Builds the request as an outer map of fixed fields plus a nested "pdata" map that holds
     * coach_id. It then posts the request as an encrypted form and reads the raw string reply
     * field by field.
     */
    private void getData() {
        Map<String, Object> manager = new HashMap<String, Object>();
        manager.put("Android", "Y");
        manager.put("_token", MainApplication.getTOKEN(getActivity()));
        manager.put("MCA", "course_getQrcodeBycoachid");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("coach_id", coach_id );
        manager.put("pdata", params);
        // RxLife.asOnMain ties the subscription to this activity's lifecycle and delivers the
        // callbacks on the main thread, which the view updates in the success branch rely on.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(manager).toObservableString().as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // code, msg and tdata are read from the top level of the reply. The switch
                    // compares code as a string, so it must be exactly "199" or "200" to take
                    // those branches.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "199":
                            // not ready yet, poll again
                            postDelayed(this::getData,2000);
                            break;
                        // tdata is itself a JSON string, so each display field needs a second key
                        // lookup on it. xcx_qrcode is handed to ImageLoader as the image source.
                        case "200":
                            mCoachCodeCourseName.setText(GsonUtil.getJsonFromKey(tdata, "course_name"));
                            mCoachCodeName.setText(GsonUtil.getJsonFromKey(tdata, "coach_name"));
                            mCoachCodeClassTime.setText(GsonUtil.getJsonFromKey(tdata, "class_time"));
                            ImageLoader.with(getContext()).load(GsonUtil.getJsonFromKey(tdata, "xcx_qrcode")).into(mImageCode);
                            break;
                        default:
                            // Prefixing "" turns a missing message into the text "null" instead of
                            // passing null to the toast.
                            ToastUtil.showLong("" + msg);

                            break;
                    }
                }, throwable -> ToastUtil.showLong("" + throwable.getMessage()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coach_course_signin;
    }

    @Override
    protected void initView() {
        mCoachCodeCourseName = findViewById(R.id.coach_code_course_name);
        mCoachCodeName = findViewById(R.id.coach_code_name);
        mCoachCodeClassTime = findViewById(R.id.coach_code_class_time);
        mPeaBeautyRadioGroup = findViewById(R.id.pea_beauty_radio_group);
        mSigninCode = findViewById(R.id.signin_code);
        mReservationCode = findViewById(R.id.reservation_code);
        mImageCode = findViewById(R.id.image_code);

    }

    @Override
    protected void initData() {
        // This must run before getData(), which sends coach_id in its request.
        coach_id = getString("coach_id");
        getData();
    }

}
