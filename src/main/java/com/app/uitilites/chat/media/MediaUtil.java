package com.app.uitilites.chat.media;

/**
 * Names of media files.
 */
public class MediaUtil {

    /**
     * The file name at the end of a path or link, e.g. "a.pdf" for "/docs/a.pdf".
     */
    public static String getFilenameFromUrl(String url) {
        if (url == null) return null;
        // Without a slash, lastIndexOf gives -1 and the whole string comes back. A trailing slash
        // gives "".
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
