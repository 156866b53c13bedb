/*
 * Keeps one temporary file in the private cache, encrypted with AES in CTR mode under a random key
 * and IV made for this instance, so content rests there only encrypted. writer() encrypts into the
 * file while hashing the plaintext. reader() recreates the same cipher to decrypt from the start.
 * close() zeroes the key and deletes the file.
 */
package cn.lanvavo.metro;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class PrivateStage implements AutoCloseable {
    private final byte[] key = new byte[32];
    private final byte[] iv = new byte[16];
    private final MessageDigest digest;
    private final File file;
    private String hash;
    String fileId;
    String name;

    PrivateStage(LocalFiles files) throws Exception {
        SecureRandom random = new SecureRandom();
        random.nextBytes(key);
        random.nextBytes(iv);
        digest = LocalFiles.digest();
        file = files.temp();
    }

    private Cipher cipher(int mode) throws Exception {
        // CTR needs no padding, so the file is exactly as long as the plaintext. Each new cipher
        // starts its counter at the IV, which is why reader() can decrypt a file that writer()
        // produced.
        Cipher value = Cipher.getInstance("AES/CTR/NoPadding");
        value.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return value;
    }

    OutputStream writer() throws Exception {
        Cipher value = cipher(Cipher.ENCRYPT_MODE);
        // Hash the plaintext before it enters the protected representation.
        return new DigestOutputStream(
                new CipherOutputStream(new FileOutputStream(file), value), digest);
    }

    String hash() {
        // digest() resets the MessageDigest, so the first result is cached. It must be called
        // after the writer is closed, or the hash covers only part of the content.
        if (hash == null) hash = LocalFiles.hex(digest.digest());
        return hash;
    }

    InputStream reader() throws Exception {
        Cipher value = cipher(Cipher.DECRYPT_MODE);
        return new CipherInputStream(
                new BufferedInputStream(new FileInputStream(file)), value);
    }

    @Override
    public void close() {
        Arrays.fill(key, (byte) 0);
        // The key is zeroed, the file is deleted, and the delete result is ignored.
        file.delete();
    }
}
