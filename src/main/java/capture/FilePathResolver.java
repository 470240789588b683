package capture;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** The file path behind a Uri: file:// paths as they are, content:// rows by their DATA column. */
public class FilePathResolver {

    private final Context context;

    public FilePathResolver(Context context) {
        this.context = context;
    }

    public String resolvePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri parsed from a bare path such as "/sdcard/a.mp4" has no scheme, so it returns that
        // path unchanged.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor, and the null check covers a provider that returns
        // no cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the row has no DATA column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // A provider without a DATA column.
        }
        // Reached when there is no row, no DATA column, or the provider threw.
        return null;
    }

    public String resolve(Uri uri) {
        return resolvePath(uri);
    }

    public String getPath(Uri uri) {
        return resolvePath(uri);
    }
}
