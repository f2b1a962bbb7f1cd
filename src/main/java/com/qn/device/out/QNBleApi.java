/*
 * Public entry point of a Bluetooth scale SDK. One lazily created instance holds the application
 * context, the device and user of the current session, and a set of receivers that turn in-process
 * broadcasts from the scale, tape and kitchen services into listener callbacks. initSdk reads a
 * packed config (from a path, URI or string), unpacks and parses it, and checks the app id and
 * package name; only then is the static sdkInitialized flag set, and most public methods check
 * that flag first. The expected order is: initSdk, then the set*Listener methods, then scanning,
 * building devices and users from scan data, and finally a connect method that fills a BleScale
 * and a BleUser and starts the service matching the device type. Results reach the caller through
 * QNResultCallback as a CheckStatus code and message, and most methods also store that status in
 * the static lastStatus.
 */
package com.qn.device.out;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qingniu.heightscale.ble.HeightScaleBleService;
import com.qingniu.qnble.scanner.BleScanService;
import com.qingniu.qnble.scanner.ScanConfig;
import com.qingniu.qnble.scanner.ScanConfigManager;
import com.qingniu.qnble.scanner.ScanRecord;
import com.qingniu.qnble.scanner.ScanResult;
import com.qingniu.qnble.utils.BleUtils;
import com.qingniu.qnble.utils.QNExternalLogManager;
import com.qingniu.scale.config.ScaleConfigManager;
import com.qingniu.scale.config.WspUserDeleteConfig;
import com.qingniu.scale.decoder.AdvertiseStatusCallback;
import com.qingniu.scale.decoder.utils.UnitTransform;
import com.qingniu.scale.measure.ble.ScaleBleService;
import com.qingniu.scale.measure.ble.ScaleFoodietManager;
import com.qingniu.scale.measure.ble.va.ScaleVAManagerService;
import com.qingniu.scale.measure.broadcast.QNAdvertiseManager;
import com.qingniu.scale.measure.broadcast.ScaleBroadcastService;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleConfig;
import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.VaCustomConfig;
import com.qingniu.scale.model.WSPWiFIInfo;
import com.qingniu.scale.model.WspCustomConfig;
import com.qingniu.scale.model.WspOTAInfo;
import com.qingniu.scale.utils.ScaleBleUtils;
import com.qingniu.scale.wsp.ble.ScaleNewWspService;
import com.qingniu.scale.wsp.ble.ScaleWspBleService;
import com.qingniu.scale.wsp.model.send.VisitUser;
import com.qingniu.tape.ble.TapeBleService;
import com.qingniu.tape.model.TapeUser;
import com.qn.device.bean.FileData;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.QNAreaType;
import com.qn.device.constant.QNBLEState;
import com.qn.device.constant.QNUnit;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;
import com.qn.device.listener.QNBleConnectionChangeListener;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.listener.QNBleKitchenDataListener;
import com.qn.device.listener.QNBleOTAListener;
import com.qn.device.listener.QNBleProtocolDelegate;
import com.qn.device.listener.QNBleRulerListener;
import com.qn.device.listener.QNBleStateListener;
import com.qn.device.listener.QNLogListener;
import com.qn.device.listener.QNResultCallback;
import com.qn.device.listener.QNScaleDataListener;
import com.yl.pack.YLPacker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.core.internal.config.QNConfigManager;
import sdk.core.internal.config.UnitConverter;
import sdk.core.internal.receiver.BluetoothStateReceiver;
import sdk.core.internal.receiver.ConnectionEventReceiver;
import sdk.core.internal.receiver.DiscoveryReceiver;
import sdk.core.internal.receiver.RulerEventReceiver;
import sdk.core.internal.util.AlgorithmUtils;
import sdk.core.internal.util.AuthConfig;
import sdk.core.internal.util.ConfigFileUtils;
import sdk.core.internal.util.DateUtils;
import sdk.core.internal.util.FileDataParser;
import sdk.core.internal.util.LocationUtils;
import sdk.core.internal.util.PreferenceStore;
import sdk.core.internal.util.ScanCheckUtils;
import sdk.core.internal.util.SdkHttpClient;
import sdk.core.internal.util.SdkLog;
import sdk.core.internal.util.WeakAsyncTask;
import sdk.core.internal.util.WeightUnitUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QNBleApi implements QNUnit {
    // 初始化判断成功
    static boolean sdkInitialized;
    /**
     * Static outcome of the most recent check, shared by all callers. It starts as
     * ERROR_NOT_INIT_SDK, so setNotificationInfo, which reports lastStatus unchanged when the SDK
     * isn't initialized, has a meaningful status even before any initSdk call. Most methods assign
     * it and then report it, so after a call it usually holds that call's result.
     * stopBleDeviceDiscovery never assigns it and reports whatever the previous call left.
     */
    static CheckStatus lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
    /**
     * Identifier passed to BleScanService.startScan. Discovery started by this class runs under
     * this id.
     */
    public static final String SCAN_ID = "qn-sdk-scan";

    /**
     * Posts the delayed end of disconnectByMac and is handed to each new DiscoveryReceiver. It
     * uses the Looper of the thread that created the instance.
     */
    private ContextHandler handler;
    private Context appContext;
    //包名列表
    private List<String> packageNames = new ArrayList<>();
    //通知标题
    private String notificationTitle = "";
    //通知文字
    private String notificationText = "";

    /**
     * Set by every initSdk overload. decodeFileData compares it with the app id in the config
     * file, loadRemoteConfig uses it as the timeStore key, and device registration sends it with
     * each request.
     */
    private String appId;
    /**
     * Session state. buildProtocolHandler and the connect methods set it. The disconnect, delete,
     * switch-user, fat-switch and identify-weight methods read it to pick the service they talk
     * to. The disconnect path clears currentDevice 200 ms after the stop calls.
     */
    private QNUser currentUser;
    private QNBleDevice currentDevice;
    /**
     * Set by connectBleKitchenDevice. disconnectByMac compares its MAC before any other device, so
     * a kitchen scale is matched even when currentDevice is a different scale.
     */
    private QNBleKitchenDevice kitchenDevice;

    /**
     * Kept so InitTask can hand it to initFromFile on the background side. InitTask.afterExecute
     * sets it back to null once the work returns.
     */
    private QNResultCallback initCallback;
    /**
     * Receivers are created lazily. The discovery, data, kitchen, ruler and OTA receivers come
     * from their set*Listener methods; the connection and Bluetooth-state receivers come from
     * registerConnectionReceivers. The connect methods stop with ERROR_MISS_DATA_LISTENER when a
     * receiver they need is still null.
     */
    private DiscoveryReceiver discoveryReceiver;
    private ConnectionEventReceiver connectionReceiver;
    private BluetoothStateReceiver bluetoothStateReceiver;
    private DataEventReceiver dataEventReceiver;
    private ScaleEventReceiver scaleEventReceiver;
    private KitchenEventReceiver kitchenReceiver;
    private RulerEventReceiver rulerReceiver;

    private QNBleDeviceDiscoveryListener discoveryListener;
    /**
     * Rebuilt by connectUserScaleDevice and connectWspDevice each time a WiFi config passes
     * validation. The new value is handed to BleScale.
     */
    private WSPWiFIInfo wifiInfo;
    private OtaEventReceiver otaReceiver;

    /**
     * 云端获取数据的时间
     */
    private PreferenceStore timeStore;

    /**
     * MACs sent to DeviceRegisterTask. registerWiFiBleDevice answers OK without a network request
     * when the MAC is already listed here.
     */
    private List<String> registeredMacs = new ArrayList<>();

    /**
     * 获取SDK实例
     *
     * @param context 上下文
     * @return QNBleApi实例
     */
    public static QNBleApi getInstance(Context context) {
        // The application context is used so that no Activity is retained. Only the first call
        // creates the instance; later calls return it and ignore their context argument.
        InstanceHolder.init(context.getApplicationContext());
        return InstanceHolder.instance;
    }

    private QNBleApi(Context context) {
        this.appContext = context.getApplicationContext();
        this.handler = new ContextHandler(context.getApplicationContext());
        this.timeStore = PreferenceStore.getInstance(context.getApplicationContext());
        // Installs a default QNConfig in the shared QNConfigManager. getConfig and every connect
        // path then read this object instead of null, unless other code replaces it.
        QNConfigManager.getInstance().setConfig(new QNConfig());
    }

    /**
     * 注册数据接收监听器
     */
    private void registerDataEventReceiver() {

        // Covers connection state, real-time weight and data, stored data, battery and
        // height-measure failure. setDataListener calls this right after it creates
        // dataEventReceiver, and it registers whatever that field holds at that moment.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_STORE_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_BATTERY_DATA");
        intentFilter.addAction("com.qingniu.heightscale.ACTION_MEASURE_HEIGHT_FAIL");

        LocalBroadcastManager.getInstance(appContext).registerReceiver(dataEventReceiver, intentFilter);
    }


    /**
     * Turns the checkAppId result into the init outcome. On OK it installs a default ScanConfig
     * and sets sdkInitialized; otherwise it clears the flag. In both cases a non-null callback
     * receives lastStatus.
     */
    private void checkPackageName(QNResultCallback callback) {
        checkAppId(appId);
        if (lastStatus.equals(CheckStatus.OK)) {
            ScanConfigManager.getInstance().setConfig(ScanConfig.builder().build());
            sdkInitialized = true;
            if (callback != null) {
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            }
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "包名校验成功");
        } else {
            sdkInitialized = false;
            if (callback != null) {
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            }
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "包名校验失败：" + lastStatus.getMsg());
        }
    }

    private void loadRemoteConfig(String appId, QNResultCallback callback) {
        // Uses the per-appId timestamp stored in timeStore. If the last successful fetch is less
        // than 1,800,000 ms old, the cached local file is reused. Example: stored value t, now
        // t+1,200,000, so the local file is used. An appId that was never fetched reads 0, so the
        // difference is the whole current time and a fetch happens.
        if (System.currentTimeMillis() - timeStore.getLong(appId, 0L) < 1000 * 60 * 30) {
            //30分钟内
            initFromFile(ConfigFileUtils.getLocalFilePath(appContext), true, callback);
        } else {
            //超过半个小时
            try {
                // The response is packed. YLPacker.unpack gives JSON with a code field. "50000" is
                // reported as ERROR_INVALIDATE_APP_ID. "20001" is thrown so that the catch block
                // falls back to local data. Any other code counts as success.
                String encryptDataStr = SdkHttpClient.requestConfig(appId);
                String rString = YLPacker.unpack(encryptDataStr);
                SdkLog.debug( "QNBleApi-qnsdkX-2.12.1", "请求结果:", rString);
                JSONObject respObject = new JSONObject(rString);
                String code = respObject.getString("code");
                if (code.equalsIgnoreCase("50000")) {
                    lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
                    callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                } else if (code.equalsIgnoreCase("20001")) {
                    SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "请求服务器数据时，服务器提示频繁");
                    throw new Exception("请求服务器数据时，服务器提示频繁");
                } else {
                    // The timestamp is stored before the file write. If the write then fails, the
                    // next call within the 30-minute window still takes the local-file branch.
                    timeStore.putLong(appId, System.currentTimeMillis());
                    if (ConfigFileUtils.writeLocalFile(appContext, encryptDataStr)) {
                        initFromFile(ConfigFileUtils.getLocalFilePath(appContext), true, callback);
                    } else {
                        SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "写文件到本地时出错");
                        throw new Exception("写文件到本地时出错");
                    }
                }
            } catch (Exception e) {
                // Network errors, unpack or JSON failures and the two throws above all land here.
                // With no cached file the SDK falls back to checkPackageName against whatever
                // AuthConfig already holds. With a cached file it reinitializes from that file as
                // local data.
                e.printStackTrace();
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "请求异常" + e.getLocalizedMessage());
                if (!ConfigFileUtils.hasLocalFile(appContext)) {
                    SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "在线模式，请求设备信息没有成功过；initSdk--" + e.toString());
                    checkPackageName(callback);
                } else {
                    initFromFile(ConfigFileUtils.getLocalFilePath(appContext), true, callback);
                }
            }
        }
    }

    /**
     * Reads the file, removes line breaks and trims the text. Non-empty content goes to
     * decodeFileData, which reports the result itself. A missing file or empty content ends in
     * ERROR_FIRST_DATA_FILE_URI. isLocal is true for the cached server copy and false for a file
     * passed in by the caller.
     */
    private void initFromFile(String firstDataFilePath, boolean isLocal, QNResultCallback callback) {
        if (ConfigFileUtils.exists(appContext, firstDataFilePath)) {
            String firstDataStr = ConfigFileUtils.readFile(appContext, firstDataFilePath).replaceAll("\\n", "").trim();
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "initSdk--初始化文件读取数据:" + firstDataStr + "；isLocal：" + isLocal);
            if (firstDataStr == null) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "initSdk--初始化文件地址错误");
            } else if (!firstDataStr.isEmpty()) {
                decodeFileData(firstDataStr, isLocal, callback);
                return;
            } else {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "initSdk--初始化文件读取数据异常,数据为空");
            }
        } else {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "initSdk--初始化文件地址错误,firstDataFilePath:" + firstDataFilePath);
        }
        // Reached only when the file is missing or unusable. A successful read returns earlier,
        // after decodeFileData.
        lastStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
        callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
    }

    /**
     * 注册数据接收监听器
     */
    private void registerScaleEventReceiver() {

        // Subscribes scaleEventReceiver to SN, user register, delete and visit results for both
        // scale families, sync completion, location and SN reads, reset, identify-weight, config,
        // fat-mode and supported-function broadcasts. Both this receiver and dataEventReceiver
        // listen for connection state.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_SN");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_VA_USER_REGISTER_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_VA_USER_DELETE_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_VA_USER_VISIT_DATA");

        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");

        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_WSP_RESET_RESULT");

        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");

        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT");

        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");


        LocalBroadcastManager.getInstance(appContext).registerReceiver(scaleEventReceiver, intentFilter);
    }

    private void stopAdvertising() {
        // Advertising APIs exist only from API 21, so on older systems this does nothing.
        // stopBleDeviceDiscovery calls it when the config enables enhanced broadcast, which undoes
        // startEnhancedAdvertising.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            QNAdvertiseManager
                    .getInstance(new AdvertiseStatusCallback() {
                        @Override
                        public void onStartFailure() {
                        }

                        @Override
                        public void onStartSuccess() {
                        }
                    })
                    .stop(appContext);
        }
    }

    /**
     * Each receiver is created and registered at most once, so repeated initSdk calls don't stack
     * registrations. Connection events come from the SDK's own services through
     * LocalBroadcastManager. The adapter state change is a system broadcast, so it needs
     * Context.registerReceiver.
     */
    private void registerConnectionReceivers() {
        if (connectionReceiver == null) {
            connectionReceiver = new ConnectionEventReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
            intentFilter.addAction("com.qingniu.ble.BROADCAST_ERROR");
            intentFilter.addAction("com.qingniu.ble.BROADCAST_SERVICES_DISCOVERED");
            intentFilter.addAction("com.qingniu.ble.BROADCAST_ON_START_INTERACTING");
            intentFilter.addAction("com.qingniu.ble.DEVICE_READY");
            intentFilter.addAction("com.qingniu.ble.BROADCAST_CONNECT_OUTTIME");
            LocalBroadcastManager.getInstance(appContext).registerReceiver(connectionReceiver, intentFilter);
        }

        if (bluetoothStateReceiver == null) {
            bluetoothStateReceiver = new BluetoothStateReceiver();
            IntentFilter intentBleFilter = new IntentFilter();
            intentBleFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            appContext.registerReceiver(bluetoothStateReceiver, intentBleFilter);
        }
    }

    /**
     * Used by the lambda built in setLogListener. A null listener drops the log line silently.
     */
    private static void notifyLog(QNLogListener listener, String log) {
        if (listener != null) {
            listener.onLog(log);
        }
    }

    /**
     * 开启增强广播，广播UnitType
     */
    private void startEnhancedAdvertising(QNConfig config) {
        // API 21 and above only. The unit in the config is converted by
        // UnitTransform.bleToBroadcast and advertised together with fixed address and code
        // arguments. Start success and failure are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "发送增强广播");
            QNAdvertiseManager
                    .getInstance(new AdvertiseStatusCallback() {
                        @Override
                        public void onStartFailure() {
                        }

                        @Override
                        public void onStartSuccess() {
                        }
                    })
                    .advertise(
                            appContext,
                            "00:00:00:00:00:00",
                            "0000",
                            UnitTransform.bleToBroadcast(config.getUnit())
                    );
        }
    }

    /**
     * Clears sdkInitialized first, so a failed check always leaves the SDK uninitialized. The
     * appId must equal AuthConfig.appId exactly. An empty packageNames accepts any package;
     * otherwise an exact match is required. Example: list ["a.b","c.d"] with app package "c.d"
     * gives OK, "c.e" gives ERROR_PACKAGE_NAME, and a null appId gives ERROR_INVALIDATE_APP_ID.
     */
    private void checkAppId(String appId) {
        sdkInitialized = false;
        String nowAppId = AuthConfig.appId;

        if (appId != null && appId.equals(nowAppId)) {
            if (!packageNames.isEmpty()) {
                String currentPackageName = appContext.getPackageName();
                for (String packageName : packageNames) {
                    if (packageName.equals(currentPackageName)) {
                        lastStatus = CheckStatus.OK;
                        return;
                    }
                }
                lastStatus = CheckStatus.ERROR_PACKAGE_NAME;
            } else {
                lastStatus = CheckStatus.OK;
            }
        } else {
            lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
        }
    }

    private void disconnectByMac(String mac, QNResultCallback callback) {
        // Matching order: the kitchen device first, then the ruler held by rulerReceiver, then
        // currentDevice. The kitchen and ruler branches also fall through to the delayed block
        // below, which clears currentDevice as well.
        if (kitchenDevice != null && mac.equals(kitchenDevice.getMac())) {
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "disconnectDevice--断开蓝牙厨房秤的连接");
            ScaleFoodietManager.getInstance(appContext).stopConnect();
        } else if (rulerReceiver != null && rulerReceiver.getDevice() != null && mac.equals(rulerReceiver.getDevice().getMac())) {
            if (rulerReceiver.getDevice() != null && mac.equals(rulerReceiver.getDevice().getMac())) {
                SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "disconnectDevice--断开围度尺的连接");
                TapeBleService.stop(appContext);
            }
        } else {
            // With no current device nothing is stopped, and OK is reported at once instead of
            // after the delay.
            if (currentDevice == null) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "disconnectDevice--还没有设置连接设备就调用断开连接");
                lastStatus = CheckStatus.OK;
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                return;
            } else if (!mac.equals(currentDevice.getMac())) {
                lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "disconnectDevice--设置断开的设备不是当前连接的设备");
                return;
            } else {
                // Service selection follows connectDevice. Type 120 that isn't one-to-one uses the
                // broadcast service. Type 140 picks VA, old WSP or new WSP. Type 160 uses the
                // height service. Any other type stops all three services that connectDevice could
                // have started.
                if (currentDevice.getDeviceType() == 120
                        && !currentDevice.getOneToOne()) {
                    //广播普通体脂秤断开连接
                    ScaleBroadcastService.stop(appContext);
                } else if (currentDevice.getDeviceType() == 140) {
                    if (currentDevice.isVaScale()) {
                        ScaleVAManagerService.getInstance(appContext).stopConnect();
                    } else if (currentDevice.isOldWspScale()) {
                        ScaleWspBleService.stop(appContext);
                    } else if (currentDevice.isNewWspScale()) {
                        ScaleNewWspService.stop(appContext);
                    }
                } else if (currentDevice.getDeviceType() == 160) {
                    HeightScaleBleService.stop(appContext);
                } else {
                    ScaleBleService.stop(appContext);
                    ScaleBroadcastService.stop(appContext);
                    ScaleFoodietManager.getInstance(appContext).stopConnect();
                }
            }
        }

        SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "disconnectDevice方法调用");
        // The callback comes back asynchronously, 200 ms later on the handler's looper, after
        // currentDevice has been cleared. Callers must not assume the device is gone when
        // disconnectDevice returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentDevice = null;
                lastStatus = CheckStatus.OK;
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            }
        }, 200);
    }


    private void decodeFileData(String encodeStr, boolean isLocal, QNResultCallback callback) {
        // The config string is packed. unpack followed by FileDataParser.parse gives the FileData,
        // and a null parse result becomes ERROR_INIT_FILE, which is reported at the end.
        String unPackData = YLPacker.unpack(encodeStr);

        FileData fileData = FileDataParser.parse(unPackData);
        if (fileData == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "decodeFileData--解析出来的数据异常：" + unPackData);
            lastStatus = CheckStatus.ERROR_INIT_FILE;

        } else {
            SdkLog.debug( "QNBleApi-qnsdkX-2.12.1", "decodeFileData--fileData：" + fileData);

            // Applies only to the cached server copy. If AuthConfig already has a newer
            // updateTimeStamp, or a different appId, the file is skipped and the current
            // AuthConfig is checked instead. Example: AuthConfig stamp 200 and file stamp 150
            // means the file is ignored.
            if (isLocal && (AuthConfig.updateTimeStamp > fileData.getUpdateTimeStamp() || !AuthConfig.appId.equals(fileData.getAppId()))) {
                checkPackageName(callback);
                return;
            }

            // The app id from the file is compared case-insensitively here. The package list is a
            // single comma-separated string, and this check runs String.contains on that raw
            // string.
            if (!appId.equalsIgnoreCase(fileData.getAppId())) {
                lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            } else if (!TextUtils.isEmpty(fileData.getPackageNameArray()) && !fileData.getPackageNameArray().contains(appContext.getPackageName())) {
                lastStatus = CheckStatus.ERROR_PACKAGE_NAME;
            } else {
                // AuthConfig.init stores the file data globally. packageNames is then rebuilt by
                // splitting on commas, so that checkAppId can match whole names.
                AuthConfig.init(fileData);

                // The online step runs only for server type 0 with a file passed in by the caller.
                // It first reports through checkPackageName, then loadRemoteConfig fetches or
                // reuses the server copy, which goes through initFromFile and back into this
                // method with isLocal true.
                boolean needOnlineCheck = (fileData.getServerType() == 0 && !isLocal);
                packageNames.clear();
                if (!TextUtils.isEmpty(fileData.getPackageNameArray())) {
                    packageNames.addAll(Arrays.asList(fileData.getPackageNameArray().split(",")));
                }

                if (needOnlineCheck) {
                    SdkLog.info("decodeFileData--联网检查配置文件合法性");
                    checkPackageName(callback);
                    loadRemoteConfig(appId, callback);
                } else {
                    checkPackageName(callback);
                    SdkLog.info("decodeFileData--离线检查配置文件合法性");
                }
                return;
            }
        }

        // Reached only on the error paths: a parse failure, a wrong app id, or a package name that
        // isn't listed.
        callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
    }

    /**
     * 检查蓝牙环境：是否支持BLE、蓝牙是否开启、定位权限
     */
    private boolean checkBluetoothEnvironment(QNResultCallback callback) {
        // Three checks in a fixed order. Each failure sets lastStatus, reports it and returns
        // false, so the caller stops without reporting again. Success reports nothing, and the
        // caller reports its own result.
        if (!BleUtils.isSupportBLE(appContext)) {
            lastStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "checkBle--不支持蓝牙BLE");
            return false;
        }

        if (!BleUtils.isEnable(appContext)) {
            lastStatus = CheckStatus.ERROR_BLUETOOTH_CLOSED;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "checkBle--没有开启蓝牙");
            return false;
        }

        QNConfig qnConfig = QNConfigManager.getInstance().getConfig();
        boolean notCheckGPS = qnConfig != null ? qnConfig.isNotCheckGPS() : false;
        // Location permission is checked only when the app isn't in Android 12 mode and the config
        // doesn't ask to skip GPS checks. A null config means the checks run. Location services
        // being off is only logged and doesn't block.
        if (BleUtils.isRunOnAndroid12Mode(appContext) ? false : !notCheckGPS) {
            if (!BleUtils.hasLocationPermission(appContext)) {
                lastStatus = CheckStatus.ERROR_LOCATION_PERMISSION;
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "checkBle--没有定位权限");
                return false;
            }

            if (!BleUtils.isLocationOpen(appContext)) {
                SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "checkBle--没有开启定位功能，可能导致扫描不到设备");
            }
        }
        return true;
    }

    /**
     * Runs initFromFile off the calling thread with isLocal false, so any network fetch in
     * loadRemoteConfig also stays off that thread. The callback is therefore invoked from the
     * background side.
     */
    private static class InitTask extends WeakAsyncTask<String, Integer, Void, QNBleApi> {

        InitTask(QNBleApi api) {
            super(api);
        }

        @Override
        protected void beforeExecute(QNBleApi outerRef) {

        }

        @Override
        protected Void runInBackground(QNBleApi outerRef, String... params) {
            String firstDataFilePath = params[0];
            // An empty path, or an initCallback that is already null, is only logged, and the
            // caller's callback is never invoked.
            if (!TextUtils.isEmpty(firstDataFilePath) && outerRef.initCallback != null) {
                outerRef.initFromFile(params[0], false, outerRef.initCallback);
                return null;
            }
            SdkLog.error( "QNAsyncTask", "doInBackground中数据异常:" + firstDataFilePath);
            return null;
        }

        @Override
        protected void afterExecute(QNBleApi outerRef, Void aBoolean) {
            outerRef.initCallback = null;
        }
    }

    private static class ContextHandler extends Handler {
        /**
         * Holds the context through a WeakReference. The handler is used only for posted
         * Runnables.
         */
        final WeakReference<Context> contextRef;

        ContextHandler(Context context) {
            super();
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
        }
    }

    private static class InstanceHolder {

        private static QNBleApi instance;

        /**
         * Creates the instance on the first call only. Later calls keep the first instance, and
         * the context argument is ignored.
         */
        private static void init(Context context) {
            if (instance == null) {
                instance = new QNBleApi(context);
            }
        }
    }

    /**
     * 构建广播设备
     *
     * @param device          蓝牙设备
     * @param rssi            信号强度
     * @param scanRecord      扫描记录
     * @param callback 回调call
     * @return 广播设备
     */
    public QNBleBroadcastDevice buildBroadcastDevice(BluetoothDevice device,
                                                     int rssi,
                                                     byte[] scanRecord,
                                                     QNResultCallback callback) {
        // Parses the raw scan bytes into a ScanResult and accepts only QN scales that pass
        // ScanCheckUtils with a type of 120 or 121. Any rejection, including an uninitialized SDK,
        // reaches the single report at the end and returns null.
        if (!sdkInitialized) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildDevice--还未初始化就调用了此方法");
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
        } else {
            ScanRecord record = ScanRecord.parseFromBytes(scanRecord);
            ScanResult scanResult = new ScanResult(device, record, rssi);
            int deviceType = ScaleBleUtils.checkScaleType(scanResult);
            if (ScaleBleUtils.isQNScale(scanResult) && ScanCheckUtils.isValidScan(scanResult)) {
                if (deviceType == 121 || deviceType == 120) {
                    QNBleBroadcastDevice qnBleBroadcastDevice = new QNBleBroadcastDevice();
                    // The broadcast device needs the context in addition to the scan data.
                    qnBleBroadcastDevice.buildData(appContext, scanResult);
                    lastStatus = CheckStatus.OK;
                    callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                    return qnBleBroadcastDevice;
                } else {
                    SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildBroadcastDevice--不是广播秤");
                    lastStatus = CheckStatus.ERROR_DEVICE_TYPE;
                }
            } else {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildBroadcastDevice--参数异常");
                lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            }
        }
        callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        return null;
    }

    /**
     * 构建设备
     *
     * @param device          蓝牙设备
     * @param rssi            信号强度
     * @param scanRecord      扫描记录
     * @param callback        回调
     * @return 蓝牙设备
     */
    public QNBleDevice buildDevice(BluetoothDevice device,
                                   int rssi,
                                   byte[] scanRecord,
                                   QNResultCallback callback) {
        // Without a callback there is nowhere to report, so the method returns null quietly.
        // Unlike the other builders, success returns the device without calling the callback; only
        // failures are reported.
        if (callback == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildDevice--callback==null");
            return null;
        }

        if (!sdkInitialized) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildDevice--还未初始化就调用了此方法");
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        if (device == null || scanRecord == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildDevice--参数为null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        // Scan parsing is delegated to QNBleDevice.buildFromScan, and a null result means the
        // advertising data couldn't be used.
        QNBleDevice bleDevice = new QNBleDevice().buildFromScan(device, rssi, scanRecord);
        if (bleDevice == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildDevice--广播数据异常");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        return bleDevice;
    }

    /**
     * 构建厨房设备
     *
     * @param device          蓝牙设备
     * @param rssi            信号强度
     * @param scanRecord      扫描记录
     * @param callback 回调call
     * @return 蓝牙厨房设备
     */
    public QNBleKitchenDevice buildKitchenDevice(BluetoothDevice device, int rssi, byte[] scanRecord, QNResultCallback callback) {
        // Only type 123 and type 101 are accepted, and they differ only in the boolean passed to
        // buildData (false for 123, true for 101). Any other type of QN scale gives
        // ERROR_DEVICE_TYPE.
        if (!sdkInitialized) {
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildKitchenDevice--还未初始化就调用了此方法");
            return null;
        }

        ScanRecord record = ScanRecord.parseFromBytes(scanRecord);
        ScanResult scanResult = new ScanResult(device, record, rssi);
        int deviceType = ScaleBleUtils.checkScaleType(scanResult);
        if (ScaleBleUtils.isQNScale(scanResult) && ScanCheckUtils.isValidScan(scanResult)) {
            QNBleKitchenDevice bleKitchenDevice;
            if (deviceType == 123) {
                bleKitchenDevice = new QNBleKitchenDevice();
                bleKitchenDevice.buildData(scanResult,false);
            }else if(deviceType == 101){
                bleKitchenDevice = new QNBleKitchenDevice();
                bleKitchenDevice.buildData(scanResult,true);
            }else {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildKitchenDevice--不是厨房秤");
                lastStatus = CheckStatus.ERROR_DEVICE_TYPE;
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                return null;
            }
            lastStatus = CheckStatus.OK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return bleKitchenDevice;
        } else {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildKitchenDevice--参数异常");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }
    }

    /**
     * 构建Flutter设备
     *
     * @param modelId 设备型号id
     * @param mac     设备mac地址
     * @return 构建的设备
     */
    @Deprecated
    public QNBleDevice buildFlutterDevice(String modelId, String mac) {
        // No init check and no validation; the device is built from the model id and MAC alone.
        return new QNBleDevice().buildFromModel(modelId, mac);
    }

    /**
     * 构建协议处理器
     *
     * @param device   蓝牙设备
     * @param user     用户
     * @param delegate 协议代理
     * @param callback 回调
     * @return 协议处理器
     */
    public QNBleProtocolHandler buildProtocolHandler(QNBleDevice device,
                                                     QNUser user,
                                                     QNBleProtocolDelegate delegate,
                                                     QNResultCallback callback) {
        // Checks run in order: init, device with a MAC, user, delegate, then both data receivers.
        // setDataListener must therefore have been called first, or the result is
        // ERROR_MISS_DATA_LISTENER.
        SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "buildProtocolHandler---------------");

        if (!sdkInitialized) {
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildProtocolHandler------还未初始化就调用了此方法");
            return null;
        }

        if (device == null || TextUtils.isEmpty(device.getMac())) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildProtocolHandler--device==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        if (user == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildProtocolHandler--user==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        if (delegate == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildProtocolHandler--delegate==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        if (dataEventReceiver == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildProtocolHandler--mDataEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        if (scaleEventReceiver == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildProtocolHandler--mScaleEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        // toBleUser returns null when the gender can't be mapped, which is reported as
        // ERROR_USER_GENDER.
        BleUser bleUser = user.toBleUser(user, device.isUserScale());
        if (bleUser == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildProtocolHandler--qnUser中的性别设置异常");
            lastStatus = CheckStatus.ERROR_USER_GENDER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        // The session state is updated before the algorithm match. A later
        // ERROR_USER_SHAPE_GOAL_TYPE still leaves currentDevice and currentUser pointing at this
        // call's arguments.
        currentDevice = device;
        currentUser = user;

        if (dataEventReceiver != null) {
            dataEventReceiver.setDevice(device);
            dataEventReceiver.setUser(user);
        }

        if (scaleEventReceiver != null) {
            scaleEventReceiver.setDevice(device);
            scaleEventReceiver.setUser(user);
        }

        QNConfig qnConfig = QNConfigManager.getInstance().getConfig();
        // A null config converts unit 0. Height unit 0 becomes 1 and 1 becomes 2; any other value
        // keeps the height unit already in the shared scale config.
        int unitType = UnitConverter.toScaleUnit(qnConfig == null ? 0 : qnConfig.getUnit());
        BleScaleConfig bleScaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
        bleScaleConfig.setScaleUnit(unitType);

        if (qnConfig != null) {
            if (qnConfig.getHeightUnit() == 0) {
                bleScaleConfig.setHeightUnit(1);
            } else if (1 == qnConfig.getHeightUnit()) {
                bleScaleConfig.setHeightUnit(2);
            }
        }
        ScaleConfigManager.getInstance().setScaleConfig(bleScaleConfig);

        BleScale bleScale = new BleScale();

        // Algorithm choice: -1 fails; 0 or 10 take the device default; a valid user selfhood
        // overrides both. Example: match 10, default 3, user not valid gives 3. Unlike
        // connectDevice, a device default of 1 doesn't force algorithm 1 here.
        int selfhood = AlgorithmUtils.matchAlgorithm(user.getUserShape(), user.getUserGoal());
        if (selfhood == -1) {
            lastStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildProtocolHandler--匹配算法失败:" + lastStatus.getMsg());
            return null;
        }

        int algorithm = selfhood == 0 || selfhood == 10 ? device.getDefaultAlgorithm() : selfhood;
        bleScale.setAlgorithm(user.isSelfhoodValid() ? user.getSelfhood() : algorithm);
        bleScale.setMac(device.getMac());
        bleScale.setScaleCategory(device.getScaleCategory());
        bleScale.setModelId(device.getModeId());

        lastStatus = CheckStatus.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        return new QNBleProtocolHandler(bleScale, bleUser, device, delegate, appContext);
    }

    /**
     * 构建用户
     *
     * @param userId          用户id
     * @param height          高度(单位cm)
     * @param gender          性别: 只识别传入的 "male" 、 "female" 两个关键字
     * @param birthDay        生日
     * @param athleteType     模式，只能为0或1
     * @param userShape       形体
     * @param userGoal        目标
     * @param clothesWeight   穿戴衣物重量
     * @param qnIndicateConfig 个人设置
     * @param index           用户序号
     * @param secret          密钥
     * @param callback        回调call
     * @return 构建的用户
     */
    public QNUser buildUser(String userId,
                            int height,
                            String gender,
                            Date birthDay,
                            int athleteType,
                            UserShape userShape,
                            UserGoal userGoal,
                            double clothesWeight,
                            int index,
                            int secret,
                            QNIndicateConfig qnIndicateConfig,
                            QNResultCallback callback) {

        // Without a callback the method returns null silently. The checks then run in order: init,
        // shape, goal, gender, userId, birthday, athleteType, shape-goal pair, clothes weight,
        // index and secret. Height is not checked.
        if (callback == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildUser--callback==null");
            return null;
        }

        if (!sdkInitialized) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildUser--还未初始化SDK就调用了此方法");
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        if (userShape == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildUser--userShape==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        if (userGoal == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildUser--userGoal==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        // The comparison is case-sensitive and exact, so "Male" or "MALE" is rejected.
        if (gender == null || (!gender.equals("male") && !gender.equals("female"))) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildUser--设置gender异常;gender:" + gender);
            lastStatus = CheckStatus.ERROR_USER_GENDER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        if (userId == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildUser--userId==null");
            lastStatus = CheckStatus.ERROR_USER_ID_EMPTY;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }
        if (birthDay == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildUser--birthDay==null");
            lastStatus = CheckStatus.ERROR_USER_BIRTHDAY;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        } else {
            // A negative age means a birthday after today, for example a date next year.
            if (DateUtils.calcAge(birthDay) < 0) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildUser--设置birthDay异常;birthDay:" + DateUtils.format(birthDay));
                lastStatus = CheckStatus.ERROR_USER_BIRTHDAY;
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                return null;
            }
        }

        if (!(
                athleteType == 0
                        || athleteType == 1)) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildUser--模式设置参数异常");
            lastStatus = CheckStatus.ERROR_USER_ATHLETE_TYPE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        // The same matcher runs again in each connect method, so a pair accepted here can't fail
        // there.
        if (AlgorithmUtils.matchAlgorithm(userShape, userGoal) == -1) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildUser--算法匹配失败:userShape:" + userShape.getCode() + ";userGoal:" + userGoal.getCode());
            lastStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        if (clothesWeight < 0) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildUser--clothesWeight小于0:" + clothesWeight);
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        if (index < 0) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildUser--index:" + index);
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        if (secret < 0) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "buildUser--secret:" + secret);
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        // qnIndicateConfig may be null, because the overloads pass null. Success reports a fresh
        // OK without assigning lastStatus, so lastStatus keeps the value from an earlier call.
        QNUser user = new QNUser().build(userId, height, gender, birthDay, athleteType, userShape, userGoal, clothesWeight, index, secret, qnIndicateConfig);
        CheckStatus status = CheckStatus.OK;
        callback.onResult(status.getCode(), status.getMsg());
        return user;
    }

    /**
     * 构建用户
     *
     * @param userId        用户id
     * @param height        高度(单位cm)
     * @param gender        性别: 只识别传入的 "male" 、 "female" 两个关键字
     * @param birthDay      生日
     * @param athleteType   模式，只能为0或1
     * @param userShape     形体
     * @param userGoal      目标
     * @param clothesWeight 穿戴衣物重量
     * @param index         用户序号
     * @param secret        密钥
     * @param callback      回调call
     * @return 构建的用户
     */
    public QNUser buildUser(String userId,
                            int height,
                            String gender,
                            Date birthDay,
                            int athleteType,
                            UserShape userShape,
                            UserGoal userGoal,
                            double clothesWeight,
                            int index,
                            int secret,
                            QNResultCallback callback) {

        // Same as the full form with no indicate config.
        return buildUser(userId, height, gender, birthDay, athleteType, userShape, userGoal, clothesWeight, index, secret, null, callback);
    }

    /**
     * 构建用户
     *
     * @param userId        用户id
     * @param height        高度(单位cm)
     * @param gender        性别: 只识别传入的 "male" 、 "female" 两个关键字
     * @param birthDay      生日
     * @param athleteType   模式，只能为0或1
     * @param userShape     形体
     * @param userGoal      目标
     * @param clothesWeight 穿戴衣物重量
     * @param callback      回调call
     * @return 构建的用户
     */
    public QNUser buildUser(String userId,
                            int height,
                            String gender,
                            Date birthDay,
                            int athleteType,
                            UserShape userShape,
                            UserGoal userGoal,
                            double clothesWeight,
                            QNResultCallback callback) {
        // Index and secret both default to 0, which passes the non-negative checks.
        return buildUser(userId, height, gender, birthDay, athleteType, userShape, userGoal, clothesWeight, 0, 0, callback);
    }

    /**
     * 构建用户
     *
     * @param userId    用户id
     * @param height    高度(单位cm)
     * @param gender    性别: 只识别传入的 "male" 、 "female" 两个关键字
     * @param birthDay  生日
     * @param athleteType   模式，只能为0或1
     * @param userShape 形体
     * @param userGoal  目标
     * @param callback  回调call
     * @return 构建的用户
     */
    public QNUser buildUser(String userId,
                            int height,
                            String gender,
                            Date birthDay,
                            int athleteType,
                            UserShape userShape,
                            UserGoal userGoal,
                            QNResultCallback callback) {
        // Clothes weight, index and secret all default to 0.
        return buildUser(userId, height, gender, birthDay, athleteType, userShape, userGoal, 0, 0, 0, callback);
    }

    /**
     * 构建用户
     *
     * @param userId      用户id
     * @param height      高度(单位cm)
     * @param gender      性别: 只识别传入的 "male" 、 "female" 两个关键字
     * @param birthDay    生日
     * @param athleteType 模式，只能为0或1
     * @param callback    回调call
     * @return 构建的用户
     */
    public QNUser buildUser(String userId,
                            int height,
                            String gender,
                            Date birthDay,
                            int athleteType,
                            QNResultCallback callback) {
        // No shape or goal, so the algorithm later falls back to the device default, unless the
        // user's selfhood is valid.
        return buildUser(userId, height, gender, birthDay, athleteType
                , UserShape.SHAPE_NONE, UserGoal.GOAL_NONE
                , 0, 0, 0, callback);
    }

    /**
     * 构建用户
     *
     * @param userId    用户id
     * @param height    高度(单位cm)
     * @param gender    性别: 只识别传入的 "male" 、 "female" 两个关键字
     * @param birthDay  生日
     * @param userShape 形体
     * @param userGoal  目标
     * @param callback  回调call
     * @return 构建的用户
     */
    public QNUser buildUser(String userId,
                            int height,
                            String gender,
                            Date birthDay,
                            UserShape userShape,
                            UserGoal userGoal,
                            QNResultCallback callback) {
        // athleteType defaults to 0.
        return buildUser(userId, height, gender, birthDay, 0
                , userShape, userGoal
                , 0, 0, 0, callback);
    }

    /**
     * 构建用户
     *
     * @param userId    用户id
     * @param height    高度(单位cm)
     * @param gender    性别: 只识别传入的 "male" 、 "female" 两个关键字
     * @param birthDay  生日
     * @param callback  回调call
     * @return 构建的用户
     */
    public QNUser buildUser(String userId,
                            int height,
                            String gender,
                            Date birthDay,
                            QNResultCallback callback) {
        // Shortest form: athleteType 0, no shape or goal, zero clothes weight, index and secret.
        return buildUser(userId, height, gender, birthDay, 0
                , UserShape.SHAPE_NONE, UserGoal.GOAL_NONE
                , 0, 0, 0, callback);
    }

    /**
     * 连接厨房秤设备
     *
     * @param kitchenDevice   蓝牙厨房设备
     * @param callback        回调
     */
    public void connectBleKitchenDevice(QNBleKitchenDevice kitchenDevice,
                                        QNResultCallback callback) {
        // Requires setKitchenDataListener first, because kitchenReceiver must exist. The Bluetooth
        // environment check can report its own failure and stop the call.
        if (callback == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectBleKitchenDevice--callback==null");
            return;
        }

        if (!sdkInitialized) {
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectBleKitchenDevice");
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectBleKitchenDevice--" + lastStatus.getMsg());
            return;
        }

        if (kitchenDevice == null || TextUtils.isEmpty(kitchenDevice.getMac())) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectBleKitchenDevice--device==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        if (kitchenReceiver == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectBleKitchenDevice--mKitchenEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        //检查蓝牙环境
        if (!checkBluetoothEnvironment(callback)) {
            return;
        }

        // Stored so that disconnectByMac can match this MAC before the scale devices. The receiver
        // gets the device so that it can attach incoming data to it.
        this.kitchenDevice = kitchenDevice;
        kitchenReceiver.setDevice(kitchenDevice);

        BleScale bleScale = new BleScale();
        bleScale.setMac(kitchenDevice.getMac());
        // The kitchen connection always uses category 101, whatever type the device was built
        // from. OK below only means the connect request was made; progress arrives through
        // kitchenReceiver.
        bleScale.setScaleCategory(101);

        ScaleFoodietManager.getInstance(appContext).startConnect(bleScale);

        lastStatus = CheckStatus.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectBleKitchenDevice--蓝牙连接服务开启成功,开始连接");
    }

    /**
     * 连接设备
     *
     * @param device 蓝牙设备
     * @param user 用户，为null时构建默认用户
     * @param callback 回调
     */
    public void connectDevice(QNBleDevice device,
                              QNUser user,
                              QNResultCallback callback) {
        if (callback == null) {
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectDevice--callback==null");
            return;
        }

        if (!sdkInitialized) {
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectDevice还未初始化就调用了此方法");
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectDevice--" + lastStatus.getMsg());
            return;
        }

        if (device == null || TextUtils.isEmpty(device.getMac())) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectDevice--device==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        //当用户为null时，构建一个默认用户
        if (user == null) {
            // Without a user, a default is built: a fixed id, 170 cm, male, born 30 years before
            // now, all other fields zero. The builder gets a null callback, so nothing is reported
            // for it.
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectDevice--qnUser==null,构建默认user");
            QNUser tourist = new QNUser();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -30);
            tourist = tourist.build("123456789", 170, "male", calendar.getTime(), 0
                    , UserShape.SHAPE_NONE, UserGoal.GOAL_NONE
                    , 0, 0, 0, null);
            user = tourist;
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "构建用户:" + user);
        }

        // Both data receivers must exist, so setDataListener must be called before connecting.
        if (dataEventReceiver == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectDevice--mDataEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        if (scaleEventReceiver == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectDevice--mScaleEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        //检查蓝牙环境
        if (!checkBluetoothEnvironment(callback)) {
            return;
        }

        // An unmappable gender gives null, and the call stops before any session state changes.
        BleUser bleUser = user.toBleUser(user, device.isUserScale());

        if (bleUser == null) {
            SdkLog.error( "QNUser", "connectDevice--qnUser中的性别设置异常");
            lastStatus = CheckStatus.ERROR_USER_GENDER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        // From here on disconnect and the other device commands refer to this device and user,
        // even if a later step fails.
        currentDevice = device;
        currentUser = user;

        if (connectionReceiver != null) {
            connectionReceiver.setDevice(device);
        }
        if (dataEventReceiver != null) {
            dataEventReceiver.setDevice(device);
            dataEventReceiver.setUser(user);
        }

        if (scaleEventReceiver != null) {
            scaleEventReceiver.setDevice(device);
            scaleEventReceiver.setUser(user);
        }

        QNConfig qnConfig = QNConfigManager.getInstance().getConfig();
        // A null config converts unit 0. The height unit maps 0 to 1 and 1 to 2; other values
        // leave the previous setting in the shared scale config.
        int unitType = UnitConverter.toScaleUnit(qnConfig == null ? 0 : qnConfig.getUnit());
        BleScaleConfig bleScaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
        bleScaleConfig.setScaleUnit(unitType);

        if (qnConfig != null) {
            if (qnConfig.getHeightUnit() == 0) {
                bleScaleConfig.setHeightUnit(1);
            } else if (1 == qnConfig.getHeightUnit()) {
                bleScaleConfig.setHeightUnit(2);
            }
        }
        ScaleConfigManager.getInstance().setScaleConfig(bleScaleConfig);

        BleScale bleScale = new BleScale();

        // Four steps in order: -1 fails; 0 or 10 take the device default; a valid user selfhood
        // overrides that; a device default of 1 overrides everything. Example: match 0, default 4,
        // user not valid gives 4; default 1 gives 1 even with a valid user selfhood.
        int selfhood = AlgorithmUtils.matchAlgorithm(user.getUserShape(), user.getUserGoal());
        if (selfhood == -1) {
            lastStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectDevice--匹配算法失败:" + lastStatus.getMsg());
            return;
        }

        if (selfhood == 0 || selfhood == 10) {
            selfhood = device.getDefaultAlgorithm();
        }

        if (user.isSelfhoodValid()) {
            selfhood = user.getSelfhood();
        }

        if (device.getDefaultAlgorithm() == 1) {
            selfhood = 1;
        }

        SdkLog.debug( "QNBleApi-qnsdkX-2.12.1", "传入的用户信息 " + user);
        SdkLog.debug( "QNBleApi-qnsdkX-2.12.1", "fmf: " + AuthConfig.fmf);
        SdkLog.debug( "QNBleApi-qnsdkX-2.12.1", "connectDevice--使用算法:" + selfhood);

        bleScale.setAlgorithm(selfhood);
        bleScale.setMac(device.getMac());
        bleScale.setModelId(device.getModeId());

        SdkLog.debug( "QNBleApi-qnsdkX-2.12.1", "connectDevice--秤类型:" + device.getDeviceType());

        // Category for BleScale: type 120 that isn't one-to-one gets 121 when extended broadcast
        // is on, otherwise 120. One-to-one devices get 124, WiFi devices 130, the rest 100. The
        // branches for 140, 160 and the final else overwrite this with device.getScaleCategory().
        if (device.getDeviceType() == 120
                && !device.getOneToOne()) {
            if (device.isExtendedBroadcast()) {
                bleScale.setScaleCategory(121);
            } else {
                bleScale.setScaleCategory(120);
            }
        } else if (device.getOneToOne()) {
            bleScale.setScaleCategory(124);
        } else if (device.isSupportWifi()) {
            bleScale.setScaleCategory(130);
        } else {
            bleScale.setScaleCategory(100);
        }

        // 广播秤和一对一秤都走广播服务
        if (device.getDeviceType() == 120
                || device.getOneToOne()) {

            // The shared config's duration is set to 0 before the service starts, and the change
            // stays in the config. Android 12 mode always skips the GPS check. Without a config
            // the service still starts, with the GPS check on unless in Android 12 mode.
            if (qnConfig != null) {
                boolean notCheckGPS = qnConfig.isNotCheckGPS();
                if (qnConfig.isEnhanceBleBroadcast()) {
                    startEnhancedAdvertising(qnConfig);
                }
                qnConfig.setDuration(0);
                //判断是否是android12
                if (BleUtils.isRunOnAndroid12Mode(appContext)) {
                    notCheckGPS = true;
                }
                ScaleBroadcastService.start(appContext, bleScale, bleUser, notCheckGPS);
            } else {
                boolean notCheckGPS = false;
                //判断是否是android12
                if (BleUtils.isRunOnAndroid12Mode(appContext)) {
                    notCheckGPS = true;
                }
                ScaleBroadcastService.start(appContext, bleScale, bleUser, notCheckGPS);
            }
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectDevice--开启蓝牙广播秤连接服务");
        } else if (device.getDeviceType() == 140) {
            // A WiFi config stored earlier by connectDeviceSetWiFi is copied into BleScale. The
            // OTA URL and encryption key come from a new default QNUserScaleConfig, not from the
            // caller.
            if (connectionReceiver != null) {
                QNWiFiConfig wiFiConfig = connectionReceiver.getWifiConfig();
                if (wiFiConfig != null) {
                    QNUserScaleConfig scaleConfig = new QNUserScaleConfig();
                    WSPWiFIInfo wifi = new WSPWiFIInfo();
                    wifi.setWifiName(wiFiConfig.getSsid());
                    wifi.setWifiPassword(wiFiConfig.getPwd());
                    wifi.setServerUrl(wiFiConfig.getServeUrl());
                    wifi.setFotaUrl(scaleConfig.getOtaUrl());
                    wifi.setEncryptionKey(scaleConfig.getEncryption());
                    bleScale.setWspWiFIInfo(wifi);
                }
            }

            bleScale.setScaleCategory(device.getScaleCategory());
            bleScale.setSupportWSPReadDeviceInfo(device.isSupportReadDeviceInfo());
            // The user algorithm is mapped from athleteType and the chosen algorithm.
            // Eight-electrode devices then force 7 on the user, which replaces the mapped value.
            bleUser.setAlgorithm(AlgorithmUtils.toUserScaleAlgorithm(bleUser.getAthleteType(), selfhood));
            bleUser.setNeedSyncUserInfo(true);
            bleUser.setVisitorMode(true);
            bleScale.setUseResistanceEncrypt(device.isSupportEncryptRes());
            if (device.isSupportEightElectrodes()) {
                bleScale.setSupportWSPEight(true);
                bleUser.setAlgorithm(7);
            }
            // The VA path also turns on visitor resistance adjustment and copies the body-age and
            // baby-measure support flags. A type-140 device that is neither VA nor WSP returns
            // here without calling the callback.
            if (device.isVaScale()) {
                bleScale.setSupportVisitorResistanceAdjust(true);
                bleUser.setChangeScaleBodyAge(user.isAdjustBodyAge());
                bleScale.setSupportChangeScaleBodyAge(device.isSupportAdjustBodyAge());
                bleScale.setVaSupportBabyMeasure(device.isSupportBabyCarryingModel());
                ScaleVAManagerService.getInstance(appContext).startConnect(appContext, bleScale, bleUser);
                SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectDevice--开启va蓝牙体脂秤连接服务");
            } else if (device.isOldWspScale()) {
                bleScale.setSupportIdentifyWeight(device.isSupportUpdateIdentifyWeight());
                bleScale.setSupportVisitorResistanceAdjust(device.isSupportVisitorResistanceAdjust());
                ScaleWspBleService.start(appContext, bleScale, bleUser);
                SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectDevice--开启wsp蓝牙体脂秤连接服务");
            } else if (device.isNewWspScale()) {
                bleScale.setSupportIdentifyWeight(device.isSupportUpdateIdentifyWeight());
                bleScale.setSupportVisitorResistanceAdjust(device.isSupportVisitorResistanceAdjust());
                ScaleNewWspService.start(appContext, bleScale, bleUser);
                SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectDevice--开启新版wsp蓝牙体脂秤连接服务");
            } else {
                SdkLog.error("QNBleApi-qnsdkX-2.12.1", "connectDevice--连接不支持的设备!");
                return;
            }

        } else if (device.isThirdPartyScale()) {
            try {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectDevice--开启蓝牙乐福秤连接服务,但是该版本已经屏蔽此功能");
            } catch (Exception e) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectDevice--乐福秤连接服务不存在");
            }
        } else if (device.getDeviceType() == 160) {
            bleScale.setScaleCategory(device.getScaleCategory());
            HeightScaleBleService.start(appContext, bleScale, bleUser);
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectDevice--开启身高一体机连接服务");
        } else {
            // The generic BLE service handles every remaining type. Category 127 forces algorithm
            // 7 on both the scale and the user, replacing the selection above.
            bleScale.setScaleCategory(device.getScaleCategory());
            if (device.getScaleCategory() == 127) {
                bleScale.setAlgorithm(7);
                bleUser.setAlgorithm(7);
            }
            ScaleBleService.start(appContext, bleScale, bleUser);
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectDevice--开启蓝牙体脂秤连接服务");
        }

        // OK only means the service start was requested. Connection progress and failures arrive
        // through the connection listener.
        lastStatus = CheckStatus.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectDevice--蓝牙连接服务开启成功,开始连接");
    }


    /**
     * 连接设备，并设置配网参数
     *
     * @param device          蓝牙设备
     * @param user            用户
     * @param qnWiFiConfig    wifi配置参数
     * @param callback        回调
     */
    public void connectDeviceSetWiFi(QNBleDevice device, QNUser user, QNWiFiConfig qnWiFiConfig, QNResultCallback callback) {

        // Checks run in order: for type 140 the server address must be valid; the device must
        // support WiFi; the password and SSID must be valid. Init, null and receiver checks are
        // left to connectDevice.
        if (device.getDeviceType() == 140
                && !qnWiFiConfig.checkServerVail()) {
            CheckStatus status = CheckStatus.ERROR_WIFI_PARAMS;
            callback.onResult(status.getCode(), status.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectDeviceSetWiFi--参数错误，是wsp双模秤，但是wifi信息不对：" + CheckStatus.ERROR_DEVICE_TYPE.getMsg() + "  serveUrl：" + qnWiFiConfig.getServeUrl());
            return;
        }

        if (!device.isSupportWifi()) {
            CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectDeviceSetWiFi--设备异常，非双模称：" + status.getMsg());
            return;
        }

        if (!qnWiFiConfig.checkPWDVail() || !qnWiFiConfig.checkSSIDVail()) {
            CheckStatus status = CheckStatus.ERROR_WIFI_PARAMS;
            callback.onResult(status.getCode(), status.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectDeviceSetWiFi--参数错误：" + status.getMsg());
            return;
        }

        // connectDevice reads this config back from connectionReceiver when it builds the type-140
        // scale.
        connectionReceiver.setWifiConfig(qnWiFiConfig);

        connectDevice(device, user, callback);
    }

    /**
     * 连接围度尺设备
     *
     * @param bleRulerDevice 围度尺设备
     * @param callback    回调
     */
    public void connectRulerDevice(QNBleRulerDevice bleRulerDevice, QNResultCallback callback) {
        // Requires setBleRulerListener first. There is no init or Bluetooth check on this path.
        if (rulerReceiver == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectRulerDevice--BleRulerListener==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        // disconnectByMac finds the ruler through this device.
        rulerReceiver.setDevice(bleRulerDevice);

        // The tape service gets an empty user id together with the device's MAC, model id and
        // Bluetooth name.
        TapeUser tapeUser = new TapeUser();
        tapeUser.setUserId("");
        tapeUser.setMac(bleRulerDevice.getMac());
        tapeUser.setInternalModel(bleRulerDevice.getModeId());
        tapeUser.setBluetoothName(bleRulerDevice.getBluetoothName());

        TapeBleService.start(appContext, tapeUser);

        lastStatus = CheckStatus.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectRulerDevice--蓝牙连接服务开启成功,开始连接");
    }

    /**
     * 连接用户管理称
     * 此方法只支持用户管理秤
     *
     * @param device    蓝牙设备
     * @param config    自定义配置
     * @param callback  回调
     */
    public void connectUserScaleDevice(QNBleDevice device, QNUserScaleConfig config, QNResultCallback callback) {
        // Only type-140 devices are accepted. Validation happens before any state changes, and the
        // mode checks further down run after the session state has already been updated.
        if (callback == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--callback==null");
            return;
        }

        if (!sdkInitialized) {
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--还未初始化就调用了此方法");
            return;
        }

        if (device == null || TextUtils.isEmpty(device.getMac())) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--device==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        if (config == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "QNWspConfig--config==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        if (device.getDeviceType() != 140) {
            CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice--设备异常，该方法只支持用户管理秤：" + status.getMsg());
            return;
        }

        // Change and register together are rejected unless visitor is set. Example: visitor false,
        // change true, regist true fails; with visitor true the same flags pass.
        if (!config.isVisitor()
                && config.isChange()
                && config.isRegist()) {
            SdkLog.error("QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice-isChange属性和isRegist属性，只允许其中一个为true");
            CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(status.getCode(), status.getMsg());
            return;
        }

        if (dataEventReceiver == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice--mDataEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        if (scaleEventReceiver == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice--mScaleEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }


        QNBleOTAConfig otaConfig = config.getOtaConfig();
        // An OTA config requires setQNBleOTAListener to have been called first.
        if (otaConfig != null && otaReceiver == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice--mQNBleOTAEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        //检查蓝牙环境
        if (!checkBluetoothEnvironment(callback)) {
            return;
        }

        QNUser user = config.getCurUser();
        BleUser bleUser;
        // Without a current user the call is only for network setup. The BleUser has index -1, key
        // -1, today's birthday, and no visitor or sync flags, and the QNUser is built from it so
        // that later steps have a user to read.
        if (user == null) {
            bleUser = new BleUser();
            bleUser.setVisitorMode(false);
            bleUser.setNeedSyncUserInfo(false);
            bleUser.setUserIndex(-1);
            bleUser.setUserKey(-1);
            bleUser.setBirthday(new Date());

            user = new QNUser();
            user.initFromBleUser(bleUser);

            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice--未设置用户信息直接进行配网");
        } else {
            bleUser = user.toBleUser(user, device.isUserScale());
        }


        // The data receivers, and the OTA receiver when present, get the device so that incoming
        // events can be matched to it.
        currentDevice = device;
        currentUser = user;

        if (connectionReceiver != null) {
            connectionReceiver.setDevice(device);
        }

        if (dataEventReceiver != null) {
            dataEventReceiver.setDevice(device);
            dataEventReceiver.setUser(user);
        }

        if (scaleEventReceiver != null) {
            scaleEventReceiver.setDevice(device);
            scaleEventReceiver.setUser(user);
        }

        if (otaReceiver != null) {
            otaReceiver.setDevice(device);
        }

        // Only the weight unit is set on this path; the height unit in the shared scale config
        // stays as it was.
        QNConfig qnConfig = QNConfigManager.getInstance().getConfig();
        int unitType = UnitConverter.toScaleUnit(qnConfig == null ? 0 : qnConfig.getUnit());
        BleScaleConfig bleScaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
        bleScaleConfig.setScaleUnit(unitType);
        ScaleConfigManager.getInstance().setScaleConfig(bleScaleConfig);

        BleScale bleScale = new BleScale();

        // Same four-step algorithm choice as in connectDevice, including the device default of 1
        // overriding everything else.
        int selfhood = AlgorithmUtils.matchAlgorithm(user.getUserShape(), user.getUserGoal());
        if (selfhood == -1) {
            lastStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice--匹配算法失败:" + lastStatus.getMsg());
            return;
        }

        if (selfhood == 0 || selfhood == 10) {
            selfhood = device.getDefaultAlgorithm();
        }

        if (user.isSelfhoodValid()) {
            selfhood = user.getSelfhood();
        }

        if (device.getDefaultAlgorithm() == 1) {
            selfhood = 1;
        }

        SdkLog.debug( "QNBleApi-qnsdkX-2.12.1", "传入的用户信息 " + user);
        SdkLog.debug( "QNBleApi-qnsdkX-2.12.1", "fmf: " + AuthConfig.fmf);

        bleScale.setAlgorithm(selfhood);
        bleScale.setMac(device.getMac());
        bleScale.setModelId(device.getModeId());
        bleScale.setSupportBow(device.isSupportBow());

        // One exact Bluetooth name turns on a device-specific flag in BleScale.
        if ("QardioBase X".equals(device.getBluetoothName())) {
            bleScale.setQardioScale(true);
        }

        // Screen-off delay and SN reading come from the config; SN read support comes from the
        // device.
        bleScale.setDelayScreenOff(config.isDelayScreenOff());
        bleScale.setReadSN(config.isReadSN());
        bleScale.setSupportWSPReadSN(device.isSupportReadSN());

        // The OTA data and version travel with BleScale, so an upgrade can begin once the
        // connection is up.
        if (otaConfig != null) {
            WspOTAInfo wspOTAInfo = new WspOTAInfo();
            wspOTAInfo.setOTAData(otaConfig.getOTAData());
            wspOTAInfo.setOTAVer(otaConfig.getOTAVer());
            bleScale.setWspOTAInfo(wspOTAInfo);
        }

        bleScale.setSupportWSPReadDeviceInfo(device.isSupportReadDeviceInfo());

        SdkLog.debug( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice--秤类型:" + device.getDeviceType());

        bleScale.setScaleCategory(device.getScaleCategory());

        bleUser.setAlgorithm(AlgorithmUtils.toUserScaleAlgorithm(bleUser.getAthleteType(), selfhood));

        SdkLog.debug( "QNBleApi-qnsdkX-2.12.1",
                "connectUserScaleDevice--使用算法:" + selfhood + ", 转化后的用户管理秤算法：" + bleUser.getAlgorithm());

        if (device.isSupportEightElectrodes()) {
            bleScale.setSupportWSPEight(true);
            bleUser.setAlgorithm(7);
        }

        // Slots 1 to 8 that aren't used by any user in the list are marked for deletion. Example:
        // users with indexes 2 and 5 give a delete list of 1, 3, 4, 6, 7 and 8.
        if (config.getUserlist() != null) {
            List<Integer> userIndexs = new ArrayList<>();
            for (QNUser tempUser : config.getUserlist()) {
                userIndexs.add(tempUser.getIndex());
                SdkLog.debug("QNBleApi-qnsdkX-2.12.1", "传入当前已注册用户坑位" + tempUser.getIndex());
            }

            List<Integer> delete = new ArrayList<>();
            Integer[] integers = new Integer[]{1, 2, 3, 4, 5, 6, 7, 8};
            List<Integer> all = Arrays.asList(integers);
            for (Integer integer : all) {
                if (!userIndexs.contains(integer)) {
                    delete.add(integer);
                }
            }

            List<VisitUser> visitUsers = new ArrayList<>();
            for (Integer index : delete) {

                VisitUser visitUser = new VisitUser();
                visitUser.setUserIndex(index);
                visitUsers.add(visitUser);
                SdkLog.debug("QNBleApi-qnsdkX-2.12.1", "传入当前需删除的用户坑位" + index);
            }
            WspUserDeleteConfig.getInstance().setDeleteUser(visitUsers);
        }

        // A non-empty explicit delete list replaces the one computed from the user list, because
        // setDeleteUser is called again.
        if (!config.getDeleteUsers().isEmpty()) {
            List<VisitUser> visitUsers = new ArrayList<>();
            for (Integer index : config.getDeleteUsers()) {
                VisitUser visitUser = new VisitUser();
                visitUser.setUserIndex(index);

                visitUsers.add(visitUser);
            }
            WspUserDeleteConfig.getInstance().setDeleteUser(visitUsers);
        }

        // Modes apply only with a current user. Visitor sets visitor mode and sync. Register sets
        // index -1 and requires a secret between 1 and 9999. Otherwise, for a non-visitor BleUser,
        // the index must be between 1 and 8, and change also turns on sync.
        if (config.getCurUser() != null) {
            if (config.isVisitor()) {
                //游客模式
                bleUser.setVisitorMode(true);
                bleUser.setNeedSyncUserInfo(true);
            } else if (config.isRegist()) {
                //注册模式
                bleUser.setUserIndex(-1);
                // Example: secret 0 or 10000 gives ERROR_USER_SECRET; 1 and 9999 are accepted.
                if (config.getCurUser().getSecret() < 1
                        || config.getCurUser().getSecret() > 9999) {
                    SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice--传入的用户secret错误：" + config.getCurUser().getSecret());
                    CheckStatus status = CheckStatus.ERROR_USER_SECRET;
                    callback.onResult(status.getCode(), status.getMsg());
                    return;
                }
            } else if (!bleUser.isVisitorMode()) {
                // Example: index 0 or 9 gives ERROR_USER_INDEX, matching the eight slots used
                // above.
                if (config.getCurUser().getIndex() < 1
                        || config.getCurUser().getIndex() > 8) {
                    SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice--QNWspConfig中传入的用户index错误：" + config.getCurUser().getIndex());
                    CheckStatus status = CheckStatus.ERROR_USER_INDEX;
                    callback.onResult(status.getCode(), status.getMsg());
                    return;
                }

                if (config.isChange()) {
                    //修改模式
                    bleUser.setNeedSyncUserInfo(true);
                }
            }
        }

        // Each field is checked in order and the first failure stops the call. The encryption key
        // must be exactly 16 characters, so a 15- or 17-character key gives
        // ERROR_ILLEGAL_ARGUMENT.
        if (config.getWifiConfig() != null) {
            if (TextUtils.isEmpty(config.getWifiConfig().getSsid())) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice-wifi 配置名称为null");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }

            if (TextUtils.isEmpty(config.getWifiConfig().getServeUrl())) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice-dataUrl 为空");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }

            if (TextUtils.isEmpty(config.getOtaUrl())) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice-otaUrl 为空");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }

            if (TextUtils.isEmpty(config.getEncryption())) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice-encryption 为空");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }

            if (config.getEncryption().length() != 16) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice-encryption密钥长度错误，长度应该为16");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }
            // The validated values are kept in the wifiInfo field and handed to BleScale.
            wifiInfo = new WSPWiFIInfo();

            wifiInfo.setEncryptionKey(config.getEncryption());
            wifiInfo.setFotaUrl(config.getOtaUrl());
            wifiInfo.setServerUrl(config.getWifiConfig().getServeUrl());
            wifiInfo.setWifiPassword(config.getWifiConfig().getPwd());
            wifiInfo.setWifiName(config.getWifiConfig().getSsid());

            SdkLog.debug( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice-设置的WiFi信息为：" + config.getWifiConfig().getSsid());

            bleScale.setWspWiFIInfo(wifiInfo);
        } else {
            bleScale.setWspWiFIInfo(null);
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice-配网信息为空");
        }
        bleScale.setUseResistanceEncrypt(device.isSupportEncryptRes());

        // The VA path receives a VaCustomConfig that includes baby measure. Any area type other
        // than Asia sets fat grade 2, and Asia sets 1.
        if (device.isVaScale()) {
            VaCustomConfig customConfig = new VaCustomConfig();
            customConfig.setCloseMeasureFat(config.isCloseMeasureFat());
            customConfig.setEffectDurable(config.isLongTimeValid());
            customConfig.setBabyMeasure(config.isBabyCarryingModel());

            bleUser.setVaCustomConfig(customConfig);
            if(config.getQnAreaType() != QNAreaType.AreaTypeAsia.getCode()){
                bleUser.setFatGrade(2);
            }else {
                bleUser.setFatGrade(1);
            }
            bleUser.setChangeScaleBodyAge(user.isAdjustBodyAge());
            bleScale.setSupportChangeScaleBodyAge(device.isSupportAdjustBodyAge());
            bleScale.setVaSupportBabyMeasure(device.isSupportBabyCarryingModel());
            bleScale.setSupportVisitorResistanceAdjust(true);

            ScaleVAManagerService.getInstance(appContext).startConnect(appContext, bleScale, bleUser);
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice--开启va蓝牙体脂秤连接服务");
        } else {
            // WSP devices get a WspCustomConfig without baby measure, and then the old or new WSP
            // service. A device that is neither returns without calling the callback.
            WspCustomConfig customConfig = new WspCustomConfig();
            customConfig.setCloseMeasureFat(config.isCloseMeasureFat());
            customConfig.setEffectDurable(config.isLongTimeValid());
            bleUser.setWspCustomConfig(customConfig);

            if (device.isOldWspScale()) {
                bleScale.setSupportIdentifyWeight(device.isSupportUpdateIdentifyWeight());
                bleScale.setSupportVisitorResistanceAdjust(device.isSupportVisitorResistanceAdjust());
                ScaleWspBleService.start(appContext, bleScale, bleUser);
                SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice--开启wsp蓝牙体脂秤连接服务");
            } else if (device.isNewWspScale()) {
                bleScale.setSupportIdentifyWeight(device.isSupportUpdateIdentifyWeight());
                bleScale.setSupportVisitorResistanceAdjust(device.isSupportVisitorResistanceAdjust());
                ScaleNewWspService.start(appContext, bleScale, bleUser);
                SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice--开启新版wsp蓝牙体脂秤连接服务");
            } else {
                SdkLog.error("QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice--连接不支持的设备!");
                return;
            }
        }

        lastStatus = CheckStatus.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice--蓝牙连接服务开启成功,开始连接");
    }


    /**
     * 连接WiFi双模体脂秤
     * 此方法只支持wsp双模秤
     *
     * @param device    蓝牙设备
     * @param config    自定义配置
     * @param callback  回调
     */
    public void connectWspDevice(QNBleDevice device, QNWspConfig config, QNResultCallback callback) {
        // Same flow as connectUserScaleDevice, with WSP-specific status codes, display flags,
        // coordinates and a dataUrl fallback. There is no VA branch and no computed delete list.
        if (callback == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--callback==null");
            return;
        }

        if (!sdkInitialized) {
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--还未初始化就调用了此方法");
            return;
        }

        if (device == null || TextUtils.isEmpty(device.getMac())) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--device==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        if (config == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "QNWspConfig--config==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        if (device.getDeviceType() != 140) {
            CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--设备异常，该方法只支持wsp双模秤：" + status.getMsg());
            return;
        }

        // Change and register together are rejected unless visitor is set, as in
        // connectUserScaleDevice.
        if (!config.isVisitor()
                && config.isChange()
                && config.isRegist()) {
            SdkLog.error("QNBleApi-qnsdkX-2.12.1", "connectWspDevice-isChange属性和isRegist属性，只允许其中一个为true");
            CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(status.getCode(), status.getMsg());
            return;
        }

        if (dataEventReceiver == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--mDataEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        if (scaleEventReceiver == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--mScaleEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }


        QNBleOTAConfig otaConfig = config.getOtaConfig();
        if (otaConfig != null && otaReceiver == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--mQNBleOTAEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        //检查蓝牙环境
        if (!checkBluetoothEnvironment(callback)) {
            return;
        }

        // Without a current user the call is only for network setup, and the BleUser and QNUser
        // are built the same way as in connectUserScaleDevice.
        QNUser user = config.getCurUser();
        BleUser bleUser;
        if (user == null) {
            bleUser = new BleUser();
            bleUser.setVisitorMode(false);
            bleUser.setNeedSyncUserInfo(false);
            bleUser.setUserIndex(-1);
            bleUser.setUserKey(-1);
            bleUser.setBirthday(new Date());

            user = new QNUser();
            user.initFromBleUser(bleUser);

            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--未设置用户信息直接进行配网");
        } else {
            bleUser = user.toBleUser(user, device.isUserScale());

        }

        // The user flags are inverted: isMeasureFat false closes body-fat measurement, and
        // isIndicateDis false hides the indicators. The weight, heart-rate and transfer flags come
        // straight from the config.
        bleUser.setCloseMeasureBodyFat(!user.isMeasureFat());
        bleUser.setHideIndicator(!user.isIndicateDis());
        bleUser.setHideWeight(config.isHideWeight());
        bleUser.setCloseHeartRate(config.isCloseHeartRate());
        bleUser.setBleTransfer(config.isBleTransfer());


        // Both coordinates must be non-empty to be used. When they are, both must be valid and are
        // rewritten in formatted form on the caller's config. One or both missing is only logged,
        // and the call continues.
        if (device.isSupportBow()) {

            String longitude = config.getLongitude();
            String latitude = config.getLatitude();

            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                if (LocationUtils.isValidCoordinate(longitude) && LocationUtils.isValidCoordinate(latitude)) {
                    config.setLongitude(LocationUtils.formatCoordinate(longitude));
                    config.setLatitude(LocationUtils.formatCoordinate(latitude));
                } else {
                    SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--bow秤QNWspConfig设置的经纬度格式不匹配");
                    lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                    callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                    return;
                }
            } else {
                SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--bow秤QNWspConfig没有同时设置经纬度");
            }
        }

        // The session state and receivers are updated here, before the algorithm match and the
        // mode and WiFi checks, which can still fail.
        currentDevice = device;
        currentUser = user;

        if (connectionReceiver != null) {
            connectionReceiver.setDevice(device);
        }

        if (dataEventReceiver != null) {
            dataEventReceiver.setDevice(device);
            dataEventReceiver.setUser(user);
        }

        if (scaleEventReceiver != null) {
            scaleEventReceiver.setDevice(device);
            scaleEventReceiver.setUser(user);
        }

        if (otaReceiver != null) {
            otaReceiver.setDevice(device);
        }


        QNConfig qnConfig = QNConfigManager.getInstance().getConfig();
        int unitType = UnitConverter.toScaleUnit(qnConfig == null ? 0 : qnConfig.getUnit());
        BleScaleConfig bleScaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
        bleScaleConfig.setScaleUnit(unitType);
        ScaleConfigManager.getInstance().setScaleConfig(bleScaleConfig);

        BleScale bleScale = new BleScale();

        // Same four-step algorithm choice as in connectDevice.
        int selfhood = AlgorithmUtils.matchAlgorithm(user.getUserShape(), user.getUserGoal());
        if (selfhood == -1) {
            lastStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--匹配算法失败:" + lastStatus.getMsg());
            return;
        }

        if (selfhood == 0 || selfhood == 10) {
            selfhood = device.getDefaultAlgorithm();
        }

        if (user.isSelfhoodValid()) {
            selfhood = user.getSelfhood();
        }

        if (device.getDefaultAlgorithm() == 1) {
            selfhood = 1;
        }

        SdkLog.debug( "QNBleApi-qnsdkX-2.12.1", "selfhood:" + user.getSelfhood() + " fmf: " + AuthConfig.fmf);

        bleScale.setAlgorithm(selfhood);
        bleScale.setMac(device.getMac());
        bleScale.setModelId(device.getModeId());
        bleScale.setSupportBow(device.isSupportBow());

        if ("QardioBase X".equals(device.getBluetoothName())) {
            bleScale.setQardioScale(true);
        }

        // The coordinates are copied from the config, possibly reformatted above and possibly
        // empty.
        bleScale.setLongitude(config.getLongitude());
        bleScale.setLatitude(config.getLatitude());
        bleScale.setReadSN(config.isReadSN());
        bleScale.setDelayScreenOff(config.isDelayScreenOff());
        bleScale.setSupportWSPReadSN(device.isSupportReadSN());

        if (otaConfig != null) {
            WspOTAInfo wspOTAInfo = new WspOTAInfo();
            wspOTAInfo.setOTAData(otaConfig.getOTAData());
            wspOTAInfo.setOTAVer(otaConfig.getOTAVer());
            bleScale.setWspOTAInfo(wspOTAInfo);
        }

        bleScale.setSupportWSPReadDeviceInfo(device.isSupportReadDeviceInfo());

        SdkLog.debug( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--秤类型:" + device.getDeviceType());

        bleScale.setScaleCategory(device.getScaleCategory());

        bleUser.setAlgorithm(AlgorithmUtils.toUserScaleAlgorithm(bleUser.getAthleteType(), selfhood));

        SdkLog.debug( "QNBleApi-qnsdkX-2.12.1",
                "connectWspDevice--使用算法:" + selfhood + ", 转化后的wsp算法：" + bleUser.getAlgorithm());

        if (device.isSupportEightElectrodes()) {
            bleScale.setSupportWSPEight(true);
            bleUser.setAlgorithm(7);
        }

        // Only the explicit delete list is applied here; no slots are computed from a user list.
        if (!config.getDeleteUsers().isEmpty()) {
            List<VisitUser> visitUsers = new ArrayList<>();
            for (Integer index : config.getDeleteUsers()) {
                VisitUser visitUser = new VisitUser();
                visitUser.setUserIndex(index);

                visitUsers.add(visitUser);
            }
            WspUserDeleteConfig.getInstance().setDeleteUser(visitUsers);
        }

        // Same mode rules as connectUserScaleDevice, but failures report ERROR_WSP_USER_SECRET or
        // ERROR_WSP_USER_INDEX.
        if (config.getCurUser() != null) {
            if (config.isVisitor()) {
                //游客模式
                bleUser.setVisitorMode(true);
                bleUser.setNeedSyncUserInfo(true);
            } else if (config.isRegist()) {
                //注册模式
                bleUser.setUserIndex(-1);
                if (config.getCurUser().getSecret() < 1
                        || config.getCurUser().getSecret() > 9999) {
                    SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--传入的用户secret错误：" + config.getCurUser().getSecret());
                    CheckStatus status = CheckStatus.ERROR_WSP_USER_SECRET;
                    callback.onResult(status.getCode(), status.getMsg());
                    return;
                }
            } else if (!bleUser.isVisitorMode()) {
                if (config.getCurUser().getIndex() < 1
                        || config.getCurUser().getIndex() > 8) {
                    SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--QNWspConfig中传入的用户index错误：" + config.getCurUser().getIndex());
                    CheckStatus status = CheckStatus.ERROR_WSP_USER_INDEX;
                    callback.onResult(status.getCode(), status.getMsg());
                    return;
                }

                if (config.isChange()) {
                    //修改模式
                    bleUser.setNeedSyncUserInfo(true);
                }
            }
        }

        if (config.getWifiConfig() != null) {
            if (TextUtils.isEmpty(config.getWifiConfig().getSsid())) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice-wifi 配置名称为null");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }

            // At least one of serveUrl and dataUrl must be set. When only dataUrl is set, it is
            // copied into the caller's WiFi config as serveUrl.
            if (TextUtils.isEmpty(config.getWifiConfig().getServeUrl())
                    && TextUtils.isEmpty(config.getDataUrl())) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice-dataUrl和ServeUrl 均为空");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }

            if (TextUtils.isEmpty(config.getWifiConfig().getServeUrl())
                    && !TextUtils.isEmpty(config.getDataUrl())) {
                SdkLog.info("QNBleApi-qnsdkX-2.12.1", "connectWspDevice-将dataUrl赋值给ServeUrl");
                config.getWifiConfig().setServeUrl(config.getDataUrl());
            }

            if (TextUtils.isEmpty(config.getOtaUrl())) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice-otaUrl 为空");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }

            if (TextUtils.isEmpty(config.getEncryption())) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice-encryption 为空");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }

            if (config.getEncryption().length() != 16) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice-encryption密钥长度错误，长度应该为16");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }
            wifiInfo = new WSPWiFIInfo();

            wifiInfo.setEncryptionKey(config.getEncryption());
            wifiInfo.setFotaUrl(config.getOtaUrl());
            wifiInfo.setServerUrl(config.getWifiConfig().getServeUrl());
            wifiInfo.setWifiPassword(config.getWifiConfig().getPwd());
            wifiInfo.setWifiName(config.getWifiConfig().getSsid());

            SdkLog.debug( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice-设置的WiFi信息为：" + config.getWifiConfig().getSsid());

            bleScale.setWspWiFIInfo(wifiInfo);
        } else {
            bleScale.setWspWiFIInfo(null);
            SdkLog.debug( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice-配网信息为空");
        }

        // Only the old and new WSP services are used. Any other type-140 device returns without
        // calling the callback.
        if (device.isOldWspScale()) {
            bleScale.setSupportIdentifyWeight(device.isSupportUpdateIdentifyWeight());
            bleScale.setSupportVisitorResistanceAdjust(device.isSupportVisitorResistanceAdjust());

            ScaleWspBleService.start(appContext, bleScale, bleUser);
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--开启wsp蓝牙体脂秤连接服务");
        } else if (device.isNewWspScale()) {
            bleScale.setSupportIdentifyWeight(device.isSupportUpdateIdentifyWeight());
            bleScale.setSupportVisitorResistanceAdjust(device.isSupportVisitorResistanceAdjust());
            ScaleNewWspService.start(appContext, bleScale, bleUser);
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--开启新版wsp蓝牙体脂秤连接服务");
        } else {
            SdkLog.error("QNBleApi-qnsdkX-2.12.1", "connectWspDevice--连接不支持的设备!");
            return;
        }

        lastStatus = CheckStatus.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "connectWspDevice--蓝牙连接服务开启成功,开始连接");
    }

    /**
     * 英制和公制单位转换
     *
     * @param originWeight 原重量数值
     * @param originUnit   原重量单位
     * @return 目标重量数值
     */
    public double convertWeight(double originWeight, int originUnit) {
        // No init check. The caller's unit is converted by UnitConverter.toScaleUnit, and the
        // weight by WeightUnitUtils.convert.
        return WeightUnitUtils.convert(originWeight, UnitConverter.toScaleUnit(originUnit));
    }

    /**
     * 根据传入单位对重量单位换算
     *
     * @param originWeight 原重量数值
     * @param targetUnit   目标重量单位
     * @return 目标重量数值
     */
    @Deprecated
    public String convertWeightWithTargetUnit(double originWeight, int targetUnit) {
        // Same unit conversion, but the result is formatted text.
        return WeightUnitUtils.convertToText(originWeight, UnitConverter.toScaleUnit(targetUnit));
    }

    /**
     * 删除用户管理秤上的用户
     *
     * @param index 删除的用户序号列表
     */
    public void deleteScaleUsers(List<Integer> index, QNResultCallback callback) {

        // Dispatch by the current device's scale category: 128, 129 and 134 go to the VA service,
        // 131 to old WSP, 132 to new WSP. No device, another category, or a false return from the
        // service gives ERROR_DEVICE_TYPE.
        boolean result = false;
        if (currentDevice != null) {
            switch (currentDevice.getScaleCategory()) {
                case 128:
                case 129:
                case 134:
                    result = ScaleVAManagerService
                            .getInstance(appContext)
                            .deleteUser(index);
                    break;
                case 131:
                    result = ScaleWspBleService.deleteUser(appContext, index);
                    break;
                case 132:
                    result = ScaleNewWspService.deleteUser(appContext, index);
                    break;
                default:
                    break;
            }
        }

        CheckStatus status;
        if (result) {
            status = CheckStatus.OK;
        } else {
            status = CheckStatus.ERROR_DEVICE_TYPE;
        }

        callback.onResult(status.getCode(), status.getMsg());
    }

    /**
     * 断开连接
     *
     * @param callback 回调
     */
    public void disconnectDevice(QNBleDevice device, QNResultCallback callback) {
        // Validates the arguments, then shares disconnectByMac with the MAC overload. The success
        // callback arrives about 200 ms later.
        if (callback == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "disconnectDevice--callback==null");
            return;
        }

        if (!sdkInitialized) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "disconnectDevice--未初始化就调用了此方法");
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;

        }

        if (device == null) {
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "disconnectDevice--设置断开的设备为Null");
            return;
        }

        disconnectByMac(device.getMac(), callback);
    }

    /**
     * 断开连接指定设备的mac地址
     */
    public void disconnectDevice(String mac, QNResultCallback callback) {
        // A null or empty MAC is rejected before the lookup.
        if (callback == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "disconnectDevice--callback==null");
            return;
        }

        if (!sdkInitialized) {
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "disconnectDevice--还未初始化就调用了此方法");
            return;

        }

        if (TextUtils.isEmpty(mac)) {
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "设置断开的设备mac为Null");
            return;
        }

        disconnectByMac(mac, callback);
    }

    /**
     * 断开围度尺连接
     *
     * @param qnBleRulerDevice 围度尺设备
     * @param callback 回调
     */
    public void disconnectRulerDevice(QNBleRulerDevice qnBleRulerDevice, QNResultCallback callback) {
        // Goes through the MAC overload, so the SDK must be initialized for a ruler disconnect as
        // well.
        disconnectDevice(qnBleRulerDevice.getMac(), callback);
    }

    /**
     * 生成体脂称重测量数据
     *
     * @param user              用户
     * @param deviceModeId      设备型号
     * @param weight            体重
     * @param resistance        50KHZ阻抗
     * @param secResistance     500KHZ阻抗
     * @param heartRate         心率
     * @param hmac              数据校验码
     * @param measureTime       称重完成时的时间
     * @return 测量完成所有结果
     */
    public QNScaleData generateScaleData(QNUser user,
                                         String deviceModeId,
                                         double weight,
                                         int resistance,
                                         int secResistance,
                                         int heartRate,
                                         String hmac,
                                         Date measureTime) {

        // Only for configs without resistance encryption; with encryption, recalculateScaleData is
        // the path. The hmac is unpacked to JSON, and every field must agree with the arguments;
        // any mismatch returns null and only logs.
        if (AuthConfig.isResistanceEncrypt()) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "启用阻抗加密时不能使用此方法!");
            return null;
        }

        QNScaleStoreData scaleData = new QNScaleStoreData();

        // unpack returns null for an hmac it can't read, which ends the call before any JSON
        // parsing.
        String hHMAC = YLPacker.unpack(hmac);
        if (hHMAC == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "hmac 不合法，无法进行解析");
            return null;
        }

        try {
            // model_id, weight, measure_time and both resistances are required, and a missing one
            // throws JSONException. heart_rate reads 0 when absent; mac, category and the
            // user-scale flag have defaults.
            JSONObject hmacObject = new JSONObject(hHMAC);
            String hModel_id = hmacObject.getString("model_id");
            Double hWeight = hmacObject.getDouble("weight");
            Object hMeaureTime = hmacObject.get("measure_time");
            int hResistance50 = hmacObject.getInt("resistance_50");
            int hResistance500 = hmacObject.getInt("resistance_500");
            int hHeartRate = hmacObject.optInt("heart_rate");
            String mac = "";
            if (hmacObject.has("mac")) {
                mac = hmacObject.getString("mac");
            }
            int category = 0;
            if (hmacObject.has("category")) {
                category = hmacObject.getInt("category");
            }
            int userScaleFlag = 0;
            if (hmacObject.has("user_scale_flag")) {
                userScaleFlag = QNUtils.getIntMaybeBoolean(hmacObject, "user_scale_flag");
            }

            // Weight tolerance is 0.5. Example: 70.0 against 70.4 passes, against 70.6 fails.
            if (Math.abs(hWeight - weight) > 0.5) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "体重不一致,weight=" + weight + ",hWeight=" + hWeight);
                return null;
            }
            // The stored time is compared in its own form: a string means the measureTime argument
            // is formatted as "yyyy-MM-dd HH:mm:ss"; otherwise it is turned into seconds. Example:
            // 1,000,123 ms becomes "1000".
            String measure_time_string = "";
            if (hMeaureTime instanceof String) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                measure_time_string = simpleDateFormat.format(measureTime);
            } else {
                long measure_time = measureTime.getTime() / 1000;
                measure_time_string = String.valueOf(measure_time);
            }
            if (!String.valueOf(hMeaureTime).equalsIgnoreCase(measure_time_string)) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "上传时间不一致,measureTime=" + measure_time_string + ",hMeaureTime=" + hMeaureTime);
                return null;
            }

            if (TextUtils.isEmpty(hModel_id) || !hModel_id.equals(deviceModeId)) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "服务器返回设备型号为空或者与modelId不一致,hModel_id=" + hModel_id + "modeId： " + deviceModeId);
                return null;
            }
            // Heart rate must match exactly; an absent heart_rate is 0, so the caller must pass 0
            // in that case.
            if (hHeartRate != heartRate) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "心率不一致,heartRate=" + heartRate + ",hHeartRate=" + hHeartRate);
                return null;
            }
            // Both resistances are ints, so the 0.5 tolerance means an exact match. Example: 500
            // against 501 differs by 1 and fails.
            if (Math.abs(resistance - hResistance50) > 0.5 ||
                    Math.abs(secResistance - hResistance500) > 0.5) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "阻抗不一致,resistance=" + resistance + ",hResistance_50=" + hResistance50);
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "阻抗不一致,secResistance=" + secResistance + ",hResistance_500=" + hResistance500);
                return null;
            }

            // The device is rebuilt from the caller's model id and the MAC stored in the hmac,
            // which is empty when absent.
            QNBleDevice device = new QNBleDevice();
            device = device.buildFromModel(deviceModeId, mac);


            scaleData.setUser(user);
            scaleData.setWeight(weight);

            // Rounded half up via BigDecimal. Example: resistance 500 and secResistance 450 give
            // 450*3 - 500*1.5 = 600, passed to setInnerResistance50, and 500*1.5 - 450 = 300,
            // passed to setInnerResistance500. With resistance 501: 1350 - 751.5 = 598.5, which
            // rounds to 599.
            int r500 = new BigDecimal(String.valueOf(
                    (secResistance * 3 - resistance * 1.5))).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            int subRr50 = new BigDecimal(String.valueOf((resistance * 1.5 - secResistance))).setScale(
                    0, BigDecimal.ROUND_HALF_UP).intValue();

            scaleData.setInnerResistance50(r500);
            scaleData.setInnerResistance500(subRr50);
            scaleData.setHeartRate(heartRate);
            scaleData.setCategory(category);
            scaleData.setMeasureTime(measureTime);
            scaleData.setUserScaleFlag(userScaleFlag);
            scaleData.setDevice(device);

            QNScaleData result = scaleData.generateScaleData();
            return result;
        } catch (JSONException e) {
            // Missing or mistyped hmac fields end here and return null.
            e.printStackTrace();
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "generateScaleData 加密字符串解析错误:" + e.getMessage());
            return null;
        }
    }


    /**
     * 以屏幕输入参数生成相关测量数据
     *
     * @param user        用户
     * @param areaType    区域类型
     * @param weight      体重
     * @param measureTime 称重完成时的时间
     * @return 测量完成所有结果
     */
    public QNScaleData physiqueCalculation(QNUser user,
                                           int areaType,
                                           double weight,
                                           Date measureTime) {
        // Needs the physique-calculation permission in AuthConfig. No scale data is involved; the
        // user is converted without user-scale mode and the weight is entered by hand.
        if (!AuthConfig.isSupportPhysiqueCalculation()) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "当前配置不支持体质推算");
            return null;
        }
        BleUser oldBleUser = user.toBleUser(user, false);
        BleScaleData bleScaleData = new BleScaleData();
        bleScaleData.setWeight(weight);
        bleScaleData.setMeasureTime(measureTime);
        // The Asia area type passes 8 as the first argument and every other area type passes 1.
        // Height, age, gender and athlete type come from the converted user.
        bleScaleData.initWithSecAthlete(areaType == QNAreaType.AreaTypeAsia.getCode() ? 8 : 1, oldBleUser.getHeight(), oldBleUser.calcAge(),
                oldBleUser.getGender(), oldBleUser.getAthleteType(), BleScaleData.getAdjustProtein());
        QNScaleData newData = new QNScaleData().convertDataWithPhysiqueCalculation(bleScaleData);
        return newData;
    }

    /**
     * 获取SDK认证设备型号表
     *
     * @param callback 回调
     * @return 认证设备型号列表
     */
    public Map<String, String> readAuthDeviceInfoList(QNResultCallback callback) {

        // Returns null with ERROR_NOT_INIT_SDK before init. Otherwise the map holds
        // "update_time_stamp" plus one entry per authorized model, keyed by internal model.
        if (!sdkInitialized) {
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "readAuthDeviceInfoList 还未初始化就调用了此方法");
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        Map<String, String> modelIdAndNameMap = new HashMap<>();
        modelIdAndNameMap.put("update_time_stamp", String.valueOf(AuthConfig.updateTimeStamp));

        // Entries are put in list order, so a repeated internal model keeps the last model name.
        for (int i = 0; i < AuthConfig.models.size(); i++) {
            FileData.ModelsBean modelsBean = AuthConfig.models.get(i);
            modelIdAndNameMap.put(modelsBean.getInternalModel(), modelsBean.getModel());
        }
        CheckStatus status = CheckStatus.OK;
        callback.onResult(status.getCode(), status.getMsg());
        return modelIdAndNameMap;

    }


    /**
     * 重新计算计算出体测数据
     *
     * @param user         用户
     * @param resistance   50KHZ阻抗
     * @param secResistance 500KHZ阻抗
     * @param hmac         加密数据
     * @param callback     回调
     * @return 测量完成所有结果
     */
    public QNScaleData recalculateScaleData(QNUser user, int resistance, int secResistance, String hmac, QNResultCallback callback) {

        // The reverse of generateScaleData's precondition: this path needs resistance encryption
        // enabled and reports SHOULD_ENABLE_RES_ENCRYPT otherwise.
        if (!AuthConfig.isResistanceEncrypt()) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "未启用阻抗加密时不能使用此方法!");
            CheckStatus status = CheckStatus.SHOULD_ENABLE_RES_ENCRYPT;
            callback.onResult(status.getCode(), status.getMsg());
            return null;
        }


        QNScaleStoreData scaleData = new QNScaleStoreData();

        // An unreadable hmac is reported as INVALIDATE_HMAC through the callback.
        String hHMAC = YLPacker.unpack(hmac);
        if (hHMAC == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "hmac 不合法，无法进行解析");
            CheckStatus status = CheckStatus.INVALIDATE_HMAC;
            callback.onResult(status.getCode(), status.getMsg());
            return null;
        }

        try {
            JSONObject hmacObject = new JSONObject(hHMAC);
            String hModel_id = hmacObject.getString("model_id");
            Double hWeight = hmacObject.getDouble("weight");
            Object hMeaureTimeObj = hmacObject.get("measure_time");
            int hResistance50 = hmacObject.getInt("resistance_50");
            int hResistance500 = hmacObject.getInt("resistance_500");
            int hHeartRate = hmacObject.optInt("heart_rate");
            String mac = "";
            if (hmacObject.has("mac")) {
                mac = hmacObject.getString("mac");
            }
            int category = 0;
            if (hmacObject.has("category")) {
                category = hmacObject.getInt("category");
            }
            int userScaleFlag = 0;
            if (hmacObject.has("user_scale_flag")) {
                userScaleFlag = QNUtils.getIntMaybeBoolean(hmacObject, "user_scale_flag");
            }

            // The measure time is taken from the hmac, not from an argument: a string is parsed as
            // "yyyy-MM-dd HH:mm:ss", and a number is read as seconds and multiplied by 1000.
            // Example: 1000 becomes 1,000,000 ms.
            Date hMeaureTime;
            if (hMeaureTimeObj instanceof String) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                hMeaureTime = simpleDateFormat.parse((String) hMeaureTimeObj);
            } else {
                hMeaureTime = new Date(Long.valueOf(hMeaureTimeObj.toString()) * 1000);
            }

            if (TextUtils.isEmpty(hModel_id)) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "设备型号为空");
                CheckStatus status = CheckStatus.INVALIDATE_HMAC;
                callback.onResult(status.getCode(), status.getMsg());
                return null;
            }

            BleScaleData bleScaleData = new BleScaleData();
            // The weight from the hmac is combined with each caller resistance; a calibration
            // result of 0 for either one is reported as DATA_VALIDATION_FAILED.
            if (bleScaleData.calcCalibrationPublicResistance(hWeight, resistance) == 0 ||
                    bleScaleData.calcCalibrationPublicResistance(hWeight, secResistance) == 0) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "校验失败");
                CheckStatus status = CheckStatus.DATA_VALIDATION_FAILED;
                callback.onResult(status.getCode(), status.getMsg());
                return null;
            }

            // Each caller resistance is decrypted with the hmac weight and must come within 0.5 of
            // the value stored in the hmac.
            double decryptResistance50 = bleScaleData.calcDecryptPublicResistance(hWeight, resistance);
            double decryptResistance500 = bleScaleData.calcDecryptPublicResistance(hWeight, secResistance);
            if (Math.abs(decryptResistance50 - hResistance50) > 0.5 ||
                    Math.abs(decryptResistance500 - hResistance500) > 0.5) {
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "阻抗不一致");
                CheckStatus status = CheckStatus.DATA_VALIDATION_FAILED;
                callback.onResult(status.getCode(), status.getMsg());
                return null;
            }

            QNBleDevice device = new QNBleDevice();
            device = device.buildFromModel(hModel_id, mac);

            // Once validated, every measured value (weight, both resistances, heart rate, time)
            // comes from the hmac; the caller's resistances serve only for the check above.
            scaleData.setUser(user);
            scaleData.setWeight(hWeight);

            scaleData.setInnerResistance50(hResistance50);
            scaleData.setInnerResistance500(hResistance500);
            scaleData.setHeartRate(hHeartRate);
            scaleData.setCategory(category);
            scaleData.setMeasureTime(hMeaureTime);
            scaleData.setUserScaleFlag(userScaleFlag);
            scaleData.setDevice(device);

            // OK is reported before the scale data is generated.
            CheckStatus status = CheckStatus.OK;
            callback.onResult(status.getCode(), status.getMsg());
            return scaleData.generateScaleData();
        } catch (Exception e) {
            // Catches JSON errors, a bad time string, a non-numeric time value and anything else
            // from the block, and reports them all as INVALIDATE_HMAC.
            e.printStackTrace();
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "解析hmac出错");
            CheckStatus status = CheckStatus.INVALIDATE_HMAC;
            callback.onResult(status.getCode(), status.getMsg());
            return null;
        }
    }

    /**
     * 注册WiFi双模设备
     *
     * @param device   需要注册的设备
     * @param callback 回调
     */
    public void registerWiFiBleDevice(QNBleDevice device, QNResultCallback callback) {
        // Only type-100 devices with WiFi are accepted. Type 140 is rejected first, with its own
        // log, although both checks report ERROR_DEVICE_TYPE.
        if (device.getDeviceType() == 140) {
            CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectDeviceSetWiFi--设备异常，该方法不支持用户管理秤：" + status.getMsg());
            return;
        }

        if (device.getDeviceType() != 100 || !device.isSupportWifi()) {
            CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "registerWiFiBleDevice--设备异常，非双模秤：" + status.getMsg());
            return;
        }

        // A MAC already in registeredMacs is answered with OK and no network request.
        if (registeredMacs.size() > 0 && registeredMacs.contains(device.getMac())) {
            lastStatus = CheckStatus.OK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        // Registration runs asynchronously with appId, MAC and model id, and the task reports
        // through the callback. Only an exception thrown while starting the task becomes
        // ERROR_REGISTER_DEVICE here.
        try {
            new DeviceRegisterTask(this, callback, registeredMacs)
                    .execute(appId, device.getMac(), device.getModeId());

        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "registerWiFiBleDevice--注册请求异常：" + e);
            lastStatus = CheckStatus.ERROR_REGISTER_DEVICE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        }
    }

    /**
     * 用户管理秤一键恢复出厂设置
     *
     * @param callback 回调
     */
    public void restoreFactorySettingsCallback(final QNResultCallback callback) {
        // Only the old WSP service is asked to reset, and currentDevice isn't consulted. A false
        // result from the service is reported as ERROR_DEVICE_TYPE.
        CheckStatus status;
        if (ScaleWspBleService.reset(appContext)) {
            status = CheckStatus.OK;
        } else {
            status = CheckStatus.ERROR_DEVICE_TYPE;
        }
        callback.onResult(status.getCode(), status.getMsg());
    }

    /**
     * 开启或关闭孕妇模式开关(需要设备支持此功能)
     *
     * @param isOpen   是否开启，true-开启，false-关闭
     * @param callback 回调
     */
    public void setBabyCarryingModelSwitch(boolean isOpen, QNResultCallback callback) {

        // Needs both a current user and device, and only VA devices are handled; anything else
        // reports ERROR_DEVICE_TYPE.
        boolean result = false;

        if (currentUser != null && currentDevice != null) {
            if (currentDevice.isVaScale()) {
                result = ScaleVAManagerService.getInstance(appContext).setBabyCarryingModelSwitch(isOpen);
            }
        }
        CheckStatus status;
        if (result) {
            status = CheckStatus.OK;
        } else {
            status = CheckStatus.ERROR_DEVICE_TYPE;
        }

        callback.onResult(status.getCode(), status.getMsg());
    }

    /**
     * 蓝牙连接状态监听
     *
     * @param listener 连接状态监听
     */
    public void setBleConnectionChangeListener(QNBleConnectionChangeListener listener) {

        // Every failure here is only logged and nothing reaches the caller. The listener is
        // attached to the receiver created by registerConnectionReceivers, so without a successful
        // initSdk nothing is attached.
        if (!BleUtils.isSupportBLE(appContext)) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "setBleConnectionChangeListener--手机设备不支持蓝牙BLE");
            return;
        }

        if (!sdkInitialized) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "setBleConnectionChangeListener--还未初始化就调用了此方法");
            return;
        }
        if (listener == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "setBleConnectionChangeListener--listener==null");
            return;
        }

        SdkLog.info("QNBleApi-qnsdkX-2.12.1", "setBleConnectionChangeListener--设置连接状态监听");

        if (connectionReceiver != null) {
            connectionReceiver.setListener(listener);
            // Passing currentDevice lets events for a session that was started earlier reach the
            // new listener.
            connectionReceiver.setDevice(currentDevice);
        }
    }

    /**
     * 蓝牙设备扫描监听
     *
     * @param listener 设备扫描监听
     */
    public void setBleDeviceDiscoveryListener(QNBleDeviceDiscoveryListener listener) {
        // A null listener stops the scan and unregisters the receiver, but discoveryListener keeps
        // its old value. startBleDeviceDiscovery still fails afterwards, because it also requires
        // discoveryReceiver.
        if (listener == null) {
            if (discoveryReceiver != null) {
                discoveryReceiver.stopScan();
                try {
                    LocalBroadcastManager.getInstance(appContext).unregisterReceiver(discoveryReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                discoveryReceiver = null;
            }
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener为null");
        } else {
            // Replacing a listener unregisters the old receiver without stopping an ongoing scan;
            // the new receiver picks up the next broadcasts.
            if (discoveryReceiver != null) {
                try {
                    LocalBroadcastManager.getInstance(appContext).unregisterReceiver(discoveryReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // discoveryListener is kept for the start and stop methods; the receiver gets the
            // handler and context for its own work.
            discoveryListener = listener;
            discoveryReceiver = new DiscoveryReceiver(listener, handler, appContext);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_device_appear");
            intentFilter.addAction("action_start_scan");
            intentFilter.addAction("action_stop_scan");
            intentFilter.addAction("action_scan_fail");
            LocalBroadcastManager.getInstance(appContext).registerReceiver(discoveryReceiver, intentFilter);
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener成功");
        }
    }

    /**
     * 设置厨房秤配置
     *
     * @param kitchenConfig 厨房秤配置
     */
    public void setBleKitchenDeviceConfig(QNBleKitchenConfig kitchenConfig) {
        // Stored in the shared KitchenConfigManager with no init or null check.
        KitchenConfigManager.getInstance().setConfig(kitchenConfig);
    }

    /**
     * 围度尺接收数据回调监听
     *
     * @param rulerListener 围度尺回调监听
     */
    public void setBleRulerListener(QNBleRulerListener rulerListener) {
        // Each call builds and registers a new receiver, which registers itself through its own
        // register method.
        rulerReceiver = new RulerEventReceiver();
        rulerReceiver.setListener(rulerListener);
        rulerReceiver.register(appContext);
    }

    /**
     * 系统蓝牙状态监听
     *
     * @param listener 蓝牙系统状态监听器
     */
    public void setBleStateListener(QNBleStateListener listener) {

        // Unsupported or unauthorized Bluetooth is reported straight to the listener, and the
        // receiver registration is left as it was.
        if (!BleUtils.isSupportBLE(appContext)) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "setBleStateListener--手机设备不支持蓝牙BLE");
            if (listener != null) {
                listener.onBleSystemState(QNBLEState.Unsupported);
            }
            return;
        }

        if (!BleUtils.hasBlePermission(appContext)) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "setBleStateListener--手机未打开蓝牙权限");
            if (listener != null) {
                listener.onBleSystemState(QNBLEState.Unauthiorized);
            }
            return;
        }

        // A null listener unregisters the system receiver. A non-null listener registers a new
        // receiver when none exists.
        if (listener == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "setBleStateListener--listener==null");
            if (bluetoothStateReceiver != null) {
                appContext.unregisterReceiver(bluetoothStateReceiver);
                bluetoothStateReceiver = null;
            }
        } else {
            // This receiver is usually created in registerConnectionReceivers during initSdk.
            if (bluetoothStateReceiver == null) {
                bluetoothStateReceiver = new BluetoothStateReceiver();
                appContext.registerReceiver(bluetoothStateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
            }
            bluetoothStateReceiver.setListener(listener);
        }
    }

    /**
     * 蓝牙接收数据回调监听
     *
     * @param listener 数据监听
     */
    public void setDataListener(QNScaleDataListener listener) {
        // Both receivers are always torn down first, so a previous listener stops getting events
        // even if the new one is null.
        if (!BleUtils.isSupportBLE(appContext)) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "setDataListener--手机设备不支持蓝牙BLE");
            return;
        }

        if (dataEventReceiver != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(dataEventReceiver);
            dataEventReceiver = null;
        }

        if (scaleEventReceiver != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(scaleEventReceiver);
            scaleEventReceiver = null;
        }

        // After a null listener, the connect methods and buildProtocolHandler fail with
        // ERROR_MISS_DATA_LISTENER until a listener is set again.
        if (listener == null) {
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "setDataListener--listener==null");
            return;
        } else {
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "setDataListener--设置蓝牙数据监听");

            // The new receivers start with the current device and user, so a session that is
            // already connected keeps delivering data to the new listener.
            dataEventReceiver = new DataEventReceiver(
                    currentDevice, currentUser, listener);

            registerDataEventReceiver();

            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "setDataListener--设置秤事件监听");

            scaleEventReceiver = new ScaleEventReceiver(
                    currentDevice, currentUser, listener);

            registerScaleEventReceiver();

        }
    }

    /**
     * 设置体脂测量开关(需要设备支持此功能)
     *
     * @param isOpen       是否开启，true-开启，false-关闭
     * @param isOpenBabyFat 是否开启BabyFat
     * @param callback     回调
     */
    public void setFatMeasurementSwitch(boolean isOpen,
                                        boolean isOpenBabyFat, QNResultCallback callback) {

        // VA and old WSP devices receive both flags. New WSP devices always fail. Any other device
        // is handled only if it is a normal pregnancy scale, which receives isOpen alone.
        boolean result = false;

        if (currentUser != null && currentDevice != null) {
            if (currentDevice.isVaScale()) {
                result = ScaleVAManagerService.getInstance(appContext).setFatMeasurementSwitch(isOpen, isOpenBabyFat);
            } else if (currentDevice.isOldWspScale()) {
                result = ScaleWspBleService.setFatMeasurementSwitch(appContext, isOpen, isOpenBabyFat);
            } else if (!currentDevice.isNewWspScale()) {
                //普通准妈妈秤
                if (currentDevice.isNormalPregnantScale()) {
                    result = ScaleBleService.setMeasureFatMode(appContext, isOpen);
                }
            }
        }
        CheckStatus status;
        if (result) {
            status = CheckStatus.OK;
        } else {
            status = CheckStatus.ERROR_DEVICE_TYPE;
        }

        callback.onResult(status.getCode(), status.getMsg());
    }

    /**
     * 设置是否忽略广播标志
     *
     * @param ignoreAdvertise 是否忽略
     */
    public void setIgnoreAdvertise(boolean ignoreAdvertise) {
        // A global flag in BleUtils that takes effect at once, without an init check.
        BleUtils.setIgnoreAdvertise(ignoreAdvertise);
    }

    /**
     * 蓝牙厨房接收数据回调监听
     *
     * @param listener 厨房数据监听
     */
    public void setKitchenDataListener(QNBleKitchenDataListener listener) {
        // A null listener unregisters the receiver. A non-null listener creates a new receiver for
        // food data, connection state and errors; connectBleKitchenDevice needs that receiver.
        if (!BleUtils.isSupportBLE(appContext)) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "setKitchenDataListener--手机设备不支持蓝牙BLE");
            return;
        }

        if (listener == null) {
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "setKitchenDataListener--listener==null");
            if (kitchenReceiver != null) {
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(kitchenReceiver);
                kitchenReceiver = null;
            }
        } else {
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "setKitchenDataListener--设置蓝牙数据监听");
            // A receiver that was already registered isn't unregistered before the new one is
            // created.
            kitchenReceiver = new KitchenEventReceiver(listener);

            IntentFilter intentFilter = new IntentFilter("com.qingniu.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA");
            intentFilter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
            intentFilter.addAction("com.qingniu.ble.BROADCAST_ERROR");
            LocalBroadcastManager.getInstance(appContext).registerReceiver(kitchenReceiver, intentFilter);
        }
    }

    /**
     * 日志监听
     * 设置日志回调
     */
    public void setLogListener(QNLogListener logListener) {
        // The lambda captures the listener, so a null listener is accepted and log lines are
        // dropped in notifyLog.
        QNExternalLogManager.getInstance().setQnExternalLogListener(log -> notifyLog(logListener, log));
    }

    /**
     * 配置androidNotification详细内容
     *
     * @param notificationTitle app通知标题
     * @param notificationText  app通知文字
     * @param callback          回调
     */
    public void setNotificationInfo(String notificationTitle,
                                    String notificationText, QNResultCallback callback) {
        // Before init, lastStatus is reported as it is, for example a package-name error from the
        // failed init, and not a fixed not-initialized code.
        if (callback == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "setNotificationInfo--callback==null");
            return;
        }

        if (!sdkInitialized) {
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "setNotificationInfo--" + lastStatus.getMsg());
            return;
        }

        //设置通知标题
        this.notificationTitle = notificationTitle;
        //设置通知文字内容
        this.notificationText = notificationText;

        // The title and text are only stored here.
        lastStatus = CheckStatus.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
    }

    /**
     * 蓝牙设备OTA升级接收数据回调监听
     *
     * @param otaListener 监听
     */
    public void setQNBleOTAListener(QNBleOTAListener otaListener) {
        // The receiver covers OTA start, progress, completion, failure and BLE errors. The two
        // user-scale connect methods require it whenever the config carries OTA data.
        if (!BleUtils.isSupportBLE(appContext)) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "setQNBleOTAListener--手机设备不支持蓝牙BLE");
            return;
        }

        if (otaListener == null) {
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "setQNBleOTAListener--listener==null");
            if (otaReceiver != null) {
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(otaReceiver);
                otaReceiver = null;
            }
        } else {
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "setQNBleOTAListener--设置蓝牙数据监听");
            otaReceiver = new OtaEventReceiver(otaListener);

            IntentFilter intentFilter = new IntentFilter("action_ota_start");
            intentFilter.addAction("action_ota_upgrading");
            intentFilter.addAction("action_ota_completed");
            intentFilter.addAction("action_ota_failed");
            intentFilter.addAction("action_ota_progress");
            intentFilter.addAction("com.qingniu.ble.BROADCAST_ERROR");

            LocalBroadcastManager.getInstance(appContext).registerReceiver(otaReceiver, intentFilter);
        }
    }

    /**
     * 开始扫描设备
     *
     * @param callback 回调
     */
    public void startBleDeviceDiscovery(QNResultCallback callback) {
        // Checks run in order: callback, init, discovery listener and receiver, then the Bluetooth
        // environment. Each failure reports through the callback, except a null callback, which is
        // only logged.
        if (callback == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "startBleDeviceDiscovery--callback为null");
            return;
        }

        if (!sdkInitialized) {
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "startBleDeviceDiscovery还未初始化就调用了此方法");
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;

        }

        if (discoveryListener == null || discoveryReceiver == null) {
            lastStatus = CheckStatus.ERROR_MISS_DISCOVERY_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "startBleDeviceDiscovery--但是没有设置扫描监听");
            return;
        }

        //检查蓝牙环境
        if (!checkBluetoothEnvironment(callback)) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "startBleDeviceDiscovery--蓝牙检测未通过，未开启扫描");
            return;
        }

        // The GPS check is skipped when the config asks for that or when the app runs in Android
        // 12 mode. Enhanced advertising starts before the scan when the config enables it.
        boolean notCheckGPS = false;

        QNConfig qnConfig = QNConfigManager.getInstance().getConfig();
        if (qnConfig != null) {
            notCheckGPS = qnConfig.isNotCheckGPS();
            if (qnConfig.isEnhanceBleBroadcast()) {
                startEnhancedAdvertising(qnConfig);
            }
        }

        //判断是否是android12
        if (BleUtils.isRunOnAndroid12Mode(appContext)) {
            notCheckGPS = true;
        }

        // OK only means the scan was requested. Devices, start, stop and failure arrive through
        // the broadcasts that DiscoveryReceiver handles.
        BleScanService.startScan(
                appContext,
                SCAN_ID,
                notCheckGPS
        );

        SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "startBleDeviceDiscovery--开始蓝牙扫描");

        lastStatus = CheckStatus.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
    }

    /**
     * 停止扫描设备
     *
     * @param callback 回调
     */
    public void stopBleDeviceDiscovery(QNResultCallback callback) {
        // This method never assigns lastStatus, so every callback here carries the status left by
        // the previous call.
        SdkLog.info("QNBleApi-qnsdkX-2.12.1", "进入stopBleDeviceDiscovery");

        QNConfig qnConfig = QNConfigManager.getInstance().getConfig();

        // Advertising started for enhanced broadcast is stopped whether or not scanning continues
        // below.
        if (qnConfig != null && qnConfig.isEnhanceBleBroadcast()) {
            stopAdvertising();
        }

        // The early path needs both a current device of type 124, 121, 120 or 123 and a discovery
        // listener.
        if (currentDevice != null && discoveryListener != null) {
            if (currentDevice.getDeviceType() == 124
                    || currentDevice.getDeviceType() == 121
                    || currentDevice.getDeviceType() == 120
                    || currentDevice.getDeviceType() == 123) {
                // 这些类型的设备只回调停止扫描，不停止扫描服务
                discoveryListener.onStopScan();
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                SdkLog.info("QNBleApi-qnsdkX-2.12.1", "是广播秤 return");
                return;
            }
        }

        // Stopping goes through the receiver, so nothing stops when setBleDeviceDiscoveryListener
        // was given null or never called.
        if (discoveryReceiver != null) {
            discoveryReceiver.stopScan();
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "stopBleDeviceDiscovery--停止蓝牙扫描");

        }

        if (callback == null) {
            SdkLog.info( "QNBleApi-qnsdkX-2.12.1", "stopBleDeviceDiscovery--callback==null");
        } else {
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        }
    }

    /**
     * 用户管理称切换用户
     *
     * @param user      用户
     * @param callback  回调
     */
    public void switchUserScaleUser(QNUser user, QNResultCallback callback) {
        // Needs a current device, and the algorithm goes through the same four steps as
        // connectDevice. The switch is always sent to the VA service, whatever family the device
        // belongs to.
        if (currentDevice != null) {
            BleUser oldBleUser = user.toBleUser(user, currentDevice.isUserScale());

            int selfhood = AlgorithmUtils.matchAlgorithm(user.getUserShape(), user.getUserGoal());
            if (selfhood == -1) {
                lastStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "connectUserScaleDevice--匹配算法失败:" + lastStatus.getMsg());
                return;
            }

            if (selfhood == 0 || selfhood == 10) {
                selfhood = currentDevice.getDefaultAlgorithm();
            }

            if (user.isSelfhoodValid()) {
                selfhood = user.getSelfhood();
            }

            if (currentDevice.getDefaultAlgorithm() == 1) {
                selfhood = 1;
            }

            SdkLog.debug( "QNBleApi-qnsdkX-2.12.1", "切换到用户 " + user);
            SdkLog.debug( "QNBleApi-qnsdkX-2.12.1", "fmf: " + AuthConfig.fmf);

            SdkLog.debug( "QNBleApi-qnsdkX-2.12.1", "switchUserScaleUser--秤类型:" + currentDevice.getDeviceType());

            oldBleUser.setAlgorithm(AlgorithmUtils.toUserScaleAlgorithm(oldBleUser.getAthleteType(), selfhood));

            SdkLog.debug("QNBleApi-qnsdkX-2.12.1",
                    "switchUserScaleUser--使用算法:" + selfhood + ", 转化后的用户管理秤算法：" + oldBleUser.getAlgorithm());

            if (currentDevice.isSupportEightElectrodes()) {
                oldBleUser.setAlgorithm(7);
            }

            // A false return from the VA service is reported as ERROR_DEVICE_TYPE.
            boolean result = false;
            result = ScaleVAManagerService.getInstance(appContext).switchUser(oldBleUser);
            CheckStatus status;
            if (result) {
                status = CheckStatus.OK;
            } else {
                status = CheckStatus.ERROR_DEVICE_TYPE;
            }
            callback.onResult(status.getCode(), status.getMsg());
            return;
        }

        // Without a current device, ERROR_DEVICE_TYPE is reported.
        CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;
        callback.onResult(status.getCode(), status.getMsg());
    }

    /**
     * 更新用户管理秤识别体重
     *
     * @param weight   重量
     * @param callback 回调
     */
    public void updateUserScaleIdentifyWeight(double weight, QNResultCallback callback) {
        // Needs a current user and device. VA, old WSP and new WSP each go to their own service;
        // anything else, or a false return from the service, reports ERROR_DEVICE_TYPE.
        boolean result = false;
        if (currentUser != null && currentDevice != null) {
            if (currentDevice.isVaScale()) {
                result = ScaleVAManagerService.getInstance(appContext).identifyWeight(weight);
            } else if (currentDevice.isOldWspScale()) {
                result = ScaleWspBleService.identifyWeight(appContext, weight);
            } else if (currentDevice.isNewWspScale()){
                result = ScaleNewWspService.identifyWeight(appContext, weight);
            }
        }
        CheckStatus status;
        if (result) {
            status = CheckStatus.OK;
        } else {
            status = CheckStatus.ERROR_DEVICE_TYPE;
        }

        callback.onResult(status.getCode(), status.getMsg());
    }

    /**
     * 初始化SDK
     *
     * @param appId        appId
     * @param firstDataFile 初始化数据文件路径
     * @param callback     初始化成功或失败回调
     */
    public void initSdk(String appId, String firstDataFile, QNResultCallback callback) {
        // Checks are synchronous; the file itself is read by InitTask, and the final result
        // arrives later from that task.
        if (callback == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "initSdk--callback为null");
            return;
        }

        if (appId == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "initSdk--appId为null");
            lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        if (firstDataFile == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "initSdk--firstDataFile为null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        //检查手机是否支持蓝牙
        if (!BleUtils.isSupportBLE(appContext)) {
            lastStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "initSdk--手机设备不支持蓝牙BLE");
            return;
        }

        this.appId = appId;
        // Only this overload also sets the static app id in BleScaleData.
        BleScaleData.NOW_APP_ID = appId;

        // The callback is stored before the task starts, because runInBackground reads it from the
        // field.
        try {
            initCallback = callback;
            new InitTask(this).execute(firstDataFile);
        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "读取文件数据异常：" + e);
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        }

        // Runs whatever the init outcome is, right after the task starts and before its result
        // arrives, so connection and Bluetooth-state events are caught from the start.
        registerConnectionReceivers();
    }

    /**
     * 离线初始化
     *
     * @param appId          appId
     * @param firstDataString 初始化数据内容
     * @param callback       初始化成功或失败回调
     */
    public void initSdk(String appId, String firstDataString, boolean encryptData, QNResultCallback callback) {
        // Fully synchronous: the string is unpacked, parsed and checked here, and the callback
        // fires before the method returns. There is no remote-config step on this path.
        if (callback == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "initSdk--callback为null");
            return;
        }

        if (appId == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "initSdk--appId为null");
            lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        if (TextUtils.isEmpty(firstDataString)) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "initSdk--fileContent为null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        //检查手机是否支持蓝牙
        if (!BleUtils.isSupportBLE(appContext)) {
            lastStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "initSdk--手机设备不支持蓝牙BLE");
            return;
        }

        this.appId = appId;
        this.initCallback = callback;

        // Line breaks are removed and the text is trimmed before unpacking, as initFromFile does
        // with file content.
        String fileContent = YLPacker.unpack(firstDataString.replaceAll("\\n", "").trim());

        SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "decodeFileData：" + fileContent);
        FileData fileData = FileDataParser.parse(fileContent);

        if (fileData == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "decodeFileData--解析出来的数据异常：" + fileContent);
            lastStatus = CheckStatus.ERROR_INIT_FILE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        // App id and package checks follow decodeFileData; a failure reports and returns before
        // AuthConfig is touched.
        if (!appId.equalsIgnoreCase(fileData.getAppId())) {
            lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "decodeFileData--APPID异常：" + fileData.getAppId());
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }
        if (!TextUtils.isEmpty(fileData.getPackageNameArray()) && !fileData.getPackageNameArray().contains(appContext.getPackageName())) {
            lastStatus = CheckStatus.ERROR_PACKAGE_NAME;
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "decodeFileData--包名异常：");
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        // AuthConfig is initialized first, so checkAppId compares against the app id from this
        // data.
        AuthConfig.init(fileData);

        checkPackageName(callback);
        registerConnectionReceivers();
    }

    /**
     * 初始化SDK
     *
     * @param appId    appId
     * @param fileUri  初始化数据文件
     * @param callback 初始化成功或失败回调
     */
    public void initSdk(String appId, URI fileUri, QNResultCallback callback) {
        // Same flow as the path overload; the URI is turned into an absolute file path for
        // InitTask.
        if (callback == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "initSdk--callback为null");
            return;
        }

        if (appId == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "initSdk--appId为null");
            lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        if (fileUri == null) {
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "initSdk--uri为null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        //检查手机是否支持蓝牙
        if (!BleUtils.isSupportBLE(appContext)) {
            lastStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "initSdk--手机设备不支持蓝牙BLE");
            return;
        }

        this.appId = appId;
        try {
            // new File(URI) throws IllegalArgumentException for a URI that isn't an absolute
            // hierarchical file URI; the catch below reports that as ERROR_ILLEGAL_ARGUMENT.
            File file = new File(fileUri);
            String firstDataFilePath = file.getAbsolutePath();
            initCallback = callback;
            new InitTask(this).execute(firstDataFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.error( "QNBleApi-qnsdkX-2.12.1", "uri异常：" + e.toString());
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        }

        registerConnectionReceivers();
    }

    /**
     * 获取配置
     *
     * @return 配置
     */
    public QNConfig getConfig() {
        // The manager's own object is returned when present, so changes the caller makes to it
        // affect later scans and connects. A new QNConfig is returned only when the manager holds
        // none, and that object isn't stored.
        QNConfig qnConfig = QNConfigManager.getInstance().getConfig();
        return qnConfig == null ? new QNConfig() : qnConfig;
    }

    /**
     * 当前系统蓝牙状态
     */
    public int getCurSystemBleState() {
        // 手机设备是否支持BLE
        if (!BleUtils.isSupportBLE(appContext)) {
            // Results are QNBLEState ordinals, so reordering the enum constants changes the
            // numbers callers receive.
            return QNBLEState.Unsupported.ordinal();
        }

        // 检查手机是否打开BLE权限
        if (!BleUtils.hasBlePermission(appContext)) {
            return QNBLEState.Unauthiorized.ordinal();
        }

        // 检查系统蓝牙开启状态
        try {
            // A missing adapter or a permission error while reading the state throws; any
            // exception falls through to Unknown.
            if (BleUtils.getBluetoothAdapter(appContext).isEnabled()) {
                return QNBLEState.PoweredOn.ordinal();
            }
            return QNBLEState.PoweredOff.ordinal();
        } catch (Exception e) {
        }
        return QNBLEState.Unknown.ordinal();
    }
}
