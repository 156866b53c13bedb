/*
 * Part of the host (Robolectric stands in for Android): a WebView shadow that keeps every script
 * the activity evaluates, in order (Robolectric's own keeps only the last). Robolectric's WebView
 * runs no JavaScript, so Page reads the replies from here.
 */
package cn.lanvavo.metro.stubs;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@Implements(WebView.class)
public class RecordingShadowWebView extends ShadowWebView {
    private final List<String> scripts = new ArrayList<>();
    private final List<ValueCallback<String>> callbacks = new ArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        synchronized (scripts) {
            scripts.add(script);
            callbacks.add(callback);
        }
        // The parent only stores them and never calls back; a device WebView runs the script and
        // passes its result to the callback.
        super.evaluateJavascript(script, callback);
    }

    /** The scripts evaluated so far, oldest first. */
    public List<String> scripts() {
        synchronized (scripts) {
            return new ArrayList<>(scripts);
        }
    }

    /** The callback given with the script at that index (the page's answer goes there). */
    public ValueCallback<String> callback(int index) {
        synchronized (scripts) {
            return callbacks.get(index);
        }
    }
}
