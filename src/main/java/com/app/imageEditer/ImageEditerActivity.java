/*
 * Shows an image passed in through the intent, lets the user draw on it, and uploads the edited
 * picture. The image's path comes from the "DATA1" extra. The user draws with a brush whose
 * colour, opacity and size come from a PropertiesBSFragment sheet, and can undo or redo strokes.
 * Saving checks the storage permission, writes a PNG under the public DCIM folder, and shows that
 * file in the editor. It then builds a SaveImageRequestModel from the teacher model and the
 * assignment parsed from the "DATA" extra. The web response dismisses the progress bar and closes
 * the screen on success. Sharing works only after a save has set mSaveImageUri.
 */
package com.app.imageEditer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ViewAssignmentDetailModel;
import com.app.model.webrequestmodel.SaveImageRequestModel;
import com.app.ui.MyApplication;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.SaveSettings;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;

public class ImageEditerActivity extends AppBaseActivity implements View.OnClickListener,
        PropertiesBSFragment.Properties,
        OnPhotoEditorListener {


    /**
     * Log tag passed to printLog by the editor listener callbacks.
     */
    private static final String TAG = ImageEditerActivity.class.getSimpleName();
    PhotoEditor mPhotoEditor;
    private PhotoEditorView mPhotoEditorView;
    private PropertiesBSFragment mPropertiesBSFragment;
    /**
     * Path reported by the last successful save, or an empty string after a failed one; saveImage
     * returns it.
     */
    String mSaveImagePath;
    /**
     * Authority given to FileProvider.getUriForFile; it must match a provider declared for the
     * app, or building the share URI fails.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.princeeduhub";
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    public static final int READ_WRITE_STORAGE = 52;
    Uri mSaveImageUri;
    ImageView imgBrush;
    ImageView imgUndo;
    ImageView imgRedo;
    TextView tv_upload_attachment;
    ImageView imgSave;
    ImageView imgClose;
    ImageView imgShare;
    ProgressBar pb_image;

    /**
     * Parses the JSON in the "DATA" extra with Gson each time it is called. Returns null when
     * there are no extras or the string fails isValidString.
     */
    public ViewAssignmentDetailModel getViewAssignmentDetailModel() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String data = bundle.getString("DATA");
            if (isValidString(data)) {
                return new Gson().fromJson(data, ViewAssignmentDetailModel.class);
            }
        }
        return null;
    }

    /**
     * Returns the "DATA1" extra, or null without extras. The same value is loaded into the editor
     * and later sent as UrlPath.
     */
    public String getImagePath() {
        String url = null;
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("DATA1");
        }
        return url;

    }


    /**
     * Sets this activity as listener on the sheet before the sheet can be shown. The editor is
     * built only after mPhotoEditorView has been found, because the builder wraps that view.
     */
    @Override
    public void initializeComponent() {
        super.initializeComponent();
        mPropertiesBSFragment = new PropertiesBSFragment();
        mPropertiesBSFragment.setPropertiesChangeListener(this);
        mPhotoEditorView = findViewById(R.id.photoEditorView);
        imgBrush = findViewById(R.id.imgBrush);
        imgBrush.setOnClickListener(this);
        imgUndo = findViewById(R.id.imgUndo);
        imgUndo.setOnClickListener(this);
        imgRedo = findViewById(R.id.imgRedo);
        imgRedo.setOnClickListener(this);
        tv_upload_attachment = findViewById(R.id.tv_upload_attachment);
        tv_upload_attachment.setOnClickListener(this);
        imgSave = findViewById(R.id.imgSave);
        imgSave.setOnClickListener(this);
        imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);
        imgShare = findViewById(R.id.imgShare);
        imgShare.setOnClickListener(this);
        pb_image = findViewById(R.id.pb_image);
        mPhotoEditor = new PhotoEditor.Builder(this, mPhotoEditorView)
                .setPinchTextScalable(true) // set flag to make text scalable when pinch
                .build()
        ;
        mPhotoEditor.setOnPhotoEditorListener(this);
        // Loads the DATA1 image into the editor's source ImageView, passing pb_image and
        // R.drawable.no_image to the base class loadImage.
        loadImage(this, mPhotoEditorView.getSource(), this.pb_image, getImagePath(), R.drawable.no_image);


    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_image_editer;
    }

    /**
     * Picking a colour also closes the sheet; opacity and size changes below leave it open.
     */
    @Override
    public void onColorChanged(int colorCode) {
        mPhotoEditor.setBrushColor(colorCode);
        if (mPropertiesBSFragment != null)
            mPropertiesBSFragment.dismiss();
    }

    @Override
    public void onOpacityChanged(int opacity) {
        mPhotoEditor.setOpacity(opacity);
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
        mPhotoEditor.setBrushSize(brushSize);
    }

    /**
     * Text edits from the editor are ignored.
     */
    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {


    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        printLog(TAG, "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
        printLog(TAG, "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        printLog(TAG, "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        printLog(TAG, "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onTouchSourceImage(MotionEvent event) {
    }


    /**
     * Both tv_upload_attachment and imgSave run saveImage, which saves and then uploads. imgBrush
     * switches on drawing mode before opening the sheet, so touches on the image draw strokes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgUndo:
                mPhotoEditor.undo();
                break;
            case R.id.imgRedo:
                mPhotoEditor.redo();
                break;
            case R.id.tv_upload_attachment:
                saveImage();
                break;
            case R.id.imgSave:
                saveImage();
                break;
            case R.id.imgShare:
                shareImage();
                break;
            case R.id.imgClose:
                onBackPressed();
                break;
            case R.id.imgBrush:
                mPhotoEditor.setBrushDrawingMode(true);
                mPropertiesBSFragment.show(getSupportFragmentManager(), mPropertiesBSFragment.getTag());
                break;
        }
    }


    /**
     * Returns the current grant state. When the permission is missing it starts the system prompt
     * and returns false, so the caller stops, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean requestPermission(String permission) {
        boolean isGranted = ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED;
        if (!isGranted) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    READ_WRITE_STORAGE);
        }
        return isGranted;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are empty when the permission request was interrupted
        if (requestCode == READ_WRITE_STORAGE && grantResults.length > 0 && permissions.length > 0)
            isPermissionGranted(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
    }

    /**
     * A grant reruns saveImage so the save the user asked for continues; a denial does nothing and
     * shows no message.
     */
    public void isPermissionGranted(boolean isGranted, String permission) {
        if (isGranted) {
            saveImage();
        }
    }


    private void shareImage() {
        if (mSaveImageUri == null) {
            showErrorMsg("Please save image to share");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, buildFileProviderUri(mSaveImageUri));
        startActivity(Intent.createChooser(intent, "Share image"));
    }

    private Uri buildFileProviderUri(@NonNull Uri uri) {
        return FileProvider.getUriForFile(this,
                FILE_PROVIDER_AUTHORITY,
                new File(uri.getPath()));
    }

    /**
     * Does nothing but return mSaveImagePath when the permission is not yet granted. Otherwise
     * saveAsFile reports through the listener, and the new path is stored in onSuccess. The value
     * returned is whatever mSaveImagePath held when saveAsFile returned. The shown callers ignore
     * it.
     */
    @Nullable
    private String saveImage() {

        if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // Shows the progress bar before saving. Each later path hides it: onFailure, the catch
            // block, the branch with a missing model, or onWebRequestResponse after the upload.
            displayProgressBar(false, "Upload...");
            try {
                // Folder is DCIM plus the app_name string with spaces turned into underscores,
                // e.g. "My App" gives DCIM/My_App; mkdirs returning false for an existing folder
                // is ignored.
                File myDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM
                                + File.separator + getResources().getString(R.string.app_name).replace(" ", "_"));
                myDir.mkdirs();
                // The name is the current time in milliseconds plus ".png", e.g.
                // 1234567890123.png, so each save writes a new file.
                File file = new File(myDir, System.currentTimeMillis() + ".png");
                if (file.exists()) file.delete();
                file.createNewFile();

                // Turns on the library's clear-views and transparency options for this save.
                SaveSettings saveSettings = new SaveSettings.Builder()
                        .setClearViewsEnabled(true)
                        .setTransparencyEnabled(true)
                        .build();

                mPhotoEditor.saveAsFile(file.getAbsolutePath(), saveSettings, new PhotoEditor.OnSaveListener() {
                    @Override
                    public void onSuccess(@NonNull String imagePath) {
                        // Stores the saved path and URI, then shows the written file as the
                        // editor's source so the view matches what is uploaded.
                        mSaveImagePath = imagePath;
                        mSaveImageUri = Uri.fromFile(new File(imagePath));
                        mPhotoEditorView.getSource().setImageURI(mSaveImageUri);

                        TeacherModel mTeacherModel = getTeacherModel();
                        ViewAssignmentDetailModel mViewAssignmentDetailModel = ImageEditerActivity.this.getViewAssignmentDetailModel();
                        // Without both the teacher and the assignment model, nothing is uploaded
                        // and the progress bar set up above is dismissed.
                        if (mTeacherModel != null && mViewAssignmentDetailModel != null) {

                            mTeacherModel.getSession();
                            SaveImageRequestModel model = new SaveImageRequestModel();
                            // Id and StudentId come from the assignment. BranchId, SessionId and
                            // InstituteId come from the teacher's getDefaultBranchId and
                            // getDefaultSessionId. UrlPath is the original DATA1 path and AttFile1
                            // the newly saved PNG.
                            model.Id = (mViewAssignmentDetailModel.getId());
                            model.BranchId = (mTeacherModel.getDefaultBranchId());
                            model.SessionId = (mTeacherModel.getDefaultSessionId());
                            model.StudentId = (mViewAssignmentDetailModel.getStudentId());
                            model.InstituteId = (mTeacherModel.getDefaultBranchId());
                            model.UrlPath = getImagePath();
                            model.AttFile1 = new File(imagePath);
                            uploadImage(model);
                        } else {
                            dismissProgressBar();
                        }


                    }

                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // Clears the path but keeps mSaveImageUri, so a file from an earlier
                        // successful save can still be shared.
                        mSaveImagePath = "";
                        dismissProgressBar();
                        showErrorMsg("Failed to save Image");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                dismissProgressBar();
                showErrorMsg(e.getMessage());

                mSaveImagePath = "";
            }
        }

        return mSaveImagePath;
    }


    /**
     * Sends the request with this activity as callback; the reply comes back through
     * onWebRequestResponse as ID_SaveSubmittedHomeworkDetail.
     */
    private void uploadImage(SaveImageRequestModel model) {
        getWebRequestHelper().saveSubmittedHomeworkDetail(model, this);
    }


    @Override
    public void onWebRequestResponse(WebRequest request) {
        // Hides the progress bar before the unauthorised check, so it closes even when
        // checkUnAuthCode stops further handling.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(request)) {
            return;
        }
        super.onWebRequestResponse(request);
        switch (request.getWebRequestId()) {
            case ID_SaveSubmittedHomeworkDetail:
                handleResponse(request);
                break;
        }

    }


    /**
     * On success, shows the server message if there is one and closes the screen. On error, it
     * shows the message and stays open. If the response cannot be parsed, nothing is shown.
     */
    private void handleResponse(WebRequest request) {
        AppBaseResponseModel responsePojo = request.getResponsePojo(AppBaseResponseModel.class);
        if (responsePojo != null) {
            if (!responsePojo.isError()) {
                String message = responsePojo.getMessage();
                if (isValidString(message)) {
                    showCustomToast(message);
                }
                onBackPressed();
            } else {
                final String message = responsePojo.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }
    }


}
