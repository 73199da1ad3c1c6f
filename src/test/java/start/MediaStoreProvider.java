package start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the device's media store (MediaStore, authority "media"), which nothing answers
 * under Robolectric: the images and videos of the external and internal volumes, a table each
 * in an in-memory SQLite database, with the columns the app reads (MediaStoreLoader). Its uris are
 * MediaStore's, content://media/VOLUME/images/media and content://media/VOLUME/video/media (with
 * /ID, one row); queries take the caller's projection, selection and sort; a row's file opens from
 * its path (_data), which for a row an app adds by folder and name (RELATIVE_PATH, DISPLAY_NAME) is
 * shared storage/RELATIVE_PATH/DISPLAY_NAME. The start registers it (AppStart) and its media: step
 * puts files in (put).
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String volume : new String[]{MediaStore.VOLUME_EXTERNAL, MediaStore.VOLUME_INTERNAL}) {
            for (String kind : new String[]{"images", "video"}) {
                db.execSQL("CREATE TABLE " + volume + "_" + kind + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, relative_path TEXT,"
                        + " _size INTEGER, duration INTEGER, date_added INTEGER, date_modified INTEGER, mime_type TEXT)");
            }
        }
        return true;
    }

    /**
     * Puts a file of this machine in the device's gallery, as the media scanner does on a phone: on
     * its shared storage, mounted, an image in Images.Media or (by its name's type) a video in
     * Video.Media, whose length in ms (durationMs) nothing here can read from the file.
     */
    public static Uri put(Context context, File file, Long durationMs) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String name = file.getName();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        if (mimeType.startsWith("image/")) {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The table of a uri's volume and kind: content://media/external/video/media is external_video. */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(0) + "_" + uri.getPathSegments().get(1);
    }

    /** The selection, narrowed to the row of a uri that ends in its id (its first argument, whereArgs). */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 4) {
            return selection;
        }
        return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    /** The selection's arguments, after the row's id for a uri that ends in it (where). */
    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 4) {
            return selectionArgs;
        }
        String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        }
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
    }

    /** A row's type is its file's; a table's is none. */
    @Override
    public String getType(Uri uri) {
        if (uri.getPathSegments().size() < 4) {
            return null;
        }
        try (Cursor row = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    /**
     * A row an app adds by its folder and name (RELATIVE_PATH, DISPLAY_NAME), as a camera saving to the
     * gallery does, gets its file where the media store puts it: shared storage/RELATIVE_PATH/DISPLAY_NAME,
     * its folders made.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values.containsKey(MediaStore.MediaColumns.RELATIVE_PATH) && !values.containsKey(MediaStore.MediaColumns.DATA)) {
            File folder = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            folder.mkdirs();
            values = new ContentValues(values);
            values.put(MediaStore.MediaColumns.DATA, new File(folder, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getAbsolutePath());
        }
        Uri row = ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values));
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(table(uri), values, where(uri, selection), whereArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete(table(uri), where(uri, selection), whereArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /** A row's file, opened from its path, as the media store hands it to a reader (a thumbnail's loader) or a writer (a camera saving its photo). */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
