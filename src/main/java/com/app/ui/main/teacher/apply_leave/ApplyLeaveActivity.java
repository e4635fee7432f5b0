/*
 * Lets a logged-in teacher fill in and send a leave request. On start it fetches the leave types
 * for the teacher's default branch. Each leave type carries its own day-count options, so picking
 * a type refills those options. The chosen type, day count and dates are kept as view tags, which
 * submit checks and reads to build the request sent through the web request helper. Replies come
 * back through onWebRequestResponse, which routes by request id either to fill the type list or to
 * clear the form after a successful apply.
 */
package com.app.ui.main.teacher.apply_leave;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.LeaveDropModel;
import com.app.model.teacher.NoOfDaysModel;
import com.app.model.teacher.webrequestmodel.ApplyLeaveRequestModel;
import com.app.model.teacher.webrequestmodel.LeaveDropRequestModel;
import com.app.model.teacher.webresponsemodel.LeaveDropResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.LeaveTypeSelectionDialog;
import com.app.ui.dialogs.teacher.NoOfDaysSelectionDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.base.BaseFragment;
import com.imagePicker.ImagePicker2Dialog;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.DatePickerUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ApplyLeaveActivity extends TeacherBaseActivity {

    LinearLayout ll_attachment;
    RelativeLayout rl_attachment;
    CardView cv_leave_type;
    TextView tv_leave_type;

    CardView cv_no_of_days;
    TextView tv_no_of_days;

    CardView cv_from_date;
    TextView tv_from_date;

    CardView cv_to_date;
    TextView tv_to_date;
    EditText tv_reason_for_leave;

    CardView cv_upload_attachment;
    TextView tv_upload_attachment;
    ImageView iv_pick_image;

    TextView tv_submit;

    /**
     * Leave types from the most recent leave-drop response; emptied and refilled each time one
     * arrives, and read by position when a type is picked.
     */
    List<LeaveDropModel> list = new ArrayList<>();
    /**
     * Day-count options of the currently chosen leave type; emptied when a new type list arrives
     * and replaced when a type is picked, so it stays empty until a type has been chosen.
     */
    List<NoOfDaysModel> noOfDays = new ArrayList<>();

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_apply_leave_teacher;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return View.NO_ID;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        addHeaderFragment();
        cv_leave_type = (CardView) findViewById(R.id.cv_leave_type);
        tv_leave_type = (TextView) findViewById(R.id.tv_leave_type);
        cv_no_of_days = (CardView) findViewById(R.id.cv_no_of_days);
        tv_no_of_days = (TextView) findViewById(R.id.tv_no_of_days);

        cv_from_date = (CardView) findViewById(R.id.cv_from_date);
        tv_from_date = (TextView) findViewById(R.id.tv_from_date);
        cv_to_date = (CardView) findViewById(R.id.cv_to_date);
        tv_to_date = (TextView) findViewById(R.id.tv_to_date);

        tv_reason_for_leave = (EditText) findViewById(R.id.tv_reason_for_leave);

        ll_attachment = (LinearLayout) findViewById(R.id.ll_attachment);
        rl_attachment = (RelativeLayout) findViewById(R.id.rl_attachment);
        cv_upload_attachment = (CardView) findViewById(R.id.cv_upload_attachment);
        tv_upload_attachment = (TextView) findViewById(R.id.tv_upload_attachment);

        iv_pick_image = (ImageView) findViewById(R.id.iv_pick_image);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        // The attachment section starts hidden.
        updateViewVisibility(ll_attachment, View.GONE);
        updateViewVisibility(rl_attachment, View.GONE);
        updateViewVisibility(cv_upload_attachment, View.GONE);

        cv_leave_type.setOnClickListener(this);
        cv_no_of_days.setOnClickListener(this);
        cv_from_date.setOnClickListener(this);
        cv_to_date.setOnClickListener(this);
        rl_attachment.setOnClickListener(this);
        iv_pick_image.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        // Returns without a request when no teacher model is available; the listener registered
        // next triggers a refetch once teacher data is updated.
        getLeaveDrop();

        getUserPrefs().addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown so teacher updates no longer reach this activity
        // once it is being destroyed.
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel userModel) {
        // The leave types depend on the teacher's default branch id, so they are fetched again
        // with the updated model.
        getLeaveDrop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both date cards share one picker and differ only in the TextView that receives the
        // result.
        switch (id) {
            case R.id.cv_leave_type:
                addLeaveTypeSelectionDialog();
                break;
            case R.id.cv_no_of_days:
                addNoOfDaysSelectionDialog();
                break;
            case R.id.cv_from_date:
                showDatePickerDialog(tv_from_date);
                break;
            case R.id.cv_to_date:
                showDatePickerDialog(tv_to_date);
                break;
            case R.id.iv_pick_image:
                showImagePickerDialog();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void addLeaveTypeSelectionDialog() {
        // The list is empty until a leave-drop response with data has arrived, so tapping too
        // early shows an error instead of an empty dialog.
        if (list != null && list.size() > 0) {
            final LeaveTypeSelectionDialog dialog = new LeaveTypeSelectionDialog();
            dialog.setDataList(list);
            dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelectedListener(int pos) {
                    dialog.dismiss();
                    LeaveDropModel item = list.get(pos);
                    // The whole model is kept as the tag so submit can read its id; the text is
                    // only for display.
                    tv_leave_type.setTag(item);
                    tv_leave_type.setText(item.getName());
                    // Day options belong to the chosen leave type, so they are replaced, not
                    // merged, each time a type is picked, and the day count chosen is cleared.
                    tv_no_of_days.setTag(null);
                    tv_no_of_days.setText("");
                    noOfDays.clear();
                    noOfDays.addAll(item.getNoOffDays());
                }
            });
            dialog.show(getFm(), dialog.getClass().getSimpleName());
        } else {
            showErrorMsg("Leave type not found.");
        }
    }

    private void addNoOfDaysSelectionDialog() {
        // Empty until a leave type has been picked, so tapping day count first shows the error
        // below.
        if (noOfDays != null && noOfDays.size() > 0) {
            final NoOfDaysSelectionDialog dialog = new NoOfDaysSelectionDialog();
            dialog.setDataList(noOfDays);
            dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelectedListener(int pos) {
                    dialog.dismiss();
                    final NoOfDaysModel item = noOfDays.get(pos);
                    tv_no_of_days.setTag(item);
                    tv_no_of_days.setText(item.getName());
                }
            });
            dialog.show(getFm(), dialog.getClass().getSimpleName());
        } else {
            showErrorMsg("No of days not found.");
        }
    }

    private void showDatePickerDialog(final TextView textView) {
        DatePickerUtil.showDatePicker(this, textView, true, new DatePickerUtil.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                Date date = calendar.getTime();
                // The display pattern is day, abbreviated month name and four-digit year,
                // separated by dashes.
                SimpleDateFormat ft = new SimpleDateFormat("dd-MMM-yyyy");
                String display_date = ft.format(date);

                // The Calendar is stored as the tag because submit formats it again in its own
                // pattern; the displayed text is never parsed back.
                textView.setTag(calendar);
                textView.setText(display_date);
            }
        });
    }


    private void showImagePickerDialog() {
        ImagePicker2Dialog dialog = ImagePicker2Dialog.getNewInstance(false);
        dialog.setProfilePicDialogListner(new ImagePicker2Dialog.ProfilePicDialogListner() {
            @Override
            public void onProfilePicSelected(List<File> list) {
                // Only the first returned file is used: its name is shown, and its name and path
                // are stored on the picker icon under separate tag keys, with the same path used
                // for both the full and the thumbnail key.
                if (list != null && list.size() > 0) {
                    File file = list.get(0);
                    tv_upload_attachment.setText(file.getName());
                    iv_pick_image.setTag(R.id.image_name_tag, file.getName());
                    iv_pick_image.setTag(R.id.image_path_tag, file.getPath());
                    iv_pick_image.setTag(R.id.image_path_thumb_tag, file.getPath());
                } else if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        File file = list.get(i);
                        printLog("File Path  ", file.getPath());
                    }
                }
                // Runs for every result, including an empty or null list, so the picker never
                // stays open after a selection callback.
                dialog.dismiss();
            }

            @Override
            public void onProfilePicRemoved() {
            }
        });
        dialog.showDialog(this, getFm());
    }


    private void submit() {
        // Sent dates use day/month/year separated by slashes, unlike the dashed format shown on
        // screen.
        SimpleDateFormat ft = new SimpleDateFormat("dd/MM/yyyy");
        // Trimmed so a reason made only of spaces counts as empty.
        String reason = tv_reason_for_leave.getText().toString().trim();
        // Checks run in a fixed order and stop at the first missing field, so only one message is
        // shown per tap.
        if (tv_leave_type.getTag() == null) {
            showErrorMsg("Please select leave type.");
            return;
        } else if (tv_no_of_days.getTag() == null) {
            showErrorMsg("Please select no of days.");
            return;
        } else if (tv_from_date.getTag() == null) {
            showErrorMsg("Please select from date.");
            return;
        } else if (tv_to_date.getTag() == null) {
            showErrorMsg("Please select to date.");
            return;
        } else if (TextUtils.isEmpty(reason)) {
            showErrorMsg("Please enter leave reason.");
            return;
        }

        // These tags are set only to Calendar objects by showDatePickerDialog, or cleared to null,
        // so the casts match what is stored.
        Calendar startCal = (Calendar) tv_from_date.getTag();
        Calendar endCal = (Calendar) tv_to_date.getTag();

        iv_pick_image.getTag(R.id.image_path_tag);

        TeacherModel teacherModel = getTeacherModel();
        // Without a teacher model there is no branch id, so submit returns silently without any
        // message.
        if (teacherModel == null) {
            return;
        }
        ApplyLeaveRequestModel model = new ApplyLeaveRequestModel();
        model.BranchId = teacherModel.getDefaultBranchId();
        model.LeaveType = ((LeaveDropModel) tv_leave_type.getTag()).getId();
        model.StartDate = ft.format(startCal.getTime());
        model.EndDate = ft.format(endCal.getTime());
        // The day count sent is the id of the chosen option; it is not derived from the start and
        // end dates.
        model.NoOfDays = ((NoOfDaysModel) tv_no_of_days.getTag()).getId();
        model.RequestDescription = reason;

        // The progress bar shown here is dismissed at the start of onWebRequestResponse.
        displayProgressBar(false);
        getWebRequestHelper().applyLeaveTeacher(model, this);
    }

    private void getLeaveDrop() {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        LeaveDropRequestModel model = new LeaveDropRequestModel();
        model.BranchId = teacherModel.getDefaultBranchId();
        displayProgressBar(false);
        getWebRequestHelper().getLeaveDropTeacher(model, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        // Dismissed before the unauthorized check so the progress bar is closed even when that
        // check ends handling early.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(request)) {
            return;
        }
        // The base handler runs only after the unauthorized check has passed.
        super.onWebRequestResponse(request);
        int webRequestId = request.getWebRequestId();
        switch (webRequestId) {
            case ID_GET_LEAVE_DROP:
                handleLeaveDropResponse(request);
                break;
            case ID_STUDENT_LEAVE_APPLY:
                handleResponse(request);
                break;
        }
    }

    private void handleLeaveDropResponse(WebRequest request) {
        LeaveDropResponseModel responseModel = request.getResponsePojo(LeaveDropResponseModel.class);
        // Both lists are emptied before the response is checked, so a failed or unreadable
        // response leaves no leave types or day options; labels and tags already set on screen are
        // left as they are.
        list.clear();
        noOfDays.clear();
        if (responseModel != null) {
            if (!responseModel.isError()) {
                List<LeaveDropModel> leaveDrop = responseModel.getData();
                if (leaveDrop != null) {
                    list.addAll(leaveDrop);
                }
            } else {
                String message = responseModel.getMessage();
                // An error reply with no usable message changes nothing visible apart from the
                // emptied lists.
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }
    }

    private void handleResponse(WebRequest request) {
        AppBaseResponseModel responseModel = request.getResponsePojo(AppBaseResponseModel.class);
        if (responseModel != null) {
            if (!responseModel.isError()) {
                String message = responseModel.getMessage();
                if (isValidString(message)) {
                    showCustomToast(message);
                }
                // Clearing every tag that submit checks means the next request needs all fields
                // chosen again.
                tv_leave_type.setTag(null);
                tv_leave_type.setText("");
                tv_no_of_days.setTag(null);
                tv_no_of_days.setText("");
                tv_reason_for_leave.setText("");
                tv_from_date.setText("");
                tv_from_date.setTag(null);
                tv_to_date.setText("");
                tv_to_date.setTag(null);

                // Clears the shown attachment name and the picker icon's plain tag.
                tv_upload_attachment.setText("");
                iv_pick_image.setTag(null);

            } else {
                // On an error reply the form is kept as filled so the user can correct it and send
                // again.
                String message = responseModel.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }
    }
}
