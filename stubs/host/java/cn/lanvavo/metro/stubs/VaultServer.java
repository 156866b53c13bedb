// Stand-in for the business API server, run on this machine: a small HTTPS server on loopback
// serving the paths VaultApi calls (/code, /login, /report, /recipient, /publish, /authorize,
// /logout), with all state in memory. Mail is printed on the console and appended to the outbox
// file (vault.outbox); it is never sent.
package cn.lanvavo.metro.stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class VaultServer {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Set<String> PATHS =
            Set.of("/code", "/login", "/report", "/recipient", "/publish", "/authorize", "/logout");
    private static final long CODE_MILLIS = 10 * 60_000;

    /** A refusal: the HTTP status and the {"error": code} the client reads. */
    private static final class Refusal extends RuntimeException {
        final int status;
        final String code;
        Refusal(int status, String code) { super(code, null, false, false); this.status = status; this.code = code; }
    }

    private static final class User {
        final String id = UUID.randomUUID().toString(), account = hex(15), authCode = hex(24);
        byte[] salt, hash;
        boolean verified;
        String state = "new", detail = "";
        User(String password) { setPassword(password); }
        void setPassword(String password) { salt = random(16); hash = pbkdf2(password, salt); }
        boolean checks(String password) { return MessageDigest.isEqual(hash, pbkdf2(password, salt)); }
        String activation() { return verified ? "verified" : state; }
    }

    private static final class Code {
        final String code, purpose;
        final long expires = System.currentTimeMillis() + CODE_MILLIS;
        Code(String code, String purpose) { this.code = code; this.purpose = purpose; }
    }

    private record Package(String owner, String recipient, String sha256, String source) {}
    private record Event(long time, String fileId, String userId, String event) {}

    // Guarded by this: every request runs in the synchronized dispatch().
    private final Map<String, User> users = new HashMap<>();   // lower-cased email -> user
    private final Map<String, User> byId = new HashMap<>();    // userId -> user
    private final Map<String, Code> codes = new HashMap<>();   // email -> the last code sent
    private final Map<String, User> tokens = new HashMap<>();  // bearer token -> user
    private final Map<String, Package> packages = new HashMap<>();
    private final List<Event> events = new ArrayList<>();

    public static void main(String[] args) throws Exception { start(false); }

    /** Surefire's run listener: starts the server for the tests, outside the Robolectric sandbox. */
    public static final class Listener extends org.junit.runner.notification.RunListener {
        @Override
        public void testRunStarted(org.junit.runner.Description description) { ensureRunning(); }
    }

    /** Starts a server on daemon threads unless something already accepts connections on the port. */
    public static synchronized boolean ensureRunning() {
        try (Socket probe = new Socket()) {
            probe.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 1000);
            return false;
        } catch (IOException nothingListens) {
            try { start(true); return true; } catch (Exception e) { throw new IllegalStateException("vault server did not start", e); }
        }
    }

    /** The newest code in the outbox for that address, or null. */
    public static String lastCode(String email) {
        Path outbox = outbox();
        if (!Files.exists(outbox)) return null;
        String to = "to=" + email.trim().toLowerCase(Locale.ROOT) + " ", code = null;
        try {
            for (String line : Files.readAllLines(outbox, UTF_8))
                if (line.startsWith(to)) code = line.substring(line.lastIndexOf(" code=") + 6);
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return code;
    }

    private static int port() { return Integer.getInteger("vault.port", 18443); }
    private static Path outbox() { return Paths.get(System.getProperty("vault.outbox", "target/vault/outbox.txt")); }

    private static void start(boolean daemon) throws Exception {
        char[] pass = System.getProperty("vault.storepass", "metro-vault").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("vault.keystore", "target/vault/server.p12")))) {
            store.load(in, pass);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        // Sets up the JDK's TLS tables now: once Robolectric puts Conscrypt first among the JVM's
        // security providers, the JDK's own TLS classes can no longer initialise.
        tls.createSSLEngine();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", new VaultServer()::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread worker = new Thread(task, "vault-worker");
            worker.setDaemon(daemon);
            return worker;
        }));
        // The server's dispatcher thread inherits the daemon flag of the thread that starts it.
        Thread starter = new Thread(server::start, "vault-start");
        starter.setDaemon(daemon);
        starter.start();
        starter.join();
        System.out.println("VAULT https://localhost:" + port() + "/ ready");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        JsonObject reply;
        try (InputStream in = exchange.getRequestBody()) {
            if (!PATHS.contains(path)) throw new Refusal(404, "unknown_path");
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Allow", "POST");
                throw new Refusal(405, "method_not_allowed");
            }
            byte[] body = in.readAllBytes();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            reply = dispatch(path, token, new String(body, UTF_8));
        } catch (Refusal refusal) {
            status = refusal.status;
            reply = new JsonObject();
            reply.addProperty("error", refusal.code);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = new JsonObject();
            reply.addProperty("error", "server_error");
        }
        byte[] out = reply.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream response = exchange.getResponseBody()) { response.write(out); }
        System.out.println("VAULT " + exchange.getRequestMethod() + " " + path + " -> " + status
                + (status == 200 ? "" : " " + reply.get("error").getAsString()));
    }

    private synchronized JsonObject dispatch(String path, String token, String body) {
        switch (path) {
            case "/code": return code(json(body));
            case "/login": return login(json(body), token);
            case "/report": return report(caller(token), json(body));
            case "/recipient": {
                caller(token);
                User user = users.get(email(json(body)));
                if (user == null) throw new Refusal(404, "unknown_user");
                return reply("userId", user.id, "account", user.account);
            }
            case "/publish": return publish(caller(token), json(body));
            case "/authorize": {
                User user = caller(token);
                JsonObject in = json(body);
                if (!received(user, str(in, "fileId")).sha256.equals(str(in, "sha256"))) throw new Refusal(409, "hash_mismatch");
                return new JsonObject();
            }
            default: // "/logout"
                caller(token);
                tokens.remove(token);
                return new JsonObject();
        }
    }

    private JsonObject code(JsonObject in) {
        String email = email(in), purpose = opt(in, "purpose");
        if (purpose == null) purpose = "signup";
        if (!purpose.equals("signup") && !purpose.equals("reset")) throw new Refusal(400, "bad_request");
        boolean known = users.containsKey(email);
        if (purpose.equals("signup") && known) throw new Refusal(409, "user_exists");
        if (purpose.equals("reset") && !known) throw new Refusal(404, "unknown_user");
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        String line = "to=" + email + " purpose=" + purpose + " code=" + code;
        System.out.println("MAIL " + line + "\n  Your " + (purpose.equals("reset") ? "password reset" : "sign-up")
                + " code is " + code + ". It is valid for 10 minutes and can be used once.");
        try {
            Path outbox = outbox().toAbsolutePath();
            Files.createDirectories(outbox.getParent());
            Files.write(outbox, (line + "\n").getBytes(UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) { throw new UncheckedIOException(e); }
        codes.put(email, new Code(code, purpose));
        return new JsonObject();
    }

    private JsonObject login(JsonObject in, String token) {
        String purpose = opt(in, "purpose");
        if ("change".equals(purpose)) return change(caller(token), token, in);
        String email = email(in), password = str(in, "password");
        if (purpose == null && !in.has("code")) {
            User user = users.get(email);
            if (user == null || !user.checks(password)) throw new Refusal(401, "wrong_password");
            return session(user);
        }
        if (purpose != null && !purpose.equals("reset")) throw new Refusal(400, "bad_request");
        String code = str(in, "code"), confirm = str(in, "confirmPassword");
        Code sent = codes.get(email);
        boolean reset = purpose != null;
        if (sent == null || !sent.purpose.equals(reset ? "reset" : "signup") || sent.expires < System.currentTimeMillis()) {
            throw new Refusal(400, "invalid_code");
        }
        if (!sent.code.equals(code)) throw new Refusal(400, "invalid_code");
        checkNewPassword(password, confirm);
        User user = users.get(email);
        if (reset) {
            // A reset code is only sent to a registered address, and no account is ever removed.
            user.setPassword(password);
            codes.remove(email);
            tokens.values().removeIf(user::equals);
            return new JsonObject();
        }
        if (user != null) throw new Refusal(409, "user_exists");
        user = new User(password);
        users.put(email, user);
        byId.put(user.id, user);
        codes.remove(email);
        return session(user);
    }

    private JsonObject change(User user, String token, JsonObject in) {
        String old = str(in, "oldPassword"), password = str(in, "password"), confirm = str(in, "confirmPassword");
        // 403, not 401: VaultApi reads a 401 on an authenticated call as an expired session.
        if (!user.checks(old)) throw new Refusal(403, "wrong_password");
        checkNewPassword(password, confirm);
        user.setPassword(password);
        tokens.entrySet().removeIf(entry -> entry.getValue() == user && !entry.getKey().equals(token));
        return new JsonObject();
    }

    private static void checkNewPassword(String password, String confirm) {
        if (!password.equals(confirm)) throw new Refusal(400, "password_mismatch");
        if (password.length() < 8) throw new Refusal(400, "weak_password");
    }

    private JsonObject session(User user) {
        String token = hex(32);
        tokens.put(token, user);
        return reply("userId", user.id, "account", user.account, "appId", "YOUR_APP_ID",
                "qdnsUrl", "https://service.example:8552", "authCode", user.authCode, "token", token,
                "activation", user.activation());
    }

    private JsonObject report(User user, JsonObject in) {
        if (in.has("activation")) {
            String state = str(in, "activation"), detail = str(in, "detail");
            if (state.equals("joined")) user.verified = true;
            else if (!state.equals("status")) {
                if (state.isBlank() || state.equals("verified")) throw new Refusal(400, "bad_request");
                user.state = state;
                user.detail = detail;
            }
            System.out.println("VAULT activation " + user.account + " " + state + " " + detail + " -> " + user.activation());
            return reply("activation", user.activation());
        }
        String fileId = str(in, "fileId"), event = str(in, "event");
        received(user, fileId);
        if (event.isBlank()) throw new Refusal(400, "bad_request");
        events.add(new Event(System.currentTimeMillis(), fileId, user.id, event));
        System.out.println("VAULT event " + fileId + " " + event + " by " + user.account);
        return new JsonObject();
    }

    private JsonObject publish(User user, JsonObject in) {
        String fileId = str(in, "fileId"), recipientId = str(in, "recipientId"), sha = str(in, "sha256");
        String source = opt(in, "sourceId");
        if (!canonicalUuid(fileId) || !sha.matches("[0-9a-f]{64}")) throw new Refusal(400, "bad_request");
        if (packages.containsKey(fileId)) throw new Refusal(409, "conflict");
        if (!byId.containsKey(recipientId)) throw new Refusal(404, "unknown_user");
        if (source != null && (!packages.containsKey(source) || !packages.get(source).recipient.equals(user.id))) {
            throw new Refusal(403, "forbidden");
        }
        packages.put(fileId, new Package(user.id, recipientId, sha, source));
        return new JsonObject();
    }

    /** The package, which must exist and have the user as its recipient. */
    private Package received(User user, String fileId) {
        Package found = packages.get(fileId);
        if (found == null) throw new Refusal(404, "not_found");
        if (!found.recipient.equals(user.id)) throw new Refusal(403, "forbidden");
        return found;
    }

    private User caller(String token) {
        User user = token == null ? null : tokens.get(token);
        if (user == null) throw new Refusal(401, "unauthorized");
        return user;
    }

    private static JsonObject json(String body) {
        try {
            JsonElement parsed = JsonParser.parseString(body);
            if (parsed.isJsonObject()) return parsed.getAsJsonObject();
        } catch (RuntimeException malformed) { /* answered below */ }
        throw new Refusal(400, "bad_request");
    }

    /** A string field, or null when absent; any other type is a bad request. */
    private static String opt(JsonObject in, String key) {
        JsonElement value = in.get(key);
        if (value == null) return null;
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) return value.getAsString();
        throw new Refusal(400, "bad_request");
    }

    private static String str(JsonObject in, String key) {
        String value = opt(in, key);
        if (value == null) throw new Refusal(400, "bad_request");
        return value;
    }

    private static String email(JsonObject in) {
        String email = str(in, "email").trim().toLowerCase(Locale.ROOT);
        if (email.length() > 254 || !email.matches("[^\\s@]+@[^\\s@]+")) throw new Refusal(400, "bad_request");
        return email;
    }

    private static boolean canonicalUuid(String id) {
        try { return UUID.fromString(id).toString().equals(id); } catch (IllegalArgumentException e) { return false; }
    }

    private static JsonObject reply(String... pairs) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) out.addProperty(pairs[i], pairs[i + 1]);
        return out;
    }

    private static byte[] random(int bytes) {
        byte[] out = new byte[bytes];
        RANDOM.nextBytes(out);
        return out;
    }

    private static String hex(int bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : random(bytes)) out.append(String.format("%02x", b));
        return out.toString();
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 120_000, 256)).getEncoded();
        } catch (GeneralSecurityException e) { throw new IllegalStateException(e); }
    }
}
