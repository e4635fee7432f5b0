/*
 * Lists fee receipts and opens a receipt's link in WebViewActivity when its download view is
 * tapped. The list field is shared with ReceiptAdapter and is refilled in place by updateData,
 * which also stops the refresh spinner and switches the empty-state text. Pull-to-refresh asks the
 * host FeeActivity to reload fee data. The spinner stays on until updateData runs again.
 */
package com.app.ui.main.parent.fee.fragment.receipt;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.ReceiptModel;
import com.app.ui.main.parent.fee.FeeActivity;
import com.app.ui.main.parent.fee.fragment.receipt.adapter.ReceiptAdapter;
import com.app.ui.main.webview.WebViewActivity;
import com.app.uitilites.ListPaddingDecoration;
import com.base.BaseFragment;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class ReceiptFragment extends AppBaseFragment {

    SwipeRefreshLayout swipe_refresh;

    RecyclerView recycler_view;

    private TextView tv_no_record_found;

    ReceiptAdapter adapter;

    private final List<ReceiptModel> list = new ArrayList<>();

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return View.NO_ID;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_receipt;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // getView() is dereferenced, so this runs only once the layout exists, and the views must
        // be found before initRecyclerView uses them.
        swipe_refresh = getView().findViewById(R.id.swipe_refresh);
        recycler_view = getView().findViewById(R.id.recycler_view);
        tv_no_record_found = getView().findViewById(R.id.tv_no_record_found);

        initRecyclerView();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);

                // With no activity attached, no reload is requested and the spinner stays on; the
                // cast assumes a FeeActivity host.
                if (getActivity() == null) return;

                ((FeeActivity) getActivity()).getStudentFee(false);
            }
        });
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        // The adapter is given this fragment's own list, so refilling that list is what changes
        // the rows.
        adapter = new ReceiptAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);
        // Adds an item decoration sized from the _17sdp dimension resource.
        recycler_view.addItemDecoration(new ListPaddingDecoration(getActivity(),
                getResources().getDimension(R.dimen._17sdp)));

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Clicks can come from any child view of a row; a null item is ignored.
                ReceiptModel data = adapter.getItem(position);
                if (data == null) return;

                // Only a tap on the download view acts, and the link must pass both
                // URLUtil.isValidUrl and a full Patterns.WEB_URL match; a link that fails either
                // check is silently ignored.
                if (v.getId() == R.id.ll_download) {
                    Bundle bundle = new Bundle(1);
                    if (URLUtil.isValidUrl(data.getLink())) {
                        if (Patterns.WEB_URL.matcher(data.getLink()).matches()) {
                            // The fixed string "Result" goes under "DATA1" and the link under
                            // "DATA", the two keys WebViewActivity is handed.
                            bundle.putString("DATA1", "Result");
                            bundle.putString("DATA", data.getLink());

                            goToWebViewActivity(bundle);
                        }
                    }
                }

            }
        });

    }

    public void goToWebViewActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // A null bundle still launches WebViewActivity, just without extras.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Replaces the receipts with the given list, treating null as empty, and shows the empty-state
     * text when nothing remains.
     */
    public void updateData(List<ReceiptModel> list) {
        if (swipe_refresh != null) {
            // The spinner is switched off only when it is on; an idle layout is left untouched.
            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }
        }

        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (this.list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }

}
