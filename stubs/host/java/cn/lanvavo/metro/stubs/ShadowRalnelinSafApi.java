/*
 * Stand-in for the vendor's native libraries (libRalnelinUKey, libRalnelinSafApi), which cannot be
 * had: a Robolectric shadow of com.ralnelin.simkey.saf.RalnelinSafApi that skips its loadLibrary
 * block and implements, from the SDK's callers, the natives on the app's path. It is the soft
 * crypto module (spmType 6) and the quantum key service behind it: session keys are random SM4
 * keys made for the logged-in account and a peer account, kept by key id as files in the folder
 * given by system property metro.qkd (default target/qkd), so that other runs and other accounts
 * find them; only the creator and the peer may query one. SM4-CBC with PKCS#7 padding comes from
 * BouncyCastle. SAF_Authorization, the SDK's licence check, always refuses.
 * Argument positions follow the callers (QSSKeyPivotImp, QSSPivotQuantumImp), not the declared
 * parameter names.
 */
package cn.lanvavo.metro.stubs;

import android.content.Context;

import com.ralnelin.scmkey.define.MyInt;
import com.ralnelin.scmkey.define.MyLong;
import com.ralnelin.scmkey.define.MyString;
import com.ralnelin.simkey.define.QcAppInfo;
import com.ralnelin.simkey.define.QcConfigInfo;
import com.ralnelin.simkey.define.QcScmConfigInfo;
import com.ralnelin.simkey.define.SafError;
import com.telbedor.simkey.sdk.utils.ByteUtils;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Keeps all state in static maps that every instance shares, keyed by random handles.
 * SAF_Initialize adds a module and makes it current, SAF_PullKey binds an account to that current
 * module, and SAF_QcLogin succeeds only when the account it is given matches, issuing a token tied
 * to the module. Creating or querying a session key needs a live token and returns a fresh key
 * handle bound to the token's module, so one key file can be opened under several handles.
 * SAF_QcEncrypt and SAF_QcDecrypt both go through crypt, which looks up the key handle, works into
 * a scratch buffer and copies out only if the caller's array is large enough. SAF_Finalize drops
 * the module together with its tokens and key handles, while the key files on disk remain.
 */
@Implements(className = "com.ralnelin.simkey.saf.RalnelinSafApi", isInAndroidSdk = false)
public class ShadowRalnelinSafApi {
    private static final int SOFT_MODULE = 6;
    private static final int SGD_SM4_CBC = 1026;
    private static final int PKCS7 = 1;
    private static final long TOKEN_SECONDS = TimeUnit.DAYS.toSeconds(1);
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final class Module {
        String account;
    }

    private static final class Login {
        final long module;
        final String account;
        final long since = System.currentTimeMillis();

        Login(long module, String account) {
            this.module = module;
            this.account = account;
        }
    }

    private static final class Key {
        final long module;
        final byte[] value;

        Key(long module, byte[] value) {
            this.module = module;
            this.value = value;
        }
    }

    private static final Map<Long, Module> modules = new ConcurrentHashMap<>();
    private static final Map<Long, Login> logins = new ConcurrentHashMap<>();
    private static final Map<Long, Key> keys = new ConcurrentHashMap<>();
    /** SAF_PullKey takes no handle: it acts on the module initialised last. */
    private static volatile long current = -1;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void SAF_InitSdk(Context context) {
    }

    @Implementation
    protected int SAF_Initialize(MyLong handle, int flag, QcConfigInfo config) {
        if (flag != SOFT_MODULE) return SafError.SAR_NotSupportYetErr;
        if (config == null || config.QdnsUrl == null || config.QdnsUrl.isEmpty()) return SafError.SAR_QcParamterError;
        long id = newHandle();
        modules.put(id, new Module());
        current = id;
        handle.value = id;
        return SafError.SAR_Ok;
    }

    @Implementation
    protected int SAF_PullKey(QcScmConfigInfo config) {
        Module module = modules.get(current);
        if (module == null) return SafError.SAR_QcNotInit;
        if (config.AuthCode == null || config.AuthCode.isEmpty() || config.AuthCodeLen != config.AuthCode.length()) {
            return SafError.SAR_QcAuthCodeError;
        }
        if (config.Account == null || config.Account.isEmpty() || config.AppId == null || config.AppId.isEmpty()) {
            return SafError.SAR_QcParamterError;
        }
        module.account = config.Account;
        return SafError.SAR_Ok;
    }

    /** The licence check: no organisation code, package, signature or passphrase passes here. */
    @Implementation
    protected int SAF_Authorization(boolean verify, long handle, String quantumName, String organizationCode,
                                    String packageName, String appSha1, String passphrase) {
        return SafError.SAR_AuthDataErr;
    }

    @Implementation
    protected int SAF_QcLogin(long handle, QcAppInfo appInfo, String quantumName, String pin, boolean firstLogin,
                              MyLong token, MyInt period, MyString gdToken) {
        Module module = modules.get(handle);
        if (module == null || module.account == null) return SafError.SAR_QcNotInit;
        if (appInfo == null || !module.account.equals(appInfo.AppAccount)) return SafError.SAR_QcAuthInfoError;
        long id = newHandle();
        logins.put(id, new Login(handle, module.account));
        token.value = id;
        period.value = (int) TimeUnit.SECONDS.toDays(TOKEN_SECONDS);
        gdToken.value = ByteUtils.bytesToHex(random(16));
        return SafError.SAR_Ok;
    }

    @Implementation
    protected int SAF_QcLogout(long token) {
        return logins.remove(token) == null ? SafError.SAR_QcLoginAgain : SafError.SAR_Ok;
    }

    /** The seconds left of the token. */
    @Implementation
    protected int SAF_QcTokenExpire(long token, MyInt seconds) {
        Login login = logins.get(token);
        if (login == null) return SafError.SAR_QcLoginAgain;
        long used = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - login.since);
        seconds.value = (int) Math.max(0, TOKEN_SECONDS - used);
        return SafError.SAR_Ok;
    }

    @Implementation
    protected int SAF_QcCreateSessionKey(long token, QcAppInfo peer, MyString keyId, MyLong keyHandle) {
        Login login = logins.get(token);
        if (login == null) return SafError.SAR_QcLoginAgain;
        if (peer == null || peer.AppAccount == null || peer.AppAccount.isEmpty()) return SafError.SAR_QcParamterError;
        String id = UUID.randomUUID().toString();
        byte[] value = random(16);
        Properties entry = new Properties();
        entry.setProperty("creator", login.account);
        entry.setProperty("peer", peer.AppAccount);
        entry.setProperty("key", ByteUtils.bytesToHex(value));
        try {
            File folder = folder();
            File temp = new File(folder, id + ".tmp");
            try (OutputStream out = new FileOutputStream(temp)) {
                entry.store(out, null);
            }
            if (!temp.renameTo(new File(folder, id + ".key"))) return SafError.SAR_QcGetSessionKeyFail;
        } catch (IOException e) {
            return SafError.SAR_QcGetSessionKeyFail;
        }
        keyId.value = id;
        keyHandle.value = addKey(login.module, value);
        return SafError.SAR_Ok;
    }

    @Implementation
    protected int SAF_QcQuerySessionKey(long token, String keyId, MyLong keyHandle) {
        Login login = logins.get(token);
        if (login == null) return SafError.SAR_QcLoginAgain;
        File file = keyId == null || !keyId.matches("[0-9a-f-]{36}") ? null : new File(folder(), keyId + ".key");
        if (file == null || !file.isFile()) return SafError.SAR_QcKeyNotFound;
        Properties entry = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            entry.load(in);
        } catch (IOException e) {
            return SafError.SAR_QcFindKeyError;
        }
        if (!login.account.equals(entry.getProperty("creator")) && !login.account.equals(entry.getProperty("peer"))) {
            return SafError.SAR_QcSessionKeyAuthError;
        }
        keyHandle.value = addKey(login.module, ByteUtils.hexToByteArray(entry.getProperty("key")));
        return SafError.SAR_Ok;
    }

    @Implementation
    protected int SAF_QcEncrypt(long keyHandle, int algorithm, int padding, byte[] iv, int ivLength,
                                byte[] input, int inputLength, byte[] output, MyInt outputLength) {
        return crypt(true, keyHandle, algorithm, padding, iv, ivLength, input, inputLength, output, outputLength);
    }

    @Implementation
    protected int SAF_QcDecrypt(long keyHandle, int algorithm, int padding, byte[] iv, int ivLength,
                                byte[] input, int inputLength, byte[] output, MyInt outputLength) {
        return crypt(false, keyHandle, algorithm, padding, iv, ivLength, input, inputLength, output, outputLength);
    }

    @Implementation
    protected int SAF_QcDestoryKeyBulk(long[] keyHandles) {
        int result = SafError.SAR_Ok;
        for (long handle : keyHandles) if (keys.remove(handle) == null) result = SafError.SAR_KeyNotFoundErr;
        return result;
    }

    /** Ends the module with its logins and key handles. */
    @Implementation
    protected int SAF_Finalize(long handle) {
        if (modules.remove(handle) == null) return SafError.SAR_NotInitializeErr;
        logins.values().removeIf(login -> login.module == handle);
        keys.values().removeIf(key -> key.module == handle);
        if (current == handle) current = -1;
        return SafError.SAR_Ok;
    }

    private static int crypt(boolean encrypt, long keyHandle, int algorithm, int padding, byte[] iv, int ivLength,
                             byte[] input, int inputLength, byte[] output, MyInt outputLength) {
        Key key = keys.get(keyHandle);
        if (key == null) return SafError.SAR_KeyNotFoundErr;
        if (algorithm != SGD_SM4_CBC || padding != PKCS7) return SafError.SAR_AlgoTypeErr;
        if (iv == null || ivLength != 16 || iv.length < 16 || input == null || inputLength < 0 || inputLength > input.length) {
            return SafError.SAR_IndataLenErr;
        }
        if (!encrypt && inputLength % 16 != 0) return SafError.SAR_IndataLenErr;
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SM4Engine()), new PKCS7Padding());
        cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key.value), iv, 0, 16));
        byte[] result = new byte[cipher.getOutputSize(inputLength)];
        int length;
        try {
            length = cipher.processBytes(input, 0, inputLength, result, 0);
            length += cipher.doFinal(result, length);
        } catch (InvalidCipherTextException e) {
            return SafError.SAR_DecryptPadErr;
        }
        if (output == null || output.length < length) return SafError.SAR_BufferTooSmall;
        System.arraycopy(result, 0, output, 0, length);
        outputLength.value = length;
        return SafError.SAR_Ok;
    }

    private static long addKey(long module, byte[] value) {
        long handle = newHandle();
        keys.put(handle, new Key(module, value));
        return handle;
    }

    /** A positive handle, never one of the SDK's -1/-2 markers. */
    private static long newHandle() {
        return RANDOM.nextLong() & Long.MAX_VALUE | 1L << 32;
    }

    private static File folder() {
        File folder = new File(System.getProperty("metro.qkd", "target/qkd"));
        folder.mkdirs();
        return folder;
    }

    private static byte[] random(int length) {
        byte[] value = new byte[length];
        RANDOM.nextBytes(value);
        return value;
    }
}
