/*
 * Exercises MetroSdk, VaultFormat and bundled SDK pieces directly, without the page. account
 * builds a VaultApi as a login would leave it, with a random user id and account, and
 * behindLicence records the licence so MetroSdk.open gets past the check. SDK sessions run inside
 * Page.onWorker, and each one opens and closes its own MetroSdk. Failures arrive as SdkFailure
 * with a status and, for configuration refusals, a stage label.
 */
package cn.lanvavo.metro;

import static cn.lanvavo.metro.stubs.Page.onWorker;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcel;

import com.ralnelin.simkey.define.SafError;
import com.telbedor.simkey.sdk.api.function.QSSQuantum;
import com.telbedor.simkey.sdk.config.GlobalMemory;
import com.telbedor.simkey.sdk.data.SIMOrderTask;
import com.telbedor.simkey.sdk.data.bean.SessionKey;
import com.telbedor.simkey.sdk.data.response.quantum.QMSSpaceAppInfoBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import otg.sdk.usb.UsbHost;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class MetroSdkTest {
    /**
     * The key under which GlobalMemory records the licence; removing it from authorizationArrayMap
     * puts a test in front of the check.
     */
    private static final String APP_KEY = "cn.lanvavo.metro_CtqKmsApp";

    /** A session as VaultApi.login leaves it, for a new account. */
    static VaultApi account() throws Exception {
        // Fifteen random bytes hex-encode to 30 characters, used as the account and as the start
        // of scmAuth, so each call yields a distinct account.
        byte[] raw = new byte[15];
        new SecureRandom().nextBytes(raw);
        VaultApi api = new VaultApi("https://localhost:18443/");
        // The fields are assigned directly instead of through a login call.
        api.user = new VaultApi.User(new JSONObject().put("userId", UUID.randomUUID().toString())
                .put("account", LocalFiles.hex(raw)));
        api.appId = "YOUR_APP_ID";
        api.qdns = "https://service.example:8552";
        api.scmAuth = LocalFiles.hex(raw) + "auth";
        return api;
    }

    /** Tests begin behind the SDK's licence check, recorded as the SDK records a passed one. */
    static void behindLicence() {
        // Records the key the way a passed check would, with no call to the licence service.
        GlobalMemory.getInstance().setAuthorizationApp(APP_KEY);
    }

    @Test
    public void sessionKeyServesCreatorAndPeerOnly() throws Exception {
        behindLicence();
        VaultApi creator = account(), peer = account(), third = account();
        byte[] plain = "量子密钥服务".getBytes(StandardCharsets.UTF_8);
        // A one-element array lets the lambda hand the key id out, because captured locals must be
        // effectively final.
        String[] keyId = new String[1];
        byte[] sealed = onWorker(() -> {
            try (MetroSdk sdk = MetroSdk.open(RuntimeEnvironment.getApplication(), creator)) {
                // The key is created for the peer's account, which binds it to the creator and
                // that peer.
                SessionKey key = sdk.create(peer.user.account);
                keyId[0] = key.getKeyId();
                return sdk.encrypt(key, plain);
            }
        });
        // The ciphertext is a whole number of 16-byte blocks; the 18 UTF-8 bytes of the six
        // characters would pad to 32.
        assertEquals(0, sealed.length % 16);
        for (VaultApi reader : new VaultApi[] {creator, peer}) {
            byte[] opened = onWorker(() -> {
                // Each reader opens a fresh session, queries the key by id and decrypts; only the
                // sealed bytes and the id cross between sessions.
                try (MetroSdk sdk = MetroSdk.open(RuntimeEnvironment.getApplication(), reader)) {
                    return sdk.decrypt(sdk.query(keyId[0]), sealed);
                }
            });
            assertArrayEquals(plain, opened);
        }
        // A third account's query is refused with the session-key authorisation error;
        // assertThrows wraps onWorker so the failure surfaces on the test thread.
        SdkFailure refused = assertThrows(SdkFailure.class, () -> onWorker(() -> {
            try (MetroSdk sdk = MetroSdk.open(RuntimeEnvironment.getApplication(), third)) {
                return sdk.query(keyId[0]);
            }
        }));
        assertEquals(Integer.valueOf(SafError.SAR_QcSessionKeyAuthError), refused.status);
    }

    @Test
    public void licenceRefusalFailsOpenWithoutBlockingTheNext() throws Exception {
        // Without the licence entry, open fails with the same status the page's probe reports;
        // after behindLicence, a second open on the same api succeeds and is closed, so the
        // refusal leaves nothing behind that blocks it.
        GlobalMemory.getInstance().authorizationArrayMap.remove(APP_KEY);
        VaultApi api = account();
        SdkFailure refused = assertThrows(SdkFailure.class,
                () -> onWorker(() -> MetroSdk.open(RuntimeEnvironment.getApplication(), api)));
        assertEquals(Integer.valueOf(0x02000531), refused.status);
        behindLicence();
        onWorker(() -> {
            MetroSdk.open(RuntimeEnvironment.getApplication(), api).close();
            return null;
        });
    }

    @Test
    public void aConfigTheSdkRefusesFailsOpenWithItsStatus() throws Exception {
        behindLicence();
        VaultApi api = account();
        // An empty scmAuth makes open fail at the stage labelled as waiting for the soft module to
        // join the network, with the SDK's status; a non-empty value then opens normally.
        api.scmAuth = "";
        SdkFailure refused = assertThrows(SdkFailure.class,
                () -> onWorker(() -> MetroSdk.open(RuntimeEnvironment.getApplication(), api)));
        assertEquals("等待软模块入网", refused.stage);
        assertEquals(Integer.valueOf(400000), refused.status);
        api.scmAuth = "auth";
        onWorker(() -> {
            MetroSdk.open(RuntimeEnvironment.getApplication(), api).close();
            return null;
        });
    }

    @Test
    public void vaultFormatSealsThroughTheSdkAndRefusesAChangedByte() throws Exception {
        behindLicence();
        VaultApi api = account();
        // 70,000 random bytes of content, sealed under a key created for the account's own user.
        byte[] content = new byte[70_000];
        new SecureRandom().nextBytes(content);
        ByteArrayOutputStream sealed = new ByteArrayOutputStream(), restored = new ByteArrayOutputStream();
        String fileId = UUID.randomUUID().toString();
        String name = onWorker(() -> {
            try (MetroSdk sdk = MetroSdk.open(RuntimeEnvironment.getApplication(), api)) {
                SessionKey key = sdk.create(api.user.account);
                VaultFormat.seal(new ByteArrayInputStream(content), sealed, "报告.pdf", key.getKeyId(), fileId,
                        data -> sdk.encrypt(key, data));
                // header gives the file id at index 0 and the key id at index 1, and the key is
                // then fetched by that id as a reader would fetch it.
                String[] header = VaultFormat.header(new ByteArrayInputStream(sealed.toByteArray()));
                assertEquals(fileId, header[0]);
                SessionKey again = sdk.query(header[1]);
                byte[] changed = sealed.toByteArray();
                // Flipping the low bit of the middle byte makes unseal throw an IOException whose
                // message mentions integrity.
                changed[changed.length / 2] ^= 1;
                IOException broken = assertThrows(IOException.class, () -> VaultFormat.unseal(
                        new ByteArrayInputStream(changed), new ByteArrayOutputStream(), data -> sdk.decrypt(again, data)));
                assertTrue(broken.getMessage().contains("完整性"));
                // Unsealing the untouched bytes returns the stored name and writes the content
                // back unchanged.
                return VaultFormat.unseal(new ByteArrayInputStream(sealed.toByteArray()), restored,
                        data -> sdk.decrypt(again, data));
            }
        });
        assertEquals("报告.pdf", name);
        assertArrayEquals(content, restored.toByteArray());
    }

    /** A command sent before the secure element service is bound (the OMA path) answers a failure. */
    @Test
    public void secureElementCommandBeforeBindAnswersAFailure() throws Exception {
        // Sends the same command through the Google and SIM Alliance OMA classes of both packages,
        // all at once on a pool with one thread per call; with no service bound, each answers
        // status -1.
        List<Callable<Integer>> sends = List.of(
                () -> com.ralnelin.simkey.oma.imp.OMApiByGoogle.getInstance().sendApdu("00A4040000", false).getStatus(),
                () -> com.ralnelin.simkey.oma.imp.OMApiBySIMAlliance.getInstance().sendApdu("00A4040000", false).getStatus(),
                () -> com.ralnelin.scmkey.oma.imp.OMApiByGoogle.getInstance().sendApdu("00A4040000", false).getStatus(),
                () -> com.ralnelin.scmkey.oma.imp.OMApiBySIMAlliance.getInstance().sendApdu("00A4040000", false).getStatus());
        ExecutorService pool = Executors.newFixedThreadPool(sends.size());
        for (Future<Integer> sent : pool.invokeAll(sends)) {
            assertEquals(-1, (int) sent.get());
        }
        pool.shutdown();
    }

    @Test
    public void scmkeyPlatformCodeHasItsMessage() {
        // The platform code must have an entry in ERRORS so that it has a message to show.
        assertTrue(com.ralnelin.scmkey.define.SafError.ERRORS.containsKey(0xA00D2));
    }

    @Test
    public void syncCryptTakesTheNullIvItsCheckAllows() throws Exception {
        behindLicence();
        VaultApi api = account();
        byte[] data = new byte[16];
        onWorker(() -> {
            try (MetroSdk sdk = MetroSdk.open(RuntimeEnvironment.getApplication(), api)) {
                // The handle comes from a freshly created key; the mode arguments are passed as
                // they stand, and the null IV must still give non-null results.
                Long handle = sdk.create(api.user.account).getKeyHandle();
                assertNotNull(QSSQuantum.mQSSQuantum.encryptSync(handle, 1025, 1, null, data));
                assertNotNull(QSSQuantum.mQSSQuantum.decryptSync(handle, 1026, 1, null, data));
                return null;
            }
        });
    }

    @Test
    public void sdkBeansCloneAndParcelBack() {
        // A clone of a fresh SIMOrderTask keeps des null.
        assertNull(new SIMOrderTask().clone().getDes());
        QMSSpaceAppInfoBean.SingleApp app = new QMSSpaceAppInfoBean.SingleApp();
        app.setApp_name("CtqKmsApp");
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(app, 0);
        // Rewinds the parcel to position 0 before reading, otherwise the read would start after
        // the written data.
        parcel.setDataPosition(0);
        assertEquals("CtqKmsApp", parcel.readParcelable(getClass().getClassLoader(),
                QMSSpaceAppInfoBean.SingleApp.class).getApp_name());
        parcel.recycle();
    }

    @Test
    public void usbHostReadsTheTokensPermissionAmongOtherDevicesAndGivesEachOpenItsOwnHandle() {
        // One configuration with a single interface of class 3, the USB HID class, shared by both
        // devices.
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new UsbInterface[] {new UsbInterface(0, 0, null, 3, 0, 0)});
        UsbManager usb = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        // a hub without permission, listed before the HID token, which has it
        for (String name : new String[] {"/dev/bus/usb/001/002", "/dev/bus/usb/001/001"}) {
            shadowOf(usb).addOrUpdateUsbDevice(new UsbDevice.Builder(name, 0x3A59, name.endsWith("1") ? 0x4459 : 2,
                    0, 0, 0, null, null, "1", new UsbConfiguration[] {config}, null, false, false, false, false, false)
                    .build(new IUsbSerialReader.Default()), name.endsWith("1"));
        }
        UsbHost.SetContext(RuntimeEnvironment.getApplication());
        byte[] found = new byte[1], granted = new byte[1];
        // ListDevice returns 0 and fills found, and hasPermission then reports granted as 1 for
        // the token.
        assertEquals(0, UsbHost.ListDevice(new byte[32], new int[] {32}, found));
        assertEquals(0, UsbHost.hasPermission(found, granted));
        assertEquals(1, granted[0]);
        int[] first = new int[1], second = new int[1];
        // Two opens of the same path return 0 with different handles.
        assertEquals(0, UsbHost.openDevice("/dev/bus/usb/001/001".getBytes(), first));
        assertEquals(0, UsbHost.openDevice("/dev/bus/usb/001/001".getBytes(), second));
        assertNotEquals(first[0], second[0]);
    }
}
