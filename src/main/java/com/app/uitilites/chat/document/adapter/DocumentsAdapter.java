/*
 * Shows a list of document rows with filtering. On KitKat and later the list also starts with a
 * "browse" row, marked by id -1. Two lists are kept: mainList holds the full set, and list holds
 * the rows on screen. filter() stores the query and runs a Filter, which builds a new list from
 * mainList and swaps it in. Each row's view type comes from its id, and each type gets its own
 * layout and holder. DocViewHolder shows the title, with the query match highlighted, plus the
 * size, the time and an icon for the type; clicks go to the ItemClicks listeners.
 */
package com.app.uitilites.chat.document.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.uitilites.chat.XmppUtils;
import com.app.uitilites.chat.document.DocModal;
import com.app.uitilites.chat.document.SendDocumentActivity;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DocumentsAdapter extends AppBaseRecycleAdapter implements Filterable {

    /**
     * View types map to layouts through viewsMap; getItemViewType returns BROWSE only for the id
     * -1 row.
     */
    public static final int VIEW_TYPE_BROWSE = 1;
    public static final int VIEW_TYPE_DOC = 2;
    /**
     * The selected color is replaced by the theme accent color each time getViewHolder(ViewGroup,
     * int) runs.
     */
    int selectedFileColor = 0xaa000000,
            notSelectedFileColor = 0x00000000;

    /**
     * Holds the last query given to filter(); when it is empty or null, titles are shown without
     * highlighting.
     */
    String filtertext = "";

    private final HashMap<Integer, Integer> viewsMap = new HashMap<>();
    private Context context;
    private final SendDocumentActivity.ItemClicks itemClicks;
    /**
     * Rows on screen, which publishResults replaces; mainList is the source that filtering reads
     * from.
     */
    private List<DocModal> list = null;

    private List<DocModal> mainList = null;

    /**
     * One filter for every query, so a new query cancels the ones not yet run.
     */
    private Filter filter;

    @Override
    public int getItemCount() {
        // Before any list is set, the adapter reports zero rows.
        return list == null ? 0 : list.size();
    }


    /**
     * The browse entry is inserted into the caller's own list at index 0, so the caller sees it
     * too. list refers to that same object, while mainList is a separate copy.
     */
    public DocumentsAdapter(List<DocModal> files, SendDocumentActivity.ItemClicks itemClicks) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DocModal modal = new DocModal();
            modal.setId(-1);
            modal.setTitle("Browse other docs...");
            files.add(0, modal);
        }

        this.list = files;
        this.itemClicks = itemClicks;
        viewsMap.put(VIEW_TYPE_BROWSE, R.layout.item_browse_document);
        viewsMap.put(VIEW_TYPE_DOC, R.layout.item_documents);


        mainList = new ArrayList<>();
        mainList.addAll(files);

    }


    public List<DocModal> getList() {
        return list;
    }

    /**
     * Only the source set changes here; the rows on screen stay as they are until the next
     * filter() call.
     */
    public void changeMainData(List<DocModal> files) {
        mainList.clear();
        mainList.addAll(files);
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new DocViewHolder(inflateLayout(R.layout.item_documents));
    }


    @Override
    public int getItemViewType(int position) {

        // -1 is the marker id set on the browse entry in the constructor.
        int id = list.get(position).getId();
        if (id == -1)
            return VIEW_TYPE_BROWSE;

        return VIEW_TYPE_DOC;
    }


    @Override
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        selectedFileColor = context.getResources().getColor(R.color.colorAccent);
        // The view type picks the layout, so each holder type gets the layout its findViewById
        // calls expect.
        Integer layoutId = viewsMap.get(viewType);
        View viewItem = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return getViewHolder(viewItem, viewType);
    }

    public BaseViewHolder getViewHolder(View view, int viewType) {
        if (viewType == VIEW_TYPE_BROWSE) {
            return new BrowseViewHolder(view);
        }
        if (viewType == VIEW_TYPE_DOC) {
            return new DocViewHolder(view);
        }

        // Any view type other than the two constants gives no holder.
        return null;
    }


    public DocModal getItem(int position) {
        return list.get(position);
    }

    /**
     * The filter object is created once and reused for later queries.
     */
    public void filter(String query) {
        filtertext = query;
        if (filter == null) filter = getFilter();
        filter.filter(query);
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls publishResults on the UI thread, so swapping the list and redrawing
                // every row is done there.
                list = (ArrayList<DocModal>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                List<DocModal> tempList = new ArrayList<>();
                //constraint is the text to filter against.
                if (constraint.toString().trim().isEmpty()) {
                    tempList.addAll(mainList);
                } else {
                    CharSequence lowerCase = constraint.toString().toLowerCase();

                    // the first entry (browse item) is always kept
                    tempList.add(mainList.get(0));

                    for (int i = 1; i < mainList.size(); i++) {
                        DocModal item = mainList.get(i);
                        String name = item.getTitle();
                        // A title matches when the lowercased query appears anywhere in it; for
                        // example, "tax" matches "Old_Taxes.xls".
                        if (name.toLowerCase().startsWith(lowerCase.toString()) || name.toLowerCase().contains(lowerCase.toString())) {
                            tempList.add(mainList.get(i));
                        }
                    }
                }

                filterResults.count = tempList.size();
                filterResults.values = tempList;


                return filterResults;
            }
        };
    }

    @Override
    public int getDataCount() {
        return 0;
    }

    public class DocViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        ImageView iv_doc;
        public TextView tv_doc_title, tv_doc_size, tv_doc_created;

        RelativeLayout rl_docdetaillay;

        ImageView iv_select;

        public DocViewHolder(View view) {
            super(view);
            iv_doc = view.findViewById(R.id.iv_doc);
            tv_doc_title = view.findViewById(R.id.tv_doc_title);
            tv_doc_size = view.findViewById(R.id.tv_doc_size);
            tv_doc_created = view.findViewById(R.id.tv_doc_created);
            rl_docdetaillay = view.findViewById(R.id.rl_docdetaillay);
            iv_select = view.findViewById(R.id.iv_select);
            // The select icon is hidden from the start; setData only updates its activated state.
            updateViewVisibitity(iv_select, View.GONE);
        }

        @Override
        public void setData(int position) {
            // Positions are stored as view tags so that onClick can read back which row was
            // tapped.
            iv_select.setTag(position);
            iv_select.setOnClickListener(this);
            rl_docdetaillay.setTag(position);
            rl_docdetaillay.setOnClickListener(this);
            rl_docdetaillay.setOnClickListener(itemClicks.getOnClick());
            rl_docdetaillay.setOnLongClickListener(itemClicks.getOnLongClick());
            DocModal modal = list.get(position);
            iv_select.setActivated(modal.isSelected());

            String docTitle = modal.getTitle();

            if (filtertext == null || filtertext.isEmpty()) {
                tv_doc_title.setText(docTitle);
            } else {

                // For example, the title "Report.pdf" with query "port" gives startPos 2 and
                // endPos 6, so "port" is colored. If there is no match, startPos is -1 and the
                // plain title is shown.
                int startPos = docTitle.toLowerCase(Locale.US).indexOf(filtertext.toLowerCase(Locale.US));
                int endPos = startPos + filtertext.length();

                if (startPos != -1) {
                    Spannable spannable = new SpannableString(docTitle);


                    int textSize = -1;
                    // A single empty state set matches every view state, so the color always
                    // applies. A size of -1 keeps the TextView's own text size.
                    ColorStateList textColorHighlight = new ColorStateList(new int[][]{new int[0]}, new int[]{0xff22C0CD});

                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, 0, textSize, textColorHighlight, null);
                    spannable.setSpan(highlightSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_doc_title.setText(spannable);
                } else {
                    tv_doc_title.setText(docTitle);
                }
            }

            tv_doc_size.setText(XmppUtils.getFileSizeString(modal.getSize()));
            tv_doc_created.setText(XmppUtils.generateRecentTimeString(modal.getCreated()));

            // The pdf, ppt, txt and xls types get their own icons; every other type, null
            // included, gets the generic icon.
            DocModal.DocType docType = modal.getDocType();
            if (docType == DocModal.DocType.pdf) {
                iv_doc.setImageResource(R.drawable.icon_doc_pdf);
            } else if (docType == DocModal.DocType.ppt) {
                iv_doc.setImageResource(R.drawable.icon_doc_ppt);
            } else if (docType == DocModal.DocType.txt) {
                iv_doc.setImageResource(R.drawable.icon_doc_txt);
            } else if (docType == DocModal.DocType.xls) {
                iv_doc.setImageResource(R.drawable.icon_doc_xls);
            } else {
                iv_doc.setImageResource(R.drawable.icon_doc_other);
            }
        }

        @Override
        public void onClick(View v) {
            // The tag was set in setData, so the position is the row bound most recently.
            int position = (int) v.getTag();
            performItemClick(position, v);
        }
    }

    public class BrowseViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        public TextView tv_doc_title;
        private final RelativeLayout rl_docdetaillay;

        public BrowseViewHolder(View view) {
            super(view);
            tv_doc_title = view.findViewById(R.id.tv_doc_title);
            rl_docdetaillay = view.findViewById(R.id.rl_docdetaillay);
        }

        @Override
        public void setData(int position) {
            // The browse row only handles clicks, through the shared ItemClicks listener, with its
            // position as the tag.
            rl_docdetaillay.setTag(position);
            rl_docdetaillay.setOnClickListener(itemClicks.getOnClick());
            DocModal modal = list.get(position);
            tv_doc_title.setText(modal.getTitle());

        }
    }
}
