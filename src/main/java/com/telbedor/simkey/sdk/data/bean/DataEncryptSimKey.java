package com.telbedor.simkey.sdk.data.bean;

// 数据加密未定长
public class DataEncryptSimKey {
}
