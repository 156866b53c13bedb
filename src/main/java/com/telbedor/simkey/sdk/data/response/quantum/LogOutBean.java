package com.telbedor.simkey.sdk.data.response.quantum;

/**
 * 登出对象
 */

public class LogOutBean {
}
