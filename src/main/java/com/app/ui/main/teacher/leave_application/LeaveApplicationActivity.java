package com.app.ui.main.teacher.leave_application;

import com.R;
import com.app.ui.main.teacher.TeacherBaseActivity;

/**
 * The teacher's Leave Application screen: the shared toolbar, header and menu under its title.
 */
public class LeaveApplicationActivity extends TeacherBaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_teacher_blank;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // Same order as the other blank teacher screens: base setup first, then the header.
        addHeaderFragment();
    }
}
