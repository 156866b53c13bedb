/*
 * The host start's session (run by HostMain through Robolectric's runner, so it gets the tests'
 * configuration and shadows): MainActivity with the external-storage provider stand-in and a
 * system files app's folder view, driven from stdin. Each JSON line is posted through the QuantumAndroid bridge as the page posts it;
 * every script the activity evaluates, each toast and each intent it starts is printed. When the
 * activity opens a picker, the next line is a path (answered as the system picker would) or
 * "cancel". "open PATH" delivers a VIEW intent for that file, "back [true|false]" presses Back
 * (the page's goBack answer, false by default), "quit" ends.
 */
package cn.lanvavo.metro.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HostSession {
    private static final String EOF = "\u0000eof";
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private Page page;
    private int printedScripts;
    private int printedToasts;

    @Test
    public void session() throws Exception {
        ExternalStorageProvider.install();
        ExternalStorageProvider.installFilesApp();
        String open = System.getProperty("metro.open", "");
        page = Page.open(open.isEmpty() ? null : view(open));
        System.out.println("READY 量子文件加密 storage=" + ExternalStorageProvider.root().getAbsolutePath());
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.put(line);
            } catch (Exception ignored) {
            }
            lines.add(EOF);
        }, "host-stdin");
        reader.setDaemon(true);
        reader.start();
        for (String line; !(line = next()).equals(EOF) && !line.trim().equals("quit"); ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            try {
                command(line);
            } catch (Exception e) {
                System.out.println("ERROR " + e);
            }
            print();
            System.out.println("END");
        }
        System.out.println("BYE");
    }

    /** The next stdin line; meanwhile the main looper runs and new output is printed. */
    private String next() throws Exception {
        for (String line; ; ) {
            Page.pump();
            print();
            if ((line = lines.poll(20, TimeUnit.MILLISECONDS)) != null) return line;
        }
    }

    private void command(String line) throws Exception {
        if (line.startsWith("{")) {
            JSONObject request = new JSONObject(line);
            int from = page.recorder.scripts().size();
            page.post(line);
            Page.pump();
            Intent picker = page.picker();
            if (picker != null) {
                System.out.println("PICKER " + picker.getAction() + " (a path, or cancel)");
                String answer = next().trim();
                page.answerPicker(answer.equals("cancel") ? null : pick(answer, picker));
            }
            if (request.optString("id").matches("[0-9]{1,12}")) page.reply(request.getString("id"), from);
        } else if (line.startsWith("open ")) {
            page.controller.newIntent(view(line.substring(5).trim()));
        } else if (line.equals("back") || line.startsWith("back ")) {
            int index = page.recorder.scripts().size();
            page.activity.onBackPressed();
            if (page.recorder.scripts().size() > index) {
                print();
                page.recorder.callback(index).onReceiveValue(line.endsWith("true") ? "true" : "false");
                System.out.println("GOBACK answered " + (line.endsWith("true") ? "true" : "false")
                        + (page.activity.isFinishing() ? ", activity finishing" : ""));
            }
        } else {
            System.out.println("? a JSON request, open PATH, back [true|false], cancel (at a picker) or quit");
        }
        Page.pump();
    }

    /** The provider's URI for a path: a tree for the folder picker, a document otherwise. */
    private static Uri pick(String path, Intent picker) {
        File file = new File(path).getAbsoluteFile();
        return Intent.ACTION_OPEN_DOCUMENT_TREE.equals(picker.getAction())
                ? ExternalStorageProvider.treeUri(file) : ExternalStorageProvider.documentUri(file);
    }

    private static Intent view(String path) {
        File file = new File(path).getAbsoluteFile();
        String name = file.getName(), extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(ExternalStorageProvider.documentUri(file), type == null ? "application/octet-stream" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    private void print() {
        List<String> scripts = page.recorder.scripts();
        for (; printedScripts < scripts.size(); printedScripts++) System.out.println("JS " + scripts.get(printedScripts));
        for (; printedToasts < ShadowToast.shownToastCount(); printedToasts++) {
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        }
        for (Intent started; (started = shadowOf(page.activity).getNextStartedActivity()) != null; ) {
            System.out.println("INTENT " + describe(started));
        }
    }

    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.toString());
        if (intent.getData() != null) text.append("\n  data = ").append(intent.getDataString());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                text.append("\n  ").append(key).append(" = ")
                        .append(value instanceof Intent ? describe((Intent) value) : value);
            }
        }
        return text.toString();
    }
}
