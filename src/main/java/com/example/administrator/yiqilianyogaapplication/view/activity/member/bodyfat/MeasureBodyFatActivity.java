/*
 * Drives a body-fat measurement against a Bluetooth scale through QNBleApi and uploads the result.
 * initData configures the scan, registers three listeners and starts discovery. The first device
 * reported is connected with the QNUser passed in the launching Intent. Weight readings refresh
 * FatMeasureView, and scale states drive its rotation and the hint text. Final scale data is
 * posted two seconds later as a nested form to scale_updateMeasurData. The returned id then
 * fetches a result URL, which opens in BrowserActivity. The refresh icon restarts the whole cycle,
 * and onDestroy detaches every listener from the shared QNBleApi instance.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member.bodyfat;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.ErrorInfo;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.widget.FatMeasureView;
import com.hjq.shape.view.ShapeTextView;
import com.qn.device.constant.CheckStatus;
import com.qn.device.listener.QNBleConnectionChangeListener;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.listener.QNResultCallback;
import com.qn.device.listener.QNScaleDataListener;
import com.qn.device.out.QNBleApi;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;
import com.qn.device.out.QNConfig;
import com.qn.device.out.QNScaleData;
import com.qn.device.out.QNScaleStoreData;
import com.qn.device.out.QNUser;
import com.rxjava.rxlife.RxLife;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import timber.log.Timber;

public class MeasureBodyFatActivity extends AppActivity {

    private FatMeasureView mFatMeasure;
    private AppCompatTextView mTvFatHint;
    private AppCompatImageView mIvFatRefresh;
    private ShapeTextView mHintText;
    /**
     * Supplied by start() through the "qnUser" extra and used as the user profile when connecting.
     */
    private QNUser qnUser;
    private QNBleApi mQNBleApi;
    /**
     * Holds the most recently discovered device. It is null until discovery reports one, and it is
     * the target of both connectDevice and disconnectDevice.
     */
    private QNBleDevice mQnBleDevice = null;
    /**
     * The pattern pads to at least two integer digits and keeps exactly two decimals, so 7.5
     * becomes "07.50" and 65.4 becomes "65.40".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("00.00");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_measure_body_fat;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true; //设置状态字体为黑色
    }

    @Override
    protected void initView() {
        mFatMeasure = (FatMeasureView) findViewById(R.id.fat_measure);
        mTvFatHint = (AppCompatTextView) findViewById(R.id.tv_fat_hint);
        mIvFatRefresh = (AppCompatImageView) findViewById(R.id.fat_measure_refresh);
        mHintText = (ShapeTextView) findViewById(R.id.hint_text);
        setOnClickListener(mIvFatRefresh);
        // Builds the instruction text as one spanned string with the Bluetooth icon inlined
        // between the text pieces.
        SpanUtils.with(mHintText)
                .append("说明：\n")
                .appendImage(ContextCompat.getDrawable(this, R.mipmap.bluetooth_icon))
                .append("亮手机连接到体脂秤，\nFAT亮正在测量体脂请勿离开")
                .append("\n\n")
                .append("在测量过程中体脂秤先测量体重，体重读数稳定后请继续等待20-30秒测量体脂")
                .create();
    }

    @Override
    protected void initData() {
        // The key must match the extra name written in start(), or qnUser stays null when
        // connecting.
        qnUser = getParcelable("qnUser");
        mQNBleApi = QNBleApi.getInstance(getContext());

        QNConfig config = mQNBleApi.getConfig();
        config.setAllowDuplicates(false);  //是否允许重复
        config.setDuration(5000); //设置扫描时间
        config.setConnectOutTime(100000);    //连接超时时间
        // Sets the unit to the value it already has, so saving the config leaves the user's chosen
        // unit unchanged.
        config.setUnit(config.getUnit());   //保持更改前配置的单位
        config.setOnlyScreenOn(false);
        config.setEnhanceBleBroadcast(true); // 增强广播
        // The save result is ignored, and discovery below starts regardless of whether the save
        // succeeded.
        config.save(new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {

            }
        });
        // The connection and discovery listeners are registered before the scan starts so that
        // onStartScan and any discovered device are delivered to them.
        mQNBleApi.setBleConnectionChangeListener(connectionChangeListener);
        mQNBleApi.setBleDeviceDiscoveryListener(deviceDiscoveryListener);
        startBleScan();//开启扫描
        mQNBleApi.setDataListener(scaleDataListener);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Refresh tears down in order: drop the current connection, stop any running scan, then
        // restart discovery after 300 ms. The delay gives the stop request time to take effect
        // before a new scan begins.
        if (view == mIvFatRefresh) {
            disconnectBle();
            stopBleScan();
            postDelayed(() -> startBleScan(), 300);
        }
    }

    private void stopBleScan() {
        mQNBleApi.stopBleDeviceDiscovery(new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {

            }
        });
    }

    private void disconnectBle() {
        mQNBleApi.disconnectDevice(mQnBleDevice, new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {

            }
        });
    }

    private void startBleScan() {
        // A non-OK check status, such as a refused start, is shown to the user as a toast with the
        // SDK's message. An OK status produces no feedback here; onStartScan reports it instead.
        mQNBleApi.startBleDeviceDiscovery((code, msg) -> {
            if (code != CheckStatus.OK.getCode()) {
                toast(msg);
            }
        });
    }
    private void connectionBle(){
        //连接蓝牙
        mQNBleApi.connectDevice(mQnBleDevice, qnUser, new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                XLog.e("code" + code + "msg" + msg);
            }
        });
    }

    QNBleDeviceDiscoveryListener deviceDiscoveryListener = new QNBleDeviceDiscoveryListener() {
        @Override
        public void onStartScan() {
            mTvFatHint.setText("开始扫描");
        }

        @Override
        public void onDeviceDiscover(QNBleDevice device) {
            // Each callback overwrites the stored device, so the connection goes to whichever
            // device was reported last.
            mQnBleDevice = device;
            if (mQnBleDevice != null) {
                // Scanning is stopped before connecting so that no further devices replace
                // mQnBleDevice while the connection is being made.
                stopBleScan();
                connectionBle();
            }
        }

        @Override
        public void onBroadcastDeviceDiscover(QNBleBroadcastDevice broadcastDevice) {

        }

        @Override
        public void onKitchenDeviceDiscover(QNBleKitchenDevice kitchenDevice) {

        }

        @Override
        public void onScanFail(int errorCode) {

        }

        @Override
        public void onStopScan() {
            mTvFatHint.setText("结束扫描");
        }
    };

    /**
     * 蓝牙状态监听
     */
    QNBleConnectionChangeListener connectionChangeListener = new QNBleConnectionChangeListener() {
        @Override
        public void onConnecting(QNBleDevice device) {
            mTvFatHint.setText("正在建立蓝牙连接");
        }

        @Override
        public void onConnected(QNBleDevice device) {
            mTvFatHint.setText("已连接");
        }

        @Override
        public void onConnectError(QNBleDevice device, int errorCode) {

        }

        @Override
        public void onDisconnecting(QNBleDevice device) {
            mTvFatHint.setText("正在断开连接");
        }

        @Override
        public void onDisconnected(QNBleDevice device) {
            mTvFatHint.setText("已断开连接");
        }

        @Override
        public void onServiceSearchComplete(QNBleDevice device) {

        }

        @Override
        public void onStartInteracting(QNBleDevice device) {
        }
    };

    private boolean mGetStored = true;
    /**
     * 监听回调
     * 测量过程中数据
     * 测量后数据
     * 离线数据
     */
    QNScaleDataListener scaleDataListener = new QNScaleDataListener() {

        @Override
        public void onGetElectric(QNBleDevice device, int electric) {

        }

        @Override
        public void readSnComplete(QNBleDevice device, String sn) {

        }

        @Override
        public void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> storedDataList) {
            Timber.e("哈哈哈XXX");
        }

        @Override
        public void onGetUnsteadyWeight(QNBleDevice device, double weight) {//测量中不稳定体重
            // The live reading is formatted with the same "00.00" pattern as the final weight, so
            // the gauge text keeps a fixed shape while it changes.
            String unsteadyWeight = decimalFormat.format(weight);

            mFatMeasure.setCurrentWeight(unsteadyWeight + "");

        }

        @Override
        public void onGetScaleData(QNBleDevice device, QNScaleData scaleData) {//测量后数据
            // The final weight replaces the last unsteady value on the gauge before the upload is
            // scheduled.
            String scaleWeight = decimalFormat.format(scaleData.getWeight());
            mFatMeasure.setCurrentWeight(scaleWeight + "");

            // The upload waits 2000 ms, the same delay that case 9 in setBleStatus uses before
            // showing completion. The runnable captures scaleData, so that measurement is the one
            // uploaded.
            postDelayed(new Runnable() {
                @Override
                public void run() {

                    setFatData(scaleData);
                }
            }, 2000);
        }

        @Override
        public void onScaleStateChange(QNBleDevice device, int scaleState) {
            setBleStatus(scaleState);
        }

        @Override
        public void onScaleEventChange(QNBleDevice device, int scaleEvent) {

        }
    };

    private void setBleStatus(int scaleState) {
        // Maps SDK scale-state codes to UI changes. Code 5 starts the gauge animation, 6 to 8 set
        // the phase hint for weight, body fat and heart rate, and 9 finishes after two seconds.
        // Any other code leaves the UI as it is.
        switch (scaleState) {
            case 5:
                mFatMeasure.startRotate();
                break;
            case 6:
                mTvFatHint.setText("正在测量体重");
                break;
            case 7:
                mTvFatHint.setText("正在测量体脂");
                break;
            case 8:
                mTvFatHint.setText("正在测量心率");
                break;
            case 9:
                // The completion text and pausing the rotation are delayed 2000 ms rather than
                // shown immediately.
                this.postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         mTvFatHint.setText("测量已完成");
                                         mFatMeasure.pauseRotate();
                                     }
                                 }
                        , 2000);

                break;
        }
    }
    private void setFatData(QNScaleData scaleData) {
        // Gender is encoded as 1 when the scale user's gender string is exactly "male", and as 2
        // for any other value, including null.
        int gender = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "scale_updateMeasurData");
        Map<String, Object> pdata = new HashMap<>();
        // This local variable shadows the field and takes the user attached to the scale data, so
        // the uploaded profile is the one the SDK returned with the measurement.
        QNUser qnUser = scaleData.getQnUser();
        if ("male".equals(qnUser.getGender())) {
            gender = 1;
        } else {
            gender = 2;
        }
        pdata.put("userid", qnUser.getUserId());
        pdata.put("gender", gender);
        // The birthday is sent as a "yyyy-MM-dd" string, both in pdata and again inside data.
        pdata.put("birthday", TimeUtils.date2String(qnUser.getBirthDay(), "yyyy-MM-dd"));
        pdata.put("height", qnUser.getHeight());

        // getItemValue 的参数为 QN 指标类型编号
        Map<String, Object> data = new HashMap<>();
        data.put("gender", gender);
        data.put("birthday", TimeUtils.date2String(qnUser.getBirthDay(), "yyyy-MM-dd"));
        data.put("height", qnUser.getHeight());
        data.put("bmi", scaleData.getItemValue(2));
        data.put("bmr", scaleData.getItemValue(9));
        data.put("body_age", scaleData.getItemValue(14));
        data.put("bodyfat", scaleData.getItemValue(3));
        data.put("bodyfat_left_arm", scaleData.getItemValue(107));
        data.put("bodyfat_left_leg", scaleData.getItemValue(110));
        data.put("bodyfat_right_arm", scaleData.getItemValue(106));
        data.put("bodyfat_right_leg", scaleData.getItemValue(109));
        data.put("bodyfat_trunk", scaleData.getItemValue(108));
        data.put("bone", scaleData.getItemValue(8));
        data.put("lbm", scaleData.getItemValue(12));
        data.put("muscle", scaleData.getItemValue(7));
        data.put("protein", scaleData.getItemValue(11));
        data.put("subfat", scaleData.getItemValue(4));
        data.put("visfat", scaleData.getItemValue(5));
        data.put("water", scaleData.getItemValue(6));
        data.put("weight", scaleData.getItemValue(1));
        data.put("sinew", scaleData.getItemValue(13));
        data.put("sinew_left_arm", scaleData.getItemValue(102));
        data.put("sinew_left_leg", scaleData.getItemValue(105));
        data.put("sinew_right_arm", scaleData.getItemValue(101));
        data.put("sinew_right_leg", scaleData.getItemValue(104));
        data.put("sinew_trunk", scaleData.getItemValue(103));
        data.put("score", scaleData.getItemValue(15));
        data.put("muscleMass", scaleData.getItemValue(13));
        pdata.put("data", data);
        // The request nests as params then pdata then data. Only params is passed to addAll, so
        // the two inner maps travel as values of those keys.
        params.put("pdata", pdata);

        // The POST uses the encrypted-form variant. RxLife.asOnMain delivers the result on the
        // main thread and ties the subscription to this activity's lifecycle, so the callbacks can
        // touch views directly.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservable(Response.class)
                .doOnSubscribe(d -> mTvFatHint.setText("数据正在上传中请稍等..."))
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    // Code 200 extracts "id" from tdata and chains the result-URL request. Code
                    // 199 is ignored, and any other code shows the server's message as a toast.
                    switch (response.getCode()) {
                        case 199:
                            break;
                        case 200:
                            mTvFatHint.setText("数据上传成功");
                            getMeasurTestUrl(GsonUtil.getJsonFromKey(response.getTdata(), "id"));
                            break;
                        default:
                            toast(response.getMsg());//请求数据错误
                            break;
                    }
                }, (OnError) (ErrorInfo errorInfo) -> {
                    // Network or parse failures are only logged, which leaves the hint showing the
                    // uploading text.
                    XLog.e(errorInfo.getErrorMsg() + "<><><>" + errorInfo.getErrorCode());
                });
    }

    /**
     * Receives the record id from the upload response and requests the viewing URL for that
     * measurement.
     */
    private void getMeasurTestUrl(String measurResId) {
        //请求结果查询URL
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "scale_getMeasurTestUrl");
        // The same id is sent both as a top-level parameter and inside pdata.
        params.put("MeasurRes_id", measurResId);
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("MeasurRes_id", measurResId);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    switch (response.getCode()) {
                        case 199:
                            break;
                        case 200:
                            // Opens the returned "url" in the in-app browser with a fixed page
                            // title. Nothing here finishes this activity, so it stays on the back
                            // stack.
                            BrowserActivity.start(this, GsonUtil.getJsonFromKey(response.getTdata(), "url"), "数据详情");
                            break;
                        default:
                            toast(response.getMsg());
                            break;
                    }
                }, (OnError) (ErrorInfo errorInfo) -> {
                    XLog.e(errorInfo.getErrorMsg() + "<><><>" + errorInfo.getErrorCode());
                });

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in this order: disconnect, stop scanning, then clear all three SDK
        // listeners. Clearing them keeps later SDK callbacks from reaching views of a destroyed
        // activity.
        super.onDestroy();
        disconnectBle();
        stopBleScan();
        mQNBleApi.setBleDeviceDiscoveryListener(null);
        mQNBleApi.setBleConnectionChangeListener(null);
        mQNBleApi.setDataListener(null);
        // The listener fields are nulled after being unregistered, so each one is dropped together
        // with the API reference and the user.
        connectionChangeListener = null;
        deviceDiscoveryListener = null;
        scaleDataListener = null;
        mQNBleApi = null;
        qnUser = null;
    }

    /**
     * Entry point for this screen. The QNUser passed here is the profile initData reads back under
     * the "qnUser" key.
     */
    public static void start(Context context, QNUser qnUser) {
        Intent intent = new Intent(context, MeasureBodyFatActivity.class);
        intent.putExtra("qnUser", qnUser);
        context.startActivity(intent);
    }
}
