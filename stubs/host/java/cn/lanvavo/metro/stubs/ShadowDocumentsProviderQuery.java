// Robolectric shadow of android.provider.DocumentsProvider. ShadowContentResolver.query calls a
// provider's 5-argument query(Uri, String[], String, String[], String), which DocumentsProvider
// makes final and which only throws "Pre-Android-O query format not supported". On a device the
// call arrives in the Bundle form; this shadow forwards the 5- and 6-argument forms to
// query(Uri, String[], Bundle, CancellationSignal). Register it with
// shadows=cn.lanvavo.metro.stubs.ShadowDocumentsProviderQuery in robolectric.properties.
package cn.lanvavo.metro.stubs;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.provider.DocumentsProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DocumentsProvider.class)
public class ShadowDocumentsProviderQuery {
    @RealObject private DocumentsProvider provider;

    @Implementation
    protected Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return query(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    @Implementation
    protected Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, CancellationSignal signal) {
        return provider.query(uri, projection,
                ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), signal);
    }
}
