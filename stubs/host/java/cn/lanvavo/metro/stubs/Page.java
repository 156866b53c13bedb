/*
 * Part of the host (Robolectric stands in for Android, whose WebView would run the page): plays the
 * page's side of the QuantumAndroid bridge. It posts requests as assets/index.html posts them and
 * reads window.qReply answers from the scripts the activity evaluates, running the main looper
 * meanwhile as Android's main thread would. Used by the host start and the tests.
 */
package cn.lanvavo.metro.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import cn.lanvavo.metro.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public final class Page {
    private static final long TIMEOUT_MS = 120_000;
    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 1_000_000_000L);

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final WebView web;
    public final RecordingShadowWebView recorder;
    private final Object bridge;
    private final Method post;

    private Page(ActivityController<MainActivity> controller) throws Exception {
        this.controller = controller;
        activity = controller.get();
        web = (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        recorder = Shadow.extract(web);
        bridge = shadowOf(web).getJavascriptInterface("QuantumAndroid");
        post = bridge.getClass().getMethod("post", String.class);
    }

    /** Starts MainActivity with the given launch intent (null: the launcher's). */
    public static Page open(Intent intent) throws Exception {
        return new Page(Robolectric.buildActivity(MainActivity.class, intent).setup());
    }

    /** The html the activity loaded into its WebView. */
    public String html() {
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    public void post(String payload) throws Exception {
        post.invoke(bridge, payload);
    }

    /** Posts {id, op, fields...} and waits for its reply {id, data, error, message, state}. */
    public JSONObject call(String op, Object... fields) throws Exception {
        JSONObject request = new JSONObject().put("id", String.valueOf(ids.incrementAndGet())).put("op", op);
        for (int i = 0; i < fields.length; i += 2) request.put((String) fields[i], fields[i + 1]);
        return call(request);
    }

    public JSONObject call(JSONObject request) throws Exception {
        int from = recorder.scripts().size();
        post(request.toString());
        return reply(request.getString("id"), from);
    }

    /** Waits for the reply with this id among the scripts evaluated from index from on. */
    public JSONObject reply(String id, int from) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            pump();
            List<String> scripts = recorder.scripts();
            for (int i = from; i < scripts.size(); i++) {
                JSONObject reply = parse(scripts.get(i), "window.qReply(");
                if (reply != null && id.equals(reply.optString("id"))) return reply;
            }
            Thread.sleep(2);
        }
        throw new TimeoutException("no reply to " + id);
    }

    /** The argument of a window.fn("...") script as JSON, or null for another script. */
    public static JSONObject parse(String script, String prefix) throws Exception {
        if (!script.startsWith(prefix) || !script.endsWith(")")) return null;
        String literal = script.substring(prefix.length(), script.length() - 1);
        return new JSONObject(new JSONArray("[" + literal + "]").getString(0));
    }

    /** The picker the activity opened and that is not answered yet, or null. */
    public Intent picker() {
        // Robolectric lists plain startActivity calls here too, with request code -1.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).peekNextStartedActivityForResult()) != null; ) {
            if (started.requestCode >= 0) return started.intent;
            shadowOf(activity).getNextStartedActivityForResult();
        }
        return null;
    }

    /** Answers the picker the activity opened, as the system picker would; null cancels. */
    public void answerPicker(Uri uri) {
        Intent request = picker();
        shadowOf(activity).getNextStartedActivityForResult();
        if (uri == null) {
            shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        } else {
            Intent data = new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        }
    }

    /** Posts a picker op (pick or directory), answers the picker with uri and returns the reply. */
    public JSONObject choose(String op, Uri uri) throws Exception {
        String id = String.valueOf(ids.incrementAndGet());
        int from = recorder.scripts().size();
        post(new JSONObject().put("id", id).put("op", op).toString());
        pump();
        answerPicker(uri);
        return reply(id, from);
    }

    /** Runs the main looper's due tasks, as Android's main thread would. */
    public static void pump() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs work on another thread while the main looper keeps running here. */
    public static <T> T onWorker(Callable<T> work) throws Exception {
        CompletableFuture<T> result = CompletableFuture.supplyAsync(() -> {
            try {
                return work.call();
            } catch (Exception e) {
                throw new java.util.concurrent.CompletionException(e);
            }
        });
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!result.isDone()) {
            if (System.currentTimeMillis() > end) throw new TimeoutException("worker still running");
            pump();
            Thread.sleep(2);
        }
        try {
            return result.get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause() instanceof java.util.concurrent.CompletionException ? e.getCause().getCause() : e.getCause();
            if (cause instanceof Exception) throw (Exception) cause;
            throw e;
        }
    }
}
