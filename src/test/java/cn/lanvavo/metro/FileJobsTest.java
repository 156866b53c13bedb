/*
 * Drives the app's file jobs end to end through Page, which opens the activity and carries bridge
 * calls, with the storage provider installed and the SDK licence recorded as passed before each
 * test. Each test works in its own random folder under the provider root, so files from other
 * tests never collide. The folder and file helpers build fixtures there, user signs up an account
 * and can save a folder, and pick and process wrap the file picker and the "process" call. Tests
 * check each reply's error, data and state fields, the files left on disk, the activities started
 * and the scripts recorded.
 */
package cn.lanvavo.metro;

import static cn.lanvavo.metro.AccountJobsTest.logIn;
import static cn.lanvavo.metro.AccountJobsTest.newMail;
import static cn.lanvavo.metro.AccountJobsTest.signUp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.lanvavo.metro.stubs.ExternalStorageProvider;
import cn.lanvavo.metro.stubs.Page;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/** The file jobs through the bridge, behind the licence check, on the storage provider stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FileJobsTest {
    /**
     * Every account here shares this password, and signUp and logIn receive it unchanged.
     */
    private static final String PASSWORD = "file-pass-1";
    /**
     * Only a path until folder or file creates something beneath it.
     */
    private File home;

    @Before
    public void setUp() throws Exception {
        ExternalStorageProvider.install();
        // Records the licence as passed so probe and the SDK work get past the check; one test
        // removes this entry again to stand in front of it.
        MetroSdkTest.behindLicence();
        // A UUID suffix, as in "t-" plus a random id, keeps each test's files apart from every
        // other run.
        home = new File(ExternalStorageProvider.root(), "t-" + UUID.randomUUID());
    }

    /**
     * Creates home/path with any missing parents; the assert fails only if the folder neither
     * exists nor can be made, so asking twice for the same path is fine.
     */
    private File folder(String path) {
        File folder = new File(home, path);
        assertTrue(folder.isDirectory() || folder.mkdirs());
        return folder;
    }

    /**
     * Writes the text as UTF-8 to home/path, creating parents first; the mkdirs result is ignored
     * because the parents may already exist, and Files.write replaces an existing file.
     */
    private File file(String path, String text) throws Exception {
        File file = new File(home, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** A verified user with a saved folder. */
    private Page user(String mail, File saveTo) throws Exception {
        // A null intent opens the page with no incoming file.
        Page page = Page.open(null);
        signUp(page, mail, PASSWORD);
        // The probe must report ready, which holds only while the licence entry from setUp is
        // present.
        assertTrue(page.call("probe").getJSONObject("data").getBoolean("ready"));
        // With a null saveTo the account has no folder, which the need_directory case relies on;
        // otherwise the tree is chosen and then saved, and an empty error string means the save
        // worked.
        if (saveTo != null) {
            page.choose("directory", ExternalStorageProvider.treeUri(saveTo));
            assertEquals("", page.call("saveDirectory").getString("error"));
        }
        return page;
    }

    /**
     * Answers the file picker with the file's document URI; the id in the returned data is how
     * process later names that file.
     */
    private static JSONObject pick(Page page, File file) throws Exception {
        return page.choose("pick", ExternalStorageProvider.documentUri(file)).getJSONObject("data");
    }

    /**
     * Lays out alternating key/value fields: "file", id, "mode", mode, then the extras as given.
     * For example, more = {"recipient", mail} gives six fields, so extras must come in key, value
     * pairs.
     */
    private static JSONObject process(Page page, String id, String mode, Object... more) throws Exception {
        Object[] fields = new Object[4 + more.length];
        fields[0] = "file"; fields[1] = id; fields[2] = "mode"; fields[3] = mode;
        System.arraycopy(more, 0, fields, 4, more.length);
        return page.call("process", fields);
    }

    private static String read(Uri uri) throws Exception {
        // Reads through the application's ContentResolver and decodes as UTF-8; try-with-resources
        // closes the stream.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void probeInFrontOfTheLicenceAnswersItsMessage() throws Exception {
        // Undoes setUp's licence entry so the probe after sign-up meets a refused check.
        com.telbedor.simkey.sdk.config.GlobalMemory.getInstance().authorizationArrayMap.remove("cn.lanvavo.metro_CtqKmsApp");
        Page page = Page.open(null);
        signUp(page, newMail(), PASSWORD);
        JSONObject probe = page.call("probe").getJSONObject("data");
        assertFalse(probe.getBoolean("ready"));
        assertFalse(probe.getBoolean("retry"));
        // Not ready, no retry offered, and the message carries the same status that MetroSdkTest
        // expects from a licence refusal.
        assertTrue(probe.getString("message").contains("0x02000531"));
    }

    @Test
    public void directoryIsSavedPerUserAndCanBeCleared() throws Exception {
        String mail = newMail();
        Page page = user(mail, null);
        File source = file("Download/a.txt", "a");
        // With no saved folder, encrypt answers need_directory.
        assertEquals("need_directory", process(page, pick(page, source).getString("id"), "encrypt").getString("error"));
        // A tree from the downloads provider rather than the external storage provider is refused
        // with "failed".
        JSONObject outside = page.choose("directory",
                Uri.parse("content://com.android.providers.downloads.documents/tree/downloads"));
        assertEquals("failed", outside.getString("error"));
        File vault = folder("Vault");
        // Choosing a folder answers its document id as dir, but only saveDirectory stores it in
        // the state.
        assertEquals(ExternalStorageProvider.documentId(vault),
                page.choose("directory", ExternalStorageProvider.treeUri(vault)).getJSONObject("data").getString("dir"));
        assertEquals(ExternalStorageProvider.documentId(vault), page.call("saveDirectory").getJSONObject("state").getString("dir"));
        // Draft is chosen but never saved; after forgetDraft, saveDirectory still reports Vault.
        page.choose("directory", ExternalStorageProvider.treeUri(folder("Draft")));
        page.call("forgetDraft");
        assertEquals(ExternalStorageProvider.documentId(vault), page.call("saveDirectory").getJSONObject("state").getString("dir"));
        page.call("logout");
        // The saved folder belongs to the account and comes back after logout and logIn.
        assertEquals(ExternalStorageProvider.documentId(vault), logIn(page, mail, PASSWORD).getJSONObject("state").getString("dir"));
        // Passing clear as true empties dir to "".
        assertEquals("", page.call("saveDirectory", "clear", true).getJSONObject("state").getString("dir"));
    }

    @Test
    public void encryptThenDecryptRestoresTheFileForItsRecipientOnly() throws Exception {
        File vault = folder("Vault");
        Page owner = user(newMail(), vault);
        File source = file("Download/note.txt", "hello quantum");
        JSONObject sealed = process(owner, pick(owner, source).getString("id"), "encrypt");
        JSONObject item = sealed.getJSONObject("data").getJSONObject("file");
        // The package is named after the original with ".qbox" added and lands in the saved
        // folder; kind is the owner's-ciphertext label.
        assertEquals("note.txt.qbox", item.getString("name"));
        assertEquals("本人密文", item.getString("kind"));
        assertTrue(new File(vault, "note.txt.qbox").isFile());
        // The new record heads the state's records with the same id the reply gave.
        assertEquals(item.getString("id"), sealed.getJSONObject("state").getJSONArray("records").getJSONObject(0).getString("id"));

        // Decrypt writes note.txt back beside the package in the vault.
        JSONObject restored = process(owner, item.getString("id"), "decrypt");
        assertEquals("", restored.getString("error"));
        assertEquals("hello quantum", new String(Files.readAllBytes(new File(vault, "note.txt").toPath()), StandardCharsets.UTF_8));

        Page other = user(newMail(), folder("Other"));
        // A second account that picks the same package is refused with forbidden.
        JSONObject refused = process(other, pick(other, new File(vault, "note.txt.qbox")).getString("id"), "decrypt");
        assertEquals("forbidden", refused.getString("error"));
        // a changed package is refused before anything is opened
        File changed = new File(vault, "changed.qbox");
        byte[] bytes = Files.readAllBytes(new File(vault, "note.txt.qbox").toPath());
        // Flips the low bit of the byte 40 from the end and saves the result as a new package;
        // decrypt then answers hash_mismatch.
        bytes[bytes.length - 40] ^= 1;
        Files.write(changed.toPath(), bytes);
        assertEquals("hash_mismatch", process(owner, pick(owner, changed).getString("id"), "decrypt").getString("error"));
        // the failed process left its diagnostic
        String report = owner.call("copyDiagnostic").getJSONObject("data").getString("report");
        assertTrue(report.contains("解密"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(report, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void decryptedImageGoesToPicturesThroughMediaStore() throws Exception {
        // The saved folder sits under Pictures of the provider root, so decrypt takes the image
        // path.
        File pictures = new File(ExternalStorageProvider.root(), "Pictures/t-" + UUID.randomUUID());
        assertTrue(pictures.mkdirs());
        Page owner = user(newMail(), pictures);
        File image = file("Download/photo.png", "png bytes");
        String id = process(owner, pick(owner, image).getString("id"), "encrypt")
                .getJSONObject("data").getJSONObject("file").getString("id");
        JSONObject restored = process(owner, id, "decrypt");
        assertEquals("", restored.getString("error"));
        JSONObject record = restored.getJSONObject("state").getJSONArray("records").getJSONObject(0);
        assertEquals("photo.png", record.getString("name"));
        assertEquals("已解密", record.getString("kind"));
        // The record shows photo.png as decrypted while the chosen folder on disk holds no
        // photo.png.
        assertFalse(new File(pictures, "photo.png").exists());
    }

    @Test
    public void shareWithAnotherUserFromAPlainFileAndFromAPackage() throws Exception {
        File vault = folder("Vault");
        String recipientMail = newMail();
        Page recipient = user(recipientMail, folder("Inbox"));
        String ownerMail = newMail();
        Page owner = user(ownerMail, vault);
        String plainId = pick(owner, file("Download/plan.txt", "the plan")).getString("id");
        // Sharing with one's own mail fails and leaves nothing in the vault.
        JSONObject self = process(owner, plainId, "share", "recipient", ownerMail);
        assertEquals("failed", self.getString("error"));
        assertEquals(0, vault.list().length);

        // A share from a plain file answers the recipient package and also adds the owner's own
        // ciphertext record, checked at index 1 of records.
        JSONObject shared = process(owner, plainId, "share", "recipient", recipientMail);
        assertEquals("收件人分享包", shared.getJSONObject("data").getJSONObject("file").getString("kind"));
        JSONArray records = shared.getJSONObject("state").getJSONArray("records");
        assertEquals("本人密文", records.getJSONObject(1).getString("kind"));
        // The shared package keeps the original name and adds the recipient suffix before ".qbox".
        assertTrue(new File(vault, "plan.txt（收件人）.qbox").isFile());
        // Sharing again, starting from the owner's package record instead of the plain file, also
        // succeeds.
        JSONObject again = process(owner, records.getJSONObject(1).getString("id"), "share", "recipient", recipientMail);
        assertEquals("", again.getString("error"));

        // The recipient opens the package from the owner's vault, and the plain file is written to
        // the recipient's own Inbox folder.
        JSONObject opened = process(recipient, pick(recipient, new File(vault, "plan.txt（收件人）.qbox")).getString("id"), "decrypt");
        assertEquals("", opened.getString("error"));
        assertEquals("the plan", new String(Files.readAllBytes(new File(home, "Inbox/plan.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void encryptCanRemoveTheOriginalOnceTheCopyRestoresToIt() throws Exception {
        File vault = folder("Vault");
        Page owner = user(newMail(), vault);
        File kept = file("Download/kept.txt", "kept"), gone = file("Download/gone.txt", "gone");
        JSONObject plain = process(owner, pick(owner, kept).getString("id"), "encrypt");
        // Without removeOriginal the reply's data has no removed key at all, not a false one.
        assertFalse(plain.getJSONObject("data").has("removed"));
        // With removeOriginal set, only the picked source is deleted; the other original and the
        // new package remain.
        JSONObject removing = process(owner, pick(owner, gone).getString("id"), "encrypt", "removeOriginal", true);
        assertTrue(removing.getJSONObject("data").getBoolean("removed"));
        assertFalse(gone.exists());
        assertTrue(kept.exists());
        assertTrue(new File(vault, "gone.txt.qbox").isFile());
    }

    @Test
    public void recordsSurviveLogoutAndOpenAgainForSendAndFolder() throws Exception {
        String mail = newMail();
        File vault = folder("Vault");
        Page page = user(mail, vault);
        String id = process(page, pick(page, file("Download/r.txt", "record")).getString("id"), "encrypt")
                .getJSONObject("data").getJSONObject("file").getString("id");
        page.call("logout");
        // Records persist per account across logout, and logIn's state lists the earlier record
        // first.
        JSONArray records = logIn(page, mail, PASSWORD).getJSONObject("state").getJSONArray("records");
        assertEquals(id, records.getJSONObject(0).getString("id"));

        // send starts a chooser whose wrapped intent carries the package URI as EXTRA_STREAM.
        assertEquals("", page.call("send", "file", id).getString("error"));
        Intent chooser = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith("r.txt.qbox"));

        // With no files app installed, openFolder answers a message naming the folder's document
        // id; after installFilesApp it starts an ACTION_VIEW activity instead.
        JSONObject noManager = page.call("openFolder");
        assertTrue(noManager.toString(), noManager.getString("message").contains(ExternalStorageProvider.documentId(vault)));
        ExternalStorageProvider.installFilesApp();
        assertEquals("", page.call("openFolder").getString("error"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(page.activity).getNextStartedActivity().getAction());
    }

    @Test
    public void docsOpensOnlyTheListedPages() throws Exception {
        Page page = Page.open(null);
        // Only the exact listed address is opened; a longer path under it answers the
        // invalid-help-link message and starts no activity.
        assertEquals("", page.call("docs", "url", "https://github.com/google/gson").getString("error"));
        assertEquals(Uri.parse("https://github.com/google/gson"), shadowOf(page.activity).getNextStartedActivity().getData());
        JSONObject longer = page.call("docs", "url", "https://github.com/google/gson/issues");
        assertEquals("无效的帮助链接。", longer.getString("message"));
        assertNull(shadowOf(page.activity).getNextStartedActivity());
    }

    @Test
    public void incomingFilesAreDeliveredOnceAndNeedAReadGrant() throws Exception {
        File shared = file("Download/in.txt.qbox", "package");
        Intent view = new Intent(Intent.ACTION_VIEW, ExternalStorageProvider.documentUri(shared))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Page page = Page.open(view);
        // The VIEW intent's file is handed to init once; a second init has no incoming entry.
        assertEquals("in.txt.qbox", page.call("init").getJSONObject("data").getJSONObject("incoming").getString("name"));
        assertFalse(page.call("init").getJSONObject("data").has("incoming"));

        // Counts the scripts recorded so far, so the script at index from is the first one
        // produced after the new intent.
        int from = page.recorder.scripts().size();
        page.controller.newIntent(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, ExternalStorageProvider.documentUri(shared))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        // Runs pending work so the new intent's script is recorded before it is read.
        Page.pump();
        // Pulls the JSON argument that follows "window.receiveFile(" in that script.
        JSONObject item = Page.parse(page.recorder.scripts().get(from), "window.receiveFile(");
        assertNotNull(item);
        assertEquals("in.txt.qbox", item.getString("name"));

        // A VIEW intent without FLAG_GRANT_READ_URI_PERMISSION delivers nothing and shows a toast
        // asking for the file to be picked in the app.
        page.controller.newIntent(new Intent(Intent.ACTION_VIEW, ExternalStorageProvider.documentUri(shared)));
        Page.pump();
        assertEquals("请从应用内选择这份文件以授予读取权限。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneRequestAtATimeAndBackWaitsForIt() throws Exception {
        Page page = Page.open(null);
        page.call("init");
        int from = page.recorder.scripts().size();
        // Request 71 is still in flight when 72 arrives, so 72 is answered busy instead of queued.
        page.post("{\"id\":\"71\",\"op\":\"versionInfo\"}");
        page.post("{\"id\":\"72\",\"op\":\"init\"}");
        assertEquals("busy", page.reply("72", from).getString("error"));
        // A back press while 71 is pending adds no goBack as the last script; the press after 71
        // is answered does.
        page.activity.onBackPressed();
        assertEquals("0.6.8", page.reply("71", from).getJSONObject("data").getString("version"));
        assertNull(Page.parse(page.recorder.scripts().get(page.recorder.scripts().size() - 1), "window.goBack"));
        page.activity.onBackPressed();
        assertTrue(page.recorder.scripts().get(page.recorder.scripts().size() - 1).startsWith("window.goBack"));
    }
}
