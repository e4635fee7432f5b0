/*
 * Runs the teacher's exam attendance screen. On start, it requests the class, section and exam
 * lists for the teacher's default branch. Picking a class clears the section, and once a section
 * and an exam are chosen, the student rows for those choices are requested. The rows live in a
 * list handed to the adapter, whose rows the save request sends. Each web reply comes back through
 * onWebRequestResponse, where the request id selects the handling.
 */
package com.app.ui.main.teacher.exam_attendance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.ExamAttendanceListModel;
import com.app.model.teacher.ExamListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webrequestmodel.SaveExamAttendanceRequestModel;
import com.app.model.teacher.webrequestmodel.SaveExamMarkRequestModel;
import com.app.model.teacher.webresponsemodel.ExamAttendanceListResponseModel;
import com.app.model.teacher.webresponsemodel.TeacherDropResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.exam_attendance.adapter.ExamAttendanceAdapter;
import com.medy.retrofitwrapper.WebRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's exam attendance: class, section and exam pick the students, whose meetings are
 * entered in the rows (the first row's total goes to every row) and saved. Each choice keeps its
 * model in its view's tag.
 */
public class ExamAttendanceActivity extends TeacherBaseActivity {

    private TextView tv_class_name, tv_section_name, tv_exam_name;
    private RecyclerView recycler_view;
    private ExamAttendanceAdapter adapter;
    private final List<ExamAttendanceListModel> list = new ArrayList<>();
    /**
     * Starts empty and is replaced only by a successful dropdown reply; a failed reply keeps the
     * previous lists.
     */
    private TeacherDropResponseModel.DataModel drop = new TeacherDropResponseModel.DataModel();

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_exam_attendance;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        addHeaderFragment();
        tv_class_name = findViewById(R.id.tv_class_name);
        tv_section_name = findViewById(R.id.tv_section_name);
        tv_exam_name = findViewById(R.id.tv_exam_name);
        tv_class_name.setOnClickListener(this);
        tv_section_name.setOnClickListener(this);
        tv_exam_name.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new ExamAttendanceAdapter(list) {
            @Override
            public String onAutoFill(String total) {
                // Every model, including row 0, takes the total, so the saved rows all carry it.
                for (ExamAttendanceListModel model : list) model.setTotalMeeting(total);
                // Redraws rows from 1 on and leaves row 0 as it is. With five rows, positions 1 to
                // 4 refresh. Posting defers the refresh until after the current call returns.
                recycler_view.post(() -> notifyItemRangeChanged(1, list.size() - 1));
                return total;
            }
        };
        recycler_view.setAdapter(adapter);

        getExamDrop();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        // A teacher change reloads the lists. The students reload only if a section and an exam
        // are still chosen.
        getExamDrop();
        getExamAttendanceList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_class_name:
                choose(new ClassSelectionDialog(), drop.getClassList(), tv_class_name, tv_section_name);
                break;
            case R.id.tv_section_name:
                List<SectionListModel> sections = new ArrayList<>();
                // Offers only sections whose class id equals the chosen class's id. With no class
                // picked, the dialog opens empty, so a section cannot be picked before a class.
                for (SectionListModel model : drop.getSectionList())
                    if (tv_class_name.getTag() != null && model.getClassId().equals(((ClassListModel) tv_class_name.getTag()).getId()))
                        sections.add(model);
                choose(new SectionSelectionDialog(), sections, tv_section_name);
                break;
            case R.id.tv_exam_name:
                DataDialog<ExamListModel> examDialog = new DataDialog<>();
                examDialog.setTitle("Select exam");
                choose(examDialog, drop.getExamList(), tv_exam_name);
                break;
            case R.id.tv_save:
                saveExamAttendance();
                break;
        }
    }

    /**
     * Shows the choices in the dialog; a pick is kept in the view's tag and clears the choices
     * that depend on it, then the students load if all is chosen.
     */
    private <T> void choose(DataDialog<T> dialog, List<T> items, TextView textView, TextView... cleared) {
        dialog.setDataList(items);
        dialog.setOnItemSelectedListeners(position -> {
            dialog.dismiss();
            // Dependent choices lose both their tag and their text, so later requests treat them
            // as unset.
            for (TextView view : cleared) {
                view.setTag(null);
                view.setText("");
            }
            // The view keeps the picked model itself; its text is the model's toString.
            textView.setTag(items.get(position));
            textView.setText(items.get(position).toString());
            // Old rows are dropped at once so they cannot be saved under the new choices; new rows
            // arrive with the reply.
            list.clear();
            adapter.notifyDataSetChanged();
            getExamAttendanceList();
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void getExamDrop() {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) return;
        ClassTestRequestModel requestModel = new ClassTestRequestModel();
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        displayProgressBar(false);
        getWebRequestHelper().getExamMarkDrop(requestModel, this);
    }

    private void getExamAttendanceList() {
        TeacherModel teacherModel = getTeacherModel();
        // Sends nothing until a section and an exam are picked. The class tag is then set too,
        // since sections are offered only after a class pick.
        if (teacherModel == null || tv_section_name.getTag() == null || tv_exam_name.getTag() == null) return;
        SaveExamMarkRequestModel requestModel = new SaveExamMarkRequestModel();
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        requestModel.ClassId = ((ClassListModel) tv_class_name.getTag()).getId();
        requestModel.SectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        requestModel.ExaminationId = ((ExamListModel) tv_exam_name.getTag()).getId();
        displayProgressBar(false);
        getWebRequestHelper().getExamAttendanceList(requestModel, this);
    }

    private void saveExamAttendance() {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) return;
        // Rows fill only from a students reply, and that is requested only with a section and an
        // exam picked, so an empty list means the choices are missing.
        if (list.isEmpty()) {
            showErrorMsg("Please select class, section and exam.");
            return;
        }
        SaveExamAttendanceRequestModel requestModel = new SaveExamAttendanceRequestModel();
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        requestModel.ClassId = ((ClassListModel) tv_class_name.getTag()).getId();
        requestModel.SectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        requestModel.ExaminationId = ((ExamListModel) tv_exam_name.getTag()).getId();
        // Sends the rows as the adapter returns them, so the entered meetings go with the three
        // chosen ids.
        requestModel.AttendanceList = adapter.getList();
        displayProgressBar(false);
        getWebRequestHelper().saveExamAttendance(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        // The progress bar closes before any check, so it also closes when an unauthorised reply
        // returns early.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(request)) {
            return;
        }
        super.onWebRequestResponse(request);
        switch (request.getWebRequestId()) {
            case ID_EXAM_MARK_DROP:
                TeacherDropResponseModel dropResponse = request.getResponsePojo(TeacherDropResponseModel.class);
                // A null reply shows nothing. An error, or a success with no data, shows the
                // reply's message.
                if (dropResponse != null && !dropResponse.isError() && dropResponse.getData() != null) {
                    drop = dropResponse.getData();
                } else if (dropResponse != null) {
                    showErrorMsg(dropResponse.getMessage());
                }
                break;
            case ID_EXAM_ATTENDANCE_LIST:
                ExamAttendanceListResponseModel rows = request.getResponsePojo(ExamAttendanceListResponseModel.class);
                // An unreadable reply leaves the current rows as they are; so does an error, after
                // its message is shown.
                if (rows == null) return;
                if (rows.isError()) {
                    showErrorMsg(rows.getMessage());
                    return;
                }
                // Replaces the rows rather than adding to them, so a reload after a teacher change
                // does not double them.
                list.clear();
                if (rows.getData() != null) list.addAll(rows.getData());
                adapter.notifyDataSetChanged();
                break;
            case ID_EXAM_ATTENDANCE_SAVE:
                AppBaseResponseModel saved = request.getResponsePojo(AppBaseResponseModel.class);
                if (saved == null) return;
                if (saved.isError()) {
                    showErrorMsg(saved.getMessage());
                } else {
                    // On success, the server's message appears as a toast and the rows stay on
                    // screen.
                    showCustomToast(saved.getMessage());
                }
                break;
        }
    }
}
