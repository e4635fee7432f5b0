/*
 * Queries the device's shared media store in the background for PDF, PowerPoint, Excel and
 * plain-text files, and keeps the latest results in one shared list. Callers start a load with
 * getDocs and pass a listener, which receives loadingStart and loadingEnd on the handler's thread;
 * after loadingEnd they read getDocModalList. If a new load starts while one is running, the old
 * task is flagged as cancelled: its cursor loop stops and its results are dropped instead of
 * overwriting the list. DocMimeType holds the accepted MIME types both as a SQL IN list for the
 * query and as a map to the coarser DocType.
 */
package com.app.uitilites.chat.document;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import com.app.ui.MyApplication;
import com.app.uitilites.chat.document.DocModal.DocType;
import com.app.uitilites.chat.media.MediaUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocLoader {
    public static final String TAG = "DocLoader";
    /**
     * Eager singleton created when the class is first used. The constructor calls
     * MyApplication.getInstance() at that moment, so the application object must already be set
     * up.
     */
    static DocLoader instance = new DocLoader();
    ContentResolver cr;
    /**
     * The same list object is kept for the loader's lifetime and is cleared and refilled only in
     * onPostExecute. Callers holding a reference therefore see each new result.
     */
    List<DocModal> docModalList;
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class, and
     * both listener callbacks are posted there.
     */
    Handler handler = new Handler();
    DocTask docTask;

    private DocLoader() {
        cr = MyApplication.getInstance().getContentResolver();
        docModalList = new ArrayList<>();
    }

    public static DocLoader getInstance() {
        return instance;
    }

    public List<DocModal> getDocModalList() {
        return docModalList;
    }

    public void getDocs(DocsLoaderListner listener) {
        // The old task is only flagged, not stopped with AsyncTask.cancel. It stops reading rows,
        // and its onPostExecute then discards whatever it collected.
        if (docTask != null && docTask.isRunning()) {
            docTask.setCancelled();
        }
        docTask = new DocTask();
        docTask.execute(listener);
    }

    public interface DocsLoaderListner {
        void loadingStart();

        void loadingEnd();
    }

    public static class DocMimeType {
        static DocMimeType instance = new DocMimeType();
        public static final String MIME_PDF = "application/pdf";
        public static final String MIME_PPT = "application/vnd.ms-powerpoint";
        public static final String MIME_PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        public static final String MIME_XLS = "application/vnd.ms-excel";
        public static final String MIME_XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        public static final String MIME_TXT = "text/plain";

        /**
         * Builds a quoted, comma-separated list such as
         * 'application/pdf','application/vnd.ms-powerpoint',... which is spliced straight into the
         * IN (...) clause of the query's selection.
         */
        public static final String docTypes = "'" +
                MIME_PDF + "','" +
                MIME_PPT + "','" +
                MIME_PPTX + "','" +
                MIME_XLS + "','" +
                MIME_XLSX + "','" +
                MIME_TXT + "'";

        HashMap<String, DocType> dataMap;

        private DocMimeType() {
            dataMap = new HashMap<>();
            dataMap.put(MIME_PDF, DocModal.DocType.pdf);
            dataMap.put(MIME_PPT, DocModal.DocType.ppt);
            // The newer pptx and xlsx formats map to the same ppt and xls types as the older
            // formats.
            dataMap.put(MIME_PPTX, DocModal.DocType.ppt);
            dataMap.put(MIME_XLS, DocModal.DocType.xls);
            dataMap.put(MIME_XLSX, DocModal.DocType.xls);
            dataMap.put(MIME_TXT, DocModal.DocType.txt);
        }

        public static DocMimeType getInstance() {
            return instance;
        }

        /**
         * Returns null for a null or unlisted type, and the loader skips any row that gets null.
         */
        public DocType getDocType(String mimeType) {
            if (mimeType == null)
                return null;
            else if (dataMap.containsKey(mimeType))
                return dataMap.get(mimeType);
            return null;
        }
    }

    public class DocTask extends AsyncTask<DocsLoaderListner, Void, List<DocModal>> {
        /**
         * Set only once doInBackground starts, not at execute. A task that is queued but not yet
         * running reports false, so getDocs will not flag it.
         */
        boolean running = false;

        boolean cancelled = false;

        DocsLoaderListner docsLoaderListner;

        public boolean isRunning() {
            return running;
        }

        public void setCancelled() {
            this.cancelled = true;
        }

        @Override
        protected void onPostExecute(List<DocModal> docModals) {
            super.onPostExecute(docModals);
            // A cancelled task leaves the previous list untouched and never calls loadingEnd, so
            // its listener only ever receives loadingStart.
            if (!cancelled) {
                docModalList.clear();
                docModalList.addAll(docModals);
                // loadingEnd runs as a later message on the handler's looper, after the shared
                // list has been refilled.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (docsLoaderListner != null) docsLoaderListner.loadingEnd();
                    }
                });
            }
            running = false;
        }

        @Override
        protected List<DocModal> doInBackground(DocsLoaderListner... docsLoaderListners) {
            running = true;
            docsLoaderListner = docsLoaderListners[0];
            // Posted from the worker thread, so loadingStart reaches the listener asynchronously,
            // possibly after the query has begun.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (docsLoaderListner != null) docsLoaderListner.loadingStart();
                }
            });

            // The first NOT LIKE excludes everything under the external storage "Android" folder
            // by path prefix. The second drops any path containing a component that starts with a
            // dot.
            File dir = new File(Environment.getExternalStorageDirectory(), "Android");
            String androidFolder = dir.getAbsolutePath();
            List<DocModal> finalList = new ArrayList<>();

            Uri uri = MediaStore.Files.getContentUri("external");

            // Supported document types, skipping app-private and hidden files
            String selectionMimeType = MediaStore.Files.FileColumns.MIME_TYPE + " IN ("
                    + DocMimeType.docTypes + ")"
                    + " AND " + MediaStore.Files.FileColumns.DATA + " NOT LIKE '" + androidFolder + "%'"
                    + " AND " + MediaStore.Files.FileColumns.DATA + " NOT LIKE '%/.%'";

            String sorting = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";

            // A null projection returns every column. Rows come newest first by DATE_ADDED.
            Cursor mediaCursor = cr.query(uri, null, selectionMimeType, null, sorting);

            if (mediaCursor != null) {
                if (mediaCursor.getCount() > 0) {
                    // Checking the flag on each row lets a superseded task stop early instead of
                    // reading the whole cursor.
                    while (mediaCursor.moveToNext() && !cancelled) {
                        String path = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                        long size = mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
                        long created = mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED));
                        String mime = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
                        DocType docType = DocMimeType.getInstance().getDocType(mime);
                        if (docType != null) {
                            DocModal modal = new DocModal();
                            modal.setFilePath(path);
                            modal.setTitle(MediaUtil.getFilenameFromUrl(modal.getFilePath()));
                            modal.setSize(size);
                            // DATE_ADDED is in seconds, so it is scaled to milliseconds:
                            // 1600000000 becomes 1600000000000.
                            modal.setCreated(created * 1000);
                            modal.setMimeType(mime);
                            modal.setDocType(docType);
                            finalList.add(modal);
                        }

                    }
                }
                mediaCursor.close();
            }
            return finalList;
        }
    }
}
