package com.telbedor.simkey.sdk.data.bean;

// 数据解密未定长
public class DataDecryptSimKey {
}
