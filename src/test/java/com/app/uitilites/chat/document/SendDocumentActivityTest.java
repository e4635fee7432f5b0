/*
 * Tests SendDocumentActivity's document list and picking under Robolectric, with MediaStore backed
 * by an in-memory SQLite table. Before each test, putDocuments registers MediaStoreProvider under
 * the MediaStore authority and inserts seven files, which the activity reads through its
 * ContentResolver. Helpers open the activity for the Class 5 recipient, read and tap rows, answer
 * the ConfirmationDialog, and parse the selectedDoc result. The tests cover ordering and
 * filtering, a single send and a cancel, multi-select by long press, and the system picker.
 */
package com.app.uitilites.chat.document;

import static com.app.ServerTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SendDocumentActivityTest {

    /** The device's MediaStore files table, in SQLite, answering the queries it is asked. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Created in onCreate as an in-memory database, so each provider instance starts with an
         * empty files table.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, date_added INTEGER, mime_type TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores the URI and passes projection, selection, arguments and sort straight to
            // SQLite. Any column the activity asks for must therefore exist in the files table, or
            // the query throws.
            return db.query("files", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ignores which table the URI names. The returned URI carries the new row id, or -1 if
            // SQLite rejected the row.
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Paths are stored under Robolectric's external storage directory, and the expected paths
     * below are built from the same prefix.
     */
    final String SD = Environment.getExternalStorageDirectory().getPath();
    MediaStoreProvider media;

    /**
     * Every file is 2048 bytes. The added argument goes into date_added, which MediaStore keeps in
     * seconds.
     */
    void file(String path, String mime, long added) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.DATA, SD + path);
        values.put(MediaStore.Files.FileColumns.SIZE, 2048);
        values.put(MediaStore.Files.FileColumns.DATE_ADDED, added);
        values.put(MediaStore.Files.FileColumns.MIME_TYPE, mime);
        media.insert(MediaStore.Files.getContentUri("external"), values);
    }

    @Before
    public void putDocuments() {
        // Registering under MediaStore.AUTHORITY sends the activity's MediaStore queries to this
        // provider.
        media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Only four of these files are expected in the list, newest first: report 3000, notes
        // 2000, slides 1500 and sheet 1000. The png is dropped by type, and the pdfs under
        // .private and Android/data are dropped by folder, although all three are newer.
        file("/Documents/report.pdf", "application/pdf", 3000);
        file("/Download/notes.txt", "text/plain", 2000);
        file("/Documents/slides.ppt", "application/vnd.ms-powerpoint", 1500);
        file("/Documents/sheet.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", 1000);
        file("/DCIM/photo.png", "image/png", 4000);
        file("/Documents/.private/secret.pdf", "application/pdf", 5000);
        file("/Android/data/com.other/cache.pdf", "application/pdf", 6000);
    }

    SendDocumentActivity open() throws Exception {
        Intent intent = new Intent().putExtra("sendTo", "Class 5");
        SendDocumentActivity activity = Robolectric.buildActivity(SendDocumentActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_docs_list);
        // Five rows are expected: the browse entry at 0 and the four documents. Waiting for
        // position 4's view holder makes every row readable by position.
        waitUntil(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(4) != null);
        return activity;
    }

    static String title(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_docs_list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_doc_title)).getText().toString();
    }

    static void tap(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_docs_list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_docdetaillay).performClick();
    }

    /** The confirmation on show: its message, after which its button is tapped. */
    static String confirm(SendDocumentActivity activity, int button) throws Exception {
        // The dialog's view exists only some time after the fragment is added, so both are awaited
        // before the message is read. Waiting for the dialog's removal afterwards lets the next
        // step see the activity after the dialog has closed.
        waitUntil(() -> {
            DialogFragment d = (DialogFragment) activity.getFm().findFragmentByTag("ConfirmationDialog");
            return d != null && d.getView() != null;
        });
        DialogFragment dialog = (DialogFragment) activity.getFm().findFragmentByTag("ConfirmationDialog");
        String message = ((TextView) dialog.getView().findViewById(R.id.tv_message)).getText().toString();
        dialog.getView().findViewById(button).performClick();
        waitUntil(() -> activity.getFm().findFragmentByTag("ConfirmationDialog") == null);
        return message;
    }

    /**
     * Asserts that the activity set RESULT_OK and that selectedDoc holds exactly one entry in
     * docModals, then returns that entry.
     */
    JsonObject sent(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        JsonObject result = JsonParser.parseString(shadow.getResultIntent().getStringExtra("selectedDoc")).getAsJsonObject();
        assertEquals(1, result.getAsJsonArray("docModals").size());
        return result.getAsJsonArray("docModals").get(0).getAsJsonObject();
    }

    @Test
    public void listsDocumentsNewestFirstSkippingOtherTypesHiddenAndAppFiles() throws Exception {
        SendDocumentActivity activity = open();
        assertEquals(Arrays.asList("Browse other docs...", "report.pdf", "notes.txt", "slides.ppt", "sheet.xlsx"),
                Arrays.asList(title(activity, 0), title(activity, 1), title(activity, 2), title(activity, 3), title(activity, 4)));
        RecyclerView list = activity.findViewById(R.id.rv_docs_list);
        // 2048 bytes is shown as 2048 / 1024 = 2.0 KB.
        assertEquals("2.0 KB", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_doc_size)).getText().toString());
        // DocMimeType also maps older Office types such as ms-excel, which no inserted file uses.
        assertEquals(DocModal.DocType.ppt, DocLoader.DocMimeType.getInstance().getDocType("application/vnd.ms-powerpoint"));
        assertEquals(DocModal.DocType.xls, DocLoader.DocMimeType.getInstance().getDocType("application/vnd.ms-excel"));
    }

    @Test
    public void sendReturnsTheTappedDocumentAndCancelClearsTheSelection() throws Exception {
        SendDocumentActivity activity = open();
        // Cancelling the confirmation must keep the activity open and clear the tapped row's
        // selection, so notes.txt is not sent along with a later pick.
        tap(activity, 2);
        assertEquals("Send \"notes.txt\" to \"Class 5\"?", confirm(activity, R.id.tv_cancel));
        assertFalse(activity.isFinishing());
        RecyclerView list = activity.findViewById(R.id.rv_docs_list);
        assertFalse(((com.app.uitilites.chat.document.adapter.DocumentsAdapter) list.getAdapter()).getItem(2).isSelected());

        tap(activity, 1);
        assertEquals("Send \"report.pdf\" to \"Class 5\"?", confirm(activity, R.id.tv_ok));
        assertTrue(activity.isFinishing());
        JsonObject doc = sent(activity);
        assertEquals(SD + "/Documents/report.pdf", doc.get("filePath").getAsString());
        assertEquals("application/pdf", doc.get("mimeType").getAsString());
        // date_added 3000, in seconds, comes back as created 3000000, in milliseconds.
        assertEquals(3000000L, doc.get("created").getAsLong());
    }

    @Test
    public void aLongPressStartsPickingSeveralDocuments() throws Exception {
        SendDocumentActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_docs_list);
        // A long press on report.pdf starts multi-select. The next tap on notes.txt then adds to
        // the selection instead of asking to send, and the header counts both files.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_docdetaillay).performLongClick();
        tap(activity, 2);
        assertEquals("2 Selected", ((TextView) activity.findViewById(R.id.tv_header_name)).getText().toString());
    }

    @Test
    public void browseOpensTheSystemPickerAndSendsThePickedFile() throws Exception {
        SendDocumentActivity activity = open();
        tap(activity, 0);
        // The picker is started for a result inside a chooser, so the ACTION_OPEN_DOCUMENT intent
        // is read from the chooser's EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        Intent open = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        assertTrue(Arrays.asList(open.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains("application/vnd.ms-powerpoint"));

        // plan.pdf is not in the provider. Its path comes from the document id
        // primary:Download/plan.pdf, which maps to the external storage root plus
        // /Download/plan.pdf.
        Uri picked = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Download/plan.pdf");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("Send \"plan.pdf\" to \"Class 5\"?", confirm(activity, R.id.tv_ok));
        assertEquals(SD + "/Download/plan.pdf", sent(activity).get("filePath").getAsString());
    }
}
