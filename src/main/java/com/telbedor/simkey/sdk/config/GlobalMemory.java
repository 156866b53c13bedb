/*
 * Process-wide singleton that holds the SDK's runtime state: the init config and callback, the SPM
 * kind, SIM and network status, server and pending-login lists, per-app auth flags, login tokens
 * and the shared executors. getInstance creates it lazily with double-checked locking. clear()
 * drops the cached reference, so the next getInstance call builds a fresh object with default
 * field values. The list-backed add methods skip entries that are already present, and QMS entries
 * are replaced by name. Session ids and key handles are stored per unifiedIdUrl as one
 * "sessionId#keyHandle" string, which getSessionId and getKeyHandle split again. Only
 * setLinkPivotState is synchronized.
 */
package com.telbedor.simkey.sdk.config;

import android.util.ArrayMap;

import com.telbedor.simkey.base.app_tools.thread_pool.ThreadPoolUtil;
import com.telbedor.simkey.pivot.api.QSSKeyPivot;
import com.telbedor.simkey.pivot.api.QSSPivotQuantum;
import com.telbedor.simkey.pivot.data.SIMAppEntity;
import com.telbedor.simkey.pivot.data.SIMOrderEntity;
import com.telbedor.simkey.pivot.ui.data.net.LoginData;
import com.telbedor.simkey.sdk.api.function.QSSKey;
import com.telbedor.simkey.sdk.callback.QSSCallback;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.data.bean.QMSLogin;
import com.telbedor.simkey.sdk.utils.EmptyUtil;
import com.ralnelin.simkey.saf.RalnelinSafApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class GlobalMemory {

    /**
     * Log tag passed to every SpeedyLog call in this class.
     */
    public static final String TAG = "SimKey-SDK-GlobalMemory";
    //SDK初始化Config所需数据
    private Config mConfig;
    //sdk类型
    private int sdkType;
    //spm类型 1:SIM卡、2:UKey、3:TF卡
    private Integer spmType;
    //appId
    private String appId;
    //appName
    private String appName;
    //回调接口
    private QSSCallback mSIMKeyCallback;
    /*
     * 缓存的Pivot实例，为空时按需创建
     */
    private QSSKeyPivot mQSSKeyPivot = null;
    /**
     * Like mQSSKeyPivot, this is created on first use by its getter. Setting it to null through
     * the setter makes the next get call create a new one.
     */
    private QSSPivotQuantum mQSSPivotQuantum = null;
    //Pivot连接状态
    private int linkPivotState = QssState.LINK_NOT_STARTED;
    //全局线程池
    public ExecutorService multiExecutor = ThreadPoolUtil.getInstance().getCachedThreadPool();
    /**
     * These executors are fetched from the ThreadPoolUtil singleton once, when the instance is
     * built. Their getters return these same objects, and the fields are public, so callers may
     * also reassign them.
     */
    public ExecutorService simplexExecutor = ThreadPoolUtil.getInstance().getSingleThreadPool();
    public ExecutorService syncSimplexExecutor = ThreadPoolUtil.getInstance().getSyncSingleThreadPool();
    public ExecutorService initExecutor = ThreadPoolUtil.getInstance().getInitThreadPool();
    public ExecutorService syncMultiExecutor = ThreadPoolUtil.getInstance().getSyncMultiThreadPool();
    //是否是Service模式
    private boolean launchServiceMode = false;
    //App类型
    private int appType = -1;
    //指纹支持状态
    private int fingerSupportState = -1;
    //密钥句柄
    private Long appHandle = -1L;
    //默认证书PIN码
    public static final String defaultCertPinCode = "12345678";
    //静默登录QMS地址
    private final List<QMSLogin> qmsServers = new ArrayList<>();
    //security北向secretServiceUrl
    private String secretServiceUrl;
    //security主账号
    private String account;
    //security密码
    private String pin;
    //量子名
    private String quantumName;
    //Business接口地址
    private String reception_url;
    //非业务请求
    private String requestMarkOfSetPhoneNum;
    //安全空间
    public String currQmsName;
    //安全空间AppOrder
    private SIMOrderEntity appOrderOfSetPhoneNum;
    //一体机相关
    private String accountHash;
    //AppInfo --- objectId
    private SIMAppEntity selfApp;
    //是否是一体机客户
    private boolean userUnifiedPlatform;
    //一体机登录所需数据
    private LoginData unifiedPlatformLoginData;
    //一体机地址
    private String unifiedIdUrl;
    //一体机UnifiedIdUrl-session和keyHandle
    public ArrayMap<String, String> unifiedIdUrlSHArrayMap = new ArrayMap<>();
    //Sim初始化状态
    private int simInitState = 0;//-1:失败、0:成功
    //SIM卡是否有号码
    private boolean simHasNum = true;
    //SIM卡入网状态 0:入网成功
    private int inNetState = -1;
    //一体机登录状态
    private int unifiedLoginState = 0;//0:成功、其他:失败
    //iccid
    private String simIccId = "";
    //是否是新卡
    private int isNewSim = -1;
    //0:拔卡或初始化时 1：插卡时
    private int simInitAndOutState = -1;
    //app启动时间戳
    private long appStartUpTimeStamp = 0;

    //业务服务地址
    private final List<String> businessServers = new ArrayList<>();
    //已连接的安全空间
    private final List<String> connectedAppQMSs = new ArrayList<>();
    //等待登录的业务地址
    private final List<String> waitLoginBusinessUrls = new ArrayList<>();
    //等待入网的QMS名称
    private final List<String> waitNetQMSNames = new ArrayList<>();
    //应用接口名
    private List<String> mEnumSpaceAppName = new ArrayList<>();
    //android sdk系统插拔卡 0代表未插卡，1代表插卡
    private int simPlugState = 0;
    //记录当前可用sim卡
    public int simSubId = -1;
    //身份认证
    public ArrayMap<String, ArrayList<Long>> sessionKeyHandleArrayMap = new ArrayMap<>();//key:appId
    //auth状态
    public ArrayMap<String, Boolean> authorizationArrayMap = new ArrayMap<>();
    //入网状态
    private ArrayMap<String, Boolean> inNetIngArrayMap = new ArrayMap<>();
    //一体机登录成功后关联appId的身份认证ticket Key：appId
    public ArrayMap<String, String> loginAppIdWithTicket = new ArrayMap<>();
    //是否是协同密钥测试模式
    private boolean keyTestState = false;
    //测试组密钥handle
    private Long testGroupKeyHandler = -1L;
    /**
     * The empty id and the -1L handle above are the defaults until setTestGroupKeyHandler and
     * setTestGroupKeyId are called.
     */
    private String testGroupKeyId = "";//密钥Id
    //是否是sdk自身测试的ing
    public boolean isSdkSelfTestIng = false;
    //0-标准sim卡、1-IOT模组
    public int sim1Type = 0;
    //不需要DCK直接Pin登录的企业
    private List<String> cspAndKmsList = Arrays.asList("CtqApp", "CtqKmsApp", "CtqKmsPriApp");


    /*
     * simConfigPath:文件路径
     * simApi:专利api配置
     */
    private final String simConfigPath;
    /**
     * Built once in the private constructor and returned by getSimApi. After clear() and a new
     * getInstance, a different RalnelinSafApi object is used.
     */
    private final RalnelinSafApi simApi;

    /**
     * Private so that instances only come from getInstance. simConfigPath is final and stays an
     * empty string.
     */
    private GlobalMemory() {
        simConfigPath = "";
        simApi = new RalnelinSafApi();
    }

    /**
     * volatile makes a thread that skips the lock see a fully constructed object, not a partly
     * initialized one.
     */
    private volatile static GlobalMemory sInstance;

    public static GlobalMemory getInstance() {

        // The first check avoids taking the lock once the instance exists.
        if (sInstance == null) {
            synchronized (GlobalMemory.class) {
                // The second check, made under the class lock, stops two threads that both passed
                // the first check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new GlobalMemory();
                }
            }
        }
        return sInstance;
    }

    public void addBusinessServers(String businessServer) {
        // Duplicates are ignored because contains compares with equals.
        if (!hasBusinessServers(businessServer)) businessServers.add(businessServer);
    }

    public void addQMSServer(QMSLogin qmsLogin) {
        // Replace by name. An existing entry with the same qmsName is removed and the new one is
        // appended at the end, so its index changes. A null qmsLogin throws NullPointerException
        // when getQmsName is called.
        if (hasQMSServer(qmsLogin.getQmsName())) {
            removeQMSServer(qmsLogin.getQmsName());
        }
        qmsServers.add(qmsLogin);
    }

    public void addWaitBusinessUrl(String waitBusinessUrl) {
        if (!hasWaitBusinessUrl(waitBusinessUrl)) waitLoginBusinessUrls.add(waitBusinessUrl);
    }

    public void addWaitQMSName(String waitQMSName) {
        SpeedyLog.i(TAG, "addWaitQMSName: " + waitQMSName);
        // Logged even when the name is already queued and nothing is added.
        if (!hasWaitQMSName(waitQMSName)) waitNetQMSNames.add(waitQMSName);
    }

    // sim卡变化的时候，清除缓存的数据
    public void changeSimClearData() {
        // Resets only the server lists, pending lists, enumerated app names and login tokens.
        // sessionKeyHandleArrayMap, authorizationArrayMap, inNetIngArrayMap, the SIM fields and
        // the pivot instances are kept.
        SpeedyLog.i(TAG, "changeSimClearData");
        removeAllNetInQMSServer();
        removeAllBusinessServers();
        removeAllConnectedAppQMS();
        removeWaitBusinessUrls();
        removeWaitNetQMSNames();
        removeEnumSpaceAppNames();
        //清除Login时候存入的信息和token，重新获取
        removeAllLoginToken();
    }

    public void clear() {
        // Only the static reference is cleared. Objects already holding the old instance keep
        // using it, and its executors are neither reset nor shut down here.
        sInstance = null;
    }

    public void disconnectedService() {
        // Goes through the synchronized setter, so the state change is logged.
        setLinkPivotState(QssState.LINK_DISCONNECT);
    }

    public String getAccount() {
        return account;
    }

    public String getAccountHash() {
        return accountHash;
    }

    public List<String> getCspAndKmsNames() {
        // The list comes from Arrays.asList, so it has a fixed size: add or remove on it throws
        // UnsupportedOperationException.
        return cspAndKmsList;
    }

    public List<QMSLogin> getAllNetInQMSServer() {
        // Returns the live internal list rather than a copy, so changes made by callers alter the
        // stored QMS servers.
        return qmsServers;
    }

    public Long getAppHandle() {
        return appHandle;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    //获取生成订单时返回的App实例
    public SIMOrderEntity getAppOrderOfSetPhoneNum() {
        return appOrderOfSetPhoneNum;
    }

    public long getAppStartUpTimeStamp() {
        return appStartUpTimeStamp;
    }

    public int getAppType() {
        return appType;
    }

    public boolean getAuthorizationApp(String appId) {
        // Boolean.TRUE.equals turns a missing key (a null value) into false.
        return Boolean.TRUE.equals(authorizationArrayMap.get(appId));
    }

    public List<String> getEnumSpaceAppName() {
        // Returns the current list object. setEnumSpaceAppName replaces it with a new copy, so a
        // list obtained earlier no longer reflects later sets.
        return mEnumSpaceAppName;
    }

    public boolean getInNetIng(String appId) {
        return Boolean.TRUE.equals(inNetIngArrayMap.get(appId));
    }

    public int getInNetState() {
        return inNetState;
    }

    public ExecutorService getInitExecutor() {
        return initExecutor;
    }

    public int getIsNewSim() {
        return isNewSim;
    }

    public boolean getLaunchServiceMode() {
        return launchServiceMode;
    }

    public int getLinkPivotState() {
        // The state is turned into text through QssState.RESULT only for the log line; the raw int
        // is what gets returned.
        SpeedyLog.i(TAG, "getLinkPivotState：" + QssState.RESULT.get(linkPivotState));
        return linkPivotState;
    }

    public QSSKeyPivot getMSIMKeyPivot() {
        // Created on first call from whatever QSSKey.appContext holds at that moment. Later calls
        // return the cached object until setMSIMKeyPivot replaces it.
        if (mQSSKeyPivot == null) {
            mQSSKeyPivot = QSSKeyPivot.create(QSSKey.appContext);
        }
        return mQSSKeyPivot;
    }

    public QSSPivotQuantum getMSIMPivotQuantum() {
        if (mQSSPivotQuantum == null) {
            mQSSPivotQuantum = QSSPivotQuantum.create(QSSKey.appContext);
        }
        return mQSSPivotQuantum;
    }

    public ExecutorService getMultiExecutor() {
        return multiExecutor;
    }

    public Long getNetInQMSServerToken(String qmsName) {
        // Linear search for the first entry with an equal name. It returns -1L when no entry
        // matches, including when the list is empty.
        for (int i = 0; i < qmsServers.size(); i++)
            if (qmsServers.get(i).getQmsName().equals(qmsName)) return qmsServers.get(i).getQmsToken();
        return -1L;
    }

    public String getPin() {
        return pin;
    }

    public int getQMSServerPosition(String qmsName) {
        // Gives the index of the first match, or -1. removeQMSServer depends on this -1 sentinel.
        for (int i = 0; i < qmsServers.size(); i++)
            if (qmsServers.get(i).getQmsName().equals(qmsName)) return i;
        return -1;
    }

    public String getQuantumName() {
        return quantumName;
    }

    public String getReception_url() {
        return reception_url;
    }

    public String getRequestMarkOfSetPhoneNum() {
        return requestMarkOfSetPhoneNum;
    }

    public QSSCallback getSIMKeyCallback() {
        return mSIMKeyCallback;
    }

    public int getSdkType() {
        return sdkType;
    }

    public String getSecretServiceUrl() {
        return secretServiceUrl;
    }

    public SIMAppEntity getSelfApp() {
        return selfApp;
    }

    public RalnelinSafApi getSimApi() {
        return simApi;
    }

    public String getSimIccId() {
        return simIccId;
    }

    public int getSimInitAndOutState() {
        return simInitAndOutState;
    }

    public int getSimInitState() {
        return simInitState;
    }

    public Config getSimKeyConfig() {
        return mConfig;
    }

    public int getSimSubId() {
        return simSubId;
    }

    public ExecutorService getSimplexExecutor() {
        return simplexExecutor;
    }

    public Integer getSpmType() {
        return spmType;
    }

    public ExecutorService getSyncMultiExecutor() {
        return syncMultiExecutor;
    }

    public ExecutorService getSyncSimplexExecutor() {
        return syncSimplexExecutor;
    }

    public Long getTestGroupKeyHandler() {
        return testGroupKeyHandler;
    }

    public String getTestGroupKeyId() {
        return testGroupKeyId;
    }

    public String getUnifiedIdUrl() {
        return unifiedIdUrl;
    }

    public int getUnifiedLoginState() {
        return unifiedLoginState;
    }

    public LoginData getUnifiedPlatformLoginData() {
        return unifiedPlatformLoginData;
    }

    public List<String> getWaitBusinessUrls() {
        return waitLoginBusinessUrls;
    }

    public List<String> getWaitNetQMSNames() {
        return waitNetQMSNames;
    }

    public Boolean hasBusinessServers(String businessServer) {
        // Returns a boxed Boolean; using it in a condition unboxes it.
        return businessServers.contains(businessServer);
    }

    public Boolean hasQMSServer(String qmsName) {
        for (int i = 0; i < qmsServers.size(); i++)
            if (qmsServers.get(i).getQmsName().equals(qmsName)) return true;
        return false;
    }

    public Boolean hasWaitBusinessUrl(String waitBusinessUrl) {
        return waitLoginBusinessUrls.contains(waitBusinessUrl);
    }

    public Boolean hasWaitQMSName(String qmsName) {
        return waitNetQMSNames.contains(qmsName);
    }

    public boolean isCspSecretSuit(String name) {
        // Empty or null names give false. Otherwise this is an exact, case-sensitive match against
        // the three fixed names in cspAndKmsList.
        if (EmptyUtil.isEmpty(name)) return false;
        return cspAndKmsList.contains(name);
    }

    public boolean isKeyTestState() {
        return keyTestState;
    }

    public boolean isSimHasNum() {
        return simHasNum;
    }

    public boolean isUserUnifiedPlatform() {
        return userUnifiedPlatform;
    }

    public void removeAllBusinessServers() {
        businessServers.clear();
    }

    public void removeAllConnectedAppQMS() {
        connectedAppQMSs.clear();
    }

    public void removeAllLoginToken() {
        // Clears both the per-URL "sessionId#keyHandle" entries and the appId-to-ticket map, so
        // getSessionId then returns "" and getKeyHandle returns 0.
        unifiedIdUrlSHArrayMap.clear();
        loginAppIdWithTicket.clear();
    }

    public void removeAllNetInQMSServer() {
        qmsServers.clear();
    }

    public void removeBusinessServers(String businessServer) {
        // List.remove(Object) removes only the first equal element; the add method keeps entries
        // unique, so that is the only one.
        if (hasBusinessServers(businessServer)) businessServers.remove(businessServer);
    }

    public void removeEnumSpaceAppNames() {
        mEnumSpaceAppName.clear();
    }

    public void removeQMSServer(String qmsName) {
        // The position is an int, so List.remove(int) removes by index, not by object.
        if (getQMSServerPosition(qmsName) != -1) qmsServers.remove(getQMSServerPosition(qmsName));
    }

    public void removeWaitBusinessUrl(String waitBusinessUrl) {
        if (hasWaitBusinessUrl(waitBusinessUrl)) waitLoginBusinessUrls.remove(waitBusinessUrl);
    }

    public void removeWaitBusinessUrls() {
        waitLoginBusinessUrls.clear();
    }

    public void removeWaitNetQMSNames() {
        waitNetQMSNames.clear();
    }

    public void removeWaitQMSName(String qmsName) {
        SpeedyLog.i(TAG, "removeWaitQMSName: " + qmsName);
        if (hasWaitQMSName(qmsName)) waitNetQMSNames.remove(qmsName);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountHash(String accountHash) {
        this.accountHash = accountHash;
    }

    public void setAppHandle(Long appHandle) {
        this.appHandle = appHandle;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppOrderOfSetPhoneNum(SIMOrderEntity appOrderOfSetPhoneNum) {
        this.appOrderOfSetPhoneNum = appOrderOfSetPhoneNum;
    }

    public void setAppStartUpTimeStamp(long appStartUpTimeStamp) {
        this.appStartUpTimeStamp = appStartUpTimeStamp;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setAuthorizationApp(String appId) {
        // Only true is ever stored, and no method here removes or resets an entry.
        authorizationArrayMap.put(appId, true);
    }

    public void setEnumSpaceAppName(List<String> apps) {
        // Copies the argument so later changes to the caller's list do not leak in. A null
        // argument throws NullPointerException.
        mEnumSpaceAppName = new ArrayList<>(apps);
    }

    public void setInNetIng(String appId, boolean state) {
        inNetIngArrayMap.put(appId, state);
    }

    public void setInNetState(int inNetState) {
        this.inNetState = inNetState;
    }

    public void setIsNewSim(int isNewSim) {
        this.isNewSim = isNewSim;
    }

    public void setKeyTestState(boolean keyTestState) {
        this.keyTestState = keyTestState;
    }

    public void setLaunchServiceMode(boolean launchServiceMode) {
        this.launchServiceMode = launchServiceMode;
    }

    public synchronized void setLinkPivotState(int linkPivotState) {
        // Synchronized on the instance, so concurrent state changes are applied and logged one at
        // a time.
        SpeedyLog.i(TAG, "setLinkPivotState：" + QssState.RESULT.get(linkPivotState));
        this.linkPivotState = linkPivotState;
    }

    public void setMSIMKeyPivot(QSSKeyPivot keyPivot) {
        this.mQSSKeyPivot = keyPivot;
    }

    public void setMSIMPivotQuantum(QSSPivotQuantum pivotQuantum) {
        this.mQSSPivotQuantum = pivotQuantum;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setQuantumName(String quantumName) {
        this.quantumName = quantumName;
    }

    public void setReception_url(String reception_url) {
        this.reception_url = reception_url;
    }

    public void setRequestMarkOfSetPhoneNum(String requestMarkOfSetPhoneNum) {
        this.requestMarkOfSetPhoneNum = requestMarkOfSetPhoneNum;
    }

    public void setSIMKeyCallback(QSSCallback mSIMKeyCallback) {
        this.mSIMKeyCallback = mSIMKeyCallback;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public void setSecretServiceUrl(String secretServiceUrl) {
        this.secretServiceUrl = secretServiceUrl;
    }

    public void setSelfApp(SIMAppEntity selfApp) {
        this.selfApp = selfApp;
    }

    /**
     * 存储sessionId#keyHandle
     */
    public void setSessionIdKeyHandle(String unifiedIdUrl, String sessionId, Long keyHandle) {
        // A later call with the same unifiedIdUrl overwrites the earlier value. For example,
        // sessionId "abc" and keyHandle 42 are stored as "abc#42". A null keyHandle is stored as
        // the text "null".
        SpeedyLog.i(TAG, "存储sessionId#keyHandle -->unifiedIdUrl：" + unifiedIdUrl + "  -->sessionId：" + sessionId + "  -->keyHandle：" +
                keyHandle);
        // The map is initialized when the instance is built, but the field is public and could be
        // reassigned, hence the null check.
        if (unifiedIdUrlSHArrayMap != null) {
            unifiedIdUrlSHArrayMap.put(unifiedIdUrl, sessionId + "#" + keyHandle);
        }
    }

    public void setSimHasNum(boolean simHasNum) {
        this.simHasNum = simHasNum;
    }

    public void setSimIccId(String simIccId) {
        this.simIccId = simIccId;
    }

    public void setSimInitAndOutState(int simInitAndOutState) {
        this.simInitAndOutState = simInitAndOutState;
    }

    public void setSimInitState(int simInitState) {
        this.simInitState = simInitState;
    }

    public void setSimKeyConfig(Config config) {
        this.mConfig = config;
    }

    public void setSimPlugState(int simPlugState) {
        this.simPlugState = simPlugState;
    }

    public void setSimSubId(int simSubId) {
        this.simSubId = simSubId;
    }

    public void setSpmType(Integer spmTypeParams) {
        spmType = spmTypeParams;
    }

    public void setTestGroupKeyHandler(Long testGroupKeyHandler) {
        this.testGroupKeyHandler = testGroupKeyHandler;
    }

    public void setTestGroupKeyId(String testGroupKeyId) {
        this.testGroupKeyId = testGroupKeyId;
    }

    public void setUnifiedIdUrl(String unifiedIdUrl) {
        this.unifiedIdUrl = unifiedIdUrl;
    }

    public void setUnifiedLoginState(int unifiedLoginState) {
        this.unifiedLoginState = unifiedLoginState;
    }

    public void setUnifiedPlatformLoginData(LoginData unifiedPlatformLoginData) {
        this.unifiedPlatformLoginData = unifiedPlatformLoginData;
    }

    public void setUserUnifiedPlatform(boolean userUnifiedPlatform) {
        this.userUnifiedPlatform = userUnifiedPlatform;
    }

    public boolean spmIsSim() {
        // spmType is an Integer, so comparing it with 1 unboxes it: if setSpmType was never
        // called, this and the other two spmIs methods throw NullPointerException.
        return getSpmType() == 1;
    }

    public boolean spmIsTF() {
        return getSpmType() == 3;
    }

    public boolean spmIsUKey() {
        return getSpmType() == 2;
    }

    /**
     * 获取keyHandle
     */
    public Long getKeyHandle(String unifiedIdUrl) {
        // Falls back to 0 when there is no entry, no '#', or no second part. "abc#42" gives 42,
        // "abc#" splits to ["abc"] and gives 0, and "abc#null" fails to parse and also gives 0.
        long keyHandle = 0L;
        String lastSessionIdKeyHandle = "";
        // When the map is empty, the lookup is skipped and the empty default is kept.
        if (unifiedIdUrlSHArrayMap != null && unifiedIdUrlSHArrayMap.size() > 0) {
            lastSessionIdKeyHandle = unifiedIdUrlSHArrayMap.get(unifiedIdUrl);
        }
        // Long.parseLong can throw NumberFormatException; the exception is caught and printed, and
        // the default 0 is kept.
        try {
            if (!EmptyUtil.isEmpty(lastSessionIdKeyHandle) && lastSessionIdKeyHandle.contains("#") && lastSessionIdKeyHandle.split("#").length > 1) {
                keyHandle = Long.parseLong(lastSessionIdKeyHandle.split("#")[1]);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        SpeedyLog.i(TAG, "获取keyHandle -->unifiedIdUrl：" + unifiedIdUrl + "  获取结果：" + keyHandle);
        return keyHandle;
    }

    /**
     * 获取sessionId
     */
    public String getSessionId(String unifiedIdUrl) {
        // Returns the text before the first '#'. "abc#42" gives "abc", while "#" splits to an
        // empty array, so the length check keeps the result "".
        String sessionId = "";
        String lastSessionIdKeyHandle = "";
        // A missing key makes get return null, which the isEmpty check below turns into the ""
        // default.
        if (unifiedIdUrlSHArrayMap != null && unifiedIdUrlSHArrayMap.size() > 0) {
            lastSessionIdKeyHandle = unifiedIdUrlSHArrayMap.get(unifiedIdUrl);
        }
        if (!EmptyUtil.isEmpty(lastSessionIdKeyHandle) && lastSessionIdKeyHandle.contains("#") && lastSessionIdKeyHandle.split("#").length > 0) {
            sessionId = lastSessionIdKeyHandle.split("#")[0];
        }
        SpeedyLog.i(TAG, "获取sessionId -->unifiedIdUrl：" + unifiedIdUrl + "  获取结果：" + sessionId);
        return sessionId;

    }

    public boolean isStandardSdk() {
        // This class always answers false.
        return false;
    }


}
