package com.app.ui.main.teacher.live_class;

import com.R;
import com.app.ui.main.teacher.TeacherBaseActivity;

/**
 * The teacher's Live Class screen: the shared toolbar, header and menu under its title.
 */
public class LiveClassActivity extends TeacherBaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_teacher_blank;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // The header is added after the base setup, as on the other blank teacher screens.
        addHeaderFragment();
    }
}
