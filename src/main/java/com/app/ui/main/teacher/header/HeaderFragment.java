/*
 * Shows the signed-in teacher's name and session name in the header. They are filled when the view
 * is built and again on each teacher update.
 */
package com.app.ui.main.teacher.header;

import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.TeacherModel;

/**
 * The signed-in teacher's name and session under the toolbar, kept up with the saved teacher.
 */
public class HeaderFragment extends AppBaseFragment {

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_header_teacher;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        setData();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        setData();
    }

    private void setData() {
        TeacherModel teacherModel = getTeacherModel();
        // An update can arrive while no view exists. In that case, or with no teacher, the texts
        // stay unchanged.
        if (teacherModel == null || getView() == null) return;
        ((TextView) getView().findViewById(R.id.tv_teacher_name)).setText(teacherModel.getName());
        ((TextView) getView().findViewById(R.id.tv_session)).setText(teacherModel.getSessionName());
    }
}
