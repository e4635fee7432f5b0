/*
 * Lets a teacher compose a notice for a class and section: pick class, section and date from
 * dialogs, type a message, attach up to five files, and send it with the students selected in the
 * drawer list. On start and on each teacher update it fetches the class and section options for
 * the teacher's default branch, and the chosen class filters which sections can be picked. Each
 * class or section change stores both ids in MyApplication, where StudentSelectionFragment reads
 * them to load its students. That fragment writes the selection back there for saveNotification to
 * read. Current choices live as view tags: a ClassListModel, a SectionListModel and a Calendar.
 */
package com.app.ui.main.teacher.notification;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.StudentListModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webrequestmodel.SaveNotificationRequestModel;
import com.app.model.teacher.webresponsemodel.ClassTestResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.main.parent.assignment_submit.adapter.AttachmentAdapter;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.uitilites.chat.media.FileUtils;
import com.imagePicker.ImagePicker2Dialog;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.DatePickerUtil;
import com.utilities.ItemClickSupport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotificationActivity extends TeacherBaseActivity {

    private CardView cv_class;
    private CardView cv_section;
    private CardView cv_date;
    private TextView tv_date;
    private TextView tv_save;
    private TextView tv_class_name;
    private TextView tv_section_name;
    private EditText tv_notification_message;

    RecyclerView recycler_view;
    AttachmentAdapter adapter;
    RelativeLayout rl_attachment;
    /**
     * Attachment files in the order added. Its size enforces the five-file cap in onClick, and it
     * is cleared after a successful save.
     */
    List<File> list = new ArrayList<>();
    List<ClassListModel> classList = new ArrayList<>();
    /**
     * All sections from the last options response. sectionListFilter holds the subset for the
     * chosen class and is what the section dialog shows, so it stays empty until a class is
     * picked.
     */
    List<SectionListModel> sectionList = new ArrayList<>();
    List<SectionListModel> sectionListFilter = new ArrayList<>();

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        //-- Initialize Component --//
        cv_class = findViewById(R.id.cv_class);
        tv_class_name = findViewById(R.id.tv_class_name);
        cv_section = findViewById(R.id.cv_section);
        tv_section_name = findViewById(R.id.tv_section_name);
        cv_date = findViewById(R.id.cv_date);
        tv_date = findViewById(R.id.tv_date);
        tv_notification_message = findViewById(R.id.tv_notification_message);
        rl_attachment = findViewById(R.id.rl_attachment);
        setOnTouchListenerOnEditText(tv_notification_message, R.id.tv_notification_message);
        tv_save = findViewById(R.id.tv_save);


        //-- Add Listener --//
        cv_class.setOnClickListener(this);
        cv_section.setOnClickListener(this);
        cv_date.setOnClickListener(this);
        rl_attachment.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        //-- Load Class And Section Lists --//
        getNotificationDropTeacher();
        initRecyclerView();

        // Registers for teacher updates, which refetch the options through loggedInTeacherUpdate.
        // onDestroy removes the registration together with the activity.
        getUserPrefs().addListener(this);
    }

    @Override
    protected void onDestroy() {
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel model) {
        //---- Get Class Test Data Drop ----//
        getNotificationDropTeacher();
    }

    /**
     * Attachments are listed vertically. Item taps go to an empty listener, so tapping an
     * attachment does nothing.
     */
    private void initRecyclerView() {
        //-- Attach Adapter To Recycler View  --//
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        //-- For Create Recycler Layout  --//
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        //-- For Create Adapter  --//
        adapter = new AttachmentAdapter();
        //-- For Setup Adapter Into Recycler Layout  --//
        recycler_view.setAdapter(adapter);
        //-- For Item Click  --//
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
            }
        });
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_notification_teacher;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_class:
                addClassSelectionDialog();
                break;
            case R.id.cv_section:
                addSectionSelectionDialog();
                break;
            case R.id.cv_date:
                showDatePickerDialog(tv_date);
                break;
            case R.id.rl_attachment:
                // The picker opens only while fewer than five files are attached: with four it
                // opens, with five the error shows instead.
                if (adapter != null) {
                    if (list.size() < 5){
                        showImagePickerDialog();
                    }else {
                        showErrorMsg("Sorry, max attachment 5 only.");
                    }
                }
                break;
            case R.id.tv_save:
                saveNotification();
                break;
        }
    }

    private void addClassSelectionDialog() {
        final ClassSelectionDialog dialog = new ClassSelectionDialog();
        dialog.setDataList(classList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                ClassListModel model = classList.get(position);
                if (tv_class_name.getTag() != null) {
                    String id = ((ClassListModel) tv_class_name.getTag()).getId();
                    // Picking the class already shown returns early, so the section choice and its
                    // filter stay as they are.
                    if (model.getId().equalsIgnoreCase(id)) {
                        return;
                    }
                    tv_class_name.setTag(model);
                    tv_class_name.setText(model.getName());
                    // update clears the section because it belonged to the old class. submit then
                    // stores the new class id and an empty section id in MyApplication.
                    update(tv_class_name);
                    submit();
                } else {
                    tv_class_name.setTag(model);
                    tv_class_name.setText(model.getName());
                    update(tv_class_name);
                    submit();
                }
                // The filter is rebuilt in place, keeping sections whose class id matches
                // case-insensitively. The section dialog is given this same list object each time
                // it opens.
                sectionListFilter.clear();
                for (SectionListModel sectionModel: sectionList) {
                    if (sectionModel.getClassId().equalsIgnoreCase(model.getId()))
                        sectionListFilter.add(sectionModel);
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSectionSelectionDialog() {
        final SectionSelectionDialog dialog = new SectionSelectionDialog();
        dialog.setDataList(sectionListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SectionListModel model = sectionListFilter.get(position);
                // Same pattern as the class dialog but without update: re-picking the current
                // section does nothing, and a new one is tagged and published through submit.
                if (tv_section_name.getTag() != null) {
                    String id = ((SectionListModel) tv_section_name.getTag()).getId();
                    if (model.getId().equalsIgnoreCase(id)) {
                        return;
                    }
                    tv_section_name.setTag(model);
                    tv_section_name.setText(model.getName());
                    update(tv_section_name);
                    submit();
                } else {
                    tv_section_name.setTag(model);
                    tv_section_name.setText(model.getName());
                    update(tv_section_name);
                    submit();
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }


    /**
     * Method to display the date picker dialog
     */
    private void showDatePickerDialog(final TextView textView) {
        DatePickerUtil.showDatePicker(this, textView, true, new DatePickerUtil.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                Date date = calendar.getTime();
                //-- Format date  --//
                String dateStr = new SimpleDateFormat("dd/MM/yyyy").format(date);
                // The Calendar tag is what saveNotification validates and formats as yyyy-MM-dd
                // for the request. The text only displays it as dd/MM/yyyy.
                textView.setTag(calendar);
                textView.setText(dateStr);
            }
        });
    }

    private void showImagePickerDialog() {
        final ImagePicker2Dialog dialog = ImagePicker2Dialog.getNewInstance(false);
        //-- Add  Listener  --//
        dialog.setProfilePicDialogListner(new ImagePicker2Dialog.ProfilePicDialogListner() {
            @Override
            public void onProfilePicRemoved() {
            }

            @Override
            public void onProfilePicSelected(List<File> mList) {

                // Only the first file of a non-empty pick is attached, so each pick adds at most
                // one file. An empty list reaches only the logging loop, which has nothing to log.
                // The dialog is dismissed in every case.
                if (mList != null && mList.size() > 0) {
                    File file = mList.get(0);

                    list.add(file);
                    adapter.updateData(list);

                } else if (mList != null) {
                    for (int i = 0; i < mList.size(); i++) {
                        File file = mList.get(i);
                        printLog("File Path  ", file.getPath());
                    }
                }
                dialog.dismiss();
            }
        });

        //-- Show Image Picker Dialog  --//
        dialog.showDialog(this, getFm());
    }

    public void browseDocuments() {
        try {
            final String[] mimeTypes =
                    {"image/*",
                            "application/msword",
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .doc & .docx
                            "application/vnd.ms-powerpoint",
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .ppt & .pptx
                            "application/vnd.ms-excel",
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xls & .xlsx
                            "application/pdf",
                            "audio/*",
                            "video/*"
                    };

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                StringBuilder mimeTypesStr = new StringBuilder();
                for (String mimeType : mimeTypes) {
                    mimeTypesStr.append(mimeType).append("|");
                }
                // The loop leaves a trailing |, which substring removes by cutting off the last
                // character.
                intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
            } else {
                intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                if (mimeTypes.length > 0) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                }
            }
            // The pick comes back through onActivityResult with request code BROWSE_FILE. If no
            // app can handle the intent, the error is only logged.
            startActivityForResult(Intent.createChooser(intent, "ChooseFile"), BROWSE_FILE);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            printLog("Error", ex.getMessage());

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. A picked document is resolved to a file path and attached
        // only when that path is a valid string, and any failure while resolving shows a short
        // toast.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case BROWSE_FILE:
                    Uri uri = data.getData();
                    try {
                        String path = FileUtils.getPath(this, uri);
                        String mime = FileUtils.getMimeType(this, uri);
                        printLog("file_path", mime + "\n" + path);
                        if (isValidString(path)) {
                            File file = new File(path);
                            list.add(file);
                            adapter.updateData(list);
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Unable to process,try again", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }


    /**
     * Only a class change resets the section, since sections are filtered by class. A section
     * change leaves everything else as it is.
     */
    private void update(View view) {
        if (view.getId() == R.id.tv_class_name) {
            tv_section_name.setTag(null);
            tv_section_name.setText("");
        }
    }

    private void submit() {

        // Unset choices are stored as empty strings, so both ids are always written. For example,
        // right after a new class pick the class id is set and the section id is empty.
        String classId = "";
        String sectionId = "";

        if (tv_class_name.getTag() != null) {
            classId = ((ClassListModel) tv_class_name.getTag()).getId();
        }

        if (tv_section_name.getTag() != null) {
            sectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        }
        MyApplication.getInstance().setClassId(classId);
        MyApplication.getInstance().setSectionId(sectionId);

        // Saves the teacher again through the same prefs object this activity registers with.
        // StudentSelectionFragment loads its students in its own loggedInTeacherUpdate, using the
        // ids stored just above.
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel != null) {
            getUserPrefs().updateLoggedInTeacher(teacherModel);
        }
    }


    /**
     * Fetches both class and section options in one request keyed by the teacher's default branch.
     * Without a logged-in teacher nothing is requested.
     */
    private void getNotificationDropTeacher() {

        final TeacherModel model = getTeacherModel();
        if (model == null) return;
        ClassTestRequestModel requestModel = new ClassTestRequestModel();
        requestModel.BranchId = model.getDefaultBranchId();
        // The progress bar is dismissed again in onWebRequestResponse.
        displayProgressBar(false);
        getWebRequestHelper().getNotificationDropTeacher(requestModel, this);
    }

    private void saveNotification() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String message = tv_notification_message.getText().toString().trim();

        //-- Validation --//
        if (tv_class_name.getTag() == null) {
            // Checks run in form order and stop at the first missing item: class, section, date,
            // then a message that is not blank after trimming.
            showErrorMsg("Please select class.");
            return;
        }
        if (tv_section_name.getTag() == null) {
            showErrorMsg("Please select section.");
            return;
        }
        Object tag = tv_date.getTag();
        if (tag == null) {
            showErrorMsg("Please select date.");
            return;
        }
        if (TextUtils.isEmpty(message)) {
            showErrorMsg("Please enter message.");
            return;
        }
        // Recipients are the students whose selected flag is set in the list
        // StudentSelectionFragment last published. If none are selected, the id list is empty.
        List<StudentListModel> studentList = MyApplication.getInstance().getStudentList();
        List<String> studentIds = new ArrayList<>();
        for (StudentListModel studentModel : studentList) {
            if (studentModel.isSelected()) {
                studentIds.add(studentModel.getStudentId());
            }
        }

        // The tag is the Calendar set by showDatePickerDialog. The teacher is checked again
        // because the request needs its default branch id.
        Calendar applyDate = (Calendar) tag;
        final TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) return;

        SaveNotificationRequestModel requestModel = new SaveNotificationRequestModel();
        requestModel.ClassId = ((ClassListModel) tv_class_name.getTag()).getId();
        requestModel.SectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        requestModel.ApplyDate = sdf.format(applyDate.getTime());
        requestModel.NoticeText = message;
        requestModel.Students = studentIds;
        // Files are set only when the adapter holds at least one, otherwise the request's files
        // field keeps its default.
        if (adapter != null) {
            List<File> fileList = adapter.getList();
            if (fileList != null && fileList.size() > 0) {
                requestModel.files = fileList;
            }
        }
        displayProgressBar(false);
        getWebRequestHelper().saveNotification(requestModel, this);


    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        // Unauthorized responses stop here, before the base handler and the dispatch by request
        // id.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        int id = webRequest.getWebRequestId();
        switch (id) {
            case ID_NOTIFICATION_DROP:
                handleNotificationDropResponse(webRequest);
                break;
            case ID_NOTIFICATION_SAVE:
                handleSaveNotificationResponse(webRequest);
                break;
        }

    }

    private void handleNotificationDropResponse(WebRequest webRequest) {
        ClassTestResponseModel responsePojo = webRequest.getResponsePojo(ClassTestResponseModel.class);
        // Both lists are cleared before parsing, so a null or error response leaves no options.
        // sectionListFilter is not touched and keeps the sections of the last picked class.
        classList.clear();
        sectionList.clear();
        if (responsePojo == null) {
            return;
        }
        if (!responsePojo.isError()) {
            ClassTestResponseModel.DataModel data = responsePojo.getData();
            if (data != null) {
                List<ClassListModel> classListModels = data.getClassList();
                if (classListModels != null) {
                    classList.addAll(classListModels);
                }
                List<SectionListModel> sectionListModels = data.getSectionList();
                if (sectionListModels != null) {
                    sectionList.addAll(sectionListModels);
                }
            }
        } else {
            String msg = responsePojo.getMessage();
            if (isValidString(msg))
                showErrorMsg(msg);
        }
    }

    /**
     * A null response does nothing, and an error response shows its message if it has one.
     */
    private void handleSaveNotificationResponse(WebRequest webRequest) {
        AppBaseResponseModel responsePojo = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (responsePojo == null) {
            return;
        }
        if (!responsePojo.isError()) {
            String msg = responsePojo.getMessage();
            if (isValidString(msg))
                showCustomToast(msg);
            // On success only the date, message and attachments reset. Class, section and the
            // stored ids stay for the next notice.
            tv_date.setTag(null);
            tv_date.setText("");
            tv_notification_message.setText("");
            list.clear();
            adapter.notifyDataSetChanged();
        } else {
            String msg = responsePojo.getMessage();
            if (isValidString(msg))
                showErrorMsg(msg);
        }
    }
}
