/*
 * Turns quantum-key API calls into validated orders and hands them to a looper for asynchronous
 * execution. Every asynchronous method follows the same steps: it checks that the singleton
 * exists, gathers every argument problem into one message and throws RequestTimeException with
 * REQUESTED_PARAMS_ERROR, and otherwise builds a SIMOrderEntity through OrderTools.createOrder
 * with a numeric function code. It then packs the parameters into a Bundle and submits the order
 * to LooperManager with the shared callback, so results arrive there and not as return values.
 * encryptSync, decryptSync and exportCipherKey skip the order queue and call the static
 * QSSPivotQuantum object directly. getInstance must run before any other call, and deInitialize
 * clears the singleton again.
 */
package com.telbedor.simkey.sdk.imp.function;

import android.os.Bundle;
import android.util.Log;

import com.telbedor.simkey.pivot.api.QSSPivotQuantum;
import com.telbedor.simkey.pivot.api.imp.QSSPivotQuantumImp;
import com.telbedor.simkey.pivot.data.SIMOrderEntity;
import com.telbedor.simkey.sdk.api.function.QSSKey;
import com.telbedor.simkey.sdk.api.function.QSSQuantum;
import com.telbedor.simkey.sdk.base.QSSResponse;
import com.telbedor.simkey.sdk.callback.QSSQuantumCallback;
import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.config.QssState;
import com.telbedor.simkey.sdk.config.SIMKeyConstant;
import com.telbedor.simkey.sdk.core.domain.LooperManager;
import com.telbedor.simkey.sdk.data.bean.CipherKeyBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMDecryptBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMEncryptBean;
import com.telbedor.simkey.sdk.exception.RequestTimeException;
import com.telbedor.simkey.sdk.tools.OrderTools;
import com.telbedor.simkey.sdk.utils.EmptyUtil;
import com.telbedor.simkey.sdk.utils.RequiredParamsUtils;
import com.ralnelin.simkey.define.GlobalConst;

import lombok.SneakyThrows;

/**
 * Final singleton implementation of QSSQuantum; the constructor is private, so instances come only
 * from getInstance.
 */
public final class QSSQuantumImp extends QSSQuantum {
    private static final String TAG = "SimKey-SDK-QSSQuantumImp";
    /**
     * Receives the results of every order this instance submits. It is fixed by the first
     * getInstance call, because later calls return the existing instance without reading their
     * callback argument.
     */
    private QSSQuantumCallback callback;

    /**
     * Static pivot object used only by the synchronous methods. Each construction replaces it with
     * a fresh object built from QSSKey.appContext, so it is shared across instances.
     */
    private static QSSPivotQuantum mQSSPivotQuantum;

    /**
     * Stores the callback and creates the pivot object from the static QSSKey.appContext, which
     * must therefore be set before the first getInstance call.
     */
    private QSSQuantumImp(QSSKey qssKey, QSSQuantumCallback callback) {
        this.callback = callback;
        mQSSPivotQuantum = QSSPivotQuantum.create(QSSKey.appContext);
    }

    /**
     * Volatile so the double-checked locking in getInstance never sees a partly constructed
     * instance from another thread.
     */
    private static volatile QSSQuantumImp sInstance = null;

    /**
     * Double-checked lazy creation: the outer null test avoids locking on every call, and the
     * inner test inside the class lock stops two racing threads from each building an instance.
     * Once an instance exists, both arguments are ignored until deInitialize clears it.
     */
    public static QSSQuantumImp getInstance(QSSKey qssKey, QSSQuantumCallback callback) {
        if (sInstance == null) {
            synchronized (QSSQuantumImp.class) {
                if (sInstance == null) {
                    sInstance = new QSSQuantumImp(qssKey, callback);
                }
            }
        }
        return sInstance;
    }

    /**
     * Throws SAR_QcNotInit when no singleton is held. Every public operation calls this first, so
     * after deInitialize each of them fails fast instead of sending an order.
     */
    public void checkDeInitState() {
        if (sInstance == null) {
            throw new RequestTimeException(QssState.SAR_QcNotInit, "请先初始化");
        }
    }

    /**
     * 反初始化
     */
    public void deInitialize() {
        // Clears the base-class static reference as well as sInstance, so the next getInstance
        // call builds a new instance with a new callback and a new pivot object.
        QSSQuantum.mQSSQuantum = null;
        sInstance = null;
    }

    /**
     * Asks for a group key. auth and groupId are judged by RequiredParamsUtils, and requestMark
     * must be non-empty and at most 36 characters. The order carries groupId and groupAuth in its
     * Bundle.
     */
    @Override
    public void createGroupKey(Integer auth, String groupId, String requestMark) {
        checkDeInitState();
        //参数校验
        StringBuilder sb = new StringBuilder("createGroupKey()方法 请求时异常 { ");
        // Starts true and goes false on any failed check. Checks do not return early, so one
        // exception reports every bad argument at once.
        boolean flag = true;
        if(!RequiredParamsUtils.toCheckAuth(auth)) {
            sb.append("auth : '参数不在规范范围内' , ");
            flag = false;
        }
        if(!RequiredParamsUtils.toCheckGroupId(groupId)) {
            sb.append("groupId : '参数长度不能为空且不包含特殊字符' , ");
            flag = false;
        }
        if (EmptyUtil.isEmpty(requestMark)) {
            sb.append("requestMark : '参数不能为空或者null' , ");
            flag = false;
        } else if (requestMark.length() > 36) {
            sb.append("requestMark : '参数最大长度不能超过36' , ");
            flag = false;
        }

        if (!flag) {
            // Each failure segment ends in " , ". Deleting the last two characters removes the
            // final comma and space, so "{ auth : '…' , " becomes "{ auth : '…' }" once the brace
            // is appended. The prefix always exists, so the delete cannot run past the start.
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }

        // Function code 4 under Business.IM selects the operation. The Chinese label and
        // requestMark travel with the order.
        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 4, SIMKeyConstant.Business.IM, "创建组密钥", requestMark);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putInt("groupAuth", auth);
        order.setParams(bundle);
        // Submits the order to the looper bound to QSSKey.appContext. The result reaches the
        // shared callback later, so this method returns before the key exists.
        LooperManager.getInstance(QSSKey.appContext).sendOrder(order, true, callback);
    }

    /**
     * Asks for a session key with a peer. receiverId must be non-empty and at most 30 characters,
     * so a 31-character id is rejected. It goes into the Bundle under "receiverId".
     */
    @Override
    public void createSessionKey(String receiverId, String requestMark) {
        Log.d(TAG, "createSessionKey() called with: receiverId = [" + receiverId + "], requestMark = [" + requestMark + "]");
        SpeedyLog.i(TAG, "peerAccount-->" + receiverId);
        checkDeInitState();
        //参数校验
        StringBuilder sb = new StringBuilder("createSessionKey()方法 请求时异常 { ");
        boolean flag = true;
        if (EmptyUtil.isEmpty(receiverId)) {
            sb.append("peerAccount : '参数不能为空或者null' , ");
            flag = false;
        } else if (receiverId.length() > 30) {
            sb.append("peerAccount : '参数最大长度不能超过30' , ");
            flag = false;
        }
        if (EmptyUtil.isEmpty(requestMark)) {
            sb.append("requestMark : '参数不能为空或者null' , ");
            flag = false;
        } else if (requestMark.length() > 36) {
            sb.append("requestMark : '参数最大长度不能超过36' , ");
            flag = false;
        }

        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }

        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 1, SIMKeyConstant.Business.IM, "创建会话密钥", requestMark);
        Bundle bundle = new Bundle();
        bundle.putString("receiverId", receiverId);
        order.setParams(bundle);
        LooperManager.getInstance(QSSKey.appContext).sendOrder(order, true, callback);
    }

    @Override
    public void getKeySource(String requestMark) {
        Log.d(TAG, "getKeySource() called with: requestMark = [" + requestMark + "]");
        checkDeInitState();
        //参数校验
        StringBuilder sb = new StringBuilder("getKeySource()方法 请求时异常 { ");
        boolean flag = true;
        if (EmptyUtil.isEmpty(requestMark)) {
            sb.append("requestMark : '参数不能为空或者null' , ");
            flag = false;
        }
        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }

        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 26, SIMKeyConstant.Business.IM, "获取充注密钥归属密服平台", requestMark);
        Bundle bundle = new Bundle();
        bundle.putString("requestMark", requestMark);
        order.setParams(bundle);
        // Same submission path as the other orders, but with false as the second sendOrder
        // argument.
        LooperManager.getInstance(QSSKey.appContext).sendOrder(order, false, callback);
    }

    /**
     * Like getKeySource, but this one also caps requestMark at 36 characters before submitting.
     */
    @Override
    public void getSpmRegistLocation(String requestMark) {
        Log.d(TAG, "getSpmRegistLocation() called with: requestMark = [" + requestMark + "]");
        checkDeInitState();
        //参数校验
        StringBuilder sb = new StringBuilder("getSpmRegistLocation()方法 请求时异常 { ");
        boolean flag = true;
        if (EmptyUtil.isEmpty(requestMark)) {
            sb.append("requestMark : '参数不能为空或者null' , ");
            flag = false;
        }else if (requestMark.length() > 36) {
            sb.append("requestMark : '参数最大长度不能超过36' , ");
            flag = false;
        }
        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }

        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 27, SIMKeyConstant.Business.IM, "获取介质归属地", requestMark);
        Bundle bundle = new Bundle();
        bundle.putString("requestMark", requestMark);
        order.setParams(bundle);
        LooperManager.getInstance(QSSKey.appContext).sendOrder(order, false, callback);
    }

    /**
     * Encrypts data for a peer. receiverId has the same 30-character cap as createSessionKey, and
     * data must be non-empty and pass the size check in its encryption form (first argument true).
     */
    @Override
    public void sessionKeyEncrypt(String receiverId, byte[] data, String requestMark) {
        Log.d(TAG, "sessionKeyEncrypt() called with: receiverId = [" + receiverId + "], requestMark = [" + requestMark + "]");
        SpeedyLog.i(TAG, "receiverId-->" + receiverId);
        checkDeInitState();
        //参数校验
        StringBuilder sb = new StringBuilder("createSessionKey()方法 请求时异常 { ");
        boolean flag = true;
        if (EmptyUtil.isEmpty(receiverId)) {
            sb.append("peerAccount : '参数不能为空或者null' , ");
            flag = false;
        } else if (receiverId.length() > 30) {
            sb.append("peerAccount : '参数最大长度不能超过30' , ");
            flag = false;
        }
        if (data == null || data.length == 0) {
            sb.append("data : '参数不能为空或者null' , ");
            flag = false;
        } else if (!RequiredParamsUtils.toCheckDataSize(true, data)) {
            sb.append(String.format("data : '文件需要小于%dM' , ", 10L));
            flag = false;
        }
        if (EmptyUtil.isEmpty(requestMark)) {
            sb.append("requestMark : '参数不能为空或者null' , ");
            flag = false;
        } else if (requestMark.length() > 36) {
            sb.append("requestMark : '参数最大长度不能超过36' , ");
            flag = false;
        }
        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }

        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 17, SIMKeyConstant.Business.IM, "会话密钥加密", requestMark);
        Bundle bundle = new Bundle();
        bundle.putString("receiverId", receiverId);
        bundle.putString("requestMark", requestMark);
        order.setParams(bundle);
        // The payload is not put into the Bundle. It goes as a separate argument to
        // sendOrderWithLargeFile, while the Bundle keeps only the receiver and the mark.
        LooperManager.getInstance(QSSKey.appContext).sendOrderWithLargeFile(order, true, callback, data);
    }

    /**
     * Decrypts data under an existing key id. Ciphertext must pass the decryption form of the size
     * check (first argument false) and have a length that is a multiple of 16 bytes.
     */
    @Override
    public void sessionKeyDecrypt(String keyId, byte[] data, String requestMark) {
        Log.d(TAG, "sessionKeyDecrypt() called with: keyId = [" + keyId + "], requestMark = [" + requestMark + "]");
        SpeedyLog.i(TAG, "keyId-->" + keyId);
        checkDeInitState();
        //参数校验
        StringBuilder sb = new StringBuilder("sessionKeyDecrypt()方法 请求时异常 { ");
        boolean flag = true;
        if (EmptyUtil.isEmpty(keyId)) {
            sb.append("keyId : '参数不能为空或null' , ");
            flag = false;
        }
        if (data == null || data.length == 0) {
            sb.append("data : '参数不能为空或者null' , ");
            flag = false;
        } else if (!RequiredParamsUtils.toCheckDataSize(false, data)) {
            sb.append(String.format("data : '文件需要小于%dM' , ", 10L));
            flag = false;
        } else if (!RequiredParamsUtils.toCheckZeroPaddingDataLen(data)) {
            sb.append("dataLen : 解密数据需是16字节的整数倍, ");
            flag = false;
        }
        if (EmptyUtil.isEmpty(requestMark)) {
            sb.append("requestMark : '参数不能为空或者null' , ");
            flag = false;
        } else if (requestMark.length() > 36) {
            sb.append("requestMark : '参数最大长度不能超过36' , ");
            flag = false;
        }
        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }

        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 18, SIMKeyConstant.Business.IM, "会话密钥解密", requestMark);
        Bundle bundle = new Bundle();
        bundle.putString("keyId", keyId);
        bundle.putString("requestMark", requestMark);
        order.setParams(bundle);
        LooperManager.getInstance(QSSKey.appContext).sendOrderWithLargeFile(order, true, callback, data);
    }

    /**
     * Encrypts data under a group key. The groupId rule is the same as in createGroupKey, and the
     * payload rules match sessionKeyEncrypt.
     */
    @Override
    public void groupKeyEncrypt(byte[] data, String groupId, String requestMark) {
        checkDeInitState();
        //参数校验
        StringBuilder sb = new StringBuilder("groupKeyEncrypt()方法 请求时异常 { ");
        boolean flag = true;
        if(!RequiredParamsUtils.toCheckGroupId(groupId)) {
            sb.append("groupId : '参数长度不能为空且不包含特殊字符' , ");
            flag = false;
        }
        if (data == null || data.length == 0) {
            sb.append("data : '参数不能为空或者null' , ");
            flag = false;
        } else if (!RequiredParamsUtils.toCheckDataSize(true, data)) {
            sb.append(String.format("data : '文件需要小于%dM' , ", 10L));
            flag = false;
        }

        if (EmptyUtil.isEmpty(requestMark)) {
            sb.append("requestMark : '参数不能为空或者null' , ");
            flag = false;
        } else if (requestMark.length() > 36) {
            sb.append("requestMark : '参数最大长度不能超过36' , ");
            flag = false;
        }

        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }

        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 20, SIMKeyConstant.Business.IM, "组密钥加密", requestMark);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("requestMark", requestMark);
        order.setParams(bundle);
        LooperManager.getInstance(QSSKey.appContext).sendOrderWithLargeFile(order, true, callback, data);
    }

    /**
     * Decrypts with a group key, using the same payload rules as sessionKeyDecrypt: non-empty,
     * within size, and a multiple of 16 bytes.
     */
    @Override
    public void groupKeyDecrypt(String keyId, byte[] data, String requestMark) {
        checkDeInitState();
        //参数校验
        StringBuilder sb = new StringBuilder("groupKeyDecrypt()方法 请求时异常 { ");
        boolean flag = true;
        if (EmptyUtil.isEmpty(keyId)) {
            sb.append("keyId : '参数不能为空或null' , ");
            flag = false;
        }
        if (data == null || data.length == 0) {
            sb.append("data : '参数不能为空或者null' , ");
            flag = false;
        }  else if (!RequiredParamsUtils.toCheckDataSize(false, data)) {
            sb.append(String.format("data : '文件需要小于%dM' , ", 10L));
            flag = false;
        } else if (!RequiredParamsUtils.toCheckZeroPaddingDataLen(data)) {
            sb.append("dataLen : 解密数据需是16字节的整数倍, ");
            flag = false;
        }
        if (EmptyUtil.isEmpty(requestMark)) {
            sb.append("requestMark : '参数不能为空或者null' , ");
            flag = false;
        } else if (requestMark.length() > 36) {
            sb.append("requestMark : '参数最大长度不能超过36' , ");
            flag = false;
        }

        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }

        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 21, SIMKeyConstant.Business.IM, "组密钥解密", requestMark);
        Bundle bundle = new Bundle();
        // The key id goes in under "groupKeyId", while the session-key operations use "keyId". The
        // Bundle here carries no requestMark entry.
        bundle.putString("groupKeyId", keyId);
        order.setParams(bundle);
        LooperManager.getInstance(QSSKey.appContext).sendOrderWithLargeFile(order, true, callback, data);
    }

    /**
     * Looks up a group key by id. keyId must be non-empty and has no length cap, and requestMark
     * follows the usual 36-character rule.
     */
    @Override
    public void queryGroupKey(String keyId, String requestMark){
        checkDeInitState();
        //参数校验
        StringBuilder sb = new StringBuilder("queryGroupKey()方法 请求时异常 { ");
        boolean flag = true;
        if (EmptyUtil.isEmpty(keyId)) {
            sb.append("keyId : '参数不能为空或null' , ");
            flag = false;
        }
        if (EmptyUtil.isEmpty(requestMark)) {
            sb.append("requestMark : '参数不能为空或者null' , ");
            flag = false;
        } else if (requestMark.length() > 36) {
            sb.append("requestMark : '参数最大长度不能超过36' , ");
            flag = false;
        }

        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }
        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 5, SIMKeyConstant.Business.IM, "查询组密钥", requestMark);
        Bundle bundle = new Bundle();
        bundle.putString("groupKeyId", keyId);
        order.setParams(bundle);
        LooperManager.getInstance(QSSKey.appContext).sendOrder(order, true, callback);
    }

    /**
     * Looks up a session key by id. It shares the rules of queryGroupKey, but its order uses
     * function code 2 and puts the id in under "keyId".
     */
    @Override
    public void querySessionKey(String keyId, String requestMark) {
        Log.d(TAG, "querySessionKey() called with: keyId = [" + keyId + "], requestMark = [" + requestMark + "]");
        SpeedyLog.i(TAG, "keyId-->" + keyId);
        checkDeInitState();
        //参数校验
        StringBuilder sb = new StringBuilder("querySessionKey()方法 请求时异常 { ");
        boolean flag = true;
        if (EmptyUtil.isEmpty(keyId)) {
            sb.append("keyId : '参数不能为空或null' , ");
            flag = false;
        }
        if (EmptyUtil.isEmpty(requestMark)) {
            sb.append("requestMark : '参数不能为空或者null' , ");
            flag = false;
        } else if (requestMark.length() > 36) {
            sb.append("requestMark : '参数最大长度不能超过36' , ");
            flag = false;
        }

        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }
        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 2, SIMKeyConstant.Business.IM, "查询会话密钥", requestMark);
        Bundle bundle = new Bundle();
        bundle.putString("keyId", keyId);
        order.setParams(bundle);
        LooperManager.getInstance(QSSKey.appContext).sendOrder(order, true, callback);
    }

    /**
     * Only an empty requestMark is rejected. The order carries an empty Bundle because this
     * request takes no parameters.
     */
    @Override
    public void getQMSimFillKeyInfo(String requestMark) {
        checkDeInitState();
        //参数校验
        StringBuilder sb = new StringBuilder("getQMSimFillKeyInfo()方法 请求时异常 { ");
        boolean flag = true;
        if (EmptyUtil.isEmpty(requestMark)) {
            sb.append("requestMark : '参数不能为空或者null' , ");
            flag = false;
        }
        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }

        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 7, SIMKeyConstant.Business.IM, "获取充注密钥信息", requestMark);
        Bundle bundle = new Bundle();
        order.setParams(bundle);
        LooperManager.getInstance(QSSKey.appContext).sendOrder(order, false, callback);
    }

    /**
     * The only order here built under Business.OTHER, and the only one that never calls setParams,
     * so it is sent with no Bundle at all.
     */
    @Override
    public void getRemainingKeysNumber(String requestMark) {
        checkDeInitState();
        //参数校验
        StringBuilder sb = new StringBuilder("getRemainingKeysNumber()方法 请求时异常 { ");
        boolean flag = true;
        if (EmptyUtil.isEmpty(requestMark)) {
            sb.append("requestMark : '参数不能为空或者null' , ");
            flag = false;
        }
        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }

        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 19, SIMKeyConstant.Business.OTHER, "获取剩余密钥量", requestMark);
        LooperManager.getInstance(QSSKey.appContext).sendOrder(order, false, callback);
    }

    /**
     * Like getQMSimFillKeyInfo: one emptiness check, an empty Bundle, and then submission with
     * true as the second sendOrder argument.
     */
    @Override
    public void getSimUniqueBusinessId(String requestMark) {
        checkDeInitState();
        //参数校验
        StringBuilder sb = new StringBuilder("getSimUniqueBusinessId()方法 请求时异常 { ");
        boolean flag = true;
        if (EmptyUtil.isEmpty(requestMark)) {
            sb.append("requestMark : '参数不能为空或者null' , ");
            flag = false;
        }
        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }

        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 15, SIMKeyConstant.Business.IM, "获取统一服务唯一Sim id", requestMark);
        Bundle bundle = new Bundle();
        order.setParams(bundle);
        LooperManager.getInstance(QSSKey.appContext).sendOrder(order, true, callback);
    }

    /**
     * Encrypts with a key handle plus a caller-supplied external key. mode packs the cipher choice
     * into bits 4–7 and the padding choice into bits 0–3, each limited to 0 or 1.
     */
    @Override
    public void qssDoEncrypt(Long keyHandle, String externalKey, int mode, byte[] data, String requestMark) {
        checkDeInitState();
        if (EmptyUtil.isEmpty(externalKey)) {
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, "externalKey：参数不能为null");
        }
        // The length is counted in bytes from getBytes(), which uses the platform default charset,
        // not in characters. Sixteen ASCII characters pass, but a multibyte character adds more
        // than one byte toward the 16.
        if (externalKey.getBytes().length != 16) {
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, "externalKey：参数错误，需固定为16字节");
        }
        // This IV is used only in the parameter check below. It never goes into the Bundle.
        String iv = new String(QSSPivotQuantumImp.defaultIV);
        // Splits mode into two nibbles and drops higher bits. For example, 0x11 gives cryptMode 1
        // and paddingMode 1, and 0x101 gives cryptMode 0 and paddingMode 1, because 0x10 masked
        // with 0xf is 0.
        int cryptMode = (mode>>4) & 0xf;
        int paddingMode = mode & 0xf;
        SpeedyLog.i(TAG, "cryptMode = " + cryptMode + "   paddingMode = " + paddingMode);
        // Accepts only the four pairs with both nibbles at 0 or 1. For example, mode 0x21 gives
        // cryptMode 2 and fails here before any other check.
        if (((cryptMode == 1 || cryptMode == 0) && (paddingMode == 1 || paddingMode == 0)) == false) {
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, "mode：参数错误");
        }
        // high nibble 0 maps to 1025, 1 maps to 1026 (CBC)
        cryptMode = cryptMode == 0 ? GlobalConst.SGD_SM4_ECB : GlobalConst.SGD_SM4_CBC;
        //参数校验
        checkDoQMEncryptParams(keyHandle, cryptMode, paddingMode, iv, data, requestMark, true);

        // The translated cryptMode constant is sent, not the raw nibble, together with the
        // external key and the padding nibble. The payload again travels outside the Bundle.
        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 22, SIMKeyConstant.Business.IM, "加密接口-V0.01", requestMark);
        Bundle bundle = new Bundle();
        bundle.putLong("keyHandle", keyHandle);
        bundle.putString("externalKey", externalKey);
        bundle.putInt("cryptMode", cryptMode);
        bundle.putInt("paddingMode", paddingMode);
        order.setParams(bundle);
        LooperManager.getInstance(QSSKey.appContext).sendOrderWithLargeFile(order, false, callback, data);
    }

    /**
     * Mirror of qssDoEncrypt for decryption. The external-key and mode rules are the same, and
     * validation goes through checkDoQMDecryptParams, so ciphertext must be a multiple of 16 bytes
     * whatever the padding nibble.
     */
    @Override
    public void qssDoDecrypt(Long keyHandle, String externalKey, int mode, byte[] data, String requestMark) {
        checkDeInitState();
        if (EmptyUtil.isEmpty(externalKey)) {
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, "externalKey：参数不能为null");
        }
        if (externalKey.getBytes().length != 16) {
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, "externalKey：参数错误，需固定为16字节");
        }
        String iv = new String(QSSPivotQuantumImp.defaultIV);
        int cryptMode = (mode>>4) & 0xf;
        int paddingMode = mode & 0xf;
        SpeedyLog.i(TAG, "cryptMode = " + cryptMode + "   paddingMode = " + paddingMode);
        if (((cryptMode == 1 || cryptMode == 0) && (paddingMode == 1 || paddingMode == 0)) == false) {
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, "mode：参数错误");
        }
        cryptMode = cryptMode == 0 ? GlobalConst.SGD_SM4_ECB : GlobalConst.SGD_SM4_CBC;
        //参数校验
        checkDoQMDecryptParams(keyHandle, cryptMode, paddingMode, iv, data, requestMark, true);

        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 23, SIMKeyConstant.Business.IM, "加密接口-V0.01", requestMark);
        Bundle bundle = new Bundle();
        bundle.putLong("keyHandle", keyHandle);
        bundle.putString("externalKey", externalKey);
        bundle.putInt("cryptMode", cryptMode);
        bundle.putInt("paddingMode", paddingMode);
        order.setParams(bundle);
        LooperManager.getInstance(QSSKey.appContext).sendOrderWithLargeFile(order, false, callback, data);
    }

    /**
     * Builds authentication data for a peer. peerAccount has the 30-character cap, and useData
     * gets separate messages for null and for zero length.
     */
    @Override
    public void genMacData(String peerAccount, byte[] useData, String requestMark) {
        checkDeInitState();
        //参数校验
        StringBuilder sb = new StringBuilder("genMacData()方法 请求时异常 { ");
        boolean flag = true;
        if (EmptyUtil.isEmpty(peerAccount)) {
            sb.append("peerAccount : '参数不能为空或者null' , ");
            flag = false;
        } else if (peerAccount.length() > 30) {
            sb.append("peerAccount : '参数最大长度不能超过30' , ");
            flag = false;
        }
        if (useData == null) {
            sb.append("useData : '参数不能为null' , ");
            flag = false;
        } else if (useData.length == 0) {
            sb.append("useData : '参数不能为空' , ");
            flag = false;
        }
        if (EmptyUtil.isEmpty(requestMark)) {
            sb.append("requestMark : '参数不能为空或者null' , ");
            flag = false;
        } else if (requestMark.length() > 36) {
            sb.append("requestMark : '参数最大长度不能超过36' , ");
            flag = false;
        }
        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }

        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 24, SIMKeyConstant.Business.IM, "生成用户身份认证数据", requestMark);
        Bundle bundle = new Bundle();
        bundle.putString("receiverId", peerAccount);
        bundle.putString("requestMark", requestMark);
        // Unlike the encrypt and decrypt orders, this byte array goes inside the Bundle and the
        // order uses plain sendOrder, not the large-file path.
        bundle.putByteArray("useData", useData);
        order.setParams(bundle);
        LooperManager.getInstance(QSSKey.appContext).sendOrder(order, false, callback);
    }

    /**
     * Checks supplied authentication data. macData must be exactly 144 bytes, so 143 and 145 both
     * fail, and userData must be non-null and non-empty.
     */
    @Override
    public void verifyMacData(byte[] userData, byte[] macData, String requestMark) {
        checkDeInitState();
        //参数校验
        StringBuilder sb = new StringBuilder("verifyMacData()方法 请求时异常 { ");
        boolean flag = true;
        if (macData == null) {
            sb.append("macData : '参数不能为null' , ");
            flag = false;
        } else if (macData.length != 144) {
            sb.append("macData : '参数需要固定为144字节' , ");
            flag = false;
        }
        if (userData == null) {
            sb.append("useData : '参数不能为null' , ");
            flag = false;
        } else if (userData.length == 0) {
            sb.append("useData : '参数不能为空' , ");
            flag = false;
        }
        if (EmptyUtil.isEmpty(requestMark)) {
            sb.append("requestMark : '参数不能为空或者null' , ");
            flag = false;
        } else if (requestMark.length() > 36) {
            sb.append("requestMark : '参数最大长度不能超过36' , ");
            flag = false;
        }
        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }

        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 25, SIMKeyConstant.Business.IM, "生成用户身份认证数据", requestMark);
        Bundle bundle = new Bundle();
        bundle.putString("requestMark", requestMark);
        bundle.putByteArray("useData", userData);
        bundle.putByteArray("macData", macData);
        order.setParams(bundle);
        LooperManager.getInstance(QSSKey.appContext).sendOrder(order, false, callback);
    }

    /**
     * Decrypts with a key handle alone, with no external key. It decodes and translates mode as
     * qssDoDecrypt does, then runs the decryption checks.
     */
    @Override
    public void doQMDecrypt(Long keyHandle, int mode, byte[] data, String requestMark) {
        checkDeInitState();
        //数据校验
        String iv = new String(QSSPivotQuantumImp.defaultIV);
        int cryptMode = (mode>>4) & 0xf;
        int paddingMode = mode & 0xf;
        SpeedyLog.i(TAG, "cryptMode = " + cryptMode + "   paddingMode = " + paddingMode);
        if (((cryptMode == 1 || cryptMode == 0) && (paddingMode == 1 || paddingMode == 0)) == false) {
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, "mode：参数错误");
        }
        cryptMode = cryptMode == 0 ? GlobalConst.SGD_SM4_ECB : GlobalConst.SGD_SM4_CBC;
        //参数校验
        checkDoQMDecryptParams(keyHandle, cryptMode, paddingMode, iv, data, requestMark, true);

        // Bundle b holds only the handle and the two translated modes. The ciphertext goes
        // separately through sendOrderWithLargeFile.
        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 9, SIMKeyConstant.Business.IM, "解密接口", requestMark);
        Bundle b = new Bundle();
        b.putLong("keyHandle", keyHandle);
        b.putInt("cryptMode", cryptMode);
        b.putInt("paddingMode", paddingMode);
        order.setParams(b);
        LooperManager.getInstance(QSSKey.appContext).sendOrderWithLargeFile(order, false, callback, data);
    }

    /**
     * Encrypts with a key handle alone. When the padding nibble is 0, plaintext must already be a
     * multiple of 16 bytes; with nibble 1 any non-empty length within the size limit is accepted.
     */
    @Override
    public void doQMEncrypt(Long keyHandle, int mode, byte[] data, String requestMark) {
        checkDeInitState();
        //数据校验
        String iv = new String(QSSPivotQuantumImp.defaultIV);
        int cryptMode = (mode>>4) & 0xf;
        int paddingMode = mode & 0xf;
        SpeedyLog.i(TAG, "cryptMode = " + cryptMode + "   paddingMode = " + paddingMode);
        if (((cryptMode == 1 || cryptMode == 0) && (paddingMode == 1 || paddingMode == 0)) == false) {
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, "mode：参数错误");
        }
        cryptMode = cryptMode == 0 ? GlobalConst.SGD_SM4_ECB : GlobalConst.SGD_SM4_CBC;
        //参数校验
        checkDoQMEncryptParams(keyHandle, cryptMode, paddingMode, iv, data, requestMark, true);

        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 8, SIMKeyConstant.Business.IM, "加密接口-V0.01", requestMark);
        Bundle b = new Bundle();
        b.putLong("keyHandle", keyHandle);
        b.putInt("cryptMode", cryptMode);
        b.putInt("paddingMode", paddingMode);
        order.setParams(b);
        LooperManager.getInstance(QSSKey.appContext).sendOrderWithLargeFile(order, false, callback, data);
    }

    /**
     * Synchronous encryption that returns the pivot object's response directly. cryptMode and
     * paddingMode are taken as given, not decoded from nibbles, so RequiredParamsUtils alone
     * decides their range. Lombok's SneakyThrows lets checked exceptions pass out undeclared.
     */
    @Override
    @SneakyThrows
    public QSSResponse<QMEncryptBean> encryptSync(Long keyHandle, Integer cryptMode, Integer paddingMode, String iv, byte[] data) {
        // Fails fast once deInitialize has run, because mQSSPivotQuantum is still set but the
        // singleton is gone.
        checkDeInitState();
        //数据校验
        checkDoQMEncryptParams(keyHandle, cryptMode, paddingMode, iv, data, "encryptSync", true);
        // A null iv is passed on as null; otherwise its default-charset bytes are sent. The
        // quantum name is read from GlobalMemory at each call.
        return mQSSPivotQuantum.doQMEncrypt(keyHandle, cryptMode, paddingMode, iv == null ? null : iv.getBytes(), data, GlobalMemory.getInstance().getQuantumName());
    }

    /**
     * Synchronous counterpart of doQMDecrypt. It follows the encryptSync pattern, with the fixed
     * mark "decryptSync" and the decryption checks, including the multiple-of-16 rule.
     */
    @Override
    @SneakyThrows
    public QSSResponse<QMDecryptBean> decryptSync(Long keyHandle, Integer cryptMode, Integer paddingMode, String iv, byte[] data) {
        checkDeInitState();
        //数据校验
        checkDoQMDecryptParams(keyHandle, cryptMode, paddingMode, iv, data, "decryptSync", true);
        return mQSSPivotQuantum.doQMDecrypt(keyHandle, cryptMode, paddingMode, iv == null ? null : iv.getBytes(), data, GlobalMemory.getInstance().getQuantumName());
    }

    /**
     * Synchronous export of the key behind keyHandle, tied to the given public key coordinates.
     * The coordinates need only be non-empty, and the response comes straight back from the pivot
     * object.
     */
    @Override
    public QSSResponse<CipherKeyBean> exportCipherKey(Long keyHandle, String publicKeyX, String publicKeyY) {
        checkDeInitState();
        //参数校验
        StringBuilder sb = new StringBuilder("exportCipherKey()方法 请求时异常 { ");
        boolean flag = true;
        if (EmptyUtil.isEmpty(keyHandle)) {
            sb.append("keyHandle : '参数不能为null' , ");
            flag = false;
        }
        if (EmptyUtil.isEmpty(publicKeyX)) {
            sb.append("publicKeyX : '参数不能为空或者null' , ");
            flag = false;
        }
        if (EmptyUtil.isEmpty(publicKeyY)) {
            sb.append("publicKeyY : '参数不能为空或者null' , ");
            flag = false;
        }

        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }
        return mQSSPivotQuantum.exportCipherKey(keyHandle, publicKeyX, publicKeyY);
    }


    /**
     * Synchronized on the instance, so two destroy requests on one instance never validate and
     * enqueue at the same time. The handle is autoboxed for the emptiness check and sent under
     * "keyHandle".
     */
    @Override
    public synchronized void destroyQMKey(long keyHandle, String requestMark) {
        checkDeInitState();
        //参数校验
        StringBuilder sb = new StringBuilder("destroyQMKey()方法 请求时异常 { ");
        boolean flag = true;
        if (EmptyUtil.isEmpty(keyHandle)) {
            sb.append("keyHandle : '参数不能为null' , ");
            flag = false;
        }
        if (EmptyUtil.isEmpty(requestMark)) {
            sb.append("requestMark : '参数不能为空或者null' , ");
            flag = false;
        } else if (requestMark.length() > 36) {
            sb.append("requestMark : '参数最大长度不能超过36' , ");
            flag = false;
        }
        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }
        SIMOrderEntity order = OrderTools.createOrder(SIMKeyConstant.Functions.QUANTUM, 10, SIMKeyConstant.Business.IM, "根据密钥句柄销毁密钥", requestMark);
        Bundle b = new Bundle();
        b.putLong("keyHandle",keyHandle);
        order.setParams(b);
        LooperManager.getInstance(QSSKey.appContext).sendOrder(order, false, callback);
    }

    /**
     * 校验解密参数合法性
     */
    private void checkDoQMDecryptParams(Long keyHandle, Integer cryptMode, Integer paddingMode, String iv, byte[] data, String requestMark, boolean checkDataSize) {
        // Shared by every decryption path. Like the inline checks, it collects all failures before
        // throwing, with the same trailing-comma trim.
        StringBuilder sb = new StringBuilder("doQMDecrypt()方法 请求时异常 { ");
        boolean flag = true;
        if (EmptyUtil.isEmpty(keyHandle)) {
            flag = false;
            sb.append("keyHandle : '参数不能为null' , ");
        }
        if (!RequiredParamsUtils.toCheckCryptMode(cryptMode)) {
            flag = false;
            sb.append("cryptMode : '参数不在规范范围内' , ");
        }
        if (!RequiredParamsUtils.toCheckPaddingMode(paddingMode)) {
            flag = false;
            sb.append("paddingMode : '参数不在规范范围内' , ");
        }
        // The IV rule applies only when cryptMode equals the translated CBC constant. The null
        // guard keeps a null Integer from the synchronous path from failing on unboxing.
        if (cryptMode != null && cryptMode == GlobalConst.SGD_SM4_CBC && !RequiredParamsUtils.toCheckCBCIV(iv)) {
            flag = false;
            sb.append("iv : 'cryptMode 选择CBC模式下，iv参数必须是16位或者为空值' , ");
        }
        if (data == null || data.length == 0) {
            flag = false;
            sb.append("data : '参数不能为空或者null' , ");
        } else if (checkDataSize && !RequiredParamsUtils.toCheckDataSize(false, data)) {
            flag = false;
            sb.append(String.format("data : '文件需要小于%dM' , ", 10L));
        }
        // Runs whenever data is non-null, apart from the empty and size checks above, so
        // ciphertext must always be a multiple of 16 bytes here. For example, 48 bytes pass and 50
        // fail.
        if (data != null && !RequiredParamsUtils.toCheckZeroPaddingDataLen(data)) {
            flag = false;
            sb.append("dataLen : 解密数据需是16字节的整数倍, ");
        }

        // Callers of the synchronous methods pass a fixed mark, "encryptSync" or "decryptSync",
        // both under the 36-character limit, so only the asynchronous paths can fail this check.
        if (EmptyUtil.isEmpty(requestMark)) {
            flag = false;
            sb.append("requestMark : '参数不能为空或者null' , ");
        } else if (requestMark.length() > 36) {
            sb.append("requestMark : '参数最大长度不能超过36' , ");
            flag = false;
        }

        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }
    }

    /**
     * 校验加密参数合法性
     */
    private void checkDoQMEncryptParams(Long keyHandle, Integer cryptMode, Integer paddingMode, String iv, byte[] data, String requestMark, boolean checkDataSize) {
        // Encryption counterpart of checkDoQMDecryptParams, with the same collect-then-throw
        // pattern. checkDataSize is true at every call site in this class.
        StringBuilder sb = new StringBuilder("checkEncryptParams异常 { ");
        boolean flag = true;
        if (EmptyUtil.isEmpty(keyHandle)) {
            flag = false;
            sb.append("keyHandle : '参数不能为null' , ");
        }
        if (!RequiredParamsUtils.toCheckCryptMode(cryptMode)) {
            flag = false;
            sb.append("cryptMode : '参数不在规范范围内' , ");
        }
        if (!RequiredParamsUtils.toCheckPaddingMode(paddingMode)) {
            flag = false;
            sb.append("paddingMode : '参数不在规范范围内' , ");
        }
        if (data == null || data.length == 0) {
            flag = false;
            sb.append("data : '参数不能为空或者null' , ");
        } else if (checkDataSize && !RequiredParamsUtils.toCheckDataSize(true, data)) {
            flag = false;
            sb.append(String.format("data : '文件需要小于%dM' , ", 10L));
        }
        // The block-length rule applies only when no padding is requested. For example, with
        // paddingMode 0 a 20-byte payload fails and a 32-byte one passes, while with paddingMode 1
        // both pass.
        if (data != null && paddingMode == 0 && !RequiredParamsUtils.toCheckZeroPaddingDataLen(data)) {
            flag = false;
            sb.append("dataLen : 'paddingMode为0时，加密数据需是16字节的整数倍' , ");
        }
        // The IV is judged only under the translated CBC constant. Under ECB any iv value,
        // including null, passes this check.
        if (cryptMode != null && cryptMode == GlobalConst.SGD_SM4_CBC && !RequiredParamsUtils.toCheckCBCIV(iv)) {
            flag = false;
            sb.append("iv : 'cryptMode 选择CBC模式下，iv参数必须是16位或者为空值' , ");
        }

        if (EmptyUtil.isEmpty(requestMark)) {
            flag = false;
            sb.append("requestMark : '参数不能为空或者null' , ");
        } else if (requestMark.length() > 36) {
            sb.append("requestMark : '参数最大长度不能超过36' , ");
            flag = false;
        }

        if (!flag) {
            sb.delete(sb.length() - 2, sb.length());
            sb.append("}");
            throw new RequestTimeException(QssState.REQUESTED_PARAMS_ERROR, sb.toString());
        }
    }
}
