// Stand-in for the system's external-storage documents provider (authority
// com.android.externalstorage.documents): a DocumentsProvider over a real folder on this machine,
// named by the system property metro.storage (default target/storage). Its one root is "primary";
// document ids are "primary:" + the path below that folder with '/' separators ("primary:" is
// the folder itself, "primary:Download/a.txt" a file in it).
package cn.lanvavo.metro.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;
import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

public class ExternalStorageProvider extends DocumentsProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String ROOT_ID = "primary";
    private static final String PREFIX = ROOT_ID + ":";
    private static final String[] ROOT_COLUMNS = {Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID,
            Root.COLUMN_TITLE, Root.COLUMN_FLAGS, Root.COLUMN_AVAILABLE_BYTES};
    private static final String[] DOCUMENT_COLUMNS = {Document.COLUMN_DOCUMENT_ID,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_SIZE,
            Document.COLUMN_LAST_MODIFIED, Document.COLUMN_FLAGS};

    /**
     * Creates the provider and registers it for AUTHORITY in the current Robolectric sandbox. The
     * package manager also lists it for DocumentsContract.PROVIDER_INTERFACE, which is what
     * DocumentsContract.isDocumentUri(context, uri) asks. Robolectric forgets both after each
     * test, so call this in every test (@Before) and once in the host start.
     */
    public static ExternalStorageProvider install() {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.packageName = "com.android.externalstorage";
        info.name = ExternalStorageProvider.class.getName();
        // DocumentsProvider.attachInfo refuses anything less.
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        ExternalStorageProvider provider =
                Robolectric.buildContentProvider(ExternalStorageProvider.class).create(info).get();
        ResolveInfo resolved = new ResolveInfo();
        resolved.providerInfo = info;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(DocumentsContract.PROVIDER_INTERFACE), resolved);
        return provider;
    }

    /**
     * Registers a system files app's folder view (ACTION_VIEW of a Document.MIME_TYPE_DIR
     * document, which openFolder starts), as a device has it. Not part of install(), so a test can
     * see the app without one first.
     */
    public static void installFilesApp() throws Exception {
        ComponentName files = new ComponentName("com.android.documentsui", "com.android.documentsui.files.FilesActivity");
        IntentFilter folders = new IntentFilter(Intent.ACTION_VIEW, Document.MIME_TYPE_DIR);
        folders.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(files);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(files, folders);
    }

    /** The served folder (canonical), created if missing. */
    public static File root() {
        File root = new File(System.getProperty("metro.storage", "target/storage"));
        if (!root.isDirectory() && !root.mkdirs()) {
            throw new IllegalStateException("Cannot create " + root.getAbsolutePath());
        }
        return canonical(root);
    }

    /** "primary:" + the path of file below root(); throws IllegalArgumentException outside it. */
    public static String documentId(File file) {
        File root = root();
        File inside = canonical(file);
        if (!inside.toPath().startsWith(root.toPath())) {
            throw new IllegalArgumentException(file + " is not inside " + root);
        }
        return PREFIX + root.toPath().relativize(inside.toPath()).toString()
                .replace(File.separatorChar, '/');
    }

    /** A plain document URI, as ACTION_OPEN_DOCUMENT returns. */
    public static Uri documentUri(File file) {
        return DocumentsContract.buildDocumentUri(AUTHORITY, documentId(file));
    }

    /** A tree URI, as ACTION_OPEN_DOCUMENT_TREE returns. */
    public static Uri treeUri(File folder) {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, documentId(folder));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        File root = root();
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : ROOT_COLUMNS);
        cursor.newRow()
                .add(Root.COLUMN_ROOT_ID, ROOT_ID)
                .add(Root.COLUMN_DOCUMENT_ID, PREFIX)
                .add(Root.COLUMN_TITLE, "Internal storage")
                .add(Root.COLUMN_FLAGS, Root.FLAG_LOCAL_ONLY | Root.FLAG_SUPPORTS_CREATE
                        | Root.FLAG_SUPPORTS_IS_CHILD)
                .add(Root.COLUMN_AVAILABLE_BYTES, root.getUsableSpace());
        return cursor;
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection)
            throws FileNotFoundException {
        File file = file(documentId);
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        addRow(cursor, file);
        return cursor;
    }

    /** Children in name order; sortOrder is not applied. */
    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection,
            String sortOrder) throws FileNotFoundException {
        File[] children = file(parentDocumentId).listFiles();
        if (children == null) throw new FileNotFoundException("Not a folder: " + parentDocumentId);
        Arrays.sort(children);
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        for (File child : children) addRow(cursor, child);
        return cursor;
    }

    /**
     * Modes r, w, wt, rw (and the others ParcelFileDescriptor.parseMode knows). parseMode("w")
     * does not truncate, so "w" is taken as "wt": a shorter write leaves no old bytes behind.
     */
    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode,
            CancellationSignal signal) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(documentId),
                ParcelFileDescriptor.parseMode("w".equals(mode) ? "wt" : mode));
    }

    @Override
    public String createDocument(String parentDocumentId, String mimeType, String displayName)
            throws FileNotFoundException {
        boolean folder = Document.MIME_TYPE_DIR.equals(mimeType);
        File file = freeName(file(parentDocumentId), displayName, folder);
        try {
            if (folder) Files.createDirectory(file.toPath());
            else Files.createFile(file.toPath());
        } catch (IOException error) {
            throw (FileNotFoundException) new FileNotFoundException("Cannot create " + file)
                    .initCause(error);
        }
        return documentId(file);
    }

    /** Takes a free name like createDocument: renaming onto "b.txt" may give "b (1).txt". */
    @Override
    public String renameDocument(String documentId, String displayName)
            throws FileNotFoundException {
        File file = belowRoot(documentId);
        File target = freeName(file.getParentFile(), displayName, file.isDirectory());
        if (!file.renameTo(target)) throw new FileNotFoundException("Cannot rename " + documentId);
        return documentId(target);
    }

    @Override
    public void deleteDocument(String documentId) throws FileNotFoundException {
        delete(belowRoot(documentId));
    }

    /** Called by DocumentsProvider for every tree URI, which may only reach its own subtree. */
    @Override
    public boolean isChildDocument(String parentDocumentId, String documentId) {
        File parent = locate(parentDocumentId);
        File file = locate(documentId);
        return parent != null && file != null && file.toPath().startsWith(parent.toPath());
    }

    private static void addRow(MatrixCursor cursor, File file) {
        boolean folder = file.isDirectory();
        int flags = folder ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE;
        if (!file.equals(root())) {
            flags |= Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_RENAME;
        }
        cursor.newRow()
                .add(Document.COLUMN_DOCUMENT_ID, documentId(file))
                .add(Document.COLUMN_MIME_TYPE,
                        folder ? Document.MIME_TYPE_DIR : mimeType(file.getName()))
                .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_SIZE, folder ? null : file.length())
                .add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
                .add(Document.COLUMN_FLAGS, flags);
    }

    private static String mimeType(String name) {
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type != null ? type : "application/octet-stream";
    }

    /** The file a document id names, existing or not; null for other roots and escaping paths. */
    private static File locate(String documentId) {
        if (!documentId.startsWith(PREFIX)) return null;
        File root = root();
        File file = canonical(new File(root, documentId.substring(PREFIX.length())));
        return file.toPath().startsWith(root.toPath()) ? file : null;
    }

    private static File file(String documentId) throws FileNotFoundException {
        File file = locate(documentId);
        if (file == null || !file.exists()) {
            throw new FileNotFoundException("No document " + documentId);
        }
        return file;
    }

    /** An existing document other than the root folder, which is neither renamed nor deleted. */
    private static File belowRoot(String documentId) throws FileNotFoundException {
        File file = file(documentId);
        if (file.equals(root())) throw new FileNotFoundException("The root cannot change");
        return file;
    }

    /**
     * name itself, else "base (1).ext", "base (2).ext", ... (folders and names starting with
     * their only dot have no extension). The name must be one plain entry of folder.
     */
    private static File freeName(File folder, String name, boolean isFolder)
            throws FileNotFoundException {
        File file = canonical(new File(folder, name));
        if (!folder.equals(file.getParentFile())) {
            throw new FileNotFoundException("Bad name: " + name);
        }
        int dot = isFolder ? -1 : name.lastIndexOf('.');
        if (dot <= 0) dot = name.length();
        for (int n = 1; file.exists(); n++) {
            file = new File(folder, name.substring(0, dot) + " (" + n + ")" + name.substring(dot));
        }
        return file;
    }

    /** Deletes a folder's contents first; symbolic links are deleted, never followed. */
    private static void delete(File file) throws FileNotFoundException {
        File[] children = Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
        if (children != null) for (File child : children) delete(child);
        if (!file.delete()) throw new FileNotFoundException("Cannot delete " + file);
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }
}
