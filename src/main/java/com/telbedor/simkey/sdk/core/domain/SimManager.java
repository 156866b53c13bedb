/*
 * Manages the SIM card's secure element: it initializes the key pivot, logs in to and out of QMS
 * servers, resets the card, and writes or clears the phone number stored on it. The blocking
 * methods (unifyInitSim, qmsAppNetIn, resetSimKey) run their pivot call on a shared executor and
 * wait on it with a timeout. They turn a null result into a timeout state and pass the outcome to
 * a QSSSelfOrderCallback on the caller's thread. qmsAppNetInAgent and resetSimKeyOrder instead
 * submit self orders to LooperManager and react in a callback. The state they read and write (app
 * handle, init state, net-in server list, login data) is kept in GlobalMemory and LocalCache, not
 * in this object.
 */
package com.telbedor.simkey.sdk.core.domain;

import android.content.Context;
import android.os.Bundle;

import com.telbedor.simkey.base.app_tools.SM3Util;
import com.telbedor.simkey.base.app_tools.StringUtil;
import com.telbedor.simkey.base.app_tools.thread_pool.ThreadPoolUtil;
import com.telbedor.simkey.pivot.api.QSSKeyPivot;
import com.telbedor.simkey.pivot.api.QSSPivotQuantum;
import com.telbedor.simkey.pivot.data.SIMOrderEntity;
import com.telbedor.simkey.pivot.inf.SimUnInitListener;
import com.telbedor.simkey.pivot.ui.data.net.LoginData;
import com.telbedor.simkey.sdk.api.function.QSSKey;
import com.telbedor.simkey.sdk.base.QSSResponse;
import com.telbedor.simkey.sdk.callback.QSSSelfOrderCallback;
import com.telbedor.simkey.sdk.common.asyn.CompletableFutureTimeout;
import com.telbedor.simkey.sdk.common.cache.LocalCache;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.config.GlobalMemoryForInit;
import com.telbedor.simkey.sdk.config.QssState;
import com.telbedor.simkey.sdk.data.SIMFeedbackEntity;
import com.telbedor.simkey.sdk.data.SIMOrderTask;
import com.telbedor.simkey.sdk.data.bean.QMSLogin;
import com.telbedor.simkey.sdk.data.response.quantum.LoginBean;
import com.telbedor.simkey.sdk.exception.RequiredParamException;
import com.telbedor.simkey.sdk.imp.function.QSSKeyImp;
import com.telbedor.simkey.sdk.tools.OrderTools;
import com.telbedor.simkey.sdk.utils.BusinessErrorUtils;
import com.telbedor.simkey.sdk.utils.GDTokenUtils;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

/**
 * 核心管理者，对接量子卡使用
 */
public class SimManager {

    /**
     * The context is accepted but not stored; the instance carries only the two executor fields.
     */
    private SimManager(Context context) {
    }

    public static final String LOG_TAG = "SimKey-SDK-SimManager";

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static SimManager sInstance = null;

    /**
     * Only the first caller's context reaches the constructor; the context passed on any later
     * call is ignored.
     */
    public static SimManager getInstance(Context c) {
        if (sInstance == null) {
            synchronized (SimManager.class) {
                if (sInstance == null) {
                    sInstance = new SimManager(c);
                }
            }
        }
        return sInstance;
    }

    /**
     * Both executors are read from GlobalMemory once, when the singleton is built, so these fields
     * keep whatever references existed at that moment.
     */
    public ExecutorService simplexExecutor = GlobalMemory.getInstance().getSimplexExecutor();
    public ExecutorService initExecutor= GlobalMemory.getInstance().getInitExecutor();


    /**
     * SimKey功能初始化
     */
    public void unifyInitSim(QSSKeyPivot pivot, SIMOrderTask simTask, QSSSelfOrderCallback listener){
        SpeedyLog.i(LOG_TAG, "开始进行初始化 unifyInitSim()");
        // Created up front so the catch blocks below have an object to fill in: when get() throws,
        // the assignment from it never happens.
        SIMFeedbackEntity finalResult = new SIMFeedbackEntity();
        // null is the timeout fallback, so a null from get() below marks the timeout case; the
        // calling thread blocks in get() until the task or the timeout finishes.
        CompletableFuture cf = CompletableFutureTimeout.completeOnTimeout(null,
                CompletableFuture.supplyAsync(() -> {
                    SIMFeedbackEntity result = new SIMFeedbackEntity();
                    SpeedyLog.i(LOG_TAG, "开始进行初始化 unifyInitSim() initialize");
                    // The handle is stored before it is checked, and the card is flagged as having
                    // a number in both branches.
                    Long handle  = pivot.initialize();
                    GlobalMemory.getInstance().setAppHandle(handle);
                    GlobalMemory.getInstance().setSimHasNum(true);
                    // A handle of -1 means failure: success sets sim1Type 0 and init state 2, and
                    // failure sets sim1Type 1 and init state -1.
                    if (handle.longValue() != -1L) {
                        GlobalMemory.getInstance().sim1Type = 0;
                        SpeedyLog.i(LOG_TAG, "初始化密码服务程序空间接口调用成功，返回应该句柄-->" + handle);
                        GlobalMemory.getInstance().setSimInitState(2);
                    } else {
                        SpeedyLog.i(LOG_TAG, "初始化密码服务程序空间接口调用失败");
                        GlobalMemory.getInstance().setSimInitState(-1);
                        GlobalMemory.getInstance().sim1Type = 1;
                    }
                    // The reported state is read back from GlobalMemory rather than taken from the
                    // branch above.
                    result.setState(GlobalMemory.getInstance().getSimInitState());
                    result.setMsg("");
                    SpeedyLog.i(LOG_TAG, "初始化结果：" + result.getState());
                    return result;
                } , initExecutor ),
                ThreadPoolUtil.getInstance().initExecutorTimeOut,
                ThreadPoolUtil.getInstance().initExecutorTimeOutUnit);
        try {
            finalResult = (SIMFeedbackEntity)cf.get();
            if(finalResult!=null) {
                int state = finalResult.getState();
                SpeedyLog.i(LOG_TAG, "finalResult--> "+ state);
                // States 0, -1 and -2 count as not initialized, so the stored handle is set back
                // to -1; state 2 keeps the handle returned by initialize().
                if(state == 0  || state == -1 || state == -2){
                    GlobalMemory.getInstance().setAppHandle(-1L);
                }
            } else {
                SpeedyLog.i(LOG_TAG, "finalResult--> null");
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
            finalResult.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            finalResult.setMsg(e.getMessage());
            SpeedyLog.i(LOG_TAG, "unifyInitSim ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            finalResult.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            finalResult.setMsg(e.getMessage());
            SpeedyLog.i(LOG_TAG, "unifyInitSim InterruptedException" + e.getMessage());
        }
        // The callback receives an order entity built from the task passed in, whatever the
        // outcome.
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(simTask);
        // Reached on timeout: the callback then sees PIVOT_ASYN_TIMEOUT with the message "time
        // out".
        if (finalResult==null){
            finalResult = new SIMFeedbackEntity();
            finalResult.setState(QssState.PIVOT_ASYN_TIMEOUT);
            finalResult.setMsg("time out");
            SpeedyLog.i(LOG_TAG, "unifyInitSim ExecutionException time out");
        }
        SpeedyLog.i(LOG_TAG, "listener：" + listener);
        // A null listener is allowed; the result is then only logged.
        if (listener != null){
            listener.onAppSelfOrderCallback(finalResult, simOrderEntity);
        }else {
            SpeedyLog.i(LOG_TAG, "unifyInitSim end listener==null");
        }
    }

    /**
     * 代理进行用户入网，入网后连接成功
     * 可能存在失败的情况
     */
    public void qmsAppNetInAgent(String qmsName, int businessType) {
        // businessType appears only in this log; the intercept methods below pass 3 or 4.
        SpeedyLog.i(LOG_TAG, "qmsAppNetInAgent代理入网 qmsName > " + qmsName + "  from > " + businessType);
        // Per-name guard: the flag is set here and cleared only inside the order callback, so
        // repeat requests for the same server are dropped until that order reports back.
        if (GlobalMemory.getInstance().getInNetIng(qmsName)) {
            SpeedyLog.i(LOG_TAG, qmsName + " 正在入网，此次请求取消");
            return;
        }
        GlobalMemory.getInstance().setInNetIng(qmsName, true);
        Bundle params = new Bundle();
        params.putString("selfQmsName", qmsName);
        // Self order type 2 carries the server name in its bundle under the key selfQmsName.
        SIMOrderEntity qssOrderEntity = OrderTools.createSelfOrder(2, "入网操作");
        qssOrderEntity.setParams(params);
        LooperManager.getInstance(QSSKey.appContext).addSelfSingleOrderToDo(qssOrderEntity, (finalResult, appOrder) -> {
            // The in-progress flag and the waiting entry are cleared first, on success and on
            // failure alike.
            GlobalMemory.getInstance().setInNetIng(qmsName, false);
            SpeedyLog.i(LOG_TAG, "qmsAppNetInAgent onAppSelfOrderCallback" + appOrder.toString() + "---" + finalResult.getState());
            GlobalMemory.getInstance().removeWaitQMSName(qmsName);
            // On success the token and its period are read from the keys selfToken and
            // selfTokenPerid, which qmsAppNetIn writes. The app callback is then told registration
            // succeeded with code 0.
            if (finalResult.getState() == 0) {
                LocalCache.getInstance().setLastQmsName(qmsName);
                Bundle bundle = finalResult.getResultMsg();
                Long token = bundle.getLong("selfToken");
                int tokenPeriod = bundle.getInt("selfTokenPerid");
                SpeedyLog.i(LOG_TAG, qmsName + "--pivot service login QM success---tokenPeriod:" + tokenPeriod+", token: "+token);

                GlobalMemory.getInstance().getSIMKeyCallback().onSIMKeyRegisterStateResult(0, "初始化成功");
                SpeedyLog.i(LOG_TAG, "qmsAppNetInAgent 成功");
            } else {
                // sim1Type 3 marks a failed net-in. errorMsg is only logged, while the app
                // callback gets the raw state and message.
                GlobalMemory.getInstance().sim1Type = 3;
                String errorMsg = GlobalMemoryForInit.safQcLoginCode + "-入网失败，"+QssState.RESULT.get(finalResult.getState());

                GlobalMemory.getInstance().getSIMKeyCallback().onSIMKeyRegisterStateResult(finalResult.getState(), "入网失败，" + finalResult.getMsg());
                SpeedyLog.i(LOG_TAG, "qmsAppNetInAgent 失败：" + errorMsg);
            }
        }, 3);
    }


    /**
     * app请求量子卡入网（量子卡单独入网）
     */
    public void qmsAppNetIn(String qmsName, SIMOrderTask simOrderTask, QSSSelfOrderCallback listener) {
        SpeedyLog.i(LOG_TAG, "qmsAppNetIn操作");
        SIMFeedbackEntity finalResult = new SIMFeedbackEntity();
        // The pivot is fetched on the calling thread and captured by the task.
        QSSPivotQuantum pivotQuantum = GlobalMemory.getInstance().getMSIMPivotQuantum();
        CompletableFuture cf = CompletableFutureTimeout.completeOnTimeout(null,
                CompletableFuture.supplyAsync(() -> {
                    SIMFeedbackEntity result = new SIMFeedbackEntity();
                    QSSResponse response = new QSSResponse();
                    try {
                        SpeedyLog.i(LOG_TAG, "pivot service login QM ->" + qmsName);
                        response = pivotQuantum.login(qmsName);
                    } catch (RequiredParamException e) {
                        e.printStackTrace();
                        SpeedyLog.i(LOG_TAG, "pivot service login QM has RequiredParamException code->" + e.code + "  ->" + e.getMessage());
                        result.setState(e.code);
                        result.setMsg(e.getMessage());
                        return result;
                    }
                    // The bundle is attached on both branches of the response check: it holds the
                    // token data on success and is empty otherwise.
                    Bundle bundle = new Bundle();
                    if (response.isSuccess()) {
                        result.setState(0);
                        result.setMsg("入网成功");
                        LoginBean resultBean = (LoginBean) response.getData();
                        // These two keys are the ones read back in qmsAppNetInAgent's callback.
                        bundle.putLong("selfToken", resultBean.getToken());
                        bundle.putInt("selfTokenPerid", resultBean.getTokenPeriod());
                    } else {
                        result.setState(response.getCode());
                        result.setMsg(response.getMsg());
                    }
                    result.setResultMsg(bundle);
                    return result;
                }, simplexExecutor),
                ThreadPoolUtil.getInstance().initExecutorTimeOut,
                ThreadPoolUtil.getInstance().initExecutorTimeOutUnit);
        try {
            finalResult = (SIMFeedbackEntity) cf.get();
            if (finalResult != null) {
                SpeedyLog.i(LOG_TAG, "finalResult--> " + finalResult.getState());
                // Only state 0 counts as a successful login; it logs the time elapsed since the
                // app start-up timestamp kept in GlobalMemory.
                if (finalResult.getState() == 0) {
                    long endTimeStamp = System.currentTimeMillis();
                    SpeedyLog.i(LOG_TAG, "first loginUsedTime: " + (endTimeStamp - GlobalMemory.getInstance().getAppStartUpTimeStamp()));

                    // Both maps are emptied on every successful login, before the new server entry
                    // is added.
                    GlobalMemory.getInstance().unifiedIdUrlSHArrayMap.clear();
                    GlobalMemory.getInstance().sessionKeyHandleArrayMap.clear();

                    LocalCache.getInstance().setLastQmsName(qmsName);
                    Bundle bundle = finalResult.getResultMsg();
                    Long token = bundle.getLong("selfToken");
                    int tokenPeriod = bundle.getInt("selfTokenPerid");
                    //管理QMS服务器状态
                    SpeedyLog.d(LOG_TAG,qmsName + " qmsAppNetIn--pivot service login QM success---tokenPeriod" + tokenPeriod +"token--->"+token);

                    // The server is recorded with its real token here. It is recorded with
                    // GDTokenUtils.emptyToken on failure and with emptyTimeOut on timeout, so each
                    // outcome leaves a distinguishable entry in the server list.
                    QMSLogin qmsObj = new QMSLogin(qmsName, token);
                    GlobalMemory.getInstance().addQMSServer(qmsObj);
                } else {
                    SpeedyLog.i(LOG_TAG, qmsName + "--pivot service login QM fail msg->");
                    QMSLogin qmsObj = new QMSLogin(qmsName, GDTokenUtils.emptyToken);
                    GlobalMemory.getInstance().addQMSServer(qmsObj);
                }
            } else {
                SpeedyLog.i(LOG_TAG, "pivot service login QM 超时->" + qmsName);
                QMSLogin qmsObj = new QMSLogin(qmsName, GDTokenUtils.emptyTimeOut);
                GlobalMemory.getInstance().addQMSServer(qmsObj);
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
            finalResult.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            finalResult.setMsg(e.getMessage());
            SpeedyLog.i(LOG_TAG, "qmsAppNetIn ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            finalResult.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            finalResult.setMsg(e.getMessage());
            SpeedyLog.i(LOG_TAG, "qmsAppNetIn InterruptedException" + e.getMessage());
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(simOrderTask);
        // Timeout case: the callback sees PIVOT_ASYN_TIMEOUT even though a server entry with
        // emptyTimeOut was added above.
        if (finalResult==null){
            finalResult = new SIMFeedbackEntity();
            finalResult.setState(QssState.PIVOT_ASYN_TIMEOUT);
            finalResult.setMsg("time out");
        }
        SpeedyLog.i(LOG_TAG, "qmsAppNetIn listener：" + listener);
        if (listener != null) {
            listener.onAppSelfOrderCallback(finalResult, simOrderEntity);
        } else {
            SpeedyLog.i(LOG_TAG, "unifyInitSim end listener==null");
        }
    }



    /**
     * 重置SIMKEY，是初始化的逆过程
     */
    public void resetSimKey(SIMOrderTask simOrderTask, QSSSelfOrderCallback listener) {
        SIMFeedbackEntity finalResult = new SIMFeedbackEntity();
        QSSKeyPivot pivot = GlobalMemory.getInstance().getMSIMKeyPivot();
        QSSPivotQuantum pivotQuantum = GlobalMemory.getInstance().getMSIMPivotQuantum();
        // Runs on initExecutor, the same executor used by unifyInitSim.
        CompletableFuture cf = CompletableFutureTimeout.completeOnTimeout(null,
                CompletableFuture.supplyAsync(() -> {
                    SpeedyLog.i(LOG_TAG, "resetSimKey() 重置simkey");
                    SIMFeedbackEntity result = new SIMFeedbackEntity();
                    List<QMSLogin> qmsObjList = GlobalMemory.getInstance().getAllNetInQMSServer();
                    // Each logout is guarded on its own, so one failing server does not stop the
                    // logout of the rest.
                    for (int i = 0; i < qmsObjList.size(); i++) {
                        try {
                            QMSLogin qmsObj = qmsObjList.get(i);
                            pivotQuantum.logOut(qmsObj.getQmsName());
                        } catch (RequiredParamException e) {
                            SpeedyLog.i(LOG_TAG, "resetSimKey onGetMessage logOut RequiredParamException" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    QSSResponse response = new QSSResponse();
                    try {
                        // If finalizes() throws, response stays the freshly built QSSResponse, and
                        // its default code and message become the result.
                        response = pivot.finalizes();
                    } catch (RequiredParamException e) {
                        e.printStackTrace();
                        SpeedyLog.i(LOG_TAG, "resetSimKey finalizes fail" + e.getMessage());
                    }
                    result.setState(response.getCode());
                    result.setMsg(response.getMsg());
                    //已入网服务器重置
                    GlobalMemory.getInstance().removeAllNetInQMSServer();

                    return result;
                }, initExecutor),
                ThreadPoolUtil.getInstance().initExecutorTimeOut,
                ThreadPoolUtil.getInstance().initExecutorTimeOutUnit);
        try {
            // The result is only logged here; the state set during reset is left for the callback
            // to act on.
            finalResult = (SIMFeedbackEntity) cf.get();
            if (finalResult != null) {
                int state = finalResult.getState();
                SpeedyLog.i(LOG_TAG, "resetSimKey finalResult--> " + state);
            } else {
                SpeedyLog.i(LOG_TAG, "pivot service resetSimKey finalizes 超时->");
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
            finalResult.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            finalResult.setMsg(e.getMessage());
            SpeedyLog.i(LOG_TAG, "resetSimKey ExecutionException" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            finalResult.setState(QssState.PIVOT_REQUESTED_EXCEPTION);
            finalResult.setMsg(e.getMessage());
            SpeedyLog.i(LOG_TAG, "resetSimKey InterruptedException" + e.getMessage());
        }
        SIMOrderEntity simOrderEntity = new SIMOrderEntity(simOrderTask);
        if (finalResult==null){
            finalResult = new SIMFeedbackEntity();
            finalResult.setState(QssState.PIVOT_ASYN_TIMEOUT);
            finalResult.setMsg("time out");
            SpeedyLog.i(LOG_TAG, "resetSimKey ExecutionException time out");
        }
        if (listener != null) {
            listener.onAppSelfOrderCallback(finalResult, simOrderEntity);
        } else {
            SpeedyLog.i(LOG_TAG, "resetSimKey end listener==null");
        }
    }


    /**
     * 通过指令队列去掉初始化，成功且type为1时通知listener
     */
    public void resetSimKeyOrder(int type, SimUnInitListener listener) {
        SpeedyLog.i(LOG_TAG, "resetSimKeyOrder type--->" + type);
        // Self order type 1 asks the order queue to undo initialization; the callback runs when
        // that order reports back.
        SIMOrderEntity qssOrderEntity = OrderTools.createSelfOrder(1, "去掉初始化");
        LooperManager.getInstance(QSSKey.appContext).addSelfSingleOrderToDo(qssOrderEntity, (finalResult, appOrder) -> {
            SpeedyLog.i(LOG_TAG, "resetSimKeyOrder onAppSelfOrderCallback" + appOrder.toString() + "---" + finalResult.getState());
            // State 0 sets the init-and-out state to -1, and any other state sets it to -2. The
            // server list is cleared in both cases.
            if (finalResult.getState() == 0) {
                SpeedyLog.i(LOG_TAG, "resetSimKeyOrder（） 成功");
                GlobalMemory.getInstance().removeAllNetInQMSServer();
                GlobalMemory.getInstance().setSimInitAndOutState(-1);
                // The listener fires only when the reset succeeded and type is 1; with any other
                // type, success is only recorded.
                if (type == 1 && listener != null) {
                    listener.onSimUnInitDone();
                }
            } else {
                SpeedyLog.i(LOG_TAG, "resetSimKeyOrder（） 失败");
                GlobalMemory.getInstance().setSimInitAndOutState(-2);
                GlobalMemory.getInstance().removeAllNetInQMSServer();
            }
        }, 2);
    }



    /**
     * 保存用户手机号
     * 手机号登录成功，将此手机号写入量子卡
     */
    public void saveUserSimPhoneMessage(LoginData loginData, int from) {
        // from appears only in this log.
        SpeedyLog.i(LOG_TAG, "saveUserSimPhoneMessage from："+from);
        QSSKeyPivot pivot = GlobalMemory.getInstance().getMSIMKeyPivot();
        // The write runs on simplexExecutor and yields the pivot's response code, or -1 when a
        // required parameter is rejected.
        CompletableFuture<Integer> cf = CompletableFuture.supplyAsync(() -> {
            try {
                QSSResponse response = pivot.savePhoneMessage(loginData.getPhone(), loginData.getHash());
                return response.getCode();
            } catch (RequiredParamException e) {
                e.printStackTrace();
                return -1;//本地定义错误码
            }
        }, simplexExecutor);
        // Non-blocking: on timeout the future completes with PIVOT_ASYN_TIMEOUT, and the
        // whenComplete handler runs on whichever thread finishes it.
        CompletableFutureTimeout.completeOnTimeout(QssState.PIVOT_ASYN_TIMEOUT,
                cf,
                ThreadPoolUtil.getInstance().initExecutorTimeOut, ThreadPoolUtil.getInstance().initExecutorTimeOutUnit)
                .whenComplete((code, error) -> {
                    SpeedyLog.i(LOG_TAG, "saveUserSimPhoneMessage-->状态值--" + code);
                    if (error != null) {
                        SpeedyLog.i(LOG_TAG, "saveUserSimPhoneMessage 接口调用发生异常-->" + error);
                    }
                    // On success the cached values come from GlobalMemory's unified login data,
                    // not from the loginData argument. cacheBusinessLogin sets both to the same
                    // object before calling here.
                    if (code == 0){
                        LoginData platformLoginData = GlobalMemory.getInstance().getUnifiedPlatformLoginData();
                        SpeedyLog.i(LOG_TAG, "写卡成功存储通信信息：" + platformLoginData.toString());
                        LocalCache.getInstance().setSimPhoneNum(platformLoginData.phone);
                        LocalCache.getInstance().setSimHash(platformLoginData.hash);
                        GlobalMemory.getInstance().setAccountHash(platformLoginData.hash);
                        GlobalMemory.getInstance().setAccount(platformLoginData.phone);
                        // A successful write clears the first-login flag; clearSimPhoneMessage
                        // sets it back.
                        LocalCache.getInstance().changeFirstLogin(false);
                    } else {
                        SpeedyLog.i(LOG_TAG, QssState.getResultMsg(QssState.BUSINESS_SET_PHONE_AND_HASH_FAIL_PRIVATE));
                    }
                });


    }


    /**
     * 清除量子卡内的手机号
     */
    public void clearSimPhoneMessage() {
        SpeedyLog.i(LOG_TAG, "clearSimPhoneMessage");
        QSSKeyPivot pivot = GlobalMemory.getInstance().getMSIMKeyPivot();
        CompletableFuture<Integer> cf = CompletableFuture.supplyAsync(() -> {
            int code = 0;
            try {
                // Writing an empty phone and hash is how the number is cleared from the card.
                QSSResponse response = pivot.savePhoneMessage("", "");
                code = response.getCode();
            } catch (RequiredParamException e) {
                e.printStackTrace();
                code = -1;//本地定义错误码
            }
            // The code is 0 only when the pivot reported success; a rejected parameter gives -1.
            return code;
        }, simplexExecutor);
        CompletableFutureTimeout.completeOnTimeout(QssState.PIVOT_ASYN_TIMEOUT,
                cf,
                ThreadPoolUtil.getInstance().initExecutorTimeOut, ThreadPoolUtil.getInstance().initExecutorTimeOutUnit)
                .whenComplete((code, error) -> {
                    SpeedyLog.i(LOG_TAG, "clearSimPhoneMessage-->状态值--" + code);
                    if (error != null) {
                        SpeedyLog.i(LOG_TAG, "clearSimPhoneMessage 接口调用发生异常-->" + error);
                    }
                    // Success undoes saveUserSimPhoneMessage: it drops the login data and the
                    // cached phone and hash, and marks the next login as a first login.
                    if (code == 0) {
                        SpeedyLog.i(LOG_TAG, "卡内手机号清除成功，重置通信信息");
                        GlobalMemory.getInstance().setUnifiedPlatformLoginData(null);
                        LocalCache.getInstance().setSimPhoneNum(null);
                        LocalCache.getInstance().setSimHash(null);
                        LocalCache.getInstance().changeFirstLogin(true);
                    }else {
                        SpeedyLog.i(LOG_TAG, "卡内手机号清除失败 code-->"+ code);
                    }
                });
    }


    /**
     * Binds an account without identity checks. A valid number is hashed with SM3Util.getLocalKey,
     * stored as the unified login data and written to the card; an invalid number is only logged.
     * from is only logged.
     */
    public void cacheBusinessLogin(String phone, String token1, String token2, int from) {
        SpeedyLog.i(LOG_TAG, "cacheBusinessLogin，不使用身份认证，直接绑定账号. from："+from);
        if (StringUtil.isValidPhoneNumber(phone)) {
            LoginData loginData = new LoginData();
            String phoneHash = SM3Util.getLocalKey(phone);
            loginData.setPhone(phone);
            loginData.setHash(phoneHash);
            // This must come before saveUserSimPhoneMessage, whose success branch reads this same
            // login data back from GlobalMemory.
            GlobalMemory.getInstance().setUnifiedPlatformLoginData(loginData);
            saveUserSimPhoneMessage(loginData, 0);
        }else {
            SpeedyLog.i(LOG_TAG, "cacheBusinessLogin 设置的手机号不合法："+phone);
        }
    }


    /**
     * 尝试补救
     */
    private void initFailToLoginPage(int sim1TypeValue) {
        // Maps a sim1Type value to a recovery step: 0 goes to the quantum-card handler, -1 to the
        // normal-card handler, and any other value does nothing.
        switch (sim1TypeValue) {
            case 0:
                //作为量子卡初始化失败
                initErrorOfNewQuantumSim();
                break;
            case -1:
                //普通卡初始化失败
                initErrorOfNormalSim();
                break;
            default:
                break;
        }
    }


    /**
     * Re-runs the agent net-in for this server, with business type 4 in the log.
     */
    public void interceptNullQuantumTokenError(String qmsName) {
        SpeedyLog.i(LOG_TAG, "interceptNullQuantumTokenError 劫持到Quantum token　null qmsName-->" + qmsName);
        qmsAppNetInAgent(qmsName, 4);
    }


    public void interceptQuantumError(String qmsName, int code) {
        SpeedyLog.i("interceptQuantumError 劫持Quantum错误  code-->"+code);
        // The checks run in order: a quantum token error or the QDNS constant error triggers a
        // fresh net-in, a SIM read error triggers re-initialization, and any other code is
        // ignored.
        if (BusinessErrorUtils.isQuantumError(code)) {
            SpeedyLog.e(LOG_TAG, "interceptQuantumError 劫持到Quantum token错误  qmsName-->" + qmsName);
            qmsAppNetInAgent(qmsName, 3);
        } else if (code == QssState.SAR_QDNS_ConstantError) {
            SpeedyLog.e(LOG_TAG, "QDNS地址错误，重新登出入网获取地址");
            qmsAppNetInAgent(qmsName, 3);
        } else if (BusinessErrorUtils.isSimError(code)) {
            SpeedyLog.e(LOG_TAG, "安全介质读取错误，重新初始化");
            // A handle other than -1 means the card was initialized, so the init-and-out state is
            // set to -3, the server list is cleared and the card is reset first.
            // selfCheckAndRepair(2) is deferred into the reset listener, which runs only if the
            // reset succeeds.
            if (GlobalMemory.getInstance().getAppHandle().longValue() != -1L) {
                GlobalMemory.getInstance().setSimInitAndOutState(-3);
                GlobalMemory.getInstance().removeAllNetInQMSServer();
                //单独去掉初始化，不进行重启，用作SIM口错误时候的补救
                 SimManager.getInstance(QSSKey.appContext).resetSimKeyOrder(1, () -> {
                    //延期到 初始化动作完成再启动
                    QSSKeyImp.getInstance(QSSKey.appContext, GlobalMemory.getInstance().getSimKeyConfig(), GlobalMemory.getInstance().getSIMKeyCallback()).selfCheckAndRepair(2);
                });
            } else {
                //未初始化
                GlobalMemory.getInstance().setSimInitAndOutState(-1);
                // Not initialized: state -1, and repair starts at once with mode 1, with no reset
                // needed.
                QSSKeyImp.getInstance(QSSKey.appContext, GlobalMemory.getInstance().getSimKeyConfig(), GlobalMemory.getInstance().getSIMKeyCallback()).selfCheckAndRepair(1);
            }
        }
    }



    /**
     * App type 2 reports the private phone-and-hash failure and type 1 the public one; any other
     * type gets no callback.
     */
    public void notifyAppJumpLogin() {
        int appType = GlobalMemory.getInstance().getAppType();
        SpeedyLog.i(LOG_TAG, "appType："+appType);
        if (appType == 2) {
            GlobalMemory.getInstance().getSIMKeyCallback().onSIMKeyRegisterStateResult(QssState.BUSINESS_GET_PHONE_AND_HASH_FAIL_PRIVATE,
                    QssState.getResultMsg(QssState.BUSINESS_GET_PHONE_AND_HASH_FAIL_PRIVATE));
        } else if (appType == 1) {
            GlobalMemory.getInstance().getSIMKeyCallback().onSIMKeyRegisterStateResult(QssState.BUSINESS_GET_PHONE_AND_HASH_FAIL_PUBLIC,
                    QssState.getResultMsg(QssState.BUSINESS_GET_PHONE_AND_HASH_FAIL_PUBLIC));
        }

    }

    /**
     * 量子卡初始化异常
     */
    public void initErrorOfNewQuantumSim(){
        // Marks the next login as a first login so the phone number is set up again.
        SpeedyLog.i(LOG_TAG, "initErrorOfNewQuantumSim()");
        LocalCache.getInstance().changeFirstLogin(true);
    }

    /**
     * 普通卡初始化异常
     */
    public void initErrorOfNormalSim(){
        // Has the same effect as the quantum-card case: it only sets the first-login flag.
        SpeedyLog.i(LOG_TAG, "initErrorOfNormalSim()");
        LocalCache.getInstance().changeFirstLogin(true);
    }


}
