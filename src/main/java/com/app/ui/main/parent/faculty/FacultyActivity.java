/*
 * Loads the selected student's teachers into a recycler list, using the user's default institute,
 * branch, student and session. The first request goes out from initializeComponent, and another
 * goes out after each student or session change. The answer arrives in onWebRequestResponse, is
 * picked out by request id and refills the list the adapter shares.
 */
package com.app.ui.main.parent.faculty;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.FacultyModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.FacultyResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.chat.teacher_list.ChatListActivity;
import com.app.ui.main.parent.faculty.adapter.FacultyAdapter;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Parent-side screen listing the selected student's teachers; each can be called or chatted with.
 */
public class FacultyActivity extends ParentBaseActivity {
    private FloatingActionButton iv_add_dialog;
    /**
     * The same instance the adapter reads, so it is only cleared and refilled, never replaced.
     */
    private final List<FacultyModel> list = new ArrayList<>();
    private FacultyAdapter adapter;
    private TextView tv_no_record_found;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_faculty;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tv_no_record_found = findViewById(R.id.tv_no_record_found);
        updateViewVisibility(tv_no_record_found, View.GONE);

        iv_add_dialog = findViewById(R.id.iv_add_dialog);
        iv_add_dialog.setOnClickListener(this);

        RecyclerView recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new FacultyAdapter(list);
        recycler_view.setAdapter(adapter);
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                FacultyModel model = adapter.getItem(position);
                if (model == null) return;

                // The click support reports the tapped view, so its id picks the action; a tap
                // elsewhere on the row does nothing.
                if (v.getId() == R.id.iv_call) {
                    if (isValidString(model.getContactNo())) {
                        // ACTION_DIAL opens the dialer with the number filled in, without placing
                        // the call; rows with no valid number are ignored.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getContactNo())));
                    }
                } else if (v.getId() == R.id.iv_chat) {
                    // Opens the chat list without extras, so the tapped teacher is not passed on.
                    startActivity(new Intent(FacultyActivity.this, ChatListActivity.class));
                }
            }
        });

        getFaculty();
    }

    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        getFaculty();
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        // A session change also refreshes the dashboard data before reloading the teachers.
        getDashBoardData();
        getFaculty();
    }

    private void getFaculty() {
        UserModel userModel = getUserModel();
        // Without a user no request is sent, and the list stays as it was.
        if (userModel == null) {
            return;
        }

        StudentDashBoardRequestModel model = new StudentDashBoardRequestModel();
        model.InstituteId = userModel.getDefaultInstituteId();
        model.BranchId = userModel.getDefaultBranchId();
        model.StudentId = userModel.getDefaultStudentId();
        model.SessionId = userModel.getDefaultSessionId();

        getWebRequestHelper().getFaculty(model, this);
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        // Returns NO_ID: this screen names no container for fragments.
        return View.NO_ID;
    }

    @Override
    public void onWebRequestResponse(final WebRequest webRequest) {
        dismissProgressBar();

        // An answer the application treats as unauthorised stops here, before the base class or
        // this screen sees it.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        if (webRequest.getWebRequestId() == ID_STUDENT_FACULTY) {
            handleResponse(webRequest);
        }
    }

    private void handleResponse(WebRequest webRequest) {
        // Cleared before parsing, so an error or an unreadable answer leaves an empty list and
        // shows the no-record text.
        list.clear();
        FacultyResponseModel responseModel = webRequest.getResponsePojo(FacultyResponseModel.class);
        if (responseModel != null) {
            if (!responseModel.isError()) {
                if (responseModel.getData() != null) {
                    list.addAll(responseModel.getData());
                }
            } else {
                String msg = responseModel.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateViewVisibility(tv_no_record_found, list.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
