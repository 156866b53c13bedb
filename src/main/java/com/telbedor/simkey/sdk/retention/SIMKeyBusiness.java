/*
 * Source-retention annotation that serves as a set of int constants for third-party business
 * types, numbered 100001 to 100007. The compiler discards the annotation itself, but its constants
 * can still be referenced.
 */
package com.telbedor.simkey.sdk.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SIMKeyBusiness {
    /**
     * 费控第三方调用业务-语音业务
     */
    int CALL = 100001;
    /**
     * 费控第三方调用业务-及时通信部业务
     */
    int IM = 100002;
    /**
     * 费控第三方调用业务-VPN通道业务
     */
    int VPN = 100003;
    /**
     * 费控第三方调用业务-费控认证业务
     */
    int CERT = 100004;
    /**
     * 费控第三方调用业务-离线签名
     */
    int OFFLINE = 100005;
    /**
     * 费控第三方调用业务-ESDK登录业务
     */
    int LOGIN = 100006;
    /**
     * 费控第三方调用业务-其他类型
     */
    int OTHER = 100007;
}
