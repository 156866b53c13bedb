/*
 * Checks VaultFormat's package checks and LocalFiles' folder rules without the SDK. cipher returns
 * a Crypt that runs AES-CBC with PKCS5 padding, a fixed key and a zero IV. seal and unseal wrap
 * VaultFormat with it, so a package sealed here opens again here. tree builds external-storage
 * tree URIs, which album and directory then accept or refuse.
 */
package cn.lanvavo.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.provider.DocumentsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The rules the file jobs rest on: the package format's checks and the folder rules. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Sixteen bytes make an AES-128 key.
     */
    private static final byte[] KEY = new byte[16];

    /** A block cipher with PKCS#7 padding and a fixed IV, as the SDK's SM4-CBC behaves. */
    private static VaultFormat.Crypt cipher(int mode) {
        return data -> {
            // A new Cipher is made on every call, so the encrypt and decrypt Crypts share no
            // state; PKCS5Padding pads to 16-byte blocks, just as PKCS#7 does.
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(new byte[16]));
            return aes.doFinal(data);
        };
    }

    private static byte[] seal(String name, byte[] content) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        VaultFormat.seal(new ByteArrayInputStream(content), out, name, "key-1", UUID.randomUUID().toString(),
                cipher(Cipher.ENCRYPT_MODE));
        return out.toByteArray();
    }

    private static String unseal(byte[] sealed) throws Exception {
        return VaultFormat.unseal(new ByteArrayInputStream(sealed), new ByteArrayOutputStream(), cipher(Cipher.DECRYPT_MODE));
    }

    @Test
    public void packagesMustBeWholeAndUnchanged() throws Exception {
        byte[] sealed = seal("a.txt", "content".getBytes(StandardCharsets.UTF_8));
        assertEquals("a.txt", unseal(sealed));
        byte[] foreign = sealed.clone();
        // Changing the first byte breaks the format marker, and unseal answers the
        // unsupported-format message.
        foreign[0] = 'X';
        assertEquals("不支持的密文格式", assertThrows(IOException.class, () -> unseal(foreign)).getMessage());
        // the end record is missing
        assertThrows(IOException.class, () -> unseal(Arrays.copyOf(sealed, sealed.length - 33)));
        // One byte after the end record is refused with the trailing-data message.
        byte[] longer = Arrays.copyOf(sealed, sealed.length + 1);
        assertEquals("文件末尾存在多余数据", assertThrows(IOException.class, () -> unseal(longer)).getMessage());
    }

    @Test
    public void namesAndSdkOutputAreChecked() {
        // Refused names: a reserved device name, one containing a slash, one ending in a dot, and
        // an empty one.
        for (String name : new String[] {"CON.txt", "a/b.txt", "dot.", ""}) {
            assertThrows(name, IOException.class, () -> seal(name, new byte[1]));
        }
        // A Crypt that returns 8 bytes for 1 byte of input is refused with the
        // abnormal-SDK-ciphertext-length message.
        IOException shortOutput = assertThrows(IOException.class, () -> VaultFormat.seal(
                new ByteArrayInputStream(new byte[1]), new ByteArrayOutputStream(), "a.txt", "key-1",
                UUID.randomUUID().toString(), data -> new byte[8]));
        assertEquals("SDK 密文长度异常", shortOutput.getMessage());
        // A key id containing a space is refused even though this Crypt returns its input
        // unchanged.
        assertThrows(IOException.class, () -> VaultFormat.seal(new ByteArrayInputStream(new byte[1]),
                new ByteArrayOutputStream(), "a.txt", "key with space", UUID.randomUUID().toString(), data -> data));
    }

    @Test
    public void imagesGoToPicturesOrDcimOfThePrimaryVolumeOnly() throws Exception {
        // Image names in a primary-volume DCIM or Pictures tree map to a relative path ending in
        // "/", and the extension is matched without regard to case.
        assertEquals("DCIM/Camera/", LocalFiles.album(tree("primary:DCIM/Camera"), "p.jpg"));
        assertEquals("Pictures/", LocalFiles.album(tree("primary:Pictures"), "p.PNG"));
        // The prefix must match a whole folder name, a non-image name gives null, and so does a
        // volume other than primary.
        assertNull(LocalFiles.album(tree("primary:PicturesOld"), "p.png"));
        assertNull(LocalFiles.album(tree("primary:Pictures"), "p.txt"));
        assertNull(LocalFiles.album(tree("1234-5678:DCIM"), "p.jpg"));
    }

    @Test
    public void onlyExternalStorageTreesAreFolders() throws Exception {
        // directory returns the document id of an external-storage tree.
        assertEquals("primary:Download", LocalFiles.directory(tree("primary:Download")));
        // A tree from another provider, or a plain document URI that is not a tree, throws an
        // IOException.
        assertThrows(IOException.class, () -> LocalFiles.directory(
                DocumentsContract.buildTreeDocumentUri("com.android.providers.downloads.documents", "downloads")));
        assertThrows(IOException.class, () -> LocalFiles.directory(
                DocumentsContract.buildDocumentUri(LocalFiles.EXTERNAL, "primary:Download")));
        // The bare "primary:" id still builds a tree URI.
        assertTrue(DocumentsContract.isTreeUri(tree("primary:")));
    }

    /**
     * Builds a tree URI under LocalFiles.EXTERNAL for the given document id.
     */
    private static Uri tree(String id) {
        return DocumentsContract.buildTreeDocumentUri(LocalFiles.EXTERNAL, id);
    }
}
