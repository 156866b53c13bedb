/*
 * Mutable holder that pairs a phone number string with a user tag string. Both fields are public,
 * so callers can set them directly, through the setters or through the two-argument constructor.
 */
package com.telbedor.simkey.sdk.data.response.simkey;

public class GetPhoneMessageBean {
    public String phoneNum;// 手机号
    public String userTag;// 用户ID标识

    /**
     * The no-argument constructor leaves both fields null until they are set.
     */
    public GetPhoneMessageBean() {

    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUserTag() {
        return userTag;
    }


    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public GetPhoneMessageBean(String phoneNum, String userTag) {
        this.phoneNum = phoneNum;
        this.userTag = userTag;
    }
}
