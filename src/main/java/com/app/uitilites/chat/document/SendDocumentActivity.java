/*
 * Lets the user pick documents to send to the recipient named by the "sendTo" extra. The document
 * list comes from DocLoader; on KitKat and later a "Browse other docs..." row is prepended that
 * opens the system document picker. Chosen items are tracked in SelectedDocList. A plain tap picks
 * one document and asks for confirmation at once, while a long press switches to multi-select
 * mode, where taps toggle items and the header shows the count. Confirming returns the selection
 * as JSON under "selectedDoc" with RESULT_OK. modeList works as a stack of modes, so back leaves
 * multi-select before it leaves the screen.
 */
package com.app.uitilites.chat.document;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appbase.AppBaseActivity;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.uitilites.chat.dialog.SendDocumentDialog;
import com.app.uitilites.chat.document.adapter.DocumentsAdapter;
import com.app.uitilites.chat.media.FileUtils;
import com.app.uitilites.chat.media.MediaUtil;
import com.google.gson.Gson;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class SendDocumentActivity extends AppBaseActivity implements DocLoader.DocsLoaderListner {

    public static final String TAG = "SendDocumentActivity";
    String sendTo;

    public static final int MODE_NORMAL = 1;
    public static final int MODE_SEARCH = 2;
    public static final int MODE_MULTI = 3;

    int activityMode = MODE_NORMAL;
    /**
     * Stack of visited modes. initializeComponent pushes the first entry, so a size above one
     * means back should pop a mode rather than exit.
     */
    ArrayList<Integer> modeList = new ArrayList<>();

    SelectedDocList selectedDocList;
    /**
     * Changed only by the handleLongClick toggles and by resets; the header text "N Selected" is
     * built from it.
     */
    int selectedFileCount = 0;

    RecyclerView rv_docs_list;
    DocumentsAdapter documentsAdapter;
    private ImageView iv_back;
    private TextView tv_header_name;
    private TextView tv_send;

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        iv_back = findViewById(com.R.id.iv_back);
        tv_header_name = findViewById(com.R.id.tv_header_name);
        tv_send = findViewById(com.R.id.tv_send);
        rv_docs_list = findViewById(com.R.id.rv_docs_list);
        iv_back.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        updateViewVisibility(tv_send, View.GONE);
        // inIt must run before setModeNormal, because resetSelectedFiles uses selectedDocList and
        // documentsAdapter, which inIt creates.
        inIt();
        // The adapter has no data yet; the loaded documents arrive later through loadingEnd.
        DocLoader.getInstance().getDocs(this);
        setModeNormal(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.R.id.iv_back:
                onBackPressed();
                break;
            case com.R.id.tv_send:
                sendSelectedDocument();
                break;
        }
    }

    public void setModeNormal(boolean addToList) {
        // addToList is false when onBackPressed restores a mode, so a restored mode is not pushed
        // a second time.
        if (addToList) modeList.add(MODE_NORMAL);
        activityMode = MODE_NORMAL;
        resetSelectedFiles();
    }

    public void resetSelectedFiles() {
        selectedFileCount = 0;
        // reset clears the selected flag on every chosen model before emptying the list, and the
        // full redraw then removes their highlights.
        selectedDocList.reset();
        documentsAdapter.notifyDataSetChanged();
        tv_header_name.setText("Select Document");
    }

    public void setModeSearch(boolean addToList) {
        if (addToList) modeList.add(MODE_SEARCH);
        activityMode = MODE_SEARCH;
        resetSelectedFiles();
    }

    public void setModeMulti(boolean addToList) {
        if (addToList) modeList.add(MODE_MULTI);
        // Unlike the other two modes, entering multi mode keeps the current selection.
        activityMode = MODE_MULTI;
    }

    @Override
    public void onBackPressed() {
        // Example: after a long press modeList is [NORMAL, MULTI]. Back removes MULTI and restores
        // NORMAL, which clears the selection without pushing. A second back sees [NORMAL] and
        // leaves the screen.
        if (modeList.size() > 1) {
            modeList.remove(modeList.size() - 1);
            int mode = modeList.get(modeList.size() - 1);
            switch (mode) {
                case MODE_NORMAL:
                    setModeNormal(false);
                    break;
                case MODE_SEARCH:
                    setModeSearch(false);
                    break;
                case MODE_MULTI:
                    setModeMulti(false);
                    break;
                default:
                    break;
            }
        } else {
            super.onBackPressed();
        }
    }

    private void inIt() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sendTo = bundle.getString("sendTo");
        }
        selectedDocList = new SelectedDocList();
        List<DocModal> mainList = new ArrayList<>();
        // Starts with an empty list that loadingEnd fills. Row clicks are delivered through the
        // ItemClicks listeners handed to the adapter.
        documentsAdapter = new DocumentsAdapter(mainList, new ItemClicks());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_docs_list.setLayoutManager(linearLayoutManager);
        rv_docs_list.setAdapter(documentsAdapter);
        ItemClickSupport.addTo(rv_docs_list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
            }
        });
    }

    /**
     * Toggles the item at pos and updates the count and header. Example: selecting two items shows
     * "2 Selected", and deselecting both returns the header to "Select Document".
     */
    public void handleLongClick(int pos) {
        DocModal modal = documentsAdapter.getList().get(pos);
        if (modal.isSelected()) {
            selectedFileCount--;
            selectedDocList.removeDoc(modal);
        } else {
            selectedFileCount++;
            selectedDocList.addDoc(modal);
        }
        modal.setSelected(!modal.isSelected());
        documentsAdapter.notifyItemChanged(pos);
        tv_header_name.setText(selectedFileCount + " Selected");
        if (selectedFileCount <= 0) {
            tv_header_name.setText("Select Document");
        }
    }

    @Override
    public void loadingStart() {
        displayProgressBar(false);
    }

    @Override
    public void loadingEnd() {
        dismissProgressBar();
        List<DocModal> list = DocLoader.getInstance().getDocModalList();
        // With an empty result nothing changes, so the browse row is not added either.
        if (list.size() > 0) {
            printLog(TAG, list.toString());
            documentsAdapter.getList().clear();
            // ACTION_OPEN_DOCUMENT needs KitKat, so the browse row is added only there. ItemClicks
            // treats position 0 as this row under the same check, so the two conditions must stay
            // in step. The placeholder, with id -1, is inserted into DocLoader's shared list
            // itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DocModal modal = new DocModal();
                modal.setId(-1);
                modal.setTitle("Browse other docs...");
                list.add(0, modal);
            }
            documentsAdapter.getList().addAll(list);
            documentsAdapter.changeMainData(list);
            if (documentsAdapter != null) documentsAdapter.notifyDataSetChanged();
        }
    }

    public void browseDocuments() {
        // The same six types DocLoader queries, in a different order. Keep the two sets matching.
        String[] mimeTypes =
                {"application/pdf",
                        "application/vnd.ms-powerpoint",
                        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                        "text/plain",
                        "application/vnd.ms-excel",
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};

        Intent intent = new Intent();
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select document"), BROWSE_DOC);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "No app found", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendResult() {
        // Does nothing while the selection is empty, so the screen stays open.
        if (selectedDocList.getSize() > 0) {
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            // Gson serialises the whole SelectedDocList object, so the JSON is an object holding a
            // docModals array, not a bare array.
            bundle.putString("selectedDoc", selectedDocList.toJson());
            i.putExtras(bundle);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    /**
     * Request code that onActivityResult matches to recognise the picker's reply.
     */
    public final static int BROWSE_DOC = 1033;

    private void sendSelectedDocument() {
        int size = selectedDocList.getSize();
        String message = "";
        // Example: one document titled Report.pdf with sendTo "Team" gives Send "Report.pdf" to
        // "Team"?. A missing sendTo leaves empty quotes.
        if (size == 0) {
            Toast.makeText(this, "Please select at least one document.", Toast.LENGTH_SHORT).show();
            return;
        } else if (size == 1) {
            String title = selectedDocList.get(0).getTitle();
            message = "Send \"" + title + "\" to \"" + (sendTo != null ? sendTo : "") + "\"?";
        } else {
            message = "Send " + selectedDocList.getSize() + " documents to \"" + (sendTo != null ? sendTo : "") + "\"?";
        }
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("pos", "Send");
        bundle.putString("neg", "Cancel");
        SendDocumentDialog confirmationDialog = SendDocumentDialog.getInstance(bundle);
        confirmationDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    sendResult();
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // Cancel clears the whole selection but leaves the current mode unchanged.
                    resetSelectedFiles();
                }
                dialog.dismiss();
            }
        });
        confirmationDialog.show(getFm(), ConfirmationDialog.class.getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BROWSE_DOC) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Clears any earlier selection so that only the picked file or files are
                    // offered for sending.
                    resetSelectedFiles();
                    if (data.getData() != null) {

                        Uri uri = data.getData();
                        String path = FileUtils.getPath(this, uri);
                        // A URI that cannot be turned into a path ends here with nothing selected
                        // and no dialog.
                        if (path == null) {
                            return;
                        }
                        DocModal modal = new DocModal();
                        modal.setFilePath(path);
                        modal.setTitle(MediaUtil.getFilenameFromUrl(modal.getFilePath()));
                        selectedDocList.addDoc(modal);
                        sendSelectedDocument();

                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (data.getClipData() != null) {
                            ClipData clipData = data.getClipData();
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                String path = FileUtils.getPath(this, clipData.getItemAt(i).getUri());
                                if (path != null) {
                                    DocModal modal = new DocModal();
                                    modal.setFilePath(path);
                                    modal.setTitle(MediaUtil.getFilenameFromUrl(modal.getFilePath()));
                                    selectedDocList.addDoc(modal);
                                }
                            }
                            sendSelectedDocument();
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        return com.R.layout.activity_send_document;
    }

    public class ItemClicks {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position is read from the view's tag, which the adapter must set to a
                // value that parses as an int.
                int pos = Integer.parseInt(String.valueOf(v.getTag()));

                // First row is the "Browse other docs..." entry
                if (pos == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    browseDocuments();
                } else {
                    if (activityMode == MODE_MULTI) {
                        handleLongClick(pos);
                    } else {
                        // In single mode a tap selects the item and asks for confirmation at once;
                        // choosing Cancel in the dialog clears it through resetSelectedFiles.
                        DocModal modal = documentsAdapter.getList().get(pos);
                        modal.setSelected(true);
                        selectedDocList.addDoc(modal);
                        sendSelectedDocument();
                    }
                }
            }
        };

        View.OnLongClickListener onLongClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the first long press pushes MULTI onto the stack, so a single back leaves
                // multi-select.
                if (activityMode != MODE_MULTI) {
                    setModeMulti(true);
                }
                int pos = Integer.parseInt(String.valueOf(v.getTag()));

                handleLongClick(pos);
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;
            }
        };

        public View.OnClickListener getOnClick() {
            return onClick;
        }

        public View.OnLongClickListener getOnLongClick() {
            return onLongClick;
        }

        /**
         * Calls from the listeners above resolve to this method. It flips the item's flag, keeps
         * the count and the list in step, and redraws only that row.
         */
        public void handleLongClick(int pos) {
            DocModal modal = documentsAdapter.getList().get(pos);
            if (modal.isSelected()) {
                selectedFileCount--;
                selectedDocList.removeDoc(modal);
            } else {
                selectedFileCount++;
                selectedDocList.addDoc(modal);
            }
            modal.setSelected(!modal.isSelected());
            documentsAdapter.notifyItemChanged(pos);
            tv_header_name.setText(selectedFileCount + " Selected");
            if (selectedFileCount <= 0) {
                tv_header_name.setText("Select Document");
            }
        }
    }

    /**
     * Ordered list of the chosen documents. removeDoc uses List.remove(Object), so matching
     * follows DocModal.equals.
     */
    public static class SelectedDocList {
        List<DocModal> docModals;

        public SelectedDocList() {
            docModals = new ArrayList<>();
        }

        public DocModal get(int i) {
            return docModals.get(i);
        }

        public int getSize() {
            return docModals.size();
        }

        public void addDoc(DocModal doc) {
            docModals.add(doc);
        }

        public void removeDoc(DocModal doc) {
            docModals.remove(doc);
        }

        public void clear() {
            docModals.clear();
        }

        public List<DocModal> getDocModals() {
            return docModals;
        }

        public String toJson() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        public void reset() {
            // Clears the flags first so that the adapter's redraw shows the items as unselected.
            for (DocModal modal : docModals) {
                if (modal.isSelected()) {
                    modal.setSelected(false);
                }
            }
            clear();
        }
    }
}
