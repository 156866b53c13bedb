/*
 * Validates request parameters before they reach the card: each method returns true only when its
 * argument is present and in the accepted range, so callers can reject input early. Most checks
 * need no state, but toCheckMembers reads the current names from the GlobalMemory singleton and
 * toCheckDataSize reads the file limit constant.
 */
package com.telbedor.simkey.sdk.utils;

import com.telbedor.simkey.sdk.common.log.SpeedyLog;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.config.SIMKeyConstant;
import com.ralnelin.simkey.define.GlobalConst;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class RequiredParamsUtils {


    public static boolean toCheckPhoneNum(String phoneNum) {
        if (EmptyUtil.isEmpty(phoneNum)) {
            return false;
        }
        return ValidatorUtil.isMobile(phoneNum);
    }

    public static boolean toCheckVerificationCodeType(String verificationCodeType) {
        return !EmptyUtil.isEmpty(verificationCodeType);
    }

    public static boolean toCheckVerificationCode(String code) {
        return !EmptyUtil.isEmpty(code);
    }

    public static boolean toCheckQmsName(String qmsName) {

        //应用名字限定为这几个
        List<String> qmsNames = Arrays.asList("CtqKmsApp", "CtqKmsPriApp", "QuantumApp", "QuantumPriApp");
        // The match is exact and case-sensitive; null returns false.
        return qmsNames.contains(qmsName);

    }

    public static boolean toCheckPassword(String password) {
        return !EmptyUtil.isEmpty(password);
    }

    public static boolean toCheckPIN(String PIN) {
        if (EmptyUtil.isEmpty(PIN)) {
            return false;
        }
        // Counts characters, not digits, so "12345678" and "abcdefgh" both pass.
        return PIN.length() == 8;
    }

    public static boolean toCheckService(String service) {
        return !EmptyUtil.isEmpty(service);
    }

    public static boolean toCheckAuth(Integer auth) {
        // Only 0 or 1 passes; the null test comes first, so null gives false instead of failing on
        // unboxing.
        return auth != null && (auth == 0 || auth == 1);
    }

    public static boolean toCheckCryptMode(Integer cryptMode) {
        return cryptMode != null && (cryptMode == GlobalConst.SGD_SM4_ECB || cryptMode == GlobalConst.SGD_SM4_CBC);
    }

    public static boolean toCheckPaddingMode(Integer paddingMode) {
        return paddingMode != null && (paddingMode == 0 || paddingMode == 1);
    }

    public static boolean toCheckCBCIV(String cbcIV) {
        if (EmptyUtil.isEmpty(cbcIV)) {
            // An absent IV is accepted; a supplied IV must be exactly 16 characters.
            return true;
        }
        return cbcIV.length() == 16;
    }

    public static boolean toCheckScmAuthCode(String scmAuthCode) {
        if (EmptyUtil.isEmpty(scmAuthCode)) {
            return false;
        }
        return scmAuthCode.length() <= 2560;
    }

    public static boolean toCheckScmKeyLen(Integer scmKeyLen) {
        // Zero is allowed on its own; otherwise the length must be 2048 to 10485760 and a multiple
        // of 16, so 4096 passes while 2050 fails (2050 % 16 = 2).
        return scmKeyLen != null && (scmKeyLen == 0 || (scmKeyLen >= 2048 && scmKeyLen <= 10 * 1024 * 1024 && scmKeyLen % 16 == 0));
    }

    public static boolean toCheckSpmType(Integer spmType) {
        if (spmType != null) {
            // These are the same four codes that SimUtils.hasCard dispatches on.
            List<Integer> spmTypes = Arrays.asList(1, 2, 3, 6);
            return spmTypes.contains(spmType);
        }
        return false;
    }

    public static boolean toCheckTicket(String ticket) {
        return !EmptyUtil.isEmpty(ticket);
    }

    public static boolean toCheckToken(String token) {
        return !EmptyUtil.isEmpty(token);
    }

    public static boolean toCheckGroupId(String pinGroupId) {
        if (!EmptyUtil.isEmpty(pinGroupId)) {
            // matches() requires the whole string to be ASCII letters and digits, so "ab12" passes
            // and "ab-12" fails.
            Pattern pattern = Pattern.compile("[0-9a-zA-Z]+");
            return pattern.matcher(pinGroupId).matches();
        }
        return false;
    }

    public static boolean toCheckMembers(ArrayList<String> members) {
        List<String> names = GlobalMemory.getInstance().getCspAndKmsNames();
        String qmsName = GlobalMemory.getInstance().getQuantumName();
        // Members are only counted when the current quantum name is among the CSP and KMS names;
        // in that case at least two are needed, otherwise any list passes.
        return !names.contains(qmsName) || members.size() >= 2;
    }

    public static boolean toCheckSessionId(String sessionId) {
        if (!EmptyUtil.isEmpty(sessionId)) {
            Pattern pattern = Pattern.compile("[0-9a-zA-Z]+");
            return pattern.matcher(sessionId).matches();
        }
        return false;
    }

    /**
     * 补零加密时 data.length 必须是16的倍数且不为0
     */
    public static boolean toCheckZeroPaddingDataLen(byte[] data) {
        // A null array throws here; 32 bytes pass, while 0 or 20 fail.
        return data.length != 0 && data.length % 16 == 0;
    }

    public static boolean toCheckDataSize(boolean hasNext, byte[] data) {
        SpeedyLog.i("SimKey-SDK-", "文件大小为: " + ByteUtils.getNetFileSizeDescription(data.length));
        // A chunk followed by more must fit within FILE_LIMIT; the final chunk may be up to 16
        // bytes longer.
        long len = hasNext ? SIMKeyConstant.Astrict.FILE_LIMIT : (SIMKeyConstant.Astrict.FILE_LIMIT + 16L);
        return data.length <= len;
    }
}
