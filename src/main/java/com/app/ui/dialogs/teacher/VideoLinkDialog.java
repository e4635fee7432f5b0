/*
 * Collects one video link for a syllabus chapter in a centered dialog and sends it as a chapter
 * update. The request template arrives as JSON under the argument key "DATA1" and is parsed again
 * on each submit. The teacher's default branch and a single link entry are added before
 * updateChapterTeacher is called. Close and success are reported through an OnClickListener as in
 * SyllabusUpdateDialog, or the dialog dismisses itself when no listener is set.
 */
package com.app.ui.dialogs.teacher;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;
import com.app.model.VideoLinkModel;
import com.app.model.teacher.SyllabusUpdateTeacher;
import com.app.model.teacher.webrequestmodel.UpdateSyllabusRequestModel;
import com.base.BaseFragment;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Shown in the center of the screen.
 */
public class VideoLinkDialog extends AppBaseDialogFragment {
    OnClickListener onClickListener;
    /**
     * Bound to the layout view whose id is et_reason.
     */
    EditText et_video_link;
    ImageView iv_close;
    TextView tv_submit;

    public static VideoLinkDialog getInstance(Bundle args) {
        VideoLinkDialog fragment = new VideoLinkDialog();

        fragment.setArguments(args);

        return fragment;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        layoutParams.dimAmount = 0.8F;
        layoutParams.gravity = Gravity.CENTER;

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Parses the "DATA" argument into a syllabus entry, or returns null when it is absent or fails
     * isValidString.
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
     * Returns a new request from "DATA1" on each call, or null without it, in which case submit
     * stops silently.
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
        return R.layout.dialog_video_link;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        et_video_link = (EditText) getView().findViewById(R.id.et_reason);
        iv_close = (ImageView) getView().findViewById(R.id.iv_close);
        tv_submit = (TextView) getView().findViewById(R.id.tv_submit);
        iv_close.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (onClickListener != null)
                    onClickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                else
                    dismiss();
                break;
            case R.id.tv_submit:
                submitData();
                break;
        }
    }

    private void submitData() {
        String videoLink = et_video_link.getText().toString().trim();
        if (TextUtils.isEmpty(videoLink)) {
            showErrorMsg("Please enter video link.");
            return;
        }

        if (!URLUtil.isValidUrl(videoLink)) {
            showErrorMsg("Please enter valid video link.");
            return;
        }

        UpdateSyllabusRequestModel updateSyllabusRequestModel = getUpdateSyllabusRequestModel();
        if (updateSyllabusRequestModel == null) {
            return;
        }

        // Without a teacher model submit stops here with no message.
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        updateSyllabusRequestModel.BranchId = teacherModel.getDefaultBranchId();

        // This one entry replaces any links in the template, typed "YouTube" only when
        // getYouTubeId finds an id and empty otherwise.
        List<VideoLinkModel> videoLinkModels = new ArrayList<>();
        String videoId = getYouTubeId(videoLink);
        VideoLinkModel videoLinkModel = new VideoLinkModel();
        videoLinkModel.setLink(videoLink);

        videoLinkModel.setLinkType(isValidString(videoId) ? "YouTube" : "");
        videoLinkModels.add(videoLinkModel);

        updateSyllabusRequestModel.VideLinks = videoLinkModels;

        // The progress bar stays visible until onWebRequestResponse dismisses it.
        displayProgressBar(false);
        getWebRequestHelper().updateChapterTeacher(updateSyllabusRequestModel, this);
    }

    /**
     * Only request id 34 is routed to handleResponse, and other responses just dismiss the
     * progress bar. As in SyllabusUpdateDialog, success closes the dialog as BUTTON_POSITIVE and an
     * error shows the server's message.
     */
    @Override
    public void onWebRequestResponse(WebRequest request) {
        dismissProgressBar();
        switch (request.getWebRequestId()) {
            case ID_UPDATE_CHAPTER:
                handleResponse(request);
                break;
        }
    }

    private void handleResponse(WebRequest request) {
        // A reply that does not parse returns with the dialog open and no message, and an error
        // reply also keeps it open for another try.
        AppBaseResponseModel appBaseResponseModel = request.getResponsePojo(AppBaseResponseModel.class);
        if (appBaseResponseModel == null) {
            return;
        }
        String message = appBaseResponseModel.getMessage();
        if (appBaseResponseModel.isError()) {
            if (isValidString(message)) showErrorMsg(message);
        } else {
            if (isValidString(message)) showCustomToast(message);
            if (onClickListener != null)
                onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            else
                dismiss();
        }
    }

    /**
     * The host receives BUTTON_NEGATIVE on close and BUTTON_POSITIVE after success, and owns
     * dismissal in both cases.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, int code);
    }
}
