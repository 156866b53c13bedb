/*
 * Hosts one WebView page, loaded from bundled HTML, and acts as its backend: the page posts JSON
 * requests through Bridge, the activity runs them one at a time, and it answers through
 * window.qReply with the result and a fresh state snapshot. Picker requests finish when the system
 * returns a result; other intent-launching requests finish at once; every other operation runs on
 * a shared worker thread and switches back to the UI thread to reply. The page refers to files
 * only by random ids, which handles maps to content URIs. The saved directory and the history of
 * produced files are kept in activity preferences keyed by the signed-in user id. Files opened or
 * shared into the app arrive as intents, wait until no request is running, and are pushed to the
 * page through window.receiveFile.
 */
package cn.lanvavo.metro;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralnelin.simkey.define.SafError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MainActivity extends Activity {
    /**
     * Base URL passed to loadDataWithBaseURL, so the inline page gets this https origin instead of
     * an opaque one.
     */
    private static final String ORIGIN = "https://appassets.androidplatform.net/";
    /**
     * Request codes that tell onActivityResult whether a single file or a directory tree was
     * picked.
     */
    private static final int PICK = 41;
    private static final int TREE = 42;
    /**
     * Static, so one thread is shared by every instance of the activity. Tasks run in submission
     * order, so the startup cleanup queued in onCreate runs before any operation that instance
     * queues later.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /**
     * Static, so the startup cleanup runs once per process rather than on every activity
     * recreation; it is read and written only on the worker thread.
     */
    private static boolean cleaned;
    private VaultApi api;
    private LocalFiles files;
    private VaultJobs jobs;
    private WebView web;
    /**
     * Maps the ids handed to the page to their content URIs. The page never sees a URI, and lookup
     * rejects any id that is not in this map.
     */
    private final Map<String, Uri> handles = new HashMap<>();
    /**
     * Newest-first records of produced files, each including its uri; remember caps the list at 50
     * and state() strips the uri before it reaches the page.
     */
    private JSONArray history = new JSONArray();
    private Uri tree;
    /**
     * A directory picked in TREE but not yet confirmed; saveDirectory promotes it to tree and
     * takes its persistable grant.
     */
    private Uri draftTree;
    /**
     * Id of the request waiting for a picker result. onActivityResult clears it before replying,
     * so a second result without a pending request is ignored.
     */
    private String pendingId;
    private String email = "";
    /**
     * Id issued for the current incoming file. While it is set, importIntent returns null, so a
     * repeated init does not import the same intent twice.
     */
    private String incomingKey;
    /**
     * The latest intent from onNewIntent, held until the page has had a reply and no request is
     * running.
     */
    private Intent queuedIntent;
    private boolean pageReady;
    /**
     * Set when Bridge accepts a request and cleared in finish; it blocks new requests, the back
     * button and incoming-file delivery.
     */
    private boolean requestActive;

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        api = new VaultApi(getString(R.string.qbox_api));
        files = new LocalFiles(this);
        jobs = new VaultJobs(this, files, api);
        // Queued before the page can send anything, so on the single worker thread the cleanup
        // finishes before the first dispatched operation.
        WORKER.execute(() -> {
            if (!cleaned) {
                files.cleanOnStart();
                cleaned = true;
            }
        });
        web = new WebView(this);
        setContentView(web);
        WebSettings settings = web.getSettings();
        // Scripts and DOM storage are on; file, content and network loads are off for the page, so
        // network work is done natively through VaultApi.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setBlockNetworkLoads(true);
        settings.setSaveFormData(false);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }
        });
        // The page reaches native code as window.QuantumAndroid.post.
        web.addJavascriptInterface(new Bridge(), "QuantumAndroid");
        try (InputStream in = getAssets().open("index.html");
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            LocalFiles.copy(in, out);
            // Loads the asset text under ORIGIN instead of a file URL, which works because file
            // access is disabled above.
            web.loadDataWithBaseURL(ORIGIN, out.toString("UTF-8"), "text/html", "UTF-8", null);
        } catch (IOException exception) {
            // Without the bundled page the activity has nothing to show, so the failure is fatal.
            throw new IllegalStateException("缺少应用界面", exception);
        }
    }

    /**
     * Runs on the UI thread. Ops that launch other activities are handled here; every other op is
     * sent to WORKER. Each branch ends in exactly one finish, except pick and directory, which
     * finish later in onActivityResult.
     */
    private void start(String id, String op, JSONObject request) throws Exception {
        if (op.equals("pick") || op.equals("directory")) {
            boolean directory = op.equals("directory");
            // Choosing a save directory needs a verified session; picking a source file does not.
            if (directory) requireUser();
            Intent intent = new Intent(directory ? Intent.ACTION_OPEN_DOCUMENT_TREE : Intent.ACTION_OPEN_DOCUMENT);
            if (!directory) { intent.addCategory(Intent.CATEGORY_OPENABLE); intent.setType("*/*"); }
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            // Opens the picker at the saved directory when there is one.
            if (tree != null) intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, tree);
            // The request stays active until onActivityResult replies with this id.
            pendingId = id;
            startActivityForResult(intent, directory ? TREE : PICK);
        } else if (op.equals("diagnostic") || op.equals("copyDiagnostic")) {
            // Reads the report last stored by saveDiagnostic; it is empty when none exists, and an
            // empty report is never copied.
            String report = getPreferences(MODE_PRIVATE).getString("lastDiagnostic", "");
            if (op.equals("copyDiagnostic") && !report.isEmpty())
                ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(
                        ClipData.newPlainText("量子文件加密诊断", report));
            finish(id, obj("report", report), null);
        } else if (op.equals("openFolder")) {
            requireUser();
            if (tree == null) throw new IOException("请先选择本机保存目录。");
            // The readable path is kept for the error message when no app can display the folder.
            String friendly = LocalFiles.directory(tree);
            Uri documents = DocumentsContract.buildDocumentUriUsingTree(tree,
                    LocalFiles.directory(tree));
            Intent view = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(documents, DocumentsContract.Document.MIME_TYPE_DIR);
            view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (view.resolveActivity(getPackageManager()) == null)
                throw new IOException("请打开系统文件管理器，进入 " + friendly);
            startActivity(view);
            finish(id, obj(), null);
        } else if (op.equals("send")) {
            requireUser();
            // The file id must have been issued earlier by describe; the chooser receives a
            // temporary read grant for that URI only.
            Uri uri = lookup(request.getString("file"));
            Intent send = new Intent(Intent.ACTION_SEND).setType("application/octet-stream");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.setClipData(ClipData.newRawUri("分享包", uri));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, "发送加密分享包"));
            finish(id, obj(), null);
        } else if (op.equals("docs")) {
            String url = request.getString("url");
            // The URL must equal one entry of this fixed list exactly, so any added path, query or
            // fragment is rejected.
            if (!Arrays.asList("https://developer.android.com/", "https://github.com/Tencent/MMKV",
                    "https://square.github.io/retrofit/", "https://www.bouncycastle.org/",
                    "https://openqsi.ralnelin.com/", "https://square.github.io/okhttp/",
                    "https://github.com/google/gson", "https://github.com/ReactiveX/RxAndroid",
                    "https://developer.android.com/topic/libraries/architecture/workmanager",
                    "https://github.com/iqiyi/xCrash").contains(url)) {
                throw new IOException("无效的帮助链接。");
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            finish(id, obj(), null);
        } else {
            // A failed process op records a diagnostic before replying. Both outcomes return to
            // the UI thread, because finish touches the WebView and the activity's fields.
            WORKER.execute(() -> {
                try {
                    JSONObject data = dispatch(op, request);
                    runOnUiThread(() -> finish(id, data, null));
                } catch (Exception exception) {
                    if (op.equals("process"))
                        saveDiagnostic(request.optString("mode"), exception);
                    runOnUiThread(() -> finish(id, null, exception));
                }
            });
        }
    }

    private JSONObject dispatch(String op, JSONObject request) throws Exception {
        // Missing fields become empty strings through optString; ops that need a field use
        // getString, which throws when it is absent.
        String userEmail = request.optString("mail"), password = request.optString("password"), code = request.optString("code");
        switch (op) {
            case "init": {
                JSONObject result = state();
                // init returns the launch intent's file as well, at most once per intent because
                // of incomingKey.
                JSONObject incoming = importIntent(getIntent());
                if (incoming != null) result.put("incoming", incoming);
                return result;
            }
            case "code":
                api.code(userEmail, "reset".equals(request.optString("purpose")));
                return obj();
            case "auth":
                // The verification code is sent only for sign-up; confirmPassword is required for
                // every auth request.
                api.login(userEmail, password,
                        request.optBoolean("signup") ? code : null,
                        request.getString("confirmPassword"));
                email = userEmail; draftTree = null;
                // Restores this user's saved directory and drops it when its persisted
                // read-and-write grant no longer exists.
                String saved = getPreferences(MODE_PRIVATE).getString("tree-" + api.user.id, null);
                tree = saved == null ? null : Uri.parse(saved);
                if (tree != null && !granted(tree)) tree = null;
                // Reloads this user's history and re-registers each record's id, so records from
                // earlier sessions can still be looked up.
                history = new JSONArray(getPreferences(MODE_PRIVATE).getString("history-" + api.user.id, "[]"));
                for (int i = 0; i < history.length(); i++) {
                    JSONObject item = history.getJSONObject(i);
                    handles.put(item.getString("id"), Uri.parse(item.getString("uri")));
                }
                return state();
            case "forgetDraft": draftTree = null; return obj();
            case "saveDirectory": {
                requireUser();
                // clear unsets the directory. Otherwise a pending draft wins, and with no draft
                // the current tree is re-checked and saved again.
                Uri selected = request.optBoolean("clear")
                        ? null : (draftTree == null ? tree : draftTree);
                // Only a newly chosen draft needs a persistable grant. A saved tree must still
                // hold both read and write grants, as checked by granted().
                if (selected != null && selected.equals(draftTree))
                    getContentResolver().takePersistableUriPermission(selected,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Checked after the grant is taken, so a draft whose grant did not persist is
                // rejected here.
                if (selected != null && !granted(selected)) throw new IOException("目录授权已失效，请重新选择。");
                tree = selected; draftTree = null;
                // Storing null is equivalent to removing the key, which clears the saved directory
                // for this user.
                getPreferences(MODE_PRIVATE).edit().putString("tree-" + api.user.id,
                        tree == null ? null : tree.toString()).apply();
                return state();
            }
            case "process": return process(request);
            case "changePassword": {
                requireUser();
                api.changePassword(request.getString("oldPassword"), password, request.getString("confirmPassword"));
                return obj();
            }
            case "reset": api.reset(userEmail, password, code, request.getString("confirmPassword")); return obj();
            case "logout":
                // The local session is cleared even if the server logout throws; the exception
                // still reaches the page.
                try { api.logout(); } finally { clearSession(); }
                return state();
            case "probe": return probe();
            case "versionInfo":
                return obj("platform", "Android", "version", getPackageManager().getPackageInfo(
                        getPackageName(), 0).versionName);
            default: throw new IOException("未知操作。");
        }
    }

    /**
     * Returns ready at once when api.observe accepts the status check. Otherwise it opens the SDK,
     * creates a key for the account and encrypts three bytes; any non-empty output counts as
     * joined. Failures are sorted into detail codes and a user message.
     */
    private JSONObject probe() throws Exception {
        if (api.observe("status", "")) return obj("ready", true);
        String state = "error", detail = "android_sdk", message;
        boolean probeAgain = false;
        try (MetroSdk sdk = MetroSdk.open(this, api)) {
            if (sdk.encrypt(sdk.create(api.user.account), new byte[]{'Q', 'K', 'D'}).length == 0)
                throw new IOException("未收到本机加密检测结果。");
            state = "joined"; detail = "android_joined"; message = "";
        } catch (Exception error) {
            SdkFailure failure = error instanceof SdkFailure ? (SdkFailure) error : null;
            // A cleanup failure is a PreviousFailure, an exception with suppressed errors, or a
            // failure at the module-exit stage; it outranks every other category.
            boolean cleanupFailed = error instanceof MetroSdk.PreviousFailure
                    || error.getSuppressed().length > 0
                    || failure != null && failure.stage.equals("退出软模块");
            Integer status = failure == null ? null : failure.status;
            boolean accepted = status != null && status == SafError.SAR_QcServiceNotActivate;
            boolean plaintextAuthFailed = status != null && status == SafError.SAR_AuthDataErr;
            boolean timeout = failure != null && (failure.getCause() instanceof TimeoutException
                    || status != null && status == SafError.SAR_QcNetError);
            // Detail precedence is cleanup, then timeout, then the raw status. For example, status
            // 26 formats as android_0x0000001A.
            if (cleanupFailed) detail = "android_cleanup";
            else if (timeout) detail = "android_timeout";
            else if (failure != null && failure.status != null)
                detail = String.format(Locale.ROOT, "android_0x%08X", failure.status);
            // pending only when the service reports not yet activated and cleanup succeeded; retry
            // is offered for that case or a timeout, never after a cleanup failure.
            state = accepted && !cleanupFailed ? "pending" : "error";
            probeAgain = !cleanupFailed && (accepted || timeout);
            message = cleanupFailed
                    ? "软模块退出状态异常，请关闭并重新启动应用。"
                    : accepted ? "工单已受理，量子平台仍在开通服务。"
                    : plaintextAuthFailed ? "量子平台返回认证数据错误（0x02000531）。请稍后重新检测，如持续出现，请联系支持核对账号和 SDK 配置。"
                    : timeout ? "连接量子平台超时，请检查网络。"
                    : "暂未通过量子服务检测。" + friendly(error) + " 稍后可重新检测。";
        }
        // ready is whatever api.observe returns for the final state and detail.
        return obj("ready", api.observe(state, detail), "retry", probeAgain, "message", message);
    }

    private JSONObject process(JSONObject request) throws Exception {
        requireUser();
        // The need_directory code lets the page ask for a save directory instead of showing a
        // plain error.
        if (tree == null || !granted(tree)) throw new VaultApi.Failure("need_directory");
        Uri source = lookup(request.getString("file"));
        String mode = request.getString("mode"), recipient = request.optString("recipient");
        Uri uri;
        String kind;
        Boolean removed = null;
        // encrypt writes a private copy into tree and records it as the user's own ciphertext.
        if (mode.equals("encrypt")) {
            VaultJobs.Package sealed = jobs.privateCopy(source, tree);
            uri = sealed.uri; kind = "本人密文";
            // With removeOriginal, the original goes only once the copy restores to it, and only
            // where its provider allows deleting it.
            if (request.optBoolean("removeOriginal")) {
                // If this step throws, removeSelected is never called, so the original remains.
                jobs.verifyRecovery(sealed, source);
                removed = files.removeSelected(source);
            }
        } else if (mode.equals("decrypt")) {
            uri = jobs.restore(source, tree); kind = "已解密";
        } else if (mode.equals("share")) {
            // A .qbox file, matched case-insensitively, is shared directly. Other files are first
            // sealed privately and recorded, so a failed share still leaves the private copy in
            // history and the message points the user to it.
            if (files.name(source).toLowerCase(Locale.ROOT).endsWith(".qbox")) {
                uri = jobs.share(source, tree, recipient).uri;
            } else {
                // The recipient is looked up first, which rejects sharing with oneself before any
                // file is written.
                if (api.recipient(recipient).id.equals(api.user.id))
                    throw new IOException("请选择另一位已注册用户。");
                Uri privateCopy = jobs.privateCopy(source, tree).uri;
                remember(privateCopy, "本人密文", "");
                try {
                    uri = jobs.share(privateCopy, tree, recipient).uri;
                } catch (Exception exception) {
                    throw new IOException("本人密文已保存。请在「记录」中选择这份密文重试分享。"
                            + friendly(exception), exception);
                }
            }
            kind = "收件人分享包";
        } else throw new IOException("请选择有效的文件操作。");
        // removed stays null unless removeOriginal was requested for an encrypt.
        JSONObject item = remember(uri, kind, recipient);
        return state().put("file", item).put("removed", removed);
    }

    private boolean granted(Uri value) {
        // True only when a persisted grant on exactly this URI includes both read and write.
        for (UriPermission right : getContentResolver().getPersistedUriPermissions()) {
            if (right.getUri().equals(value) && right.isWritePermission() && right.isReadPermission()) {
                return true;
            }
        }
        return false;
    }

    private JSONObject importIntent(Intent intent) throws Exception {
        // Returns null when there is no intent, when the intent was already imported, or when the
        // action is neither VIEW nor SEND.
        if (intent == null || incomingKey != null) return null;
        Uri uri;
        if (Intent.ACTION_VIEW.equals(intent.getAction())) uri = intent.getData();
        else if (Intent.ACTION_SEND.equals(intent.getAction())) uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        else return null;
        // Accepts only content URIs from another app's provider, sent with the read-grant flag and
        // actually readable by this process; anything else asks the user to pick the file inside
        // the app.
        if (uri == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                || uri.getAuthority() == null || uri.getAuthority().startsWith(getPackageName())
                || (intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0
                || checkUriPermission(uri, android.os.Process.myPid(), android.os.Process.myUid(),
                Intent.FLAG_GRANT_READ_URI_PERMISSION) != PackageManager.PERMISSION_GRANTED)
            throw new IOException("请从应用内选择这份文件以授予读取权限。");
        // describe registers a fresh id for the URI; keeping it in incomingKey marks this intent
        // as imported.
        JSONObject item = describe(uri, "", "");
        incomingKey = item.getString("id");
        return item;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        queuedIntent = intent;
        // Delivered now only when the page is idle; otherwise finish delivers it after the current
        // reply.
        if (pageReady && !requestActive) deliverIncoming();
    }

    private void deliverIncoming() {
        Intent intent = queuedIntent; queuedIntent = null;
        if (intent == null || isDestroyed()) return;
        // setIntent keeps the file available to a later init, and clearing incomingKey lets
        // importIntent accept the new intent.
        setIntent(intent); incomingKey = null;
        try {
            JSONObject incoming = importIntent(intent);
            if (incoming != null) web.evaluateJavascript(
                    "window.receiveFile(" + JSONObject.quote(incoming.toString()) + ")", null);
        } catch (Exception exception) {
            // There is no request id to reply to, so errors are shown as a toast.
            Toast.makeText(this, friendly(exception), Toast.LENGTH_LONG).show();
        }
    }

    private void requireUser() throws Exception {
        // session_expired means there is no logged-in user; a logged-in but unverified user gets a
        // message instead.
        if (api.user == null) throw new VaultApi.Failure("session_expired");
        if (!api.verified) throw new IOException("请先完成量子安全服务检测。");
    }

    private Uri lookup(String id) throws Exception {
        Uri uri = handles.get(id);
        if (uri == null) throw new IOException("请重新选择文件。");
        return uri;
    }

    private JSONObject describe(Uri uri, String kind, String recipient) throws Exception {
        // Stays -1 when the provider gives no size, returns no row, or returns null.
        long size = -1;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.SIZE},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0))
                size = cursor.getLong(0);
        }
        // Every call issues a new UUID, so the same URI can be reachable under several ids.
        String id = UUID.randomUUID().toString(); handles.put(id, uri);
        return obj("id", id, "name", files.name(uri), "size", size,
                "kind", kind, "recipient", recipient);
    }

    private JSONObject remember(Uri uri, String kind, String recipient) throws Exception {
        // The page receives the copy without uri; only the stored copy keeps the URI.
        JSONObject visible = describe(uri, kind, recipient);
        JSONObject stored = new JSONObject(visible.toString()).put("uri", uri.toString());
        JSONArray next = new JSONArray().put(stored);
        // Keeps at most 49 older records behind the new one. With 50 stored, the newest plus the
        // first 49 are kept and the oldest is dropped.
        for (int i = 0; i < Math.min(49, history.length()); i++) next.put(history.get(i));
        history = next;
        // Saved under this user's key, which is the key auth reads back.
        getPreferences(MODE_PRIVATE).edit().putString("history-" + api.user.id, history.toString()).apply();
        return visible;
    }

    private JSONObject state() throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < history.length(); i++) {
            // Copies each record so removing uri leaves history untouched.
            JSONObject item = new JSONObject(history.getJSONObject(i).toString());
            item.remove("uri"); out.put(item);
        }
        // User name and records are shown only after verification; the business account is shown
        // whenever a user is logged in.
        return obj("ready", api.verified, "user", api.verified ? email : "",
                "businessAccount", api != null && api.user != null ? api.user.account : "",
                "dir", tree == null ? "" : LocalFiles.directory(tree), "records",
                api.verified ? out : new JSONArray());
    }

    private void clearSession() {
        // Clearing handles invalidates every id the page still holds.
        email = ""; tree = null; draftTree = null; history = new JSONArray(); handles.clear();
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Taking and clearing pendingId first means a later duplicate result is ignored.
        String id = pendingId; if (id == null) return; pendingId = null;
        try {
            // A cancelled or empty picker result is a normal reply, not an error.
            if (result != RESULT_OK || data == null || data.getData() == null) {
                finish(id, obj("cancelled", true), null);
                return;
            }
            Uri uri = data.getData();
            if (request == TREE) {
                String dir = LocalFiles.directory(uri);
                // Only a draft is kept here; the persistable grant is taken when saveDirectory
                // confirms it.
                draftTree = uri;
                finish(id, obj("dir", dir), null);
            } else { LocalFiles.requireLocalDocument(uri); finish(id, describe(uri, "", ""), null); }
        } catch (Exception exception) { finish(id, null, exception); }
    }

    // Builds a JSON object from alternating key/value arguments.
    private static JSONObject obj(Object... pairs) throws JSONException {
        JSONObject object = new JSONObject();
        // Expects an even count. A null value removes the key in org.json, so a null data field is
        // left out of the reply.
        for (int i = 0; i < pairs.length; i += 2) object.put((String) pairs[i], pairs[i + 1]);
        return object;
    }

    private void saveDiagnostic(String mode, Exception error) {
        // When any cause in the chain is a PreviousFailure and a report already exists, the
        // earlier report is kept.
        for (Throwable item = error; item != null; item = item.getCause())
            if (item instanceof MetroSdk.PreviousFailure
                    && getPreferences(MODE_PRIVATE).contains("lastDiagnostic")) return;
        String label = "encrypt".equals(mode) ? "加密" : "decrypt".equals(mode) ? "解密" : "分享";
        // The report holds the operation label, the local time with offset, the OS release, the
        // device and the failure trace.
        String report = "量子文件加密 0.6.8"
                + " · " + label + "\n"
                + OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss XXX"))
                + "\nAndroid " + Build.VERSION.RELEASE + " · " + Build.MANUFACTURER + " " + Build.MODEL
                + "\n" + SdkFailure.trace(error);
        getPreferences(MODE_PRIVATE).edit().putString("lastDiagnostic", report).apply();
    }

    private static String friendly(Exception error) {
        // Network and permission failures get fixed messages. An IOException whose message
        // contains CJK characters (U+4E00 to U+9FFF, across newlines) is shown as written;
        // everything else gets the generic message.
        if (error instanceof SocketTimeoutException || error instanceof TimeoutException)
            return "连接超时，请稍后再试。";
        if (error instanceof UnknownHostException || error instanceof SSLException
                || error instanceof ConnectException)
            return "无法连接安全服务，请检查网络后重试。";
        if (error instanceof SecurityException)
            return "文件或目录授权已失效，请重新选择。";
        if (error instanceof IOException && error.getMessage() != null
                && error.getMessage().matches("(?s).*[\\u4e00-\\u9fff].*"))
            return error.getMessage();
        return "操作未完成，请检查网络、文件和目录权限后重试。";
    }

    private void finish(String id, JSONObject data, Exception error) {
        // Every reply path goes through here, so the next request can be accepted afterwards.
        requestActive = false;
        // If the API dropped its user during this request while a local email is still set, the
        // local session data is cleared as well.
        if (error != null && api.user == null && !email.isEmpty()) clearSession();
        pageReady = true;
        // The error code is the Failure code when there is one, otherwise failed; it is empty on
        // success.
        reply(id, data, error == null ? "" : error instanceof VaultApi.Failure
                ? ((VaultApi.Failure) error).code : "failed",
                error == null ? "" : friendly(error));
        // Posted so a queued incoming file reaches the page after this reply.
        if (queuedIntent != null) web.post(this::deliverIncoming);
    }

    private void reply(String id, JSONObject data, String code, String message) {
        // No reply once the activity is going away.
        if (isDestroyed() || isFinishing()) return;
        try {
            String payload = obj("id", id, "data", data, "error", code,
                    "message", message, "state", state()).toString();
            // JSONObject.quote makes the payload a JS string literal. U+2028 and U+2029 are
            // escaped too, since older JavaScript treats them as line terminators inside literals.
            payload = JSONObject.quote(payload).replace("\u2028", "\\u2028")
                    .replace("\u2029", "\\u2029");
            web.evaluateJavascript("window.qReply(" + payload + ")", null);
        } catch (Exception ignored) {}
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while a request runs; otherwise the page's goBack handles them,
        // and only a result of true stops the default back action.
        if (requestActive) return;
        web.evaluateJavascript("window.goBack ? window.goBack() : false", value -> {
            if (!"true".equals(value)) MainActivity.super.onBackPressed();
        });
    }

    @Override
    protected void onDestroy() {
        // The interface is removed before the WebView is destroyed.
        web.removeJavascriptInterface("QuantumAndroid");
        web.destroy();
        super.onDestroy();
    }

    public final class Bridge {
        @JavascriptInterface
        public void post(String payload) {
            // Called off the UI thread, as JavascriptInterface methods are. Null or oversized
            // payloads are dropped without a reply.
            if (payload == null || payload.length() > 6000) return;
            runOnUiThread(() -> {
                String requestId = "";
                try {
                    JSONObject request = new JSONObject(payload);
                    requestId = request.getString("id");
                    String op = request.getString("op");
                    // Ids must be 1 to 12 digits; any other id is dropped silently.
                    if (!requestId.matches("[0-9]{1,12}")) return;
                    if (requestActive) {
                        // The busy reply leaves requestActive set, so the running request is
                        // unaffected.
                        reply(requestId, null, "busy", "请等待当前操作完成。");
                        return;
                    }
                    requestActive = true;
                    start(requestId, op, request);
                } catch (Exception exception) { finish(requestId, null, exception); }
            });
        }
    }
}
