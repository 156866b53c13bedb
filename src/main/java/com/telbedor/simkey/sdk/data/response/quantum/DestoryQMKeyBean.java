package com.telbedor.simkey.sdk.data.response.quantum;

/**
 * 摧毁Key对象
 */
public class DestoryQMKeyBean {
}
