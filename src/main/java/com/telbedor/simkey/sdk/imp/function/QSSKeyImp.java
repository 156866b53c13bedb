/*
 * Builds and runs the SDK's single entry object, which sets up a security element ("SAF") for the
 * configured medium and then serves key requests through LooperManager. The constructor sets up
 * logging, the UKey receiver, global configuration, app identity, networking and crash capture,
 * then calls initIndependentSdk, which validates the config and starts SAFInitBySpm. SAFInitBySpm
 * branches on medium type: SIM binds the SE service with a retry timer, UKey asks for USB
 * permission, and any other type initializes directly; every branch ends in simKeyInit. All of
 * them share GlobalMemory's init state: 0 no card, 1 initialized, 2 failed, 3 initializing, -1
 * deinitialized, -2 deinit failed, -3 deinitializing. The broadcast receivers call back into
 * onSimStateChange, which schedules re-initialization through initHandler or tears state down,
 * while business calls validate their arguments and queue orders answered through the callback.
 */
package com.telbedor.simkey.sdk.imp.function;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.telbedor.simkey.app_logan.Logan;
import com.telbedor.simkey.app_logan.LoganConfig;
import com.telbedor.simkey.base.app_tools.SM3Util;
import com.telbedor.simkey.pivot.api.QSSKeyPivot;
import com.telbedor.simkey.pivot.api.QSSPivotQuantum;
import com.telbedor.simkey.pivot.common.alarm.AlarmManagerUtils;
import com.telbedor.simkey.pivot.data.SIMAppEntity;
import com.telbedor.simkey.pivot.data.SIMOrderEntity;
import com.telbedor.simkey.pivot.inf.SimStateChangeListener;
import com.telbedor.simkey.sdk.api.function.QSSKey;
import com.telbedor.simkey.sdk.base.QSSResponse;
import com.telbedor.simkey.sdk.callback.QSSCallback;
import com.telbedor.simkey.sdk.common.cache.LocalCache;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.common.log.SpeedyLogConfig;
import com.telbedor.simkey.sdk.common.net.AppNetInfoImp;
import com.telbedor.simkey.sdk.common.net.NetManager;
import com.telbedor.simkey.sdk.config.Config;
import com.telbedor.simkey.sdk.config.ConfigConstant;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.config.GlobalMemoryForInit;
import com.telbedor.simkey.sdk.config.QssState;
import com.telbedor.simkey.sdk.config.SIMKeyConstant;
import com.telbedor.simkey.sdk.core.InitBroadcastReceiver;
import com.telbedor.simkey.sdk.core.SimPlugStateReceiver;
import com.telbedor.simkey.sdk.core.TfPlugStateReceiver;
import com.telbedor.simkey.sdk.core.UKeyBroadcastReceiver;
import com.telbedor.simkey.sdk.core.domain.LooperManager;
import com.telbedor.simkey.sdk.core.domain.SimManager;
import com.telbedor.simkey.sdk.exception.RequestTimeException;
import com.telbedor.simkey.sdk.tools.OrderTools;
import com.telbedor.simkey.sdk.utils.AppInfoUtils;
import com.telbedor.simkey.sdk.utils.AppUtils;
import com.telbedor.simkey.sdk.utils.EmptyUtil;
import com.telbedor.simkey.sdk.utils.GDTokenUtils;
import com.telbedor.simkey.sdk.utils.RequiredParamsUtils;
import com.telbedor.simkey.sdk.utils.SimInitTools;
import com.telbedor.simkey.sdk.utils.SimUtils;
import com.tencent.mmkv.MMKV;
import com.ralnelin.simkey.define.SafError;
import com.ralnelin.simkey.oma.data.OMAResponse;
import com.ralnelin.simkey.oma.listen.OpenMobileAPIListener;
import com.ralnelin.simkey.saf.RalnelinSafSdk;

import xcrash.ICrashCallback;
import xcrash.XCrash;

/**
 * Implements SimStateChangeListener so the plug, TF and USB receivers, which are all built with
 * this object, can report medium events back through onSimStateChange.
 */
public final class QSSKeyImp extends QSSKey implements SimStateChangeListener {
    /**
     * Identity fields filled by initAppInfo and passed into the SIMAppEntity stored in
     * GlobalMemory; pkName is also compared against a fixed package name in onSimStateChange.
     */
    private String pkName = null;
    private String appName = null;
    private String appPassphrase = null;
    private String unifyIdAppId = null;
    private String appSHA1 = null;
    private String organizationCode = null;
    /**
     * Callback given to the first getInstance call; later getInstance calls return the existing
     * instance and their callback is never stored.
     */
    private QSSCallback callback;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance;
     * deInitialize sets it back to null, and checkDeInitState treats null as not initialized.
     */
    private static volatile QSSKeyImp sInstance;
    /**
     * Set only inside a main-looper task posted by initObject in SIM mode; it is set back to null
     * whenever it is cancelled, so every use checks for null first.
     */
    private CountDownTimer bindSEServiceTimer = null;
    /**
     * -1 before any bind attempt, 0 while the OMA connection is pending, 1 after
     * onSEServiceConnected and 2 after onSEServiceError; restartBindSEService stops the timer only
     * on 1 and rebinds on every other value.
     */
    private int bindSEServiceState = -1;
    /**
     * simKeyInit resets it to 0 for type 0 and adds one for type 1; failReInit retries only while
     * it is below failInitMaxNum, so with a maximum of 1 a failed init is retried once.
     */
    private int failInitNum = 0;
    private int failInitMaxNum = 1;
    /**
     * Delay in milliseconds handed to initHandler.postDelayed by failReInit.
     */
    private int failInitInterval = 10;

    /**
     * Each receiver field stays null until it is registered and goes back to null in
     * unRegisterReceivers; the null checks in initReceiver and initUKeyReceiver rely on this to
     * avoid registering a receiver twice.
     */
    private TfPlugStateReceiver tfPlugStateReceiver = null;          //TF 卡插拔广播
    private UKeyBroadcastReceiver mUKeyBroadcastReceiver = null;      // USB 广播
    private SimPlugStateReceiver mSimPlugStateReceiver = null;     // SIM 卡插拔广播
    private InitBroadcastReceiver initBroadcastReceiver = null;   // 手机网络切换广播

    /**
     * Constructor order matters: appContext is set before anything uses it, logging starts before
     * the first log line, and initConfig runs before initAppInfo, because initAppInfo reads the
     * quantum name, URLs, app type and app id back out of GlobalMemory.
     */
    private QSSKeyImp(Context context, Config config, QSSCallback callback) {
        this.callback = callback;
        appContext = context.getApplicationContext();
        initSpeedyLog(appContext);
        // Registered this early so USB attach and permission broadcasts are caught before SAF init
        // starts; the later call in SAFInitBySpm does nothing while the field is non-null.
        initUKeyReceiver();
        initConfig(config);
        initAppInfo();
        // 初始化网络
        initNet();
        initXCrash();

        // Config and callback must be in GlobalMemory before initIndependentSdk runs, because
        // checkConfigParams reads both from there and not from the constructor arguments.
        GlobalMemory.getInstance().setSimKeyConfig(config);
        GlobalMemory.getInstance().setSIMKeyCallback(callback);

        SpeedyLog.i(TAG, "SDK当前指定模式为：" + config.getSdkType());
        // 记录程序启动的时间---用于排查启动用时的
        GlobalMemory.getInstance().setAppStartUpTimeStamp(System.currentTimeMillis());

        // 独立式处理-流程从init开始
        SpeedyLog.i(TAG, "独立SDK模式");
        // Runs last, so every global set above is already in place when the parameter check and
        // SAF initialization begin.
        initIndependentSdk();
        SpeedyLog.i(TAG, "业务应用入参信息：" + config.toString());
    }


    /**
     * 安全环境初始化
     */
    private void SAFInitBySpm() {
        //广播注册初始化、
        initReceiver();
        initUKeyReceiver();
        // In SIM mode the pivot objects and the retry timer must exist before binding, so
        // initObject runs first; bindSEService then tries to connect right away, and the timer
        // keeps retrying every ten seconds.
        if (GlobalMemory.getInstance().spmIsSim()) {
            // 初始化操作对象
            initObject();
            bindSEService(true);
            // initObject creates the timer in a task posted to the main looper, so the start is
            // posted there too and runs after that task, once the field holds the timer.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (bindSEServiceTimer != null) {
                    //手机开启计时器 3分钟
                    bindSEServiceTimer.start();
                }
            });
        } else if (GlobalMemory.getInstance().spmIsUKey()) {
            connectUKey();
        } else {
            // Media that are neither SIM nor UKey need no service connection, so initialization is
            // queued straight away; the from value 6 only shows up in the log.
            simKeyInit(0, 6);
        }
    }

    /**
     * 绑定SEService
     *
     * @param needInitSaf 连接成功后是否初始化 SAF
     */
    private synchronized void bindSEService(boolean needInitSaf) {
        SpeedyLog.w(TAG, "bindSEService needInitSaf：" + needInitSaf);
        if (!SimUtils.hasCard()) {
            SpeedyLog.w(TAG, "bindSEService-卡1没有量子卡");
            //标记为未初始化
            GlobalMemory.getInstance().setSimInitAndOutState(0);
            callback.onSIMKeyRegisterStateResult(QssState.BUSINESS_NO_CARD, QssState.getToastMsg(QssState.BUSINESS_NO_CARD));
            return;
        }
        if (System.currentTimeMillis() > 3000) {
            // Marked as connecting before initOMA, so a timer tick that arrives before the
            // listener answers finds 0 and starts another bind.
            bindSEServiceState = 0;
            SpeedyLog.i(TAG, "开始连接 SEService");
            //绑定盒子服务
            RalnelinSafSdk.initOMA(appContext, new OpenMobileAPIListener() {
                @Override
                public void onSEServiceConnected() {
                    bindSEServiceState = 1;
                    SpeedyLog.i(TAG, "完成连接 SEService：" + Looper.myLooper());
                    // The timer exists only to retry binding, so it is cancelled as soon as a
                    // connection succeeds.
                    if (bindSEServiceTimer != null) {
                        bindSEServiceTimer.cancel();
                        bindSEServiceTimer = null;
                    }
                    /*盒子初始化成功*/
                    SpeedyLog.i(TAG, "RalnelinSafSdk onConnected to initSIMKey()");
                    // The card is checked again because it can be removed while the connection is
                    // pending; sim1Type is set to 2 here, as on the no-card path in simKeyInit.
                    if (!SimUtils.hasCard()) {
                        SpeedyLog.w(TAG, "bindSEService-卡1没有量子卡");
                        //标记为未初始化
                        GlobalMemory.getInstance().setSimInitAndOutState(0);
                        GlobalMemory.getInstance().sim1Type = 2;
                        callback.onSIMKeyRegisterStateResult(QssState.BUSINESS_NO_CARD, QssState.getToastMsg(QssState.BUSINESS_NO_CARD));
                        return;
                    }

                    OMAResponse omaResponse = RalnelinSafSdk.isSupportPhone();

                    if (omaResponse != null) {
                        SpeedyLog.i(TAG, "onSEServiceConnected omaResponse.getStatus：" + omaResponse.getStatus());
                        // These three OMA statuses mean the phone has no usable SIM reader; the
                        // status is reported as is, sim1Type becomes 1, and SAF init is not
                        // started.
                        if (omaResponse.getStatus() == QssState.OMA_EMPTY_READERS || omaResponse.getStatus() == QssState.OMA_EMPTY_SIM_READERS || omaResponse.getStatus() == QssState.OMA_SIM_READER_NOT) {
                            SpeedyLog.w(TAG, "手机不支持");
                            GlobalMemory.getInstance().sim1Type = 1;
                            callback.onSIMKeyRegisterStateResult(omaResponse.getStatus(), QssState.getToastMsg(omaResponse.getStatus()));
                            return;
                        }
                        // needInitSaf is false when binding is retried from onOMASystemError or
                        // sdkSelfTest; then only the connection is restored, and SAF init is left
                        // to whichever path is already running or to a later call.
                        if (needInitSaf) {
                            simKeyInit(0, 1);
                        }
                    } else {
                        SpeedyLog.i(TAG, "RalnelinSafSdk.isSupportPhone omaResponse = null");
                        // A null support result is not treated as unsupported; init still goes
                        // ahead, tagged with from value 2 so it can be told apart in the log.
                        if (needInitSaf) {
                            simKeyInit(0, 2);//手机可能不支持，也可能其他原因，要继续初始化
                        }

                    }
                }

                @Override
                public void onSEServiceError(int code, Exception e) {
                    // State 2 makes the next timer tick in restartBindSEService try binding again
                    // with SAF init.
                    bindSEServiceState = 2;
                    GlobalMemory.getInstance().sim1Type = 1;
                    SpeedyLog.e(TAG, "连接 SEService发生错误-->" + e.toString());
                    callback.onSIMKeyRegisterStateResult(code, code + "-" + QssState.getToastMsg(code));
                }

                @Override
                public void onOMASystemError(int code, OMAResponse omaResponse) {
                    SpeedyLog.e(TAG, "onOMASystemError：" + code);
                    // Code 0 rebinds without SAF init; code 1 means the card is unsupported, and
                    // any other code is only logged.
                    if (code == 0) {
                        SpeedyLog.w(TAG, "重新绑定SEService");
                        bindSEService(false);
                    } else if (code == 1) {
                        SpeedyLog.w(TAG, "手机卡不支持");
                        //不支持，不再初始化
                        failInitNum = failInitMaxNum;
                        if (bindSEServiceTimer != null) {
                            //连接上，或者未检测到有效卡时停止计时器
                            bindSEServiceTimer.cancel();
                            bindSEServiceTimer = null;
                        }
                        //手机不支持
                        GlobalMemory.getInstance().sim1Type = 1;
                        callback.onSIMKeyRegisterStateResult(omaResponse.getStatus(), omaResponse.getMsg());
                    }
                }
            });
        } else {
            SpeedyLog.i(TAG, "bindSEService 一秒内重复调用");
        }
    }

    /**
     * 校验初始化参数的合法性
     *
     * @return 返回是否校验通过, 如果未通过则直接给出回调, 监听将收到代码 400000
     */
    private boolean checkConfigParams() {
        Config config = GlobalMemory.getInstance().getSimKeyConfig();
        QSSCallback callback = GlobalMemory.getInstance().getSIMKeyCallback();
        boolean isPass = true;
        StringBuilder sb = new StringBuilder();
        sb.append("初始化配置参数异常{ ");

        if (EmptyUtil.isEmpty(config.getAppId())) {
            sb.append("[appId: '参数不能为空或者null']");
            isPass = false;
        }
        if (EmptyUtil.isEmpty(config.getAccount())) {
            sb.append("[account: '参数不能为空或者null']");
            isPass = false;
        }
        if (!RequiredParamsUtils.toCheckSpmType(config.getSpmType())) {
            sb.append("[spmType: '参数不在规定范围内']");
            isPass = false;
        }
        if (!RequiredParamsUtils.toCheckQmsName(config.getQuantumName())) {
            sb.append("[quantumName: '参数不在规定范围内']");
            isPass = false;
        }
        if (EmptyUtil.isEmpty(config.getQdnsUrl())) {
            sb.append("[qdnsUrl: '参数不能为空或者null']");
            isPass = false;
        }
        if (EmptyUtil.isEmpty(config.getNeedShowFirstLogin())) {
            sb.append("[needShowFirstLogin: '参数不能为空或者null']");
            isPass = false;
        }
        // The key-length and auth-code rules apply only when spmType is 6; for other types these
        // two fields are not checked.
        if ((config.getSpmType() == 6) && !RequiredParamsUtils.toCheckScmKeyLen(config.getScmKeyLen())) {
            sb.append("[scmKeyLen: '参数不在规定范围内']");
            isPass = false;
        }
        if ((config.getSpmType() == 6) && !RequiredParamsUtils.toCheckScmAuthCode(config.getScmAuthCode())) {
            sb.append("[scmAuthCode: '参数不能为空或者null并且小于等于2560字节']");
            isPass = false;
        }
        if (!isPass) {
            callback.onSIMKeyRegisterStateResult(QssState.REQUESTED_PARAMS_ERROR, sb.append(" }").toString());
        }
        return isPass;
    }

    /**
     * 连接 UKey
     */
    private synchronized void connectUKey() {
        if (!SimUtils.hasCard()) {
            SpeedyLog.w(TAG, "connectUKey-当前未连接 UKey");
            //标记为未初始化
            GlobalMemory.getInstance().setSimInitAndOutState(0);
            callback.onSIMKeyRegisterStateResult(QssState.BUSINESS_NO_CARD, QssState.getToastMsg(QssState.BUSINESS_NO_CARD));
            return;
        }
        if (System.currentTimeMillis() > 3000) {
            SpeedyLog.i(TAG, "connectUKey 开始连接 UKey");
            try {
                UsbManager manager = (UsbManager) appContext.getSystemService(Context.USB_SERVICE);
                UsbDevice device = SimUtils.getConnectUKey();
                // With no device, or one that fails the validity check, it returns without a
                // callback and without changing the init state.
                if (null == device || !SimUtils.isValidDevice(device)) {
                    return;
                }
                if (manager.hasPermission(device)) {
                    SpeedyLog.i(TAG, "connectUKey 已授权 USB 权限，准备初始化");
                    // 如果当前已有权限
                    RalnelinSafSdk.setContext(appContext);
                    simKeyInit(0, 1);
                } else {
                    SpeedyLog.i(TAG, "connectUKey 未授权 USB 权限，请求 USB 权限");
                    // Uses the same custom action that initUKeyReceiver registers, so the
                    // permission result reaches mUKeyBroadcastReceiver.
                    Intent intent = new Intent("otg.ukey.sdk.usb.USB_PERMISSION");
                    // FLAG_IMMUTABLE gives the PendingIntent the mutability flag that newer
                    // Android releases require, and leaves the broadcast intent unchanged when the
                    // system sends it.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                    manager.requestPermission(device, pendingIntent);
                }
            } catch (Exception exception) {
                // Failures here are only logged; no callback is sent and the init state stays as
                // it was.
                SpeedyLog.e(TAG, "connectUKey 异常", exception);
            }
        } else {
            SpeedyLog.i(TAG, "connectUKey 一秒内重复调用");
        }
    }

    /**
     * 只允许产生唯一实例
     *
     * @param ctx      应用程序上下文
     * @param config   SIMKey传入的参数
     * @param callback SIMKey结果回调
     * @return 返回唯一实例
     */
    public static QSSKeyImp getInstance(Context ctx, Config config, QSSCallback callback) {
        if (sInstance == null) {
            synchronized (QSSKeyImp.class) {
                if (sInstance == null) {
                    sInstance = new QSSKeyImp(ctx, config, callback);
                }
            }
        }
        return sInstance;
    }

    /**
     * 将Config中的配置写入全局内存
     *
     * @param config SIMKey传入的参数
     */
    private void initConfig(Config config) {
        if (config != null) {
            GlobalMemory.getInstance().setLaunchServiceMode(config.isLaunchServiceMode());
            GlobalMemory.getInstance().setAppType(config.getType());
            GlobalMemory.getInstance().setQuantumName(config.getQuantumName());
            GlobalMemory.getInstance().setPin(config.getPin());
            GlobalMemory.getInstance().setReception_url(config.getReception_url());
            GlobalMemory.getInstance().setUnifiedIdUrl(config.getUnifiedIdUrl());
            GlobalMemory.getInstance().setSecretServiceUrl(config.getSecretServiceUrl());
            GlobalMemory.getInstance().setSdkType(config.getSdkType());
            GlobalMemory.getInstance().setUserUnifiedPlatform(!EmptyUtil.isEmpty(config.getUnifiedIdUrl()));
            GlobalMemory.getInstance().setSpmType(config.getSpmType());
            GlobalMemory.getInstance().setAppId(config.getAppId());
            GlobalMemory.getInstance().setAccount(config.getAccount());
            if (!EmptyUtil.isEmpty(config.getAccount())) {
                GlobalMemory.getInstance().setAccountHash(SM3Util.getLocalKey(config.getAccount()));
            }
        }
    }

    /**
     * 初始化本地缓存
     */
    private void initLocalCache() {
        // Puts the MMKV store in an "im" folder under the app's private files directory;
        // initIndependentSdk calls this before SAFInitBySpm.
        MMKV.initialize(appContext.getFilesDir().getAbsolutePath() + "/im");
    }

    /**
     * 初始化网络
     */
    private void initNet() {
        // 注册网络管理器
        NetManager.init(new AppNetInfoImp(appContext));
    }

    /**
     * 初始化操作对象
     */
    private void initObject() {
        QSSKeyPivot qssKeyPivot = QSSKeyPivot.create(appContext);
        QSSPivotQuantum qssPivotQuantum = QSSPivotQuantum.create(appContext);
        GlobalMemory.getInstance().setMSIMKeyPivot(qssKeyPivot);
        GlobalMemory.getInstance().setMSIMPivotQuantum(qssPivotQuantum);
        if (GlobalMemory.getInstance().spmIsSim()) {
            SpeedyLog.i(TAG, "开始绑定SEService");
            new Handler(Looper.getMainLooper()).post(() -> {
                // Runs 180000 ms with a tick every 10000 ms, so binding is retried roughly every
                // ten seconds for three minutes and once more at the end. For example, a bind
                // error at 0 s leaves state 2, and the tick at 10 s binds again.
                bindSEServiceTimer = new CountDownTimer(180000, 10000) {
                    @Override
                    public void onTick(long l) {
                        SpeedyLog.i(TAG, "CountDownTimer onTick");
                        restartBindSEService();
                    }

                    @Override
                    public void onFinish() {
                        SpeedyLog.i(TAG, "CountDownTimer onFinish");
                        restartBindSEService();
                    }
                };

            });

        }
    }

    /**
     * 注册广播监听接收器 其中包含 SIM 卡插拔、网络切换和 TF 卡插拔
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        if (mSimPlugStateReceiver == null) {
            // 注册SIM卡插拔广播
            mSimPlugStateReceiver = new SimPlugStateReceiver(this);
            intentFilter.addAction(SimPlugStateReceiver.sim_plug_state_changed);
            intentFilter.addAction(SimPlugStateReceiver.sim_switch_state_changed);
            registerReceiver(mSimPlugStateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        if (initBroadcastReceiver == null) {
            // 注册网络监听广播
            initBroadcastReceiver = new InitBroadcastReceiver();
            IntentFilter networkFilter = new IntentFilter();
            networkFilter.addAction(InitBroadcastReceiver.networkChangeAction);
            registerReceiver(initBroadcastReceiver, networkFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        if (tfPlugStateReceiver == null) {
            tfPlugStateReceiver = new TfPlugStateReceiver(this);
            IntentFilter intentFilterTF = new IntentFilter();
            //插入
            intentFilterTF.addAction(Intent.ACTION_MEDIA_MOUNTED);
            //拔出
            intentFilterTF.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            // Media mount and unmount broadcasts carry a file: data URI, and a filter without a
            // matching data scheme would never receive them.
            intentFilterTF.addDataScheme("file");
            registerReceiver(tfPlugStateReceiver, intentFilterTF, Context.RECEIVER_NOT_EXPORTED);
        }

    }

    /**
     * 初始化日志打印库
     */
    private void initSpeedyLog(Context context) {
        SpeedyLog.init(SpeedyLogConfig
                .Build(context)
                // 日志文件保存路径
                .path(context.getExternalFilesDir(null) + ConfigConstant.SpeedyLogFilesDir)
                // 日志文件写入缓存
                .buffSize(ConfigConstant.SpeedyLogBuffSize)
                // 日志异步写入间隔 单位：毫秒
                .delay(ConfigConstant.SpeedyLogDelayTime)
                // 日志最长保存天数 单位：天
                .day(ConfigConstant.SpeedyLogExpirationTime)
                // 显示代码方法调用层级
                .methodCount(ConfigConstant.SpeedyLogMethodCount)
                // 是否打印到控制台
                .debug(ConfigConstant.SpeedyLogIsDebug)
                .writeData((level, tag, data) -> false)
                .build());

        String appVersionName = AppUtils.getAppName(context)
                + "- "
                + AppUtils.getVersionName(context)
                + "("
                + AppUtils.getVersionCode(context)
                + ")";

        LoganConfig config = new LoganConfig.Builder()
                .setCachePath(context.getFilesDir().getAbsolutePath())
                .setPath(context.getExternalFilesDir(null) + ConfigConstant.LoganFilesDir)
                .setEncryptKey16("LOGAN_KEY_16BYTE".getBytes())
                .setEncryptIV16("LOGAN_IV_16BYTES".getBytes())
                .build();
        Logan.init(config);
        Logan.setDebug(true);

        // Logan protocol status codes go to logcat only, not to the SpeedyLog files.
        Logan.setOnLoganProtocolStatus((cmd, code) -> {
            Log.d(TAG, "clogan > cmd : " + cmd + " | code : " + code);
        });

        SpeedyLog.i(TAG, appVersionName);
    }

    /**
     * 注册广播监听
     */
    private void initUKeyReceiver() {
        SpeedyLog.i(TAG, "初始化UKey插拔监听");
        if (mUKeyBroadcastReceiver == null) {
            // 注册USB动态广播
            mUKeyBroadcastReceiver = new UKeyBroadcastReceiver(this);
            IntentFilter intentFilter = new IntentFilter("otg.ukey.sdk.usb.USB_PERMISSION");
            intentFilter.addAction("ctq.otg.USB_PERMISSION");
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            registerReceiver(mUKeyBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * 初始化xcrash
     */
    private void initXCrash() {
        ICrashCallback callback = new ICrashCallback() {
            @Override
            public void onCrash(String logPath, String emergency) {
                SpeedyLog.d(TAG, "log path: " + (logPath == null ? "(null)" : logPath) + ", emergency: " + (emergency == null ? "(null)" : emergency));
            }
        };
        XCrash.init(appContext, new XCrash.InitParameters()
                .setAppVersion(AppInfoUtils.getAppVersionName(appContext))
                .setPlaceholderCountMax(3)
                .setPlaceholderSizeKb(512)
                .setLogDir(appContext.getExternalFilesDir(null) + ConfigConstant.CrashFilesDir)
                .setLogFileMaintainDelayMs(1000)
                .setJavaRethrow(true)
                .setJavaLogCountMax(10)
                .setJavaDumpAllThreadsWhiteList(new String[]{"^main$", "^Binder:.*", ".*Finalizer.*"})
                .setJavaDumpAllThreadsCountMax(10)
                .setJavaCallback(callback)
                .setNativeRethrow(true)
                .setNativeLogCountMax(10)
                .setNativeDumpAllThreadsWhiteList(new String[]{"^xcrash\\.sample$", "^Signal Catcher$", "^Jit thread pool$", ".*(R|r)ender.*", ".*Chrome.*"})
                .setNativeDumpAllThreadsCountMax(10)
                .setNativeCallback(callback)
                .setAnrRethrow(true)
                .setAnrLogCountMax(10)
                .setAnrCallback(callback));
    }

    /**
     * 用户未授权USB权限访问
     */
    private void onNotifyUsbPermissionDenied() {
        SpeedyLog.i(TAG, "onNotifyUsbPermissionDenied()  通知拒绝 USB 权限");
        Toast.makeText(appContext, "您已拒绝 USB 授予权限，将无法使用加解密能力", Toast.LENGTH_SHORT).show();
    }

    /**
     * RECEIVER_NOT_EXPORTED is passed only on Android 13 (TIRAMISU) and later; older releases use
     * the two-argument overload, so the flags are dropped there.
     */
    private void registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(broadcastReceiver, intentFilter, flags);
        } else {
            appContext.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * 重启绑定盒子服务
     */
    private synchronized void restartBindSEService() {
        switch (bindSEServiceState) {
            case 1:
                // SEService 已经绑定成功 直接结束计时器
                SpeedyLog.i(TAG, "SEService 已经绑定成功 直接结束计时器");
                if (bindSEServiceTimer != null) {
                    bindSEServiceTimer.cancel();
                    bindSEServiceTimer = null;
                }
                break;
            case -1:
                SpeedyLog.i(TAG, "restartBindSEService() 尚未进行绑定 开始第一次 bindSEService()");
                bindSEService(true);
                break;
            default:
                SpeedyLog.i(TAG, "restartBindSEService() 再次进行bindSEService()-->" + bindSEServiceState);
                bindSEService(true);
                break;
        }
    }

    /**
     * Message code 0 is the only one initHandler acts on; posting it moves SAFInitBySpm onto the
     * main thread from the background thread in startReinitialize.
     */
    private void sendHandlerMessage() {
        Message msg = new Message();
        msg.what = 0;
        initHandler.sendMessage(msg);
    }

    /**
     * Sent with a receiver permission, so only apps holding that permission get the ready
     * broadcast.
     */
    private void sendToAllSdkClient(String action) {
        // 发送隐式广播 ， 服务初始化完成
        SpeedyLog.i(TAG, "pivot service init success sendToAllSdkClient");
        Intent intent = new Intent();
        intent.setAction(action);
        appContext.sendBroadcast(intent, SIMKeyConstant.SelfPermission.PivotBroadcastReceive);
    }

    /**
     * 创建新的Handler初始化对象
     */
    public Handler initHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            //检测到插卡等事件，发起新的初始化
            if (msg.what == 0) {
                SAFInitBySpm();
            }
        }
    };

    /*安全环境初始化内置方法*/
    private void simKeyInit(int type, int from) {
        SpeedyLog.i(TAG, "simKeyInit type：" + type + " from：" + from);
        if (!SimUtils.hasCard()) {
            SpeedyLog.w(TAG, "simKeyInit-卡1没有量子卡");
            //标记为未初始化
            GlobalMemory.getInstance().setSimInitAndOutState(0);
            GlobalMemory.getInstance().sim1Type = 2;
            callback.onSIMKeyRegisterStateResult(QssState.BUSINESS_NO_CARD, QssState.getToastMsg(QssState.BUSINESS_NO_CARD));
            return;
        }
        int simInitAndOutState = GlobalMemory.getInstance().getSimInitAndOutState();
        SpeedyLog.i(TAG, "simKeyInit SAF是否初始化：" + simInitAndOutState);
        //当前状态检查：已初始化、初始化中、去初始化中时不再初始化
        if (simInitAndOutState != 1 && simInitAndOutState != 3 && simInitAndOutState != -3) {
            //未初始化时，执行以下内容
            SpeedyLog.i(TAG, "SAF未初始化，去初始化，清空本地入网token");
            // Every fresh init starts with no stored net-in tokens, so net-in is done again after
            // the card comes up.
            GlobalMemory.getInstance().removeAllNetInQMSServer();

            if (type == 0) {
                failInitNum = 0;
            } else if (type == 1) {
                failInitNum++;
            }
            // 标记为初始化中
            GlobalMemory.getInstance().setSimInitAndOutState(3);
            // 构建自我调度命令：初始化
            SIMOrderEntity simOrder = OrderTools.createSelfOrder(0, "初始化操作");
            // Queues self-order 0 with 1 as the last argument; deInitialize queues its order with
            // 6. The lambda runs when the order's feedback comes back.
            LooperManager.getInstance(appContext).addSelfSingleOrderToDo(simOrder, (feedback, order) -> {
                SpeedyLog.i(TAG, "onAppSelfOrderCallback" + order.toString());
                if (null != feedback) {
                    // Feedback states 0, -1 and -2, a timeout (-11) and an exception (599999) count
                    // as failure: state becomes 2 and the SAF init code is reported with no retry.
                    // Every other state counts as success.
                    switch (feedback.getState()) {
                        case 0:
                        case -1:
                        case -2:
                        case QssState.PIVOT_ASYN_TIMEOUT:
                        case QssState.PIVOT_REQUESTED_EXCEPTION:
                            GlobalMemory.getInstance().setSimInitAndOutState(2);
                            callback.onSIMKeyRegisterStateResult(GlobalMemoryForInit.safInitializeCode, SafError.ERRORS.get(GlobalMemoryForInit.safInitializeCode));
                            break;

                        default:
                            GlobalMemory.getInstance().setSimInitAndOutState(1);
                            // With the register queue empty, only the cached net-in is checked, and
                            // only for a non-empty account. Otherwise the single task loop is
                            // started.
                            if (LooperManager.getInstance(appContext).isRegisterTasksQueueEmpty()) {
                                SpeedyLog.i(TAG, "onSimInitResult() else toCacheLogin() getSimPhoneNum：" + GlobalMemory.getInstance().getAccount());
                                if (!EmptyUtil.isEmpty(GlobalMemory.getInstance().getAccount())) {
                                    toCacheLogin();
                                }
                            } else {
                                SpeedyLog.i(TAG, "onSimInitResult() else startUnipathWorking()");
                                LooperManager.getInstance(appContext).startSingleTaskLoop();
                            }
                            //通知 pivot 已就绪
                            sendToAllSdkClient(SIMKeyConstant.Action.Pivot_Ready);
                            break;
                    }
                } else {
                    GlobalMemory.getInstance().setSimInitAndOutState(2);
                    // 初始化失败，需要进行处理
                    failReInit();   //尝试再次初始化
                    SpeedyLog.i(TAG, "addSelfSingleOrderToDo() feedback == null");
                }
            }, 1);
        } else {
            SpeedyLog.i(TAG, "SAF已经初始化/初始化进行中/去初始化进行中，无需初始化");
        }
    }

    /*
     * 卡重新启动初始化 重新初始化 根据当前的设备类型来获取不同的等待时间
     * */
    private synchronized void startReinitialize() {
        long waitMillis = GlobalMemory.getInstance().spmIsSim() ? 10000 : 1000;
        SpeedyLog.i(TAG, "startReinitialize 卡插拔后ready 重新初始化 等待时间--->" + waitMillis);
        new Thread(() -> {
            try {
                Thread.sleep(waitMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            SpeedyLog.i(TAG, "startReinitialize 等待" + waitMillis + "后重新开始初始化");
            sendHandlerMessage();
        }).start();

    }

    /**
     * Tears down only from state 1 (initialized) or -2 (deinit failed). State -3 is set first, so
     * simKeyInit and sdkSelfTest skip init while tokens, cached data and card data are cleared and
     * the SIM orders are reset.
     */
    private synchronized void startRemoveInitialization() {
        SpeedyLog.i(TAG, "startRemoveInitialization 卡插拔后 去初始化 getSimInitAndOutState()" + GlobalMemory.getInstance().getSimInitAndOutState());
        if (GlobalMemory.getInstance().getSimInitAndOutState() == 1 || GlobalMemory.getInstance().getSimInitAndOutState() == -2) {
            GlobalMemory.getInstance().setSimInitAndOutState(-3);
            //去掉入网token
            GlobalMemory.getInstance().removeAllNetInQMSServer();
            LocalCache.getInstance().changeSimClearData();
            //清理读取到的简单存储
            GlobalMemory.getInstance().changeSimClearData();
            //重置操作，初始化信息
            SimManager.getInstance(appContext).resetSimKeyOrder(0, null);
        }
    }

    /**
     * Called only after a successful init with an empty register queue and a non-empty account. If
     * the stored net-in token for the current quantum name is the empty or timed-out marker, it
     * starts net-in for that name.
     */
    private void toCacheLogin() {
        //获取本地存速数据，检查是否正在
        SpeedyLog.i(TAG, "toCacheLogin()");
        String qmsName = GlobalMemory.getInstance().getQuantumName();
        SpeedyLog.i(TAG, "last_qms_name："+qmsName);
        SpeedyLog.i(TAG, "入网token：" + GlobalMemory.getInstance().getNetInQMSServerToken(GlobalMemory.getInstance().getQuantumName()));
        if (GlobalMemory.getInstance().getNetInQMSServerToken(GlobalMemory.getInstance().getQuantumName()).longValue() == GDTokenUtils.emptyToken || GlobalMemory.getInstance().getNetInQMSServerToken(GlobalMemory.getInstance().getQuantumName()).longValue() == GDTokenUtils.emptyTimeOut) {
            SimManager.getInstance(appContext).qmsAppNetInAgent(qmsName, 1);
        }
    }

    /**
     * 去除监听广播（插拔等）
     *
     * @param condition 去除任务类型
     */
    private void unRegisterReceivers(int condition) {
        SpeedyLog.i(TAG, "unRegisterReceivers 注销介质监听广播 from: " + condition);
        if (mSimPlugStateReceiver != null) {
            SpeedyLog.i(TAG, "unRegisterReceivers 注销广播 mSimPlugStateReceiver");
            appContext.unregisterReceiver(mSimPlugStateReceiver);
            mSimPlugStateReceiver = null;
        }
        if (mUKeyBroadcastReceiver != null) {
            SpeedyLog.i(TAG, "unRegisterReceivers 注销广播 mUKeyBroadcastReceiver");
            appContext.unregisterReceiver(mUKeyBroadcastReceiver);
            mUKeyBroadcastReceiver = null;
        }
        if (tfPlugStateReceiver != null) {
            SpeedyLog.i(TAG, "unRegisterReceivers 注销广播 tfPlugStateReceiver");
            appContext.unregisterReceiver(tfPlugStateReceiver);
            tfPlugStateReceiver = null;
        }
        if (initBroadcastReceiver != null) {
            SpeedyLog.i(TAG, "unRegisterReceivers 注销广播 initBroadcastReceiver");
            appContext.unregisterReceiver(initBroadcastReceiver);
            initBroadcastReceiver = null;
        }
    }

    /**
     * Only sInstance is checked: after a successful deInitialize it is null, so calls on an
     * instance the caller still holds throw SAR_QcNotInit.
     */
    public void checkDeInitState(){
        if (sInstance == null) {
            throw new RequestTimeException(QssState.SAR_QcNotInit, "请先初始化");
        }
    }

    /*业务接口层*/

    /**
     * 去初始化（清理SIMKey数据）
     */
    @Override
    public void deInitialize() {
        checkDeInitState();
        SIMOrderEntity simOrder = OrderTools.createSelfOrder(1, "去掉初始化");
        //注销的时候把入网token去掉
        LooperManager.getInstance(appContext).addSelfSingleOrderToDo(simOrder, (feedback, order) -> {
            SpeedyLog.i(TAG, "deInitialize onAppSelfOrderCallback" + order.toString() + "---" + feedback.getState());
            if (feedback.getState() == 0 || feedback.getState() == QssState.SAR_NotInitializeErr) {
                SpeedyLog.i(TAG, "deInitialize() 成功");
                GlobalMemory.getInstance().removeAllNetInQMSServer();
                GlobalMemory.getInstance().setSimInitAndOutState(-1);
                QSSQuantumImp qssQuantum = QSSQuantumImp.getInstance(mQSSKey,null);
                qssQuantum.deInitialize();
                mQSSKey = null;
                sInstance = null;
                unRegisterReceivers(1);
                callback.onDeInitializeResult(new QSSResponse<>(null, 0, QssState.RESULT.get(0)));
            } else {
                SpeedyLog.i(TAG, "deInitialize() 失败");
                GlobalMemory.getInstance().setSimInitAndOutState(-2);
                GlobalMemory.getInstance().removeAllNetInQMSServer();
                callback.onDeInitializeResult(new QSSResponse<>(null, feedback.getState(), QssState.RESULT.get(feedback.getState())));
            }
        }, 6);
    }

    /**
     * 获取量子卡内的应用列表
     *
     * @param identify 流水号
     */
    @Override
    public void enumSimSpaceApps(String identify) {
        checkDeInitState();
        StringBuilder tempString = new StringBuilder("toTicketCheck()方法 请求时异常 { ");
        boolean isPass = true;
        if (EmptyUtil.isEmpty(identify)) {
            tempString.append("requestMark : '参数不能为空或者null' , ");
            isPass = false;
        }
        if (!SimUtils.hasCard()) {
            tempString.append("requestMark : '请检查介质是否放置正确'");
            isPass = false;
        }
        if (!isPass) {
            tempString.delete(tempString.length() - 2, tempString.length());
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, tempString.append("}").toString());
        }
        SIMOrderEntity simOrder = OrderTools.createOrder(SIMKeyConstant.Functions.SIMKEY, 13, SIMKeyConstant.Business.OTHER, "枚举卡内应用名称", identify);
        Bundle bundle = new Bundle();
        simOrder.setParams(bundle);
        LooperManager.getInstance(appContext).sendOrder(simOrder, true, callback);
    }

    /**
     * 获取密钥 内容
     *
     * @param keyHandle  密钥句柄
     * @param identify   流水号
     */
    @Override
    public void exportDevOnlyKey(Long keyHandle, String identify) {
        // Builds the error text the same way as the other request methods. For example, with
        // keyHandle 0 and identify "x", deleting the last two characters removes the trailing ", "
        // and the message ends "keyHandle : '参数不能为0L' }".
        checkDeInitState();
        StringBuilder tempString = new StringBuilder("getCurrSdkType()方法 请求时异常 { ");
        boolean isPass = true;
        // keyHandle is unboxed for this comparison, so a null handle throws NullPointerException
        // rather than 400000.
        if (keyHandle == 0L) {
            tempString.append("keyHandle : '参数不能为0L' , ");
            isPass = false;
        }
        if (EmptyUtil.isEmpty(identify)) {
            tempString.append("requestMark : '参数不能为空或者null' , ");
            isPass = false;
        }

        if (!isPass) {
            tempString.delete(tempString.length() - 2, tempString.length());
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, tempString.append("}").toString());
        }
        // Order code 12 carries the handle in the Bundle under "keyHandle", and the result comes
        // back through the stored callback.
        SIMOrderEntity simOrder = OrderTools.createOrder(SIMKeyConstant.Functions.SIMKEY, 12, SIMKeyConstant.Business.OTHER, "导出设备唯一密钥", identify);
        Bundle bundle = new Bundle();
        bundle.putLong("keyHandle", keyHandle);
        simOrder.setParams(bundle);
        LooperManager.getInstance(appContext).sendOrder(simOrder, false, callback);
    }

    /**
     * 根据秘钥句柄获取key
     *
     * @param keyHandle  密钥句柄
     * @param identify   流水号
     */
    @Override
    public void exportKeyByKeyHandler(Long keyHandle, String identify) {
        // Same checks as exportDevOnlyKey, but the request is built with createUnifyIdOrder and
        // order code 11, and no business type is passed.
        checkDeInitState();
        StringBuilder tempString = new StringBuilder("exportKeyByKeyHandler()方法 请求时异常 { ");
        boolean isPass = true;
        if (keyHandle == 0L) {
            tempString.append("keyHandle : '参数不能为0L' , ");
            isPass = false;
        }
        if (EmptyUtil.isEmpty(identify)) {
            tempString.append("requestMark : '参数不能为空或者null' , ");
            isPass = false;
        }
        if (!isPass) {
            tempString.delete(tempString.length() - 2, tempString.length());
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, tempString.append("}").toString());
        }
        SpeedyLog.i(TAG,"当前SDK类型："+GlobalMemory.getInstance().getSdkType());
        SIMOrderEntity simOrder = OrderTools.createUnifyIdOrder(SIMKeyConstant.Functions.SIMKEY, 11, "根据密钥句柄获取原密钥", identify);
        Bundle bundle = new Bundle();
        bundle.putLong("keyHandle", keyHandle);
        simOrder.setParams(bundle);
        LooperManager.getInstance(appContext).sendOrder(simOrder, false, callback);
    }

    /**
     * 初始化（SIMKey服务初始化）
     */
    @Override
    public void initSdkAgain() {
        checkDeInitState();
        sdkSelfTest(0);
    }

    /**
     * 介质变动状态监听事件
     *
     * @param state 状态 {@link com.telbedor.simkey.pivot.inf.SimStateChangeListener}
     */
    @Override
    public void onSimStateChange(int state) {
        SpeedyLog.i(TAG, "onSimStateChange() state-->" + state);
        switch (state) {
            case SIMKeyConstant.FlowState.SIM_STATE_ABSENT:  //拔卡时触发
                SpeedyLog.i(TAG, "监听到拔卡操作 重置介质--->" + GlobalMemory.getInstance().getSimInitAndOutState());
                if ("com.ctg.itrdc.clouddesk".equals(pkName)) {
                    // Once unregistered, no more card-ready events arrive until SAFInitBySpm runs
                    // initReceiver again.
                    unRegisterReceivers(2);
                    callback.onSIMKeyRegisterStateResult(QssState.BUSINESS_NO_CARD, QssState.RESULT.get(QssState.BUSINESS_NO_CARD));
                }
                //检查是否可以执行去初始化操作,即是否已经初始化进行
                if (SimInitTools.canRemoveInit(GlobalMemory.getInstance().getSimInitAndOutState())) {
                    SpeedyLog.i(TAG, "监听到拔卡操作 重置介质");
                    startRemoveInitialization();
                }
                break;
            case SIMKeyConstant.FlowState.SIM_STATE_READY:   //有卡时触发
                SpeedyLog.i(TAG, "监听到卡准备好了 重新 init--->" + GlobalMemory.getInstance().getSimInitAndOutState());
                //检查是否可以执行初始化操作, 即当前是否未初始化进行
                if (SimInitTools.canInit(GlobalMemory.getInstance().getSimInitAndOutState())) {
                    SpeedyLog.i(TAG, "监听到卡准备好了 重新 init");
                    startReinitialize();
                }
                break;
            case 3:   //插卡时触发
                SpeedyLog.i(TAG, "监听到插卡操作");
                break;
            case SIMKeyConstant.FlowState.USB_STATE_PERMISSION_DENIED:   //用户拒绝 USB 权限
                onNotifyUsbPermissionDenied();
                break;
            default:
                break;
        }
    }

    /**
     * 介质插拔状态监听事件
     */
    @Override
    public void onSimSwitch() {
        SpeedyLog.i(TAG, "onSimSwitch()");

    }

    /**
     * Steps run in order: a self-test already in progress stops it, then the parameter check, card
     * presence, SE-service connection and OMA support in SIM mode, SAF state, and finally the
     * net-in token. The in-progress flag is set only after the parameter check, and each return
     * after that point clears it.
     */
    public void sdkSelfTest(int from) {
        SpeedyLog.i(TAG, "sdkSelfTest from：" + from + "--callback：" + callback);
        if (GlobalMemory.getInstance().isSdkSelfTestIng) {
            SpeedyLog.i(TAG, "SDK检测及自修复进行中...");
            return;
        } else if (!checkConfigParams()) {
            SpeedyLog.i(TAG, "sdkSelfTest 参数校验不通过");
            return;
        }
        GlobalMemory.getInstance().isSdkSelfTestIng = true;
        boolean isCardInserted = SimUtils.hasCard();
        SpeedyLog.i(TAG, "#1 是否有当前类型的介质: " + isCardInserted);
        if (!isCardInserted) {
            GlobalMemory.getInstance().setSimInitAndOutState(0);
            if (null != callback) {
                callback.onSIMKeyRegisterStateResult(QssState.BUSINESS_NO_CARD, QssState.getToastMsg(QssState.BUSINESS_NO_CARD));
            }
            GlobalMemory.getInstance().isSdkSelfTestIng = false;
            return;
        }
        // SEService状态判断
        if (GlobalMemory.getInstance().spmIsSim()) {
            // A non-null SE-service state counts as connected; only then is OMA phone support
            // checked.
            boolean isSEServiceConnected = RalnelinSafSdk.getSEServiceState() != null;
            SpeedyLog.i(TAG, "#2 SEService是否连接: " + isSEServiceConnected);
            if (isSEServiceConnected) {
                // 判断当前手机是要OMA的API
                OMAResponse omaResponse = RalnelinSafSdk.isSupportPhone();
                boolean isUnsupportedPhone = omaResponse != null && (omaResponse.getStatus() == QssState.OMA_EMPTY_READERS || omaResponse.getStatus() == QssState.OMA_EMPTY_SIM_READERS || omaResponse.getStatus() == QssState.OMA_SIM_READER_NOT);
                SpeedyLog.i(TAG, "#3 手机是否支持OMA：" + !isUnsupportedPhone);

                if (isUnsupportedPhone) {
                    if (null != callback) {
                        //手机不支持
                        callback.onSIMKeyRegisterStateResult(omaResponse.getStatus(), QssState.getToastMsg(omaResponse.getStatus()));
                    }
                    GlobalMemory.getInstance().isSdkSelfTestIng = false;
                    return;
                }

            } else {
                // A missing connection starts a bind without SAF init, and the self-test goes on
                // without waiting for it to connect.
                bindSEService(false);
            }
        }

        // 判断SAF的初始化情况
        int safStatus = GlobalMemory.getInstance().getSimInitAndOutState();
        boolean isSafInitialized = safStatus == 1;
        SpeedyLog.i(TAG, "#4 SAF是否初始化：" + (isSafInitialized ? "true" : "false"));

        // Uses the same skip rule as simKeyInit; failInitNum is reset so the new init gets its
        // full retry.
        if (safStatus != 1 && safStatus != 3 && safStatus != -3) {
            SpeedyLog.i(TAG, "SAF未初始化或初始化失败，需要初始化");
            // 需要初始化操作
            failInitNum = 0;
            // 进行配置适配 初始化工作
            SAFInitBySpm();
        } else if (safStatus == 1) {

            // 已入网只做token有效性检查
            Long netToken = GlobalMemory.getInstance().getNetInQMSServerToken(GlobalMemory.getInstance().getQuantumName());
            // A token that is neither the empty marker nor the timeout marker counts as joined,
            // and state 0 is reported; otherwise SimManager is asked to join or refresh for the
            // current quantum name.
            boolean isTokenValid = netToken.longValue() != GDTokenUtils.emptyToken && netToken.longValue() != GDTokenUtils.emptyTimeOut;
            SpeedyLog.i(TAG, "#6 判断是否已入网：" + isTokenValid);
            if (isTokenValid) {
                if (null != callback) {
                    callback.onSIMKeyRegisterStateResult(0,QssState.getToastMsg(0));
                }
            } else {
                SpeedyLog.w(TAG, "未入网，因为" + (netToken.longValue() == GDTokenUtils.emptyToken ? "token为空" : "token过期"));
                //去量子服务器进行入网/刷新token
                SimManager.getInstance(appContext).interceptNullQuantumTokenError(GlobalMemory.getInstance().getQuantumName());
            }
        } else {
            SpeedyLog.w(TAG, "SAF未初始化其它状态，无需处理");
        }
        GlobalMemory.getInstance().isSdkSelfTestIng = false;
    }

    @Override
    public void selfCheckAndRepair(int from) {
        try {
            checkDeInitState();
            sdkSelfTest(from);
        } catch (RequestTimeException e) {
            SpeedyLog.i(TAG, "selfCheckAndRepair RequestTimeException: "+e.getMessage());
        }
    }

    @Override
    public void initAppInfo() {
        appPassphrase = null;
        // 计算获取APP包名 APKSHA1
        pkName = appContext.getPackageName();
        SpeedyLog.i(TAG, "App包名：" + pkName + ", 当前系统版本：" + Build.VERSION.SDK_INT + ", 当前SDK版本：2.3.0");
        try {
            PackageManager pkm = appContext.getPackageManager();
            ApplicationInfo info = pkm.getApplicationInfo(pkName, PackageManager.GET_META_DATA);
            //App的Name
            appName = (String) pkm.getApplicationLabel(info);
            GlobalMemory.getInstance().setAppName(appName);
            appPassphrase = info.metaData.getString("SIMKEY_APP_PASSPHRASE");
            unifyIdAppId = info.metaData.getString("SIMKEY_APP_UNIFY_ID");
            organizationCode = info.metaData.get("SIMKEY_APP_ORGANIZATIONCODE").toString();
            SpeedyLog.i(TAG, "App 的通行值" + (appPassphrase == null ? "null" : "******"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        appSHA1 = AppInfoUtils.getSingInfo(appContext, pkName, "SHA1");
        SIMAppEntity selfApp = new SIMAppEntity(appName, pkName, appSHA1, appPassphrase, unifyIdAppId, organizationCode, GlobalMemory.getInstance().getQuantumName(), GlobalMemory.getInstance().getReception_url(), GlobalMemory.getInstance().getUnifiedIdUrl(), GlobalMemory.getInstance().getSecretServiceUrl(), GlobalMemory.getInstance().getAppType(), GlobalMemory.getInstance().getAppId());
        GlobalMemory.getInstance().setSelfApp(selfApp);
    }

    /**
     * An invalid config stops everything here, so no cache, SAF init, receivers or scheduled tasks
     * are set up. The start timestamp is written again so it covers only this stage. The cache is
     * ready before SAF init, and the initReceiver call below does nothing because SAFInitBySpm
     * already registered the receivers.
     */
    public void initIndependentSdk() {
        SpeedyLog.i(TAG, "初始化独立SDK模式");
        //客户端独立SDK 参数检查
        if (!checkConfigParams()) {
            return;
        }
        // 记录程序启动的时间---用于排查启动用时的
        GlobalMemory.getInstance().setAppStartUpTimeStamp(System.currentTimeMillis());
        // 初始化本地缓存
        initLocalCache();
        //初始化安全环境
        SAFInitBySpm();
        //广播注册初始化
        initReceiver();
        //工作调度器，启动定时任务15周期
        AlarmManagerUtils.getInstance(appContext).startScheduledTasks15Wroker();
    }

    /**
     * Worked case: the first init (type 0) gets null feedback, so failInitNum is 0 and, 0 being
     * below 1, simKeyInit(1, 4) runs and raises it to 1. If that also fails, 1 is not below 1, so
     * the SAF init error is reported and no more retries follow.
     */
    public void failReInit() {
        initHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (failInitNum < failInitMaxNum) {
                    simKeyInit(1, 4);
                    SpeedyLog.i(TAG, "初始化失败进行再次初始化");
                } else {
                    SpeedyLog.i(TAG, "初始化重复次数超过" + failInitMaxNum + "次 不再进行初始化");
                    callback.onSIMKeyRegisterStateResult(GlobalMemoryForInit.safInitializeCode, SafError.ERRORS.get(GlobalMemoryForInit.safInitializeCode));
                }
            }
        }, failInitInterval);
    }
}
