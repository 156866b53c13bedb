/*
 * Maps result codes to Chinese messages. A static initializer loads every code into ERRORS, and
 * getResultMsg looks a code up there and prefixes the message with the code in hexadecimal. The
 * SAR_ values are compile-time constants that get inlined, so reading one does not initialize the
 * class or fill the map; calling getResultMsg or touching ERRORS does.
 */
package com.ralnelin.scmkey.define;

import java.util.HashMap;

/**
 * Abstract with no abstract methods, so it cannot be instantiated directly; every shown member is
 * static.
 */
public abstract class SkfError {

    /**
     * SAR_OK is zero. Every failure code shares the prefix 0x0A000000, and its low byte counts up
     * from 0x01 to 0x32 (50) without gaps.
     */
    public final static int SAR_OK                                = 0x00000000;
    public final static int SAR_FAIL                              = 0x0A000001;
    public final static int SAR_UNKNOWNERR                        = 0x0A000002;
    public final static int SAR_NOTSUPPORTYETERR                  = 0x0A000003;
    public final static int SAR_FILEERR                           = 0x0A000004;
    public final static int SAR_INVALIDHANDLEERR                  = 0x0A000005;
    public final static int SAR_INVALIDPARAMERR                   = 0x0A000006;
    public final static int SAR_READFILEERR                       = 0x0A000007;
    public final static int SAR_WRITEFILEERR                      = 0x0A000008;
    public final static int SAR_NAMELENERR                        = 0x0A000009;
    public final static int SAR_KEYUSAGEERR                       = 0x0A00000A;
    public final static int SAR_MODULUSLENERR                     = 0x0A00000B;
    public final static int SAR_NOTINITIALIZEERR                  = 0x0A00000C;
    public final static int SAR_OBJERR                            = 0x0A00000D;
    public final static int SAR_MEMORYERR                         = 0x0A00000E;
    public final static int SAR_TIMEOUTERR                        = 0x0A00000F;
    public final static int SAR_INDATALENERR                      = 0x0A000010;
    public final static int SAR_INDATAERR                         = 0x0A000011;
    public final static int SAR_GENRANDERR                        = 0x0A000012;
    public final static int SAR_HASHOBJERR                        = 0x0A000013;
    public final static int SAR_HASHERR                           = 0x0A000014;
    public final static int SAR_GENRSAKEYERR                      = 0x0A000015;
    public final static int SAR_RSAMODULUSLENERR                  = 0x0A000016;
    public final static int SAR_CSPIMPRTPUBKEYERR                 = 0x0A000017;
    public final static int SAR_RSAENCERR                         = 0x0A000018;
    public final static int SAR_RSADECERR                         = 0x0A000019;
    public final static int SAR_HASHNOTEQUALERR                   = 0x0A00001A;
    public final static int SAR_KEYNOTFOUNTERR                    = 0x0A00001B;
    public final static int SAR_CERTNOTFOUNTERR                   = 0x0A00001C;
    public final static int SAR_NOTEXPORTERR                      = 0x0A00001D;
    public final static int SAR_DECRYPTPADERR                     = 0x0A00001E;
    public final static int SAR_MACLENERR                         = 0x0A00001F;
    public final static int SAR_BUFFER_TOO_SMALL                  = 0x0A000020;
    public final static int SAR_KEYINFOTYPEERR                    = 0x0A000021;
    public final static int SAR_NOT_EVENTERR                      = 0x0A000022;
    public final static int SAR_DEVICE_REMOVED                    = 0x0A000023;
    public final static int SAR_PIN_INCORRECT                     = 0x0A000024;
    public final static int SAR_PIN_LOCKED                        = 0x0A000025;
    public final static int SAR_PIN_INVALID                       = 0x0A000026;
    public final static int SAR_PIN_LEN_RANGE                     = 0x0A000027;
    public final static int SAR_USER_ALREADY_LOGGED_IN            = 0x0A000028;
    public final static int SAR_USER_PIN_NOT_INITIALIZED          = 0x0A000029;
    public final static int SAR_USER_TYPE_INVALID                 = 0x0A00002A;
    public final static int SAR_APPLICATION_NAME_INVALID          = 0x0A00002B;
    public final static int SAR_APPLICATION_EXISTS                = 0x0A00002C;
    public final static int SAR_USER_NOT_LOGGED_IN                = 0x0A00002D;
    public final static int SAR_APPLICATION_NOT_EXISTS            = 0x0A00002E;
    public final static int SAR_FILE_ALREADY_EXIST                = 0x0A00002F;
    public final static int SAR_NO_ROOM                           = 0x0A000030;
    public final static int SAR_FILE_NOT_EXIST                    = 0x0A000031;
    public final static int SAR_REACH_MAX_CONTAINER_COUNT         = 0x0A000032;


    /**
     * Keys are the codes boxed to Integer. final fixes only the reference: the HashMap stays
     * mutable, so an entry put or removed elsewhere changes what getResultMsg prints for that
     * code.
     */
    public static final HashMap<Integer,String> ERRORS = new HashMap<Integer,String>();

    static {
        // Adds one entry for each constant above, 51 in all, with distinct keys, so no put
        // overwrites another. A new constant needs its own put here, or it falls back to the
        // generic message.
        ERRORS.put(SAR_OK,"成功");
        ERRORS.put(SAR_FAIL,"失败");
        ERRORS.put(SAR_UNKNOWNERR,"异常错误");
        ERRORS.put(SAR_NOTSUPPORTYETERR,"不支持的服务");
        ERRORS.put(SAR_FILEERR,"文件操作错误");
        ERRORS.put(SAR_INVALIDHANDLEERR,"无效的句柄");
        ERRORS.put(SAR_INVALIDPARAMERR,"无效的参数");
        ERRORS.put(SAR_READFILEERR,"读文件错误");
        ERRORS.put(SAR_WRITEFILEERR,"写文件错误");
        ERRORS.put(SAR_NAMELENERR,"名称长度错误");
        ERRORS.put(SAR_KEYUSAGEERR,"密钥用途错误");
        ERRORS.put(SAR_MODULUSLENERR,"模的长度错误");
        ERRORS.put(SAR_NOTINITIALIZEERR,"未初始化");
        ERRORS.put(SAR_OBJERR,"对象错误");
        ERRORS.put(SAR_MEMORYERR,"内存错误");
        ERRORS.put(SAR_TIMEOUTERR,"超时");
        ERRORS.put(SAR_INDATALENERR,"输入数据长度错误");
        ERRORS.put(SAR_INDATAERR,"输入数据错误");
        ERRORS.put(SAR_GENRANDERR,"生成随机数错误");
        ERRORS.put(SAR_HASHOBJERR,"HASH对象错误");
        ERRORS.put(SAR_HASHERR,"HASH运算错误");
        ERRORS.put(SAR_GENRSAKEYERR,"产生RAS密钥错误");
        ERRORS.put(SAR_RSAMODULUSLENERR,"RSA密钥模长错误");
        ERRORS.put(SAR_CSPIMPRTPUBKEYERR,"CSP服务导入公钥错误");
        ERRORS.put(SAR_RSAENCERR,"RSA加密错误");
        ERRORS.put(SAR_RSADECERR,"RSA解密错误");
        ERRORS.put(SAR_HASHNOTEQUALERR,"HASH值不相等");
        ERRORS.put(SAR_KEYNOTFOUNTERR,"密钥未发现");
        ERRORS.put(SAR_CERTNOTFOUNTERR,"证书未发现");
        ERRORS.put(SAR_NOTEXPORTERR,"对象未导出");
        ERRORS.put(SAR_DECRYPTPADERR,"解密时做补丁错误");
        ERRORS.put(SAR_MACLENERR,"MAC长度错误");
        ERRORS.put(SAR_BUFFER_TOO_SMALL,"缓冲区不足");
        ERRORS.put(SAR_KEYINFOTYPEERR,"密钥类型错误");
        ERRORS.put(SAR_NOT_EVENTERR,"无事件错误");
        ERRORS.put(SAR_DEVICE_REMOVED,"设备已经移除");
        ERRORS.put(SAR_PIN_INCORRECT,"PIN不正确");
        ERRORS.put(SAR_PIN_LOCKED,"PIN被锁死");
        ERRORS.put(SAR_PIN_INVALID,"PIN无效");
        ERRORS.put(SAR_PIN_LEN_RANGE,"PIN长度错误");
        ERRORS.put(SAR_USER_ALREADY_LOGGED_IN,"用户已经登录");
        ERRORS.put(SAR_USER_PIN_NOT_INITIALIZED,"没有初始化用户口令");
        ERRORS.put(SAR_USER_TYPE_INVALID,"PIN类型错误");
        ERRORS.put(SAR_APPLICATION_NAME_INVALID,"应用名称无效");
        ERRORS.put(SAR_APPLICATION_EXISTS,"应用已经存在");
        ERRORS.put(SAR_USER_NOT_LOGGED_IN,"用户没有登录");

        ERRORS.put(SAR_APPLICATION_NOT_EXISTS,"应用不存在");
        ERRORS.put(SAR_FILE_ALREADY_EXIST,"文件已经存在");
        ERRORS.put(SAR_NO_ROOM,"空间不足");
        ERRORS.put(SAR_FILE_NOT_EXIST,"文件不存在");
        ERRORS.put(SAR_REACH_MAX_CONTAINER_COUNT,"已达到最大可管理容器数");
    }

    /**
     * Builds the text in two steps: a lookup that falls back to a fixed message for unknown codes,
     * then a prefix carrying the code in uppercase hex.
     */
    public static String getResultMsg(int res){
        String resMsg = null;
        // Unknown codes, including any negative value, take the else branch instead of yielding a
        // null message.
        if(ERRORS.containsKey(res)){
            resMsg = ERRORS.get(res);
        }else{
            // Fixed text for codes absent from the map. The code itself still appears in the
            // prefix, so only the description is lost.
            resMsg = "没有相应的错误码";
        }
        // Integer.toHexString drops leading zeros and prints negatives as unsigned.
        // SAR_PIN_INCORRECT gives SIM卡返回(0xA000024)：PIN不正确, SAR_OK gives (0x0), and -1 gives
        // (0xFFFFFFFF) with the fallback text. The separator is a full-width colon.
        return "SIM卡返回(0x"+Integer.toHexString(res).toUpperCase()+")："+resMsg;
    }


}
