/*
 * Holds string constants whose value is the same text as the constant's name, grouped under the
 * comments already present. Changing a value changes the key text every user of that constant
 * sends or reads. Renaming a constant only affects Java references, not the key text.
 */
package com.telbedor.simkey.sdk.config;

public class ParamsConstant {
    /**
     * This first block has no heading comment and runs up to sm3HMacResult.
     */
    public static final String cryptMode = "cryptMode";
    public static final String cryptData = "cryptData";
    public static final String initialVector = "initialVector";
    public static final String keyHandle = "keyHandle";
    public static final String paddingMode = "paddingMode";
    public static final String signContent = "signContent";
    public static final String isVerify = "isVerify";
    public static final String mode = "mode";
    public static final String externalKey = "externalKey";
    public static final String requestMark = "requestMark";
    public static final String sm3HMacContent = "sm3HMacContent";
    public static final String hashKey = "hashKey";
    public static final String sm3HMacResult = "sm3HMacResult";

    /**
     * Keys from keyId to qmKeyString form a second block with no heading.
     */
    public static final String keyId = "keyId";
    public static final String appId = "appId";
    public static final String appName = "appName";
    public static final String appPackage = "appPackage";
    public static final String appSHA1 = "appSHA1";
    public static final String appKey = "appKey";
    public static final String keySource = "keySource";
    public static final String keyLen = "keyLen";
    public static final String singleAppKey = "singleAppKey";
    public static final String keyTag = "keyTag";
    public static final String totalKeyNum = "totalKeyNum";
    public static final String residueKeyNum = "residueKeyNum";
    public static final String usedKeyNum = "usedKeyNum";
    public static final String qmKeyString = "qmKeyString";

    //门户用户登录
    public static final String selfQmsName = "selfQmsName";
    /**
     * The key text keeps the identifier's spelling exactly.
     */
    public static final String selfToken = "selfToken";
    public static final String selfTokenPerid = "selfTokenPerid";
    //生成订单
    public static final String regionCode = "regionCode";
    public static final String kmsName = "kmsName";
    public static final String organizationCode = "organizationCode";
    //帐号通知登录
    public static final String phoneNum = "phoneNum";
    public static final String simNumId = "simNumId";
    public static final String simSpaceData = "simSpaceData";
    public static final String kmsId = "kmsId";
    public static final String quantumName = "quantumName";
    //上传日志
    public static final String uploadLogUrl = "uploadLogUrl";
    public static final String clientType = "clientType";
    public static final String macData = "macData";
    //登录地址
    public static final String receptionUrl = "receptionUrl";
    public static final String receiverId = "receiverId";
    //国秘登录接口
    public static final String secretServiceUrl = "secretServiceUrl";


    //一体机相关数据
    public static final String unifiedIdUrl = "unifiedIdUrl";
    /**
     * groupKeyHandle and groupKeyId pair with the testGroupKeyHandler and testGroupKeyId fields in
     * GlobalMemory only by name; nothing here links them.
     */
    public static final String groupKeyHandle = "groupKeyHandle";
    public static final String groupKeyId = "groupKeyId";
    public static final String groupSessionID = "groupSessionID";
    public static final String sessionKeyHandle = "sessionKeyHandle";
    public static final String useData = "useData";
    /**
     * The sessionId key has the same name as the part before '#' that GlobalMemory.getSessionId
     * returns, but this class does not use it.
     */
    public static final String sessionId = "sessionId";
    public static final String auth = "auth";
    public static final String groupAuth = "groupAuth";
    public static final String groupId = "groupId";
    /**
     * Last key in the class.
     */
    public static final String unifyIdAppId = "unifyIdAppId";
}
