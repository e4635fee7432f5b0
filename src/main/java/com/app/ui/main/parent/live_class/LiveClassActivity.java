package com.app.ui.main.parent.live_class;

import com.R;
import com.app.ui.main.parent.ParentBaseActivity;

/**
 * The parent's Live Class screen: the shared toolbar, header and menu under its title.
 */
public class LiveClassActivity extends ParentBaseActivity {

    @Override
    public int getLayoutResourceId() {
        // Uses the shared blank parent layout; only the header title set below sets this screen
        // apart.
        return R.layout.activity_parent_blank;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        setHeaderTitle("Live Class");
    }
}
