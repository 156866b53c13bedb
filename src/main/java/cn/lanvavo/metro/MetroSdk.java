/*
 * Turns the callback-based SIM key SDK into blocking calls. open() builds the configuration,
 * starts the soft module, waits up to 90 seconds for a registration callback with code 0, and then
 * initializes the quantum interface. Each request carries a random UUID mark, and the callback
 * completes the future registered under that mark. The static blocked failure is shared across
 * instances: once a start or shutdown leaves the module in an unconfirmed state, later open()
 * calls throw PreviousFailure. close() deinitializes the module and waits for its callback.
 */
package cn.lanvavo.metro;

import android.content.Context;

import com.telbedor.simkey.sdk.api.function.QSSKey;
import com.telbedor.simkey.sdk.api.function.QSSQuantum;
import com.telbedor.simkey.sdk.base.QSSResponse;
import com.telbedor.simkey.sdk.callback.QSSCallback;
import com.telbedor.simkey.sdk.callback.QSSQuantumCallback;
import com.telbedor.simkey.sdk.config.Config;
import com.telbedor.simkey.sdk.data.bean.DataDecrypt;
import com.telbedor.simkey.sdk.data.bean.DataEncrypt;
import com.telbedor.simkey.sdk.data.bean.SessionKey;
import com.telbedor.simkey.sdk.data.response.simkey.DeInitializeBean;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

final class MetroSdk implements AutoCloseable {
    /**
     * Shared by every instance in the process and never reset in this class, so a recorded failure
     * lasts until the process restarts.
     */
    private static SdkFailure blocked;
    private static final int CBC_PKCS7 = 17;

    private QSSKey medium;
    private QSSQuantum quantum;
    /**
     * Completed with the registration code from the state callback; open() waits on it.
     */
    private final CompletableFuture<Integer> ready = new CompletableFuture<>();
    private final CompletableFuture<Integer> closed = new CompletableFuture<>();
    /**
     * Futures are keyed by request mark and removed in await's finally. A callback that arrives
     * after a timeout finds no entry and is dropped.
     */
    private final ConcurrentMap<String, CompletableFuture<Object>> pending =
            new ConcurrentHashMap<>();
    private final QSSCallback stateCallback = new VendorCallbacks.State() {
        @Override
        public void onSIMKeyRegisterStateResult(Integer code, String message) {
            ready.complete(code);
        }

        @Override
        public void onDeInitializeResult(QSSResponse<DeInitializeBean> response) {
            // Only an explicit TRUE counts as success. A null response or a null flag is a
            // failure, with the code attached when there is one.
            if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
                closed.complete(0);
            } else {
                closed.completeExceptionally(new SdkFailure(
                        "退出软模块", response == null ? null : response.getCode(), null));
            }
        }
    };

    private final QSSQuantumCallback cryptoCallback = new VendorCallbacks.Quantum() {
        @Override
        public void onCreateSessionKeyCallback(QSSResponse<SessionKey> response) {
            complete("创建会话密钥", response, response == null ? null : response.getData());
        }

        @Override
        public void onQuerySessionKeyCallback(QSSResponse<SessionKey> response) {
            complete("查询会话密钥", response, response == null ? null : response.getData());
        }

        @Override
        public void onDoQMEncryptCallback(QSSResponse<DataEncrypt> response, byte[] result) {
            complete("本地加密", response, result);
        }

        @Override
        public void onDoQMDecryptCallback(QSSResponse<DataDecrypt> response, byte[] result) {
            complete("本地解密", response, result);
        }
    };

    static final class PreviousFailure extends IOException {
        PreviousFailure(SdkFailure reason) {
            super("上次软模块状态未确认。请先复制诊断，然后在系统应用信息里强行"
                    + "停止并重新打开应用。", reason);
        }
    }

    static MetroSdk open(Context context, VaultApi api) throws Exception {
        if (blocked != null) throw new PreviousFailure(blocked);
        MetroSdk sdk = new MetroSdk();
        // stage always names the step in progress, so the catch block reports the step that
        // failed.
        String stage = "构建 SDK 配置";
        try {
            Config config = Config.Build()
                    .spmType(6)
                    .pin("")
                    .account(api.user.account)
                    .appId(api.appId)
                    .qdnsUrl(api.qdns)
                    .scmAuthCode(api.scmAuth)
                    .build();
            stage = "创建软模块";
            sdk.medium = QSSKey.qssInit(context.getApplicationContext(), config, sdk.stateCallback);
            stage = "等待软模块入网";
            // A timeout throws TimeoutException, which SdkFailure.at turns into the "no callback"
            // message.
            Integer init = sdk.ready.get(90, TimeUnit.SECONDS);
            // Checking for null first avoids an unboxing NullPointerException; any non-zero code
            // is a failure.
            if (init == null || init != 0) {
                throw new SdkFailure("等待软模块入网", init, null);
            }
            stage = "初始化量子能力";
            sdk.quantum = QSSQuantum.qssInit(sdk.medium, sdk.cryptoCallback);
            return sdk;
        } catch (Exception | LinkageError error) {
            SdkFailure failure = SdkFailure.at(stage, error);
            // With no medium, only a failure inside creation blocks later opens, since the module
            // may be partly started; a failure while building the config leaves no state behind.
            // Once a medium exists, close() is attempted, and if that also fails the failure is
            // recorded as blocked.
            if (sdk.medium == null) {
                if (stage.equals("创建软模块")) blocked = failure;
            } else {
                try {
                    sdk.close();
                } catch (Exception cleanup) {
                    failure.addSuppressed(cleanup);
                    blocked = failure;
                }
            }
            throw failure;
        }
    }

    private void complete(String stage, QSSResponse<?> response, Object value) {
        // Callbacks without a mark, or with a mark no longer pending, are ignored. Success needs a
        // TRUE flag and a non-null value.
        if (response == null || response.getRequestMark() == null) return;
        CompletableFuture<Object> future = pending.get(response.getRequestMark());
        if (future == null) return;
        if (Boolean.TRUE.equals(response.isSuccess()) && value != null) {
            future.complete(value);
        } else {
            future.completeExceptionally(new SdkFailure(stage, response.getCode(), null));
        }
    }

    private interface Request { void send(String mark) throws Exception; }

    private Object await(String stage, Request request) throws Exception {
        String mark = UUID.randomUUID().toString();
        CompletableFuture<Object> future = new CompletableFuture<>();
        // The future is registered before send, so a callback fired during send still finds it.
        pending.put(mark, future);
        try {
            request.send(mark);
            return future.get(90, TimeUnit.SECONDS);
        } catch (ExecutionException error) {
            // Unwraps the ExecutionException, so an SdkFailure produced by complete() is passed
            // through unchanged.
            throw SdkFailure.at(stage, error.getCause());
        } catch (Exception | LinkageError error) {
            throw SdkFailure.at(stage, error);
        } finally {
            pending.remove(mark);
        }
    }

    SessionKey create(String id) throws Exception {
        return valid((SessionKey) await("创建会话密钥",
                mark -> quantum.createSessionKey(id, mark)));
    }

    SessionKey query(String id) throws Exception {
        SessionKey key = valid((SessionKey) await("查询会话密钥",
                mark -> quantum.querySessionKey(id, mark)));
        // Rejects a key whose id differs from the one requested.
        if (!id.equals(key.getKeyId())) {
            throw new IOException("城域网返回了其他密钥标识。");
        }
        return key;
    }

    private SessionKey valid(SessionKey key) throws IOException {
        // A key is usable only with a handle and a non-empty id.
        if (key.getKeyHandle() == null || key.getKeyId() == null || key.getKeyId().isEmpty()) {
            throw new IOException("城域网未返回有效密钥句柄。");
        }
        return key;
    }

    byte[] encrypt(SessionKey key, byte[] data) throws Exception {
        // The whole buffer is encrypted in one call, using the key handle and the CBC_PKCS7 mode
        // constant.
        return (byte[]) await("本地加密", mark -> quantum.doQMEncrypt(
                key.getKeyHandle(), CBC_PKCS7, data, mark));
    }

    byte[] decrypt(SessionKey key, byte[] data) throws Exception {
        return (byte[]) await("本地解密", mark -> quantum.doQMDecrypt(
                key.getKeyHandle(), CBC_PKCS7, data, mark));
    }

    @Override
    public void close() throws Exception {
        try {
            medium.deInitialize();
            closed.get(90, TimeUnit.SECONDS);
        } catch (Exception | LinkageError error) {
            // Any failure here, including a callback timeout, is stored in blocked, so this
            // instance's process refuses further opens.
            Throwable cause = error instanceof ExecutionException
                    ? error.getCause() : error;
            throw blocked = SdkFailure.at("退出软模块", cause);
        }
    }
}
