package com.app.uitilites.chat.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * The file behind a picked content address, and its type.
 */
public class FileUtils {

    /**
     * The path of the file a "file", media or picked document address names, or null when it
     * names none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        try {
            // String.valueOf turns a missing authority into "null", which skips the document
            // branch instead of throwing.
            String authority = String.valueOf(uri.getAuthority());
            if (authority.startsWith("com.android.") && authority.endsWith(".documents")) {
                // A document chosen in the system picker: "primary:Download/a.pdf", "raw:/path",
                // "document:12" or a plain download id.
                String[] id = DocumentsContract.getDocumentId(uri).split(":", 2);
                if (id.length == 2 && id[0].equalsIgnoreCase("primary")) {
                    // "primary:Download/a.pdf" becomes Download/a.pdf under the external storage
                    // root.
                    return new File(Environment.getExternalStorageDirectory(), id[1]).getPath();
                } else if (id.length == 2 && id[0].equals("raw")) {
                    return id[1];
                } else if (id.length == 2 && (authority.contains("media") || id[0].equals("msf"))) {
                    // Media ids such as "image:12" are rewritten to row 12 of the external files
                    // table and looked up by the query below.
                    uri = MediaStore.Files.getContentUri("external", Long.parseLong(id[1]));
                } else if (authority.contains("downloads")) {
                    // Download ids are a plain number; a non-numeric one throws
                    // NumberFormatException and ends as null.
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id[0]));
                } else {
                    return null;
                }
            }
        } catch (RuntimeException e) {
            // Bad document ids and number parse failures give null rather than an exception.
            return null;
        }
        // A "file" address already holds the path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        // Asks for the DATA column. A null or empty cursor, or a failing query, leaves the answer
        // null, and the cursor is closed either way.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    /**
     * The file extension of the content's type, such as "mp4", or null when it is not known.
     */
    public static String getMimeType(Context context, Uri uri) {
        // Content addresses get their type from the resolver; any other address gets it from the
        // extension in its text.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        }
        return MimeTypeMap.getFileExtensionFromUrl(uri.toString());
    }
}
