/*
 * Shows the selected child's name, class, section and photo, taking as selected the child whose id
 * matches the user's default student id. initializeComponent finds the views, builds the student
 * popup from the current user and draws the header. Choosing a child in the popup updates the
 * user's defaults and saves them. The header is then redrawn and the listener set through
 * setOnStudentChangeListener is told.
 */
package com.app.ui.main.parent.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.FullScreenProfileDialog;
import com.app.ui.main.student_window.StudentPopupWindow;

/**
 * The selected child under the toolbar; tapping it offers the parent's other children, tapping the
 * photo shows it whole.
 */
public class HeaderFragment extends AppBaseFragment implements StudentPopupWindow.OnClickListener {

    /**
     * May stay null; a change is then only saved and redrawn.
     */
    private onStudentChangeListener onStudentChangeListener;
    private StudentPopupWindow studentPopupWindow;
    private ImageView iv_profile;
    private TextView tv_student_name, tv_class_section;

    public void setOnStudentChangeListener(onStudentChangeListener onStudentChangeListener) {
        this.onStudentChangeListener = onStudentChangeListener;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_header;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        iv_profile = getView().findViewById(R.id.iv_profile);
        tv_student_name = getView().findViewById(R.id.tv_student_name);
        tv_class_section = getView().findViewById(R.id.tv_class_section);
        getView().findViewById(R.id.ll_student).setOnClickListener(this);
        iv_profile.setOnClickListener(this);
        // Built from the user model current at this point; setData refreshes its contents later.
        studentPopupWindow = new StudentPopupWindow(getContext(), MyApplication.getInstance().getUserModel());
        studentPopupWindow.setOnClickListener(this);
        setData();
    }

    private StudentModel getSelectedStudent() {
        UserModel userModel = MyApplication.getInstance().getUserModel();
        // No user or no children gives null; callers then leave the header text as it was or pass
        // an empty photo path.
        if (userModel == null || userModel.getStudent() == null) return null;
        for (StudentModel student : userModel.getStudent()) {
            if (student.getId().equals(userModel.getDefaultStudentId())) return student;
        }
        return null;
    }

    public void setData() {
        // Null before initializeComponent, so a call that early does nothing.
        if (studentPopupWindow == null) return;
        studentPopupWindow.setData();
        StudentModel student = getSelectedStudent();
        if (student == null) return;
        tv_student_name.setText(student.getName());
        // Joined with a spaced hyphen, so class 5 and section A show as "5 - A".
        tv_class_section.setText(student.getClassX() + " - " + student.getSection());
        ((AppBaseActivity) getActivity()).loadImage(getContext(), iv_profile, null, student.getPhoto(), R.drawable.no_image);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_student) {
            // A second tap while the popup is open does not show it again.
            if (!studentPopupWindow.isTooltipShown()) studentPopupWindow.showToolTip(view);
        } else if (view.getId() == R.id.iv_profile) {
            StudentModel student = getSelectedStudent();
            FullScreenProfileDialog dialog = new FullScreenProfileDialog();
            // An empty path is passed when no child is selected, and the dialog still opens.
            dialog.setImagePath(student == null ? "" : student.getPhoto());
            dialog.show(getChildFragmentManager(), FullScreenProfileDialog.class.getSimpleName());
        }
    }

    /**
     * The chosen child becomes the default one, with its branch and institute, for every later
     * request; then the screen reloads.
     */
    @Override
    public void onClickStudent(StudentModel studentModel) {
        UserModel userModel = MyApplication.getInstance().getUserModel();
        if (userModel == null) return;
        userModel.setDefaultStudentId(studentModel.getId());
        userModel.setDefaultBranchId(studentModel.getBranchId());
        userModel.setDefaultInstituteId(studentModel.getInstituteId());
        // Saved before redrawing and notifying; the session id is left as it was.
        MyApplication.getInstance().updateUserInPrefs();
        setData();
        // Called last, so the listener sees the user model already updated.
        if (onStudentChangeListener != null) onStudentChangeListener.onStudentChange(studentModel);
    }

    public interface onStudentChangeListener {
        void onStudentChange(StudentModel selectedStudent);
    }
}
