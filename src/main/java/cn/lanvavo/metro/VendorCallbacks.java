/*
 * Supplies two abstract adapters for SDK callback interfaces in which every listed method has an
 * empty body. A subclass overrides only the results it waits for, and any listed event it does not
 * override is silently dropped. Neither adapter keeps state or returns anything, so ignoring a
 * callback has no effect beyond the SDK delivering it.
 */
package cn.lanvavo.metro;

import com.telbedor.simkey.sdk.base.QSSResponse;
import com.telbedor.simkey.sdk.callback.QSSCallback;
import com.telbedor.simkey.sdk.callback.QSSQuantumCallback;
import com.telbedor.simkey.sdk.data.bean.CryptKeyBean;
import com.telbedor.simkey.sdk.data.bean.DataDecrypt;
import com.telbedor.simkey.sdk.data.bean.DataEncrypt;
import com.telbedor.simkey.sdk.data.bean.DeCryptKey;
import com.telbedor.simkey.sdk.data.bean.DestroyQMKey;
import com.telbedor.simkey.sdk.data.bean.DevOnlyKeyBean;
import com.telbedor.simkey.sdk.data.bean.FillKeyInfo;
import com.telbedor.simkey.sdk.data.bean.GroupKey;
import com.telbedor.simkey.sdk.data.bean.QMKeyWithIdBean;
import com.telbedor.simkey.sdk.data.bean.SessionKeyByte;
import com.telbedor.simkey.sdk.data.bean.SimUniqueBusinessId;
import com.telbedor.simkey.sdk.data.response.quantum.GenMacDataBean;
import com.telbedor.simkey.sdk.data.response.quantum.KeySourceBean;
import com.telbedor.simkey.sdk.data.response.quantum.QMSSpaceAppInfoBean;
import com.telbedor.simkey.sdk.data.response.quantum.SpmSourceInfoBean;
import com.telbedor.simkey.sdk.data.response.quantum.VerifyMacDataBean;
import com.telbedor.simkey.sdk.data.response.simkey.SimSpaceAppBean;

/**
 * Adapters that give empty implementations for SDK callbacks, so subclasses only
 * override the events they use.
 */
final class VendorCallbacks {
    /**
     * Being abstract, it leaves to subclasses whatever callback methods are not written here. The
     * three shown ignore device-only key export, SIM space app listing and key-by-handler export
     * results.
     */
    abstract static class State implements QSSCallback {
        @Override
        public void onExportDevOnlyKeyResult(QSSResponse<DevOnlyKeyBean> response) {
        }

        @Override
        public void onEnumSimSpaceAppsResult(QSSResponse<SimSpaceAppBean> response) {
        }

        @Override
        public void onExportKeyByKeyHandlerResult(QSSResponse<SessionKeyByte> response) {
        }
    }

    /**
     * Adapter for the quantum callback interface. Group key, MAC, key source, SIM and SPM results
     * all do nothing unless a subclass overrides them.
     */
    abstract static class Quantum implements QSSQuantumCallback {
        @Override
        public void onCreateGroupKeyCallback(QSSResponse<GroupKey> response) {
        }

        @Override
        public void onQueryGroupKeyCallback(QSSResponse<GroupKey> response) {
        }

        @Override
        public void onDestroyQMKeyCallback(QSSResponse<DestroyQMKey> response) {
        }

        @Override
        public void onGenMacDataCallback(QSSResponse<GenMacDataBean> response) {
        }

        @Override
        public void onVerifyMacDataCallback(QSSResponse<VerifyMacDataBean> response) {
        }

        /**
         * The remaining-keys result arrives as a single-app info bean and is ignored here.
         */
        @Override
        public void onGetRemainingKeysNumberResult(QSSResponse<QMSSpaceAppInfoBean.SingleApp> response) {
        }

        @Override
        public void onGetSimUniqueBusinessIdCallback(QSSResponse<SimUniqueBusinessId> response) {
        }

        @Override
        public void onGetKeySourceCallback(QSSResponse<KeySourceBean> response) {
        }

        @Override
        public void onGetQMSimFillKeyInfoCallback(QSSResponse<FillKeyInfo> response) {
        }

        @Override
        public void onGetSpmRegistLocationCallback(QSSResponse<SpmSourceInfoBean> response) {
        }

        /**
         * The encrypt and decrypt results also pass a byte array. The empty bodies ignore both the
         * response and that data, so a subclass that needs the output must override these.
         */
        @Override
        public void onQSSDoEncryptCallback(QSSResponse<DataEncrypt> response, byte[] data) {
        }

        @Override
        public void onQSSDoDecryptCallback(QSSResponse<DataDecrypt> response, byte[] data) {
        }

        /**
         * Session key and group key encrypt and decrypt results are ignored here as well.
         */
        @Override
        public void onSessionKeyEncryptCallback(QSSResponse<CryptKeyBean> response) {
        }

        @Override
        public void onSessionKeyDecryptCallback(QSSResponse<DeCryptKey> response) {
        }

        @Override
        public void onGroupKeyEncryptCallback(QSSResponse<CryptKeyBean> response) {
        }

        @Override
        public void onGroupKeyDecryptCallback(QSSResponse<DeCryptKey> response) {
        }

        @Override
        public void onGetSPMKeyResult(QSSResponse<QMKeyWithIdBean> response) {
        }
    }
}
