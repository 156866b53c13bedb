/*
 * Abstract result shape of data, a numeric code, a message and a success flag, implemented by
 * QSSResponse.
 */
package com.telbedor.simkey.sdk.base;

public abstract class Response<T> {
    /**
     * 返回数据
     * @return
     */
    public abstract T getData();

    /**
     * 错误代码
     * @return
     */
    public abstract int getCode();

    /**
     * msg提示信息
     * @return
     */
    public abstract String getMsg();
    public abstract Boolean isSuccess();

}
