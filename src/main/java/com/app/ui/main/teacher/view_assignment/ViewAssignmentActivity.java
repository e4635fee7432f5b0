/*
 * Loads the submitted work for the teacher's default branch and session with one server call and
 * lists it through an adapter that shares the same list. The request runs on start and again when
 * the logged-in teacher changes, and each successful reply replaces the whole list. A tap passes
 * the chosen entry as JSON, together with its file path, to the image editor.
 */
package com.app.ui.main.teacher.view_assignment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.imageEditer.ImageEditerActivity;
import com.app.model.TeacherModel;
import com.app.model.teacher.ViewAssignmentDetailModel;
import com.app.model.teacher.webrequestmodel.SubmittedHomeworkRequestModel;
import com.app.model.teacher.webresponsemodel.SubmittedHomeworkResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.view_assignment.adapter.ViewAssignmentAdapter;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * The work students submitted in the teacher's branch and session; a tap opens its image in the
 * editor to mark it up and send it back.
 */
public class ViewAssignmentActivity extends TeacherBaseActivity {

    private ViewAssignmentAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is changed in place and each change is followed
     * by notifyDataSetChanged.
     */
    private final List<ViewAssignmentDetailModel> list = new ArrayList<>();

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_view_assignment;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        addHeaderFragment();
        RecyclerView recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new ViewAssignmentAdapter(list);
        recycler_view.setAdapter(adapter);
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener((recyclerView, position, v) -> {
            Intent intent = new Intent(this, ImageEditerActivity.class);
            // "DATA" carries the whole entry as JSON and "DATA1" only its path, for the editor to
            // read back.
            intent.putExtra("DATA", new Gson().toJson(list.get(position)));
            intent.putExtra("DATA1", list.get(position).getUrlPath());
            startActivity(intent);
        });
        getSubmittedWork();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        // Refetches because branch and session come from the current teacher.
        getSubmittedWork();
    }

    private void getSubmittedWork() {
        TeacherModel teacherModel = getTeacherModel();
        // With no stored teacher nothing is requested, and the list keeps its current rows.
        if (teacherModel == null) return;
        SubmittedHomeworkRequestModel requestModel = new SubmittedHomeworkRequestModel();
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        requestModel.SessionId = teacherModel.getDefaultSessionId();
        displayProgressBar(false);
        getWebRequestHelper().getSubmittedHomeWorkTeacher(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        dismissProgressBar();
        // After an unauthorised reply nothing else runs.
        if (MyApplication.getInstance().checkUnAuthCode(request)) {
            return;
        }
        super.onWebRequestResponse(request);
        if (request.getWebRequestId() == ID_SUBMITTED_HOME_WORK) {
            SubmittedHomeworkResponseModel responseModel = request.getResponsePojo(SubmittedHomeworkResponseModel.class);
            // A null reply leaves the list unchanged; an error reply shows its message and also
            // leaves the list unchanged.
            if (responseModel == null) return;
            if (responseModel.isError()) {
                showErrorMsg(responseModel.getMessage());
                return;
            }
            list.clear();
            // Null data counts as an empty list.
            if (responseModel.getData() != null) list.addAll(responseModel.getData());
            adapter.notifyDataSetChanged();
        }
    }
}
