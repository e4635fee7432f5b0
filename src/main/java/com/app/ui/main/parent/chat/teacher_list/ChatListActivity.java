package com.app.ui.main.parent.chat.teacher_list;

import com.R;
import com.app.ui.main.parent.ParentBaseActivity;

/**
 * The parent's Chat screen: the shared toolbar, header and menu under its title.
 */
public class ChatListActivity extends ParentBaseActivity {

    @Override
    public int getLayoutResourceId() {
        // Shares the blank parent layout; only the header title differs.
        return R.layout.activity_parent_blank;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        setHeaderTitle("Chat");
    }
}
