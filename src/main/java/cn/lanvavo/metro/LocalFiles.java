/*
 * Moves files between the app's private cache and storage the user picked through the Android
 * content resolver. It reads picked documents, writes new files into folders granted as
 * external-storage document trees, and restores images into the shared MediaStore image
 * collection. Every write goes through writeVerified, which copies the bytes, closes the output,
 * then reads the item back and compares its SHA-256 hex hash. If that check or a later step fails,
 * the item just created is deleted. document() writes under a hidden temporary name and renames
 * only after the check passes. restore() uses a MediaStore pending entry for images under Pictures
 * or DCIM on the primary volume, and otherwise creates a document under its final name.
 */
package cn.lanvavo.metro;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

final class LocalFiles {
    /**
     * Authority of the external-storage documents provider; directory() accepts tree URIs only
     * from this provider.
     */
    static final String EXTERNAL = "com.android.externalstorage.documents";
    /**
     * Sink that drops every byte, so hash() can drive a DigestOutputStream without keeping the
     * content.
     */
    static final OutputStream DISCARD = new OutputStream() {
        @Override public void write(int b) { }
        @Override public void write(byte[] bytes, int offset, int count) { }
    };
    private final Context context;
    private final ContentResolver resolver;
    private final File work;

    LocalFiles(Context context) {
        this.context = context.getApplicationContext();
        resolver = context.getContentResolver();
        // The directory is not created here; temp() creates it on first use and cleanOnStart()
        // empties it.
        work = new File(context.getCacheDir(), "qbox-work");
    }

    void cleanOnStart() {
        // listFiles returns null when the directory does not exist yet, for example on a first
        // launch, so the loop is skipped. Only direct children are deleted, and failed deletes are
        // ignored.
        File[] files = work.listFiles();
        if (files != null) for (File file : files) file.delete();
    }

    File temp() throws IOException {
        // isDirectory is checked first because mkdirs returns false for a directory that already
        // exists, which would otherwise throw.
        if (!work.isDirectory() && !work.mkdirs()) {
            throw new IOException("无法使用私有缓存。");
        }
        return File.createTempFile("job-", ".tmp", work);
    }

    InputStream read(Uri uri) throws IOException {
        InputStream stream = resolver.openInputStream(uri);
        // openInputStream may return null; it becomes an IOException so callers handle one failure
        // type.
        if (stream == null) throw new IOException("无法读取所选文件。");
        return new BufferedInputStream(stream);
    }

    private OutputStream write(Uri uri) throws IOException {
        OutputStream stream = resolver.openOutputStream(uri, "w");
        if (stream == null) throw new IOException("无法写入所选目录。");
        return new BufferedOutputStream(stream);
    }

    static void requireLocalDocument(Uri uri) throws IOException {
        String authority = uri.getAuthority();
        if (!"content".equals(uri.getScheme())
                || !EXTERNAL.equals(authority)
                && !"com.android.providers.downloads.documents".equals(authority)
                && !"com.android.providers.media.documents".equals(authority)) {
            throw new IOException("请选择设备存储中的文件。");
        }
    }

    static String directory(Uri uri) throws IOException {
        // Only tree URIs from the external-storage provider pass. The returned tree document id is
        // what album() later tests for a "primary:" prefix.
        if (uri == null || !EXTERNAL.equals(uri.getAuthority())
                || !DocumentsContract.isTreeUri(uri)) {
            throw new IOException("请选择设备内部存储或存储卡上的文件夹。");
        }
        return DocumentsContract.getTreeDocumentId(uri);
    }

    String name(Uri uri) throws IOException {
        try (Cursor cursor = resolver.query(uri, new String[] {
                OpenableColumns.DISPLAY_NAME }, null, null, null)) {
            // A missing row or a null name throws, so callers never receive a null name.
            if (cursor == null || !cursor.moveToFirst() || cursor.isNull(0)) {
                throw new IOException("无法取得文件名。");
            }
            return cursor.getString(0);
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        // The 64 KiB buffer is zeroed in finally, so copied chunks do not stay in the array
        // whether the copy ends or throws. Neither stream is closed here; callers own both.
        byte[] data = new byte[64 * 1024];
        try {
            for (int size; (size = in.read(data)) != -1; ) out.write(data, 0, size);
        } finally {
            Arrays.fill(data, (byte) 0);
        }
    }

    static MessageDigest digest() throws Exception {
        return MessageDigest.getInstance("SHA-256");
    }

    static String hex(byte[] value) {
        StringBuilder text = new StringBuilder(value.length * 2);
        // Each byte gives two lowercase hex digits, and negative bytes print as their unsigned
        // value (-1 gives "ff"). A 32-byte SHA-256 digest therefore gives 64 characters.
        for (byte item : value) text.append(String.format(Locale.ROOT, "%02x", item));
        return text.toString();
    }

    static String hash(InputStream in) throws Exception {
        // The stream passed in is closed once hashed, so callers must hand over a stream they do
        // not reuse.
        try (InputStream ignored = in) {
            MessageDigest digest = digest();
            copy(in, new DigestOutputStream(DISCARD, digest));
            return hex(digest.digest());
        }
    }

    private void writeVerified(Uri uri, InputStream in, String hash) throws Exception {
        // The output is closed before the read-back, so buffered bytes reach the provider before
        // they are hashed.
        try (OutputStream out = write(uri)) {
            copy(in, out);
        }
        // Hashes what the provider actually stored rather than what was sent. A mismatch throws,
        // and the calling method then deletes the item.
        if (!hash.equals(hash(read(uri)))) throw new IOException("写入后的文件校验失败。");
    }

    Uri document(Uri directory, String name, InputStream encrypted, String hash)
            throws Exception {
        Uri root = DocumentsContract.buildDocumentUriUsingTree(
                directory, directory(directory));
        // Write under a hidden temporary name; publish only after the content
        // has read back with the expected hash.
        String stage = "." + UUID.randomUUID() + ".partial";
        // Nothing has been created yet if this throws, so it sits outside the cleanup block.
        Uri created = Objects.requireNonNull(DocumentsContract.createDocument(
                resolver, root, "application/octet-stream", stage));
        try {
            writeVerified(created, encrypted, hash);
            // Callers get the URI returned by the rename, not the staged one.
            Uri renamed = DocumentsContract.renameDocument(resolver, created, name);
            if (renamed == null) throw new IOException("重命名失败，请检查目录权限。");
            return renamed;
        } catch (Exception error) {
            try {
                DocumentsContract.deleteDocument(resolver, created);
            } catch (Exception cleanup) {
                error.addSuppressed(cleanup);
            }
            throw error;
        }
    }

    private static String mime(String name) {
        // Uses the text after the last dot, lower-cased, so "IMG.JPG" maps like "jpg" and
        // "a.tar.gz" looks up only "gz". Returns null when there is no dot or the extension is
        // unknown.
        int dot = name.lastIndexOf('.');
        if (dot < 0) return null;
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    static String album(Uri directory, String name) throws IOException {
        String tree = directory(directory);
        String mime = mime(name);
        if (mime == null || !mime.startsWith("image/")
                || !tree.startsWith("primary:")) return null;
        // A slash is added before the prefix test. For a "primary:DCIM/Camera" tree and "a.jpg"
        // this returns "DCIM/Camera/". "primary:Pictures" gives "Pictures/", which matches, but
        // "primary:PicturesOld" gives "PicturesOld/", which does not.
        String relative = tree.substring("primary:".length()) + "/";
        if (!relative.startsWith("Pictures/") && !relative.startsWith("DCIM/")) {
            return null;
        }
        return relative;
    }

    Uri restore(Uri directory, String name, InputStream content, String hash)
            throws Exception {
        String relative = album(directory, name);
        // For non-album targets the document is created under its final name with a MIME type
        // taken from the extension, so no rename step is needed.
        if (relative == null) {
            Uri root = DocumentsContract.buildDocumentUriUsingTree(
                    directory, directory(directory));
            String mime = mime(name);
            Uri created = Objects.requireNonNull(DocumentsContract.createDocument(resolver,
                    root, mime == null ? "application/octet-stream" : mime, name));
            try {
                writeVerified(created, content, hash);
                return created;
            } catch (Exception error) {
                try {
                    DocumentsContract.deleteDocument(resolver, created);
                } catch (Exception cleanup) {
                    error.addSuppressed(cleanup);
                }
                throw error;
            }
        }

        // A pending item is invisible to Gallery; publish it only after it
        // reads back with the expected hash.
        ContentValues pending = new ContentValues();
        pending.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        pending.put(MediaStore.Images.Media.MIME_TYPE, mime(name));
        pending.put(MediaStore.Images.Media.RELATIVE_PATH, relative);
        pending.put(MediaStore.Images.Media.IS_PENDING, 1);
        // Inserts into the primary volume's image collection, which matches the "primary:" prefix
        // that album() requires.
        Uri created = Objects.requireNonNull(resolver.insert(
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                pending));
        try {
            writeVerified(created, content, hash);
            // The values are cleared so that the update changes only IS_PENDING. Anything other
            // than exactly one updated row counts as failure.
            pending.clear();
            pending.put(MediaStore.Images.Media.IS_PENDING, 0);
            if (resolver.update(created, pending, null, null) != 1) {
                throw new IOException("相册发布失败。");
            }
            return created;
        } catch (Exception error) {
            try {
                // The inserted item is deleted on any failure, including a failed publish.
                resolver.delete(created, null, null);
            } catch (Exception cleanup) {
                error.addSuppressed(cleanup);
            }
            throw error;
        }
    }

    boolean canRemove(Uri uri) {
        // Anything other than a document URI is refused before any query is made.
        if (!DocumentsContract.isDocumentUri(context, uri)) return false;
        try (Cursor cursor = resolver.query(uri, new String[] {
                DocumentsContract.Document.COLUMN_FLAGS }, null, null, null)) {
            // Removal is allowed only when the provider reports FLAG_SUPPORTS_DELETE. A
            // RuntimeException from the query, such as a SecurityException, yields false instead
            // of propagating.
            return cursor != null && cursor.moveToFirst()
                    && (cursor.getLong(0) & DocumentsContract.Document.FLAG_SUPPORTS_DELETE) != 0;
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    boolean removeSelected(Uri uri) throws Exception {
        // Short-circuits, so deletion is attempted only when canRemove passes; the provider's
        // boolean result is returned.
        return canRemove(uri) && DocumentsContract.deleteDocument(resolver, uri);
    }
}
