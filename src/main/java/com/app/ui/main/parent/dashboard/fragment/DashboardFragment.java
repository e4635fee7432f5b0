/*
 * Reads the shared user model held by the application rather than an answer of its own, and
 * updateData can be run again whenever that model changes. It does nothing before the view exists
 * or while no model is stored. Otherwise it sets the class details, blanks the six value fields,
 * and fills the fee and attendance groups only when the model has them.
 */
package com.app.ui.main.parent.dashboard.fragment;

import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.UserModel;
import com.app.ui.MyApplication;

/**
 * The child's class teacher, fees and attendance, from the last dashboard answer.
 */
public class DashboardFragment extends AppBaseFragment {

    private TextView tv_class_teacher, tv_class_section, tv_fee_annual, tv_fee_deposited, tv_fee_due;
    private TextView tv_total_days, tv_present, tv_absent;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_dashboard;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tv_class_teacher = getView().findViewById(R.id.tv_class_teacher);
        tv_class_section = getView().findViewById(R.id.tv_class_section);
        tv_fee_annual = getView().findViewById(R.id.tv_fee_annual);
        tv_fee_deposited = getView().findViewById(R.id.tv_fee_deposited);
        tv_fee_due = getView().findViewById(R.id.tv_fee_due);
        tv_total_days = getView().findViewById(R.id.tv_total_days);
        tv_present = getView().findViewById(R.id.tv_present);
        tv_absent = getView().findViewById(R.id.tv_absent);
        // Run once here so a model loaded before this page was built shows at once.
        updateData();
    }

    public void updateData() {
        UserModel userModel = MyApplication.getInstance().getUserModel();
        // getView() is null before the view is made, and the field lookups above have not run
        // then.
        if (userModel == null || getView() == null) return;
        tv_class_teacher.setText(userModel.getClassTeacherName());
        tv_class_section.setText(userModel.getClassSection());
        String currency = MyApplication.getInstance().currency_symbol;
        // Values absent from the answer show empty, not those of the child or session before.
        for (TextView value : new TextView[]{tv_fee_annual, tv_fee_deposited, tv_fee_due, tv_total_days, tv_present, tv_absent}) {
            value.setText("");
        }
        if (userModel.getFee() != null) {
            // Each fee value is prefixed with the currency symbol: a symbol of $ and an annual
            // text of 1200 show as $1200.
            tv_fee_annual.setText(currency + userModel.getFee().getAnnualText());
            tv_fee_deposited.setText(currency + userModel.getFee().getDepositedText());
            tv_fee_due.setText(currency + userModel.getFee().getCurrentDueText());
        }
        if (userModel.getAttendance() != null) {
            tv_total_days.setText(userModel.getAttendance().getTotalDaysText());
            tv_present.setText(userModel.getAttendance().getPresentText());
            tv_absent.setText(userModel.getAttendance().getAbsentText());
        }
    }
}
