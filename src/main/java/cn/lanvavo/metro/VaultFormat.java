/*
 * Seals a byte stream into an authenticated container and opens it again. A caller-supplied Crypt
 * does the block encryption or decryption. protect frames each plaintext with 16 random bytes
 * before calling it, and unseal strips that frame afterwards. The layout is a prologue (marker,
 * file UUID, key ID), then the wrapped session key, then the name, data and end records. Each
 * record carries an HMAC-SHA256 chained from the one before it.
 */
package cn.lanvavo.metro;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class VaultFormat {
    public interface Crypt { byte[] apply(byte[] data) throws Exception; }
    private static final byte[] MAGIC = {81, 66, 79, 88, 1};
    private static final int BLOCK = 32 * 1024;
    private static final SecureRandom RANDOM = new SecureRandom();

    private VaultFormat() {}

    private static byte[] take(DataInputStream in, int n) throws IOException { byte[] b = new byte[n]; in.readFully(b); return b; }
    /**
     * Decoding is strict UTF-8, so malformed bytes throw. Rejects empty names, names over 255
     * bytes, a trailing space or dot, device names with any extension (for example nul.txt or COM1
     * .log), control characters, and path or wildcard characters.
     */
    private static String safeName(byte[] bytes) throws Exception {
        String name = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        if (bytes.length == 0 || bytes.length > 255 || name.endsWith(" ") || name.endsWith(".")
                || name.matches("(?i)(CON|PRN|AUX|NUL|COM[1-9¹²³]|LPT[1-9¹²³]) *(\\..*)?"))
            throw new IOException("文件名无法安全还原");
        for (char c : name.toCharArray()) if (c < 32 || "<>:\"/\\|?*".indexOf(c) >= 0) throw new IOException("文件名含路径字符");
        return name;
    }
    /**
     * The regex allows 1–128 printable ASCII characters, so the key ID's length fits in the single
     * byte written before it.
     */
    private static byte[] prefix(String file, String keyId) throws IOException {
        if (!keyId.matches("[!-~]{1,128}")) throw new IOException("无效 Key ID");
        UUID u = UUID.fromString(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(MAGIC); data.writeLong(u.getMostSignificantBits()); data.writeLong(u.getLeastSignificantBits());
        data.writeByte(keyId.length()); data.write(keyId.getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    public static String[] header(InputStream in0) throws IOException {
        DataInputStream in = new DataInputStream(in0);
        if (!Arrays.equals(MAGIC, take(in, MAGIC.length))) throw new IOException("不支持的密文格式");
        String file = new UUID(in.readLong(), in.readLong()).toString();
        String key = new String(take(in, in.readUnsignedByte()), StandardCharsets.ISO_8859_1);
        // Re-running prefix validates what was read. ISO_8859_1 maps each byte to one char, so a
        // non-ASCII byte, a length of zero or a length above 128 fails the same check used when
        // sealing.
        prefix(file, key);
        return new String[] {file, key};
    }
    private static byte[] random(int n) { byte[] b = new byte[n]; RANDOM.nextBytes(b); return b; }
    private static byte[] protect(byte[] plain, Crypt crypt) throws Exception {
        // The framed copy is wiped whether Crypt returns or throws.
        byte[] iv = random(16); byte[] framed = Arrays.copyOf(iv, plain.length + 16); System.arraycopy(plain, 0, framed, 16, plain.length);
        byte[] encrypted;
        try { encrypted = crypt.apply(framed); } finally { Arrays.fill(framed, (byte) 0); }
        // For the 32-byte session key this allows at most 64 bytes, the same limit unseal applies
        // with blob(in, 64).
        if (encrypted.length < 16 || encrypted.length > plain.length + 32 || encrypted.length % 16 != 0) throw new IOException("SDK 密文长度异常");
        return encrypted;
    }
    private static Mac mac(byte[] key) throws Exception { Mac m = Mac.getInstance("HmacSHA256"); m.init(new SecretKeySpec(key, "HmacSHA256")); return m; }
    private static byte[] length(byte[] b) { return ByteBuffer.allocate(4).putInt(b.length).array(); }
    /**
     * The length is checked before allocation, so the buffer never exceeds maxPayload.
     */
    private static byte[] blob(DataInputStream in, int maxPayload) throws IOException {
        int n = in.readInt();
        if (n < 16 || n > maxPayload || n % 16 != 0) throw new IOException("密文块长度异常");
        return take(in, n);
    }
    /**
     * The E record has no body, so only the previous MAC and the type byte are hashed for it.
     */
    private static byte[] recordMac(Mac m, byte[] previous, int type, byte[] data) {
        m.update(previous); m.update((byte) type);
        if (data != null) { m.update(length(data)); m.update(data); }
        return m.doFinal();
    }
    private static byte[] emit(DataOutputStream out, Mac m, byte[] previous, int type, byte[] data) throws IOException {
        out.writeByte(type);
        if (data != null) { out.writeInt(data.length); out.write(data); }
        byte[] r = recordMac(m, previous, type, data); out.write(r); return r;
    }

    public static void seal(InputStream in, OutputStream out0, String displayName, String keyId, String file, Crypt crypt) throws Exception {
        byte[] name = displayName.getBytes(StandardCharsets.UTF_8); safeName(name);
        byte[] prologue = prefix(file, keyId); byte[] session = random(32);
        // The session key is used only to key the Mac. Readers recover it by applying their Crypt
        // to the wrapped copy.
        byte[] wrapped = protect(session, crypt); Mac m = mac(session); Arrays.fill(session, (byte) 0);
        DataOutputStream out = new DataOutputStream(out0);
        // The chain starts from a MAC over the prologue, the wrapped-key length and the wrapped
        // key, which binds the header to every record.
        out.write(prologue); out.writeInt(wrapped.length); out.write(wrapped);
        // Records: 'N' name, 'D' data, 'E' end; each MAC chains from the previous one.
        m.update(prologue); m.update(length(wrapped)); byte[] previous = emit(out, m, m.doFinal(wrapped), 'N', protect(name, crypt));
        byte[] buffer = new byte[BLOCK];
        for (int read; (read = in.read(buffer)) != -1; ) {
            // Zero-length reads emit nothing, which matches unseal's rejection of empty payloads.
            if (read > 0) previous = emit(out, m, previous, 'D', protect(Arrays.copyOf(buffer, read), crypt));
        }
        emit(out, m, previous, 'E', null); out.flush();
    }

    public static String unseal(InputStream in0, OutputStream out0, Crypt crypt) throws Exception {
        DataInputStream in = new DataInputStream(in0);
        String[] ids = header(in);
        byte[] wrapped = blob(in, 64), session = crypt.apply(wrapped);
        // 48 bytes means the 16-byte frame plus the 32-byte session key; bytes 16 to 47 key the
        // Mac.
        if (session.length != 48) throw new IOException("会话密钥校验失败");
        byte[] macKey = Arrays.copyOfRange(session, 16, 48); Mac m = mac(macKey);
        Arrays.fill(session, (byte) 0); Arrays.fill(macKey, (byte) 0);
        m.update(prefix(ids[0], ids[1])); m.update(length(wrapped));
        byte[] previous = m.doFinal(wrapped); String name = null;
        for (;;) {
            int type = in.readUnsignedByte();
            // The first record must be N; after it only D or E may follow.
            if (name == null ? type != 'N' : type != 'D' && type != 'E') throw new IOException("密文块顺序异常");
            // Data ciphertext may reach BLOCK + 32 = 32800 bytes: 16 frame bytes plus up to 32768
            // payload bytes plus padding.
            byte[] record = type == 'E' ? null : blob(in, type == 'N' ? 288 : BLOCK + 32);
            previous = recordMac(m, previous, type, record);
            // Each MAC is checked before its record is decrypted or written. Data written before a
            // later failure stays in out0.
            if (!MessageDigest.isEqual(previous, take(in, 32))) throw new IOException("密文完整性校验失败");
            // Trailing bytes after E fail even when every MAC matched.
            if (type == 'E') { if (in.read() != -1) throw new IOException("文件末尾存在多余数据"); return name; }
            byte[] plain = crypt.apply(record);
            if (plain.length <= 16 || plain.length > BLOCK + 16) throw new IOException("解密数据长度异常");
            if (type == 'N') name = safeName(Arrays.copyOfRange(plain, 16, plain.length));
            else out0.write(plain, 16, plain.length - 16);
        }
    }
}
