/*
 * Runs the teacher screen for marking a class's attendance on a chosen date and inning. At start
 * it asks the server for the class, section and inning choices for the teacher's default branch.
 * Each choice is stored as the tag of its TextView, and a null tag means nothing is picked. Every
 * pick calls submit, which loads the student list only once class, section, inning and date are
 * all set. Rows, or the four bulk radio buttons, set status codes on the shared models, which
 * saveAttendance posts. Every server reply comes back through onWebRequestResponse, which routes
 * it by request id.
 */
package com.app.ui.main.teacher.class_attendance;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.ClassAttendanceModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.ExamListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.SubjectListModel;
import com.app.model.teacher.webrequestmodel.ClassTestAttendanceDropRequestModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webresponsemodel.ClassTestAttendanceResponseModel;
import com.app.model.webrequestmodel.ClassAttendanceRequestModel;
import com.app.model.webresponsemodel.ClassAttendanceResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.InningSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.class_attendance.adapter.ClassAttendanceAdapter;
import com.app.uitilites.ListPaddingDecoration;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.DatePickerUtil;
import com.utilities.ItemClickSupport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ClassAttendanceActivity extends TeacherBaseActivity {
    /**
     * The tags are typed: tv_class_name holds a ClassListModel, tv_section_name a
     * SectionListModel, tv_inning_name an ExamListModel and tv_date a Calendar; submit and
     * saveAttendance cast them back to read ids.
     */
    private CardView cv_class, cv_section, cv_inning, cv_date;
    private TextView tv_class_name, tv_section_name, tv_inning_name, tv_date, tv_save, tv_reset;
    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    private LinearLayout ll_present, ll_absent_radio, ll_leave_radio, ll_medical_leave_radio;
    private ImageView iv_present_radio, iv_absent_radio, iv_leave_radio, iv_medical_leave_radio;

    ClassAttendanceAdapter adapter;
    /**
     * Passed to the adapter at creation; handleAttendanceListResponse clears and refills this list
     * in place, then notifies the adapter, and it does not assign a new list.
     */
    List<ClassAttendanceModel> list = new ArrayList<>();
    /**
     * classList, sectionList and inningList hold the full drop-down data and are emptied at the
     * start of each drop response, so a failed reply leaves them empty.
     */
    List<ClassListModel> classList = new ArrayList<>();
    List<SectionListModel> sectionList = new ArrayList<>();
    List<ExamListModel> inningList = new ArrayList<>();
    /**
     * Holds only the sections whose class id matches the selected class; the section dialog shows
     * this list, so it stays empty until a class has been picked.
     */
    List<SectionListModel> sectionListFilter = new ArrayList<>();
    List<SubjectListModel> subjectListFilter = new ArrayList<>();
    List<ExamListModel> inningListFilter = new ArrayList<>();

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        cv_class = findViewById(R.id.cv_class);
        tv_class_name = findViewById(R.id.tv_class_name);

        cv_section = findViewById(R.id.cv_section);
        tv_section_name = findViewById(R.id.tv_section_name);

        cv_date = findViewById(R.id.cv_date);
        tv_date = findViewById(R.id.tv_date);

        cv_inning = findViewById(R.id.cv_inning);
        tv_inning_name = findViewById(R.id.tv_inning_name);

        swipe_refresh = findViewById(R.id.swipe_refresh);
        recycler_view = findViewById(R.id.recycler_view);
        tv_reset = findViewById(R.id.tv_reset);
        tv_save = findViewById(R.id.tv_save);

        // Must run after recycler_view is found, because initRecyclerView uses that field at once.
        initRecyclerView();

        ll_present = findViewById(R.id.ll_present);
        iv_present_radio = findViewById(R.id.iv_present_radio);

        ll_absent_radio = findViewById(R.id.ll_absent_radio);
        iv_absent_radio = findViewById(R.id.iv_absent_radio);

        ll_leave_radio = findViewById(R.id.ll_leave_radio);
        iv_leave_radio = findViewById(R.id.iv_leave_radio);

        ll_medical_leave_radio = findViewById(R.id.ll_medical_leave_radio);
        iv_medical_leave_radio = findViewById(R.id.iv_medical_leave_radio);

        ll_present.setOnClickListener(this);
        ll_absent_radio.setOnClickListener(this);
        ll_leave_radio.setOnClickListener(this);
        ll_medical_leave_radio.setOnClickListener(this);

        cv_class.setOnClickListener(this);
        cv_section.setOnClickListener(this);
        cv_date.setOnClickListener(this);
        cv_inning.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        // Loads the drop-down data first and then registers for teacher changes; the registration
        // is undone in onDestroy so the prefs do not keep calling a destroyed screen.
        getAttendanceDropTeacher();
        getUserPrefs().addListener(this);
    }

    @Override
    protected void onDestroy() {
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        // The branch id in every request comes from the logged-in teacher, so a teacher change
        // reloads the drop-down choices.
        getAttendanceDropTeacher();
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new ClassAttendanceAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.addItemDecoration(new ListPaddingDecoration(this, getResources().getDimension(R.dimen._25sdp)));
        recycler_view.setNestedScrollingEnabled(false);
        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(recycler_view);
        itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                // getItem may return null, and a click with no model behind it is ignored.
                ClassAttendanceModel model = adapter.getItem(position);
                if (model == null) {
                    return;
                }
                // Rows use the same view ids as the bulk header buttons, so one row and the bulk
                // buttons write the same codes P, A, L and M; a tap on any other part of the row
                // keeps the status but still redraws that row.
                if (view.getId() == R.id.ll_present) {
                    model.setAttendanceStatus("P");
                } else if (view.getId() == R.id.ll_absent_radio) {
                    model.setAttendanceStatus("A");
                } else if (view.getId() == R.id.ll_leave_radio) {
                    model.setAttendanceStatus("L");
                } else if (view.getId() == R.id.ll_medical_leave_radio) {
                    model.setAttendanceStatus("M");
                }
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_class_attendance;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_section:
                addSectionSelectionDialog();
                break;
            case R.id.cv_class:
                addClassSelectionDialog();
                break;
            case R.id.cv_date:
                showDateTimePicker(tv_date);
                break;
            case R.id.cv_inning:
                addInningSelectionDialog();
                break;
            case R.id.ll_present:
                changePresent("P", iv_present_radio);
                break;
            case R.id.ll_absent_radio:
                changePresent("A", iv_absent_radio);
                break;
            case R.id.ll_leave_radio:
                changePresent("L", iv_leave_radio);
                break;
            case R.id.ll_medical_leave_radio:
                changePresent("M", iv_medical_leave_radio);
                break;
            case R.id.tv_reset:
                resetPresent();
                break;
            case R.id.tv_save:
                saveAttendance();
                break;
        }
    }

    /**
     * Applies one status to every row. All four bulk radios are switched off first, and the chosen
     * one lights only when there is at least one row; for example, tapping Absent with 30 students
     * sets all 30 to "A" and activates the absent radio, while with no students every radio stays
     * off.
     */
    private void changePresent(String status, ImageView imageView) {
        iv_present_radio.setActivated(false);
        iv_absent_radio.setActivated(false);
        iv_leave_radio.setActivated(false);
        iv_medical_leave_radio.setActivated(false);
        if(adapter != null){
            List<ClassAttendanceModel> list = adapter.getList();
            if(list != null && list.size()  > 0) {
                for (ClassAttendanceModel model : list) {
                    model.setAttendanceStatus(status);
                }
                imageView.setActivated(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears every row's status to the empty string and switches off all bulk radios; unlike
     * changePresent it runs even when the list is empty.
     */
    private void resetPresent() {
        iv_present_radio.setActivated(false);
        iv_absent_radio.setActivated(false);
        iv_leave_radio.setActivated(false);
        iv_medical_leave_radio.setActivated(false);
        if(adapter != null){
            List<ClassAttendanceModel> list = adapter.getList();
            if(list != null) {
                for (ClassAttendanceModel model : list) {
                    model.setAttendanceStatus("");
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Picking the class that is already selected returns early, with ids compared
     * case-insensitively, so the dependent fields and the section filter stay as they are.
     */
    private void addClassSelectionDialog() {
        ClassSelectionDialog dialog = new ClassSelectionDialog();
        dialog.setDataList(classList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                ClassListModel classModel = classList.get(position);
                if (tv_class_name.getTag() != null) {
                    ClassListModel oldClassModel = (ClassListModel) tv_class_name.getTag();
                    String oldClassId = oldClassModel.getId();
                    if (classModel.getId().equalsIgnoreCase(oldClassId)) {
                        return;
                    }
                    tv_class_name.setTag(classModel);
                    tv_class_name.setText(classModel.getName());
                    // update clears section, inning and date, so the submit that follows stops at
                    // its date check and sends no request.
                    update(tv_class_name);
                    submit();
                } else {
                    tv_class_name.setTag(classModel);
                    tv_class_name.setText(classModel.getName());
                    update(tv_class_name);
                    submit();
                }
                // The section filter is rebuilt after each class change. A class with no matching
                // sections leaves the section dialog empty.
                sectionListFilter.clear();
                for (SectionListModel model : sectionList) {
                    if (model.getClassId().equalsIgnoreCase(classModel.getId())) {
                        sectionListFilter.add(model);
                    }
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Offers only sectionListFilter, so it has to follow a class selection to show anything.
     */
    private void addSectionSelectionDialog() {
        SectionSelectionDialog dialog = new SectionSelectionDialog();
        dialog.setDataList(sectionListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SectionListModel sectionModel = sectionListFilter.get(position);
                if (tv_section_name.getTag() != null) {
                    SectionListModel oldSectionModel = (SectionListModel) tv_section_name.getTag();
                    String oldSectionId = oldSectionModel.getId();
                    if (sectionModel.getId().equalsIgnoreCase(oldSectionId)) {
                        return;
                    }
                    tv_section_name.setTag(sectionModel);
                    tv_section_name.setText(sectionModel.getName());
                    // update clears the inning, so this submit finds an empty inning id and sends
                    // nothing; the date picked before is kept.
                    update(tv_section_name);
                    submit();
                } else {
                    tv_section_name.setTag(sectionModel);
                    tv_section_name.setText(sectionModel.getName());
                    update(tv_section_name);
                    submit();
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Offers the full inningList, not filtered by class or section. update does nothing for the
     * inning field, so when class, section and date are set this submit loads the students.
     */
    private void addInningSelectionDialog() {
        InningSelectionDialog dialog = new InningSelectionDialog();
        dialog.setDataList(inningList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                ExamListModel inningModel = inningList.get(position);
                if (tv_inning_name.getTag() != null) {
                    ExamListModel oldInningModel = (ExamListModel) tv_inning_name.getTag();
                    String oldInningId = oldInningModel.getId();
                    if (inningModel.getId().equalsIgnoreCase(oldInningId)) {
                        return;
                    }
                    tv_inning_name.setTag(inningModel);
                    tv_inning_name.setText(inningModel.getName());
                    update(tv_inning_name);
                    submit();
                } else {
                    tv_inning_name.setTag(inningModel);
                    tv_inning_name.setText(inningModel.getName());
                    update(tv_inning_name);
                    submit();
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Opens on today's date. monthOfYear is zero-based, which matches Calendar.set, and the MM
     * pattern prints month index 2 as 03. Picking a date does not call update, so the class,
     * section and inning picks stay and submit can load the list at once.
     */
    public void showDateTimePicker(final TextView textView) {
        final Calendar currentDate = Calendar.getInstance();
        // A new Calendar is made on each call and stored as the tag, so a later pick never changes
        // a Calendar that is already stored.
        final Calendar date = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                date.set(year, monthOfYear, dayOfMonth);
                Date date1 = date.getTime();
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                String formateDate = format.format(date1);
                textView.setTag(date);
                textView.setText(formateDate);
                submit();
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE)).show();
    }

    /**
     * Sets the tag and the dd/MM/yyyy text the same way as showDateTimePicker but does not call
     * submit, so a date set here does not load the list.
     */
    private void showDatePickerDialog(final TextView textView) {
        DatePickerUtil.showDatePicker(this, textView, true, new DatePickerUtil.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar date) {
                Date date1 = date.getTime();
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                String formateDate = format.format(date1);
                textView.setTag(date);
                textView.setText(formateDate);
            }
        });
    }

    /**
     * Clears the fields that depend on the changed one. A class change clears section, inning and
     * date; a section change clears only the inning; an inning change clears nothing.
     */
    private void update(View view) {
        if (view.getId() == R.id.tv_class_name) {
            tv_section_name.setTag(null);
            tv_section_name.setText("");
            tv_inning_name.setTag(null);
            tv_inning_name.setText("");
            tv_date.setTag(null);
            tv_date.setText("");
        }
        if (view.getId() == R.id.tv_section_name) {
            tv_inning_name.setTag(null);
            tv_inning_name.setText("");
        }
    }

    /**
     * Missing selections become empty ids, but a missing date returns early. The request is sent
     * only when all three ids are non-empty and a teacher is logged in, and the date uses the same
     * dd/MM/yyyy pattern that is shown on screen.
     */
    private void submit() {
        String classId = "";
        if (tv_class_name.getTag() != null) {
            classId = ((ClassListModel) tv_class_name.getTag()).getId();
        }

        String sectionId = "";
        if (tv_section_name.getTag() != null) {
            sectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        }

        String inningId = "";
        if (tv_inning_name.getTag() != null) {
            inningId = ((ExamListModel) tv_inning_name.getTag()).getId();
        }
        if (tv_date.getTag() == null) {
            return;
        }

        Calendar date = (Calendar) tv_date.getTag();
        SimpleDateFormat formatReq = new SimpleDateFormat("dd/MM/yyyy");

        if (!TextUtils.isEmpty(classId) && !TextUtils.isEmpty(sectionId) && !TextUtils.isEmpty(inningId)) {
            TeacherModel teacherModel = getTeacherModel();
            if (teacherModel == null) {
                return;
            }
            ClassAttendanceRequestModel requestModel = new ClassAttendanceRequestModel();
            requestModel.ClassId = classId;
            requestModel.SectionId = sectionId;
            requestModel.InningId = inningId;
            requestModel.BranchId = teacherModel.getDefaultBranchId();
            requestModel.AttDate = formatReq.format(date.getTime());
            // The progress bar shown here is dismissed at the top of onWebRequestResponse.
            displayProgressBar(false);
            getWebRequestHelper().getClassTestAttendance(requestModel, this);
        }
    }

    /**
     * Checks the selections in the order class, section, date, inning and reports only the first
     * one missing. Unlike submit, it shows a message to the user instead of returning silently.
     */
    private void saveAttendance() {
        SimpleDateFormat formatReq = new SimpleDateFormat("dd/MM/yyyy");
        if (tv_class_name.getTag() == null) {
            showErrorMsg("Please select class.");
            return;
        }
        if (tv_section_name.getTag() == null) {
            showErrorMsg("Please select section.");
            return;
        }
        if (tv_date.getTag() == null) {
            showErrorMsg("Please select date.");
            return;
        }
        if (tv_inning_name.getTag() == null) {
            showErrorMsg("Please select inning.");
            return;
        }
        Calendar date = (Calendar) tv_date.getTag();
        // A new list holding the adapter's current models, so the request carries each row's
        // status as it stands, including the empty status left by reset.
        List<ClassAttendanceModel> filterList = new ArrayList<>();
        if(adapter != null){
            filterList.clear();
            filterList.addAll(adapter.getList());
        }
        TeacherModel teacherModel = getTeacherModel();
        // With no logged-in teacher, nothing is sent and no message is shown.
        if (teacherModel == null) {
            return;
        }
        ClassTestAttendanceDropRequestModel requestModel = new ClassTestAttendanceDropRequestModel();
        requestModel.ClassId = ((ClassListModel) tv_class_name.getTag()).getId();
        requestModel.SectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        requestModel.InningId = ((ExamListModel) tv_inning_name.getTag()).getId();
        requestModel.AttDate = formatReq.format(date.getTime());
        requestModel.Students = filterList;
        displayProgressBar(false);
        getWebRequestHelper().saveClassTestAttendance(requestModel, this);
    }

    /**
     * Needs a logged-in teacher for the branch id; without one the drop-down lists stay as they
     * were.
     */
    private void getAttendanceDropTeacher() {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        ClassTestRequestModel requestModel = new ClassTestRequestModel();
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        displayProgressBar(false);
        getWebRequestHelper().getClassTestAttendanceDrop(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed before anything else, so it also closes for replies that
        // checkUnAuthCode stops; those replies never reach the base handler or the switch.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest))
            return;
        super.onWebRequestResponse(webRequest);
        switch (webRequest.getWebRequestId()) {
            // class, section and inning drop-down data
            case ID_CLASS_ATTENDANCE_DROP: {
                handleAttendanceDropResponse(webRequest);
                break;
            }
            // student attendance list
            case ID_CLASS_ATTENDANCE_LIST: {
                handleAttendanceListResponse(webRequest);
                break;
            }
            // save attendance result
            case ID_CLASS_ATTENDANCE_SAVE: {
                handleSaveAttendanceResponse(webRequest);
                break;
            }
        }
    }

    /**
     * The three full lists are cleared before the null check. sectionListFilter and the current
     * selection tags are not touched, so sections filtered earlier stay on offer after a reload.
     */
    private void handleAttendanceDropResponse(WebRequest webRequest) {
        ClassTestAttendanceResponseModel webResponse = webRequest.getResponsePojo(ClassTestAttendanceResponseModel.class);
        classList.clear();
        sectionList.clear();
        inningList.clear();
        if (webResponse == null) {
            return;
        }
        boolean isError = webResponse.isError();
        // Each part of the data is copied only when present, so a reply missing, say, the inning
        // list leaves inningList empty while classes and sections still fill.
        if (!isError) {
            ClassTestAttendanceResponseModel.DataModel dataModel = webResponse.getData();
            if (dataModel != null) {
                List<ClassListModel> classListDrop = dataModel.getClassList();
                if (classListDrop != null) {
                    classList.addAll(classListDrop);
                }
                List<SectionListModel> sectionListDrop = dataModel.getSectionList();
                if (sectionListDrop != null) {
                    sectionList.addAll(sectionListDrop);
                }

                List<ExamListModel> inningListDrop = dataModel.getInningList();
                if (inningListDrop != null) {
                    inningList.addAll(inningListDrop);
                }
            }
        } else {
            String message = webResponse.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    private void handleAttendanceListResponse(WebRequest webRequest) {
        // The list is cleared first, so an error or a null response leaves the screen with no
        // students.
        list.clear();
        ClassAttendanceResponseModel webResponse = webRequest.getResponsePojo(ClassAttendanceResponseModel.class);
        if (webResponse == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        boolean isError = webResponse.isError();
        if (!isError) {
            List<ClassAttendanceModel> dataModel = webResponse.getData();
            if (dataModel != null) {
                list.addAll(dataModel);
            }
        } else {
            String message = webResponse.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null reply does nothing. The student list is not reloaded after a save, so the rows keep
     * the statuses the teacher set.
     */
    private void handleSaveAttendanceResponse(WebRequest webRequest) {
        AppBaseResponseModel saveAttendanceResponse = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (saveAttendanceResponse == null) {
            return;
        }
        boolean isError = saveAttendanceResponse.isError();
        if (!isError) {
            String message = saveAttendanceResponse.getMessage();
            if (isValidString(message)) {
                showCustomToast(message);
            }
            // After a successful save the current teacher is passed back to the user prefs; if no
            // teacher is logged in, the toast is still shown and this step is skipped.
            TeacherModel teacherModel = getTeacherModel();
            if(teacherModel == null) {
                return;
            }
            getUserPrefs().updateLoggedInTeacher(teacherModel);
        } else {
            String message = saveAttendanceResponse.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }
}
