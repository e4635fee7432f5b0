/*
 * Shows a student-activity answer as one inflated row per entry inside a plain linear layout. The
 * answer may arrive before or after the view exists. It is kept in a field, and showResponse draws
 * it once both the view and an answer are present, whether called from initializeComponent or from
 * the handler.
 */
package com.app.ui.main.parent.dashboard.fragment.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.webresponsemodel.StudentActivityResponseModel;

/**
 * The child's latest activity, one row each, from the activity answer.
 */
public class ActivityFragment extends AppBaseFragment {

    /**
     * The last answer received; it is drawn again whenever the view is built.
     */
    private StudentActivityResponseModel response;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_activity;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        showResponse();
    }

    public void handleActivityResponse(StudentActivityResponseModel response) {
        this.response = response;
        showResponse();
    }

    private void showResponse() {
        if (getView() == null || response == null) return;
        LinearLayout ll_activity = getView().findViewById(R.id.ll_activity);
        TextView tv_no_record_found = getView().findViewById(R.id.tv_no_record_found);
        // Cleared first, so a repeated answer replaces the rows instead of adding to them.
        ll_activity.removeAllViews();
        // An error, a missing list or an empty list all show the no-record text. The server's
        // message replaces the layout's text only when it is a valid string.
        if (response.isError() || response.getData() == null || response.getData().isEmpty()) {
            if (isValidString(response.getMessage())) tv_no_record_found.setText(response.getMessage());
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
            return;
        }
        updateViewVisibility(tv_no_record_found, View.GONE);
        for (StudentActivityResponseModel.ActivityModel model : response.getData()) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_activity, ll_activity, false);
            ((TextView) row.findViewById(R.id.tv_title)).setText(model.getTitle());
            ((TextView) row.findViewById(R.id.tv_date)).setText(model.getDate());
            ((TextView) row.findViewById(R.id.tv_description)).setText(model.getDescription());
            ll_activity.addView(row);
        }
    }
}
