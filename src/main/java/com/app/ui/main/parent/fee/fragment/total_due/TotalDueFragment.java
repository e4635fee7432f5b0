/*
 * Shows the same fee entries as a selectable list in which the payable total counts only selected
 * fee heads. Tapping an entry selects or clears all of its heads; tapping one head toggles it and
 * re-derives the entry's flag from its heads. After each change, updateTotalDueFees rebuilds both
 * the total and FeeActivity's list of heads to send, so the activity's list matches the current
 * selection. Selection flags live on the model objects passed to updateData, and pull-to-refresh
 * asks FeeActivity to reload while the spinner runs until updateData.
 */
package com.app.ui.main.parent.fee.fragment.total_due;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.CurrentDueModel;
import com.app.model.TypeListModel;
import com.app.ui.main.parent.fee.FeeActivity;
import com.app.ui.main.parent.fee.fragment.total_due.adapter.TotalDueAdapter;
import com.app.uitilites.NumberToWords;
import com.base.BaseFragment;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class TotalDueFragment extends AppBaseFragment {

    SwipeRefreshLayout swipe_refresh;

    RecyclerView recycler_view;

    private TextView tv_due_text;
    private TextView tv_due_amount;
    private TextView tv_no_record_found;

    TotalDueAdapter adapter;

    private final List<CurrentDueModel> list = new ArrayList<>();

    private int totalDueFees = 0;


    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return View.NO_ID;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_total_due;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        swipe_refresh = getView().findViewById(R.id.swipe_refresh);
        recycler_view = getView().findViewById(R.id.recycler_view);

        tv_due_text = getView().findViewById(R.id.tv_due_text);
        tv_due_amount = getView().findViewById(R.id.tv_due_amount);
        tv_no_record_found = getView().findViewById(R.id.tv_no_record_found);

        initRecyclerView();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The cast below assumes a FeeActivity host; without an activity nothing is
                // requested and the spinner keeps spinning.
                swipe_refresh.setRefreshing(true);

                if (getActivity() == null) return;

                ((FeeActivity) getActivity()).getStudentFee(false);
            }
        });
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        // The adapter shares this fragment's list, so flag changes on its models show after
        // notifyDataSetChanged.
        adapter = new TotalDueAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);

        // An ItemClickSupport subclass overrides onChildItemClicked for taps inside an entry's
        // nested head list, while the chained listener below handles taps on the entry row itself.
        new ItemClickSupport(recycler_view) {
            @Override
            public void onChildItemClicked(RecyclerView recyclerView, int position, int childPosition, View v) {
                // position picks the entry and childPosition indexes into that entry's heads; a
                // null entry or head list is ignored.
                CurrentDueModel data = adapter.getItem(position);
                if (data == null) return;

                List<TypeListModel> typeLists = data.getTypeList();
                if (typeLists == null) return;

                if (v.getId() == R.id.ll_layout) {
                    TypeListModel typeListModel = typeLists.get(childPosition);
                    // Toggles a single head; with heads [on, off, on], tapping the second makes
                    // all three selected.
                    typeListModel.setSelected(!typeListModel.isSelected());
                    adapter.notifyDataSetChanged();

                    // the parent is selected when all its children are
                    for (TypeListModel child : typeLists) {
                        // The loop sets the entry true for each selected head and stops with false
                        // at the first unselected one, so [on, off, on] ends false; an empty head
                        // list leaves the entry's flag as it was.
                        if (child.isSelected()) {
                            data.setSelected(true);
                        } else {
                            data.setSelected(false);
                            break;
                        }
                    }
                    updateTotalDueFees();
                }
            }
        }.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                CurrentDueModel data = adapter.getItem(position);
                if (data == null) return;

                List<TypeListModel> typeLists = data.getTypeList();
                if (typeLists == null) return;

                // Only a tap on ll_layout changes selection; taps on other views still reach the
                // refresh and recount below.
                if (v.getId() == R.id.ll_layout) {
                    // A selected entry clears all its heads, an unselected one selects them all.
                    if (data.isSelected()) {
                        for (TypeListModel typeListModel : typeLists) {
                            typeListModel.setSelected(false);
                        }
                    } else {
                        for (TypeListModel typeListModel : typeLists) {
                            typeListModel.setSelected(true);
                        }
                    }

                    // The entry's flag flips after its heads are set, so the entry and its heads
                    // end in the same state.
                    data.setSelected(!data.isSelected());
                }

                // The refresh and recount run for any tap on the row, not just one on ll_layout.
                adapter.notifyDataSetChanged();
                updateTotalDueFees();
            }
        });

    }

    /**
     * Replaces the entries with the given list, treating null as empty; any selected flags already
     * set on those models are kept and counted at once by updateTotalDueFees.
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
     * Sums getDueAmt only over selected heads; for example, heads of 400 (selected), 250 (not) and
     * 150 (selected) give 550, shown as "550/-", and FeeActivity receives the 400 and 150 heads.
     */
    private void updateTotalDueFees() {
        totalDueFees = 0;

        // Without an activity, totalDueFees is zeroed but the send list, payable fee and labels
        // keep their last values.
        if (getActivity() == null) return;

        ((FeeActivity) getActivity()).clearListSend();

        // The activity's send list is cleared first, so heads deselected since the last call are
        // dropped rather than left behind.
        for (CurrentDueModel data : list) {
            List<TypeListModel> typeLists = data.getTypeList();
            // An entry without heads adds nothing.
            if (typeLists == null) continue;
            for (TypeListModel typeListModel : typeLists) {
                if (typeListModel.isSelected()) {
                    totalDueFees += typeListModel.getDueAmt();

                    ((FeeActivity) getActivity()).setListSend(typeListModel);
                }
            }

        }

        ((FeeActivity) getActivity()).setTotalPayableFee(totalDueFees);
        // A total of zero or less, as when nothing is selected, shows "NA/-"; the words line below
        // is still set from that total.
        if (totalDueFees > 0) {
            tv_due_amount.setText(totalDueFees + "/-");
        } else {
            tv_due_amount.setText("NA/-");
        }
        String amountInWords = NumberToWords.convert(totalDueFees);
        tv_due_text.setText(capitalizeFirstChar(amountInWords) + " Only");
    }

}
