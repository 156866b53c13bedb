/*
 * Talks to a JSON-over-HTTPS business service. Every call goes through post, which builds a JSON
 * body from key/value pairs, adds the bearer token when needed, and turns non-2xx replies into
 * Failure codes. login fills the mutable fields that later authenticated calls depend on. forget
 * clears them, and runs on logout and on any 401 from an authenticated call, so those calls fail
 * locally until the next successful login.
 */
package cn.lanvavo.metro;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

final class VaultApi {
    String qdns;
    String appId;
    String scmAuth;
    boolean verified;
    User user;
    private final String base;
    private String token;

    VaultApi(String base) { this.base = base.replaceAll("/+$", ""); }

    /**
     * Holds a short error code: either the server body's error string or a local code such as
     * session_expired or invalid_business_account. The message equals the code.
     */
    static final class Failure extends IOException {
        final String code;
        Failure(String code) { super(code); this.code = code; }
    }

    static final class User {
        final String id, account;
        User(JSONObject o) throws Exception {
            id = field(o, "userId");
            Object value = o.opt("account");
            // The id must already be in canonical UUID text: fromString throws on malformed text,
            // and the round-trip comparison rejects text that parses but prints differently.
            if 
            (
            !UUID.fromString(id).toString().equalsIgnoreCase(id)
            ) {
            throw 
            new IOException
            ("用户标识无效。");
            }
            // The account must be exactly 30 lowercase hex characters; anything else raises a
            // Failure rather than a plain IOException.
            if (!(value instanceof String) || !((String) value).matches("[0-9a-f]{30}")) throw new Failure("invalid_business_account");
            account = (String) value;
        }
    }

    /**
     * A missing key makes JSONObject.get throw; a non-string or blank value raises an IOException.
     */
    private static String field(JSONObject o, String key) throws Exception {
        Object value = o.get(key);
        if (!(value instanceof String) || ((String) value).trim().isEmpty()) throw new IOException("服务响应不完整。");
        return (String) value;
    }

    /**
     * pairs alternate key, value, key, value, and each pair becomes a string property of the body.
     * Authenticated calls need the token set by login. Redirects are not followed, so the token is
     * sent only to the given URL.
     */
    private JSONObject post(String path, boolean auth, String... pairs) throws Exception {
        URL url = new URL(base + path);
        if (!"https".equals(url.getProtocol())) throw new IOException("业务 API 需要 HTTPS。");
        if (auth && token == null) throw new IOException("请重新登录。");
        HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
        try {
            con.setRequestMethod("POST");
            con.setInstanceFollowRedirects(false); con.setConnectTimeout(15000); con.setReadTimeout(90000); con.setUseCaches(false);
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (auth) con.setRequestProperty("Authorization", "Bearer " + token);
            JSONObject body = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) body.put(pairs[i], pairs[i + 1]);
            con.setDoOutput(true);
            try (OutputStream out = con.getOutputStream()) { out.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
            int status = con.getResponseCode();
            // A 401 on an authenticated call drops the whole session before the error is raised.
            if (status == 401 && auth) forget();
            if (status < 200 || status >= 300) {
                String code = auth && status == 401 ? "session_expired" : "service_error";
                try (InputStream err = con.getErrorStream()) {
                    // The body is read only when the code is not session_expired, and at most 1024
                    // bytes of it. If those bytes are not a JSON object with an error string, the
                    // default code stands.
                    if (err != null && (!auth || status != 401)) {
                        byte[] buf = new byte[1024];
                        int n = 0;
                        while (n < buf.length) { int r = err.read(buf, n, buf.length - n); if (r <= 0) break; n += r; }
                        code = new JSONObject(new String(buf, 0, n, StandardCharsets.UTF_8)).optString("error", code);
                    }
                } catch (Exception ignored) {}
                throw new Failure(code);
            }
            try (InputStream in = con.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buf = new byte[4096];
                for (int read; (read = in.read(buf)) != -1; ) {
                    // Success bodies are capped at 65536 bytes, checked before each write; a
                    // 65537-byte reply fails on the chunk that crosses the cap.
                    if (out.size() + read > 65536) throw new IOException("业务响应过长。");
                    out.write(buf, 0, read);
                }
                return new JSONObject(out.toString("UTF-8"));
            }
        } finally { con.disconnect(); }
    }

    void code(String email, boolean reset) throws Exception { if (reset) post("/code", false, "email", email, "purpose", "reset"); else post("/code", false, "email", email); }
    void changePassword(String oldPassword, String password, String confirm) throws Exception {
        post("/login", true, "purpose", "change", "oldPassword", oldPassword, "password", password, "confirmPassword", confirm);
    }
    void reset(String email, String password, String code, String confirm) throws Exception { post("/login", false, "email", email, "password", password, "code", code, "confirmPassword", confirm, "purpose", "reset"); }
    void login(String email, String password, String code, String confirm) throws Exception {
        JSONObject o = code == null ? post("/login", false, "email", email, "password", password)
                : post("/login", false, "email", email, "password", password, "code", code, "confirmPassword", confirm);
        User nextUser = new User(o);
        String nextApp = field(o, "appId"), nextQdns = field(o, "qdnsUrl"), nextAuth = field(o, "authCode");
        // The returned appId and qdnsUrl must equal fixed expected values, or the login is
        // rejected.
        if (!nextApp.equals("YOUR_APP_ID") || !nextQdns.equals("https://service.example:8552")) throw new IOException("业务后台返回的正式应用配置不匹配。");
        // Everything is parsed and checked before any field changes, and token is read first, so a
        // failed login leaves the earlier session intact.
        token = field(o, "token"); verified = "verified".equals(o.optString("activation")); appId = nextApp; qdns = nextQdns; scmAuth = nextAuth; user = nextUser;
    }
    /**
     * verified becomes true only when the reply's activation is exactly "verified"; a missing
     * activation key throws.
     */
    boolean observe(String state, String detail) throws Exception { verified = "verified".equals(post("/report", true, "activation", state, "detail", detail).getString("activation")); return verified; }
    User recipient(String email) throws Exception { return new User(post("/recipient", true, "email", email)); }
    void publish(String fileId, String recipient, String sha, String sourceId) throws Exception {
        if (sourceId == null) post("/publish", true, "fileId", fileId, "recipientId", recipient, "sha256", sha);
        else post("/publish", true, "fileId", fileId, "recipientId", recipient, "sha256", sha, "sourceId", sourceId);
    }
    void authorize(String fileId, String sha) throws Exception { post("/authorize", true, "fileId", fileId, "sha256", sha); }
    void report(String fileId, String event) throws Exception { post("/report", true, "fileId", fileId, "event", event); }
    void forget() { verified = false; token = null; user = null; scmAuth = null; qdns = null; appId = null; }
    /**
     * The local session is cleared even when the request fails, including when no token was held.
     */
    void logout() throws Exception { try { post("/logout", true); } finally { forget(); } }
}
