/*
 * Edits or deletes one syllabus progress entry from a centered dialog. The entry to show arrives
 * as JSON under the argument key "DATA" and the request template under "DATA1". Both are parsed
 * again with Gson on each use, so changes to a returned object last only for that call.
 * initializeComponent binds the views and fills them through setData, and clicks then go through
 * onClick to the date picker, video picker, player launch, submit or delete. Submit either uploads
 * a picked local video to S3 and sends the update from the upload callback, or sends a typed link
 * at once; each server reply arrives in onWebRequestResponse, which closes the dialog on success.
 */
package com.app.ui.dialogs.teacher;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.AwsModel;
import com.app.model.TeacherModel;
import com.app.model.VideoLinkModel;
import com.app.model.teacher.SyllabusUpdateTeacher;
import com.app.model.teacher.webrequestmodel.DeleteSyllabusRequestModel;
import com.app.model.teacher.webrequestmodel.UpdateSyllabusRequestModel;
import com.app.ui.main.vodeo_player.VideoPlayerActivity;
import com.app.ui.main.web_player.WebViewPlayerActivity;
import com.app.ui.main.youtube.YoutubePlayerActivity;
import com.app.uitilites.S3BucketHelper;
import com.app.uitilites.chat.media.FileUtils;
import com.base.BaseFragment;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shown in the center of the screen.
 */
public class SyllabusUpdateDialog extends AppBaseDialogFragment {
    /**
     * Receives close and success outcomes; when it is null the dialog dismisses itself instead.
     */
    OnClickListener onClickListener;
    private CardView cv_date;
    /**
     * Its tag holds the chosen Calendar, which submitData requires; the text is only the
     * dd/MM/yyyy display.
     */
    private TextView tv_date;
    private CardView cv_progress;
    private EditText tv_progress;
    private CardView cv_video_link;
    /**
     * Shows a typed link or a picked file's name. A picked file also stores its local path under
     * the image_path_tag tag and its type under image_name_tag, and that path tag is what makes
     * submit upload.
     */
    private EditText tv_video_link;
    private ImageView iv_is_completed;
    private CheckBox cb_is_completed;
    private EditText et_description;
    private RelativeLayout rl_attachment;
    ImageView iv_close;
    ImageView iv_play;
    TextView tv_submit;
    CardView cv_delete;

    /**
     * Arguments should carry "DATA" and "DATA1" JSON strings; without them setData fills nothing
     * and the play, submit and delete paths return early.
     */
    public static SyllabusUpdateDialog getInstance(Bundle args) {
        SyllabusUpdateDialog fragment = new SyllabusUpdateDialog();

        fragment.setArguments(args);

        return fragment;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Dims the screen strongly behind the window, centers it and lets it size to its content.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        layoutParams.dimAmount = 0.8F;
        layoutParams.gravity = Gravity.CENTER;

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Returns null when there are no arguments or "DATA" fails isValidString; otherwise it returns
     * a new object on each call.
     */
    private SyllabusUpdateTeacher getModel() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String strData = bundle.getString("DATA");
            if (isValidString(strData)) {
                return new Gson().fromJson(strData, SyllabusUpdateTeacher.class);
            }
        }
        return null;
    }

    /**
     * Each call builds a fresh request from "DATA1", so submit and delete always start from the
     * template rather than from values set in an earlier attempt.
     */
    private UpdateSyllabusRequestModel getUpdateSyllabusRequestModel() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String strData = bundle.getString("DATA1");
            if (isValidString(strData)) {
                return new Gson().fromJson(strData, UpdateSyllabusRequestModel.class);
            }
        }
        return null;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return Resources.ID_NULL;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_syllabus_update;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        cv_date = (CardView) getView().findViewById(R.id.cv_date);
        tv_date = (TextView) getView().findViewById(R.id.tv_date);

        cv_progress = (CardView) getView().findViewById(R.id.cv_progress);
        tv_progress = (EditText) getView().findViewById(R.id.tv_progress);

        cv_video_link = (CardView) getView().findViewById(R.id.cv_video_link);
        tv_video_link = (EditText) getView().findViewById(R.id.tv_video_link);

        iv_is_completed = (ImageView) getView().findViewById(R.id.iv_is_completed);
        et_description = (EditText) getView().findViewById(R.id.et_description);
        cb_is_completed = (CheckBox) getView().findViewById(R.id.cb_is_completed);

        rl_attachment = (RelativeLayout) getView().findViewById(R.id.rl_attachment);

        iv_close = (ImageView) getView().findViewById(R.id.iv_close);
        iv_play = (ImageView) getView().findViewById(R.id.iv_play);
        tv_submit = (TextView) getView().findViewById(R.id.tv_submit);
        cv_delete = (CardView) getView().findViewById(R.id.cv_delete);

        // The six clickable views share this fragment's onClick; the progress, link, description
        // and checkbox fields are edited in place and read only on submit.
        iv_close.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        cv_date.setOnClickListener(this);
        rl_attachment.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        cv_delete.setOnClickListener(this);

        // Runs after every view is bound, since it writes into them.
        setData();
    }

    private void setData() {
        SyllabusUpdateTeacher syllabusUpdateTeacher = getModel();
        if (syllabusUpdateTeacher != null) {
            // The entry's date is read as dd-MMM-yyyy with English month names and shown as
            // dd/MM/yyyy; the Calendar is kept as the tag so submit can reformat it.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date date = sdf.parse(syllabusUpdateTeacher.getSubmitDate());
                if (date != null) {
                    String dateFinal = sdf1.format(date);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    tv_date.setTag(calendar);
                    tv_date.setText(dateFinal);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            tv_progress.setText(syllabusUpdateTeacher.getPerText());
            et_description.setText(syllabusUpdateTeacher.getDescription());
            cb_is_completed.setChecked(syllabusUpdateTeacher.isIsComplete());

            // Only the first stored link is shown; a null list, an empty list or a null first
            // element leaves the field unchanged.
            List<VideoLinkModel> videoLinkModels = syllabusUpdateTeacher.getVideoLinks();
            if (videoLinkModels != null && videoLinkModels.size() > 0) {
                VideoLinkModel videoLinkModel = videoLinkModels.get(0);
                if (videoLinkModel != null)
                    tv_video_link.setText(videoLinkModel.getLink());
            }

        }
    }

    /* start activity for youtube play */
    private void goToYoutubePlayerActivity(Bundle bundle) {
        // Each player receives its URL or path in the bundle under "DATA".
        Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /* start activity for web view video */
    private void goToWebViewPlayer(Bundle bundle) {
        Intent intent = new Intent(getActivity(), WebViewPlayerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /* start activity for local video */
    private void goToVideoPlayerActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Close reports BUTTON_NEGATIVE here; success is reported later from handleResponse.
        switch (view.getId()) {
            case R.id.cv_date:
                showDateTimePicker(tv_date);
                break;
            case R.id.rl_attachment:
                browseDocuments();
                break;
            case R.id.iv_close:
                if (onClickListener != null)
                    onClickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                else
                    dismiss();
                break;
            case R.id.iv_play:
                playVideo();
                break;
            case R.id.tv_submit:
                submitData();
                break;

            case R.id.cv_delete:
                delete();
                break;
        }
    }

    /* open file manager to select document for upload*/
    public void browseDocuments() {
        try {
            String[] mimeTypes = {"video/*"};
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent.setType("video/*");
                if (mimeTypes.length > 0) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                }
            } else {
                String mimeType = "";
                for (String mime : mimeTypes) {
                    mimeType += mime + "|";
                }
                mimeType = mimeType.substring(0, mimeType.length() - 1);
                intent.setType(mimeType);
            }
            // The pick comes back to onActivityResult under BROWSE_FILE.
            startActivityForResult(Intent.createChooser(intent, "ChooseFile"), BROWSE_FILE);
        } catch (android.content.ActivityNotFoundException ex) {
            // When no app can handle the chooser, the failure is only logged and nothing is shown.
            ex.printStackTrace();
            printLog("Error", ex.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == BROWSE_FILE) {
            try {
                // A null result intent or a failure resolving the uri falls into the catch and
                // shows a retry toast.
                Uri uri = data.getData();

                String path = FileUtils.getPath(getActivity(), uri);
                String fileType = FileUtils.getMimeType(getActivity(), uri);

                printLog("file_path", fileType + "\n" + path);
                // The pick is accepted only when a path resolves and the reported type equals
                // "mp4" ignoring case. The file name is shown, while the full path and type go
                // into tags for submit.
                if (isValidString(path) && fileType.equalsIgnoreCase("mp4")) {
                    File file = new File(path);
                    tv_video_link.setText(file.getName());
                    tv_video_link.setTag(R.id.image_path_tag, path);
                    tv_video_link.setTag(R.id.image_name_tag, fileType);
                } else {
                    showErrorMsg("Please select valid video file.");
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Unable to process,try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Plays the link in the field: valid URLs with a YouTube id open the YouTube player, and
     * other URLs open the web view. Text that is not a URL plays from the picked local path if one
     * is tagged.
     */
    private void playVideo() {
        // Nothing plays unless the "DATA" entry parses.
        SyllabusUpdateTeacher syllabusUpdateTeacher = getModel();
        if (syllabusUpdateTeacher != null) {

            String videoUrl = tv_video_link.getText().toString();

            Bundle bundle = new Bundle();

            if (isValidString(videoUrl)) {
                // The play icon stays visible for any non-empty text; when the field is empty it
                // is hidden and nothing else happens.
                updateViewVisibitity(iv_play, View.VISIBLE);
                if (URLUtil.isValidUrl(videoUrl)) {
                    bundle.putString("DATA", videoUrl);
                    if (isValidString(getYouTubeId(videoUrl))) {
                        bundle.putString("DATA", videoUrl);
                        goToYoutubePlayerActivity(bundle);
                    } else {
                        goToWebViewPlayer(bundle);
                    }
                } else {
                    // Text that is not a URL, such as a picked file's name, plays only when a
                    // local path tag is present.
                    if (tv_video_link.getTag(R.id.image_path_tag) != null) {
                        bundle.putString("DATA", (String) tv_video_link.getTag(R.id.image_path_tag));
                        goToVideoPlayerActivity(bundle);
                    } else {
                        showErrorMsg("Invalid Video url");
                    }
                }
            } else {
                updateViewVisibitity(iv_play, View.GONE);
            }
        }
    }

    public void showDateTimePicker(final TextView textView) {

        if (getActivity() == null) {
            return;
        }

        // The picker always opens on today's date, not on the date already stored in the tag.
        final Calendar today = Calendar.getInstance();

        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthofyear, int dayofmonth) {
                // The picker's month is zero-based like Calendar's, so it is passed through
                // unchanged. This Calendar becomes the tag that submit reads later.
                calendar.set(year, monthofyear, dayofmonth);
                Date date = calendar.getTime();

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String dateFinal = sdf.format(date);
                textView.setTag(calendar);
                textView.setText(dateFinal);
            }
        };

        DatePickerDialog dpd = new DatePickerDialog(getActivity(), onDateSetListener, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    private void submitData() {
        // Outgoing dates use yyyy-MM-dd, unlike the dd/MM/yyyy display.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String progress = tv_progress.getText().toString().trim();
        String message = et_description.getText().toString().trim();
        String videoLink = tv_video_link.getText().toString().trim();
        // Checks run in the order date, progress, message, so only the first missing one is
        // reported.
        if (tv_date.getTag() == null) {
            showErrorMsg("Please select date.");
            return;
        }
        if (TextUtils.isEmpty(progress)) {
            showErrorMsg("Please enter progress.");
            return;
        }
        if (TextUtils.isEmpty(message)) {
            showErrorMsg("Please enter message.");
            return;
        }
        Calendar calendar = (Calendar) tv_date.getTag();
        String videoPath = (String) tv_video_link.getTag(R.id.image_path_tag);
        String videoType = (String) tv_video_link.getTag(R.id.image_name_tag);

        // The parsed entry only has to exist here; the request fields come from the "DATA1"
        // template and the form.
        SyllabusUpdateTeacher syllabusUpdateTeacher = getModel();
        if (syllabusUpdateTeacher == null) {
            return;
        }

        UpdateSyllabusRequestModel updateSyllabusRequestModel = getUpdateSyllabusRequestModel();
        if (updateSyllabusRequestModel == null) {
            return;
        }

        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        // Progress is sent as the trimmed text, with no numeric check.
        updateSyllabusRequestModel.BranchId = teacherModel.getDefaultBranchId();
        updateSyllabusRequestModel.Progress = progress;

        updateSyllabusRequestModel.Description = message;
        updateSyllabusRequestModel.IsComplete = cb_is_completed.isChecked();
        updateSyllabusRequestModel.SubmitDate = sdf.format(calendar.getTime());
        // A picked local path takes precedence over the text. In that branch the upload callback
        // sends the request, so nothing is sent from here.
        if (!TextUtils.isEmpty(videoPath)) {
            VideoLinkModel videoLinkModel = new VideoLinkModel();
            videoLinkModel.setLink(videoPath);
            videoLinkModel.setLinkType(videoType);

            uploadVideoToS3(updateSyllabusRequestModel, videoLinkModel);
        } else {
            // A typed link is sent as the only entry, typed "YouTube" when getYouTubeId finds an
            // id and empty otherwise. With no text, VideLinks keeps whatever the template held.
            if (!TextUtils.isEmpty(videoLink)) {
                List<VideoLinkModel> videoLinkModels = new ArrayList<>();
                String videoId = getYouTubeId(videoLink);
                VideoLinkModel videoLinkModel = new VideoLinkModel();
                videoLinkModel.setLink(videoLink);

                videoLinkModel.setLinkType(isValidString(videoId) ? "YouTube" : "");
                videoLinkModels.add(videoLinkModel);

                updateSyllabusRequestModel.VideLinks = videoLinkModels;
            }

            // The progress bar stays up until onWebRequestResponse dismisses it.
            displayProgressBar(false);
            getWebRequestHelper().updateSyllabusTeacher(updateSyllabusRequestModel, this);
        }
    }

    /* uploading the selected video on S3 using S3BucketHelper*/
    private void uploadVideoToS3(final UpdateSyllabusRequestModel updateSyllabusRequestModel, final VideoLinkModel videoLinkModel) {
        // Without teacher or AWS data this returns silently, leaving the form open with no
        // message.
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        final AwsModel awsModel = teacherModel.getAwsModel();
        if (awsModel == null) {
            return;
        }
        displayProgressBar(false);
        // The file is read from the locally picked path and placed under the "Assignments" folder
        // of the bucket path.
        S3BucketHelper.S3BucketFile s3BucketFile = new S3BucketHelper.S3BucketFile(awsModel.getFullBucketPath("Assignments"), videoLinkModel.getLink());
        s3BucketFile.setOnS3BucketHelperListener(new S3BucketHelper.OnS3BucketHelperListener() {
            @Override
            public void onUploadComplete(S3BucketHelper.S3BucketFile s3BucketFile) {

                printLog("Uploaded File Path --- ", s3BucketFile.toString());

                if (s3BucketFile.isSuccess()) {

                    // The returned URL is rewritten onto the public base: every "bucket/"
                    // occurrence is removed and the rest is appended to getBaseURL(). For bucket
                    // b, a path b/Assignments/x.mp4 becomes Assignments/x.mp4 after the base.
                    String path = s3BucketFile.getBucket_large_url();
                    if (path.contains(awsModel.getBucket())) {
                        String fileName = path.replaceAll(awsModel.getBucket() + "/", "");
                        String fullFilePath = awsModel.getBaseURL() + fileName;
                        List<VideoLinkModel> videoLinkModels = new ArrayList<>();
                        VideoLinkModel uploadedLinkModel = new VideoLinkModel();
                        uploadedLinkModel.setLink(fullFilePath);
                        uploadedLinkModel.setLinkType(videoLinkModel.getLinkType());
                        videoLinkModels.add(uploadedLinkModel);
                        updateSyllabusRequestModel.VideLinks = videoLinkModels;
                        // On success the update is sent from the callback, and the progress bar is
                        // left for onWebRequestResponse to dismiss.
                        getWebRequestHelper().updateSyllabusTeacher(updateSyllabusRequestModel, SyllabusUpdateDialog.this);
                        return;
                    }
                } else {
                    printLog("onUploadError", getString(R.string.file_upload_error_msg));
                }
                // A failed upload, or a URL that does not contain the bucket name, ends here with
                // the progress bar dismissed and an error shown.
                dismissProgressBar();
                showErrorMsg(getString(R.string.file_upload_error_msg));
            }
        });

        // The helper is configured with the teacher's AWS settings, and the listener set above
        // receives the result.
        new S3BucketHelper(getActivity(), awsModel).uploadFile(s3BucketFile);
    }

    private void delete() {
        SyllabusUpdateTeacher syllabusUpdateTeacher = getModel();
        if (syllabusUpdateTeacher == null) {
            return;
        }

        UpdateSyllabusRequestModel updateSyllabusRequestModel = getUpdateSyllabusRequestModel();
        // The delete body comes from three sources: branch from the teacher, Id from the "DATA"
        // entry, and class, section and chapter ids from the "DATA1" template.
        DeleteSyllabusRequestModel deleteSyllabusRequestModel = new DeleteSyllabusRequestModel();
        if (updateSyllabusRequestModel == null) {
            return;
        }

        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        deleteSyllabusRequestModel.BranchId = teacherModel.getDefaultBranchId();
        deleteSyllabusRequestModel.Id = syllabusUpdateTeacher.getId();
        deleteSyllabusRequestModel.ClassId = updateSyllabusRequestModel.ClassId;
        deleteSyllabusRequestModel.SectionId = updateSyllabusRequestModel.SectionId;
        deleteSyllabusRequestModel.ChepterId = updateSyllabusRequestModel.ChepterId;

        displayProgressBar(false);
        // The parsed entry is passed along with the request.
        getWebRequestHelper().deleteSyllabusTeacher(deleteSyllabusRequestModel, syllabusUpdateTeacher, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        // The progress bar is dismissed for every reply before the id is checked. Update and
        // delete replies share handleResponse, so both close the dialog on success.
        dismissProgressBar();
        switch (request.getWebRequestId()) {
            case ID_UPDATE_SYLLABUS:
                handleResponse(request);
                break;
            case ID_DELETE_SYLLABUS:
                handleResponse(request);
                break;
        }
    }

    private void handleResponse(WebRequest request) {
        // A reply that does not parse returns with the dialog left open and no message.
        AppBaseResponseModel appBaseResponseModel = request.getResponsePojo(AppBaseResponseModel.class);
        if (appBaseResponseModel == null) {
            return;
        }

        if (!appBaseResponseModel.isError()) {
            String message = appBaseResponseModel.getMessage();
            if (isValidString(message)) {
                showCustomToast(message);
            }
            // Success reports BUTTON_POSITIVE to the listener if one is set, and dismisses
            // otherwise. An error keeps the dialog open for another try.
            if (onClickListener != null)
                onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            else
                dismiss();
        } else {
            String message = appBaseResponseModel.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    private void handleDeleteResponse(WebRequest request) {

    }

    /**
     * Implemented by the host, which receives the dialog and DialogInterface.BUTTON_NEGATIVE on
     * close or BUTTON_POSITIVE after a successful reply, and owns dismissal when set.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, int code);
    }
}
