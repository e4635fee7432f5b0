package com.app.ui.main.teacher.create_chapter_topic;

import com.R;
import com.app.ui.main.teacher.TeacherBaseActivity;

/**
 * The teacher's Chapter / Topic screen: the shared toolbar, header and menu under its title.
 */
public class CreateChapterTopicActivity extends TeacherBaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_teacher_blank;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // The header is all this screen adds to the shared blank teacher layout.
        addHeaderFragment();
    }
}
