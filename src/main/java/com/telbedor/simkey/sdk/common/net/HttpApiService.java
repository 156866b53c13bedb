/*
 * Declares a Retrofit interface with two form-encoded POST calls that renew login tokens. Each
 * call takes its target address at call time through @Url, and the two string constants hold
 * relative paths that callers can pass as that address. Retrofit resolves a relative @Url against
 * the client's base URL.
 */
package com.telbedor.simkey.sdk.common.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface HttpApiService {
    /**
     * Interface fields are implicitly public static final; this path ends with a slash, while
     * refreshQuantumShieldToken's does not, so the resolved URLs differ in that trailing
     * character.
     */
    String refreshToken = "iasp/quantumShield/refreshToken/";
    String refreshQuantumShieldToken = "iasp/quantumShield/refreshQuantumShieldToken";

    /**
     * 登录续期
     *
     * @param url           address
     * @param loginId       登录账号
     * @param qRefreshToken 用户token
     * @param random        随机数
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> refreshToken(
            @Url String url,
            @Field("loginId") String loginId,
            @Field("qRefreshToken") String qRefreshToken,
            @Field("random") String random,
            @Field("sessionId") String sessionId,
            @Header("X-QuantumShield-Access-Token") String xQuantumShieldAccessToken,
            @Header("X-QuantumShield-Refresh-Token") String xQuantumShieldRefreshToken,
            @Header("X-Access-LoginId") String accessLoginId,
            @Header("passwordServicePlatformType") String passwordServicePlatformType
    );

    /**
     * Sends only the login id and the shield refresh token as form fields, with no headers,
     * whereas refreshToken also sends a random value, session id, access tokens, login id and
     * platform type.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> refreshQuantumShieldToken(
            @Url String url,
            @Field("loginId") String loginId,
            @Field("quantumShieldRefreshToken") String quantumShieldRefreshToken
    );
}
