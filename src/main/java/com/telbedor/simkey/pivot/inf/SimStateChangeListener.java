package com.telbedor.simkey.pivot.inf;

/**
 * Callback for SIM state results; the state arrives as a raw int code.
 */
public interface SimStateChangeListener {
    /**
     * sim卡状态检测结果回调
     *
     * @param state sim卡状态
     */
    void onSimStateChange(int state);

    /**
     * sim切换监听结果
     */
    void onSimSwitch();
}
