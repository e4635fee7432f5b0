package com.app.ui.main.parent.alert;

import com.R;
import com.app.ui.main.parent.ParentBaseActivity;

/**
 * The parent's Alert screen: the shared toolbar, header and menu under its title.
 */
public class AlertActivity extends ParentBaseActivity {

    @Override
    public int getLayoutResourceId() {
        // Shares the blank parent layout; only the header title differs.
        return R.layout.activity_parent_blank;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        setHeaderTitle("Alert");
    }
}
