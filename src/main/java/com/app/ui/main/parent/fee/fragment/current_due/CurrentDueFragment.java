/*
 * Shows a student's current due fees as a list of entries, each holding fee heads, along with a
 * total in figures and in words. The list field is shared with CurrentDueAdapter, so updateData
 * refills it in place and notifies the adapter rather than building a new one. Pull-to-refresh
 * asks the host FeeActivity for fresh fee data, and the spinner keeps running until updateData
 * next runs. Every head's due amount counts toward the total, with no selection involved, and that
 * total is also pushed to FeeActivity as the payable fee.
 */
package com.app.ui.main.parent.fee.fragment.current_due;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.CurrentDueModel;
import com.app.model.TypeListModel;
import com.app.ui.main.parent.fee.FeeActivity;
import com.app.ui.main.parent.fee.fragment.current_due.adapter.CurrentDueAdapter;
import com.app.uitilites.NumberToWords;
import com.base.BaseFragment;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class CurrentDueFragment extends AppBaseFragment {

    SwipeRefreshLayout swipe_refresh;

    RecyclerView recycler_view;

    private TextView tv_due_text;
    private TextView tv_due_amount;
    private TextView tv_no_record_found;

    CurrentDueAdapter adapter;

    private final List<CurrentDueModel> list = new ArrayList<>();

    private final List<TypeListModel> listSend = new ArrayList<>();
    private int totalDueFees = 0;

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return View.NO_ID;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_current_due;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // getView() is dereferenced here, so this must run only after the layout has been
        // inflated, and the views must be found before initRecyclerView uses them.
        swipe_refresh = getView().findViewById(R.id.swipe_refresh);
        recycler_view = getView().findViewById(R.id.recycler_view);

        tv_due_text = getView().findViewById(R.id.tv_due_text);
        tv_due_amount = getView().findViewById(R.id.tv_due_amount);
        tv_no_record_found = getView().findViewById(R.id.tv_no_record_found);

        initRecyclerView();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);

                // A detached fragment has nothing to ask, and the spinner then stays on; the cast
                // assumes the host is a FeeActivity.
                if (getActivity() == null) return;

                ((FeeActivity) getActivity()).getStudentFee(false);
            }
        });
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        // The adapter receives this fragment's own list, so the later clear and addAll calls
        // change what it shows.
        adapter = new CurrentDueAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);

        // Item taps are caught here and ignored.
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
            }
        });

    }

    /**
     * Replaces the shown entries with the given list, treating null as empty, then switches the
     * empty-state text and recomputes the total.
     */
    public void updateData(List<CurrentDueModel> list) {
        if (swipe_refresh != null) swipe_refresh.setRefreshing(false);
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

        updateTotalDueFees();
    }

    /**
     * Sums getDueAmt over every head of every entry; for example, entries with heads 500, and 300
     * and 200, give 1000, shown as "1000/-".
     */
    private void updateTotalDueFees() {
        totalDueFees = 0;

        for (CurrentDueModel data : list) {
            List<TypeListModel> typeLists = data.getTypeList();
            // An entry without heads adds nothing.
            if (typeLists == null) continue;
            for (TypeListModel typeListModel : typeLists) {
                totalDueFees += typeListModel.getDueAmt();
            }
        }

        // Without an activity, the sum is kept in totalDueFees but neither FeeActivity nor the
        // labels are updated.
        if (getActivity() == null) return;

        ((FeeActivity) getActivity()).setTotalPayableFee(totalDueFees);
        // A total of zero or less, which includes an empty list, shows "NA/-" instead of an
        // amount.
        if (totalDueFees > 0) {
            tv_due_amount.setText(totalDueFees + "/-");
        } else {
            tv_due_amount.setText("NA/-");
        }
        // The words line is set even for zero: NumberToWords output with its first character
        // capitalised and " Only" appended.
        String amountInWords = NumberToWords.convert(totalDueFees);
        tv_due_text.setText(capitalizeFirstChar(amountInWords) + " Only");
    }

}
