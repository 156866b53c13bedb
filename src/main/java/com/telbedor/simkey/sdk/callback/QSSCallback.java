package com.telbedor.simkey.sdk.callback;

import com.telbedor.simkey.sdk.base.QSSResponse;
import com.telbedor.simkey.sdk.data.bean.DevOnlyKeyBean;
import com.telbedor.simkey.sdk.data.bean.SessionKeyByte;
import com.telbedor.simkey.sdk.data.response.simkey.DeInitializeBean;
import com.telbedor.simkey.sdk.data.response.simkey.SimSpaceAppBean;

/**
 * SDK回调接口
 */
public interface QSSCallback extends QSSBaseCallback {

    /**
     * 获取QMSSPACE应用的回调
     *
     * @param bean 数据
     */
    void onEnumSimSpaceAppsResult(QSSResponse<SimSpaceAppBean> bean);

    /**
     * 导出双端密钥的回调
     *
     * @param bean 数据
     */
    void onExportKeyByKeyHandlerResult(QSSResponse<SessionKeyByte> bean);

    /**
     * 导出开发密钥token回调
     *
     * @param bean 数据
     * @see #onSIMKeyRegisterStateResult(Integer registerState,String msg)
     */
    void onExportDevOnlyKeyResult(QSSResponse<DevOnlyKeyBean> bean);

    /**
     * 注册或decrypt状态发生改变时回调
     *
     * @param state       状态
     * @param msg         提示信息
     */
    void onSIMKeyRegisterStateResult(Integer state, String msg);

    /**
     * 注销回调接口
     *
     * @param bean 数据
     */
    void onDeInitializeResult(QSSResponse<DeInitializeBean> bean);
}
