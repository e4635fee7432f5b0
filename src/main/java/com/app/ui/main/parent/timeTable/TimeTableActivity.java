/*
 * Shows the selected student's timetable as a list of days, each holding its periods, loaded from
 * the server. initializeComponent binds the views, sets up the recycler over the shared list and
 * sends the first request. Pull-to-refresh, a student switch and a session pick each send the same
 * request again. Replies arrive in onWebRequestResponse, which stops the refresh spinner, checks
 * the request id and passes timetable replies to handleTimeTableResponse. That method rebuilds
 * list in place and shows or hides the empty-state text.
 */
package com.app.ui.main.parent.timeTable;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.TimeModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.TimeTableResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.timeTable.adapter.TimeTableAssemblyAdapter;
import com.app.uitilites.ListPaddingDecoration;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class TimeTableActivity extends ParentBaseActivity {
    private FloatingActionButton iv_add_dialog;
    /**
     * Backing list of the adapter; it is only cleared and refilled, never reassigned, because the
     * adapter was built around this instance.
     */
    List<TimeModel> list = new ArrayList<>();
    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view_assembly;
    TimeTableAssemblyAdapter assemblyAdapter;
    private TextView tv_no_record_found;


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_time_table;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recycler_view_assembly = (RecyclerView) findViewById(R.id.recycler_view_assembly);
        tv_no_record_found = (TextView) findViewById(R.id.tv_no_record_found);
        // Hidden until a reply has been handled, so the empty message does not show before the
        // first load finishes.
        updateViewVisibility(tv_no_record_found, View.GONE);


        iv_add_dialog = (FloatingActionButton) findViewById(R.id.iv_add_dialog);
        iv_add_dialog.setOnClickListener(this);


        // init recycler view
        initRecyclerViewAssembly();
        // initRecyclerViewAssembly runs first so the reply already finds an adapter to notify.
        getTimetable();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off in onWebRequestResponse for every reply, including one
                // stopped by the unauthorised check.
                swipe_refresh.setRefreshing(true);
                getTimetable();
            }
        });

    }

    private void initRecyclerViewAssembly() {

        recycler_view_assembly.setLayoutManager(getVerticalLinearLayoutManager());
        // set adapter
        assemblyAdapter = new TimeTableAssemblyAdapter(list);
        recycler_view_assembly.setAdapter(assemblyAdapter);

        recycler_view_assembly.addItemDecoration(new ListPaddingDecoration(this, getResources().getDimension(R.dimen._17sdp)));
        recycler_view_assembly.setNestedScrollingEnabled(false);
        // Row taps are registered but do nothing.
        ItemClickSupport.addTo(recycler_view_assembly).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
            }
        });
    }

    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        printLog("onStudentChange ","TimeTableActivity");
        getTimetable();
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        printLog("onClickSession ","TimeTableActivity "+sessionModel.getId() +"  "+sessionModel.getName());
        // Reloads with whatever default session id the user model holds at this point.
        getDashBoardData();
        getTimetable();
    }

    private void getTimetable() {
        //call Web Service for load Data
        UserModel userModel = getUserModel();
        // With no logged-in user no request is sent and the list keeps its current contents.
        if (userModel == null) {
            return;
        }

        StudentDashBoardRequestModel model = new StudentDashBoardRequestModel();
        // The request is keyed on the user's four default ids, so changing any of them and calling
        // this again loads another timetable.
        model.InstituteId = userModel.getDefaultInstituteId();
        model.BranchId = userModel.getDefaultBranchId();
        model.StudentId = userModel.getDefaultStudentId();
        model.SessionId = userModel.getDefaultSessionId();

        // The reply comes back through this activity's onWebRequestResponse.
        getWebRequestHelper().getTimetable(model, this);
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return View.NO_ID;
    }


    @Override
    public void onWebRequestResponse(final WebRequest webRequest) {
        // Stopped before the unauthorised check so the spinner also ends when that check returns
        // early.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }
        // When this check reports an unauthorised reply, neither the base class nor this screen
        // processes the response.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        final int request_id = webRequest.getWebRequestId();
        // Only timetable replies are handled here; any other id is left to the super call above.
        if (request_id == ID_STUDENT_TIME_TABLE) {
            handleTimeTableResponse(webRequest);
        }
    }

    /**
     * Rebuilds list from the reply: each day becomes a new TimeModel with its day name and a row
     * list of a header row followed by its periods. A day with three periods gets four rows; a day
     * with a null or empty period list gets no rows but still appears. Error replies show the
     * server message when it is non-empty.
     */
    private void handleTimeTableResponse(WebRequest webRequest) {
        TimeTableResponseModel responseModel = webRequest.getResponsePojo(TimeTableResponseModel.class);
        // Cleared before parsing so an error, a null body or missing data leaves an empty list and
        // the empty message shown.
        list.clear();
        if (responseModel != null) {
            if (!responseModel.isError()) {
                //successfully
                TimeTableResponseModel.DataBean model = responseModel.getData();
                if (model != null) {
                    List<TimeModel> timeTableList = model.getTimeTable();
                    if (timeTableList != null) {

                        List<TimeModel> listUpdate = new ArrayList<>();
                        // These starting values are replaced on the first pass of the loop.
                        List<TimeModel.TimeListModel> periods = new ArrayList<>();
                        List<TimeModel.TimeListModel> dayRows = new ArrayList<>();
                        for (TimeModel timeModel : timeTableList) {
                            periods = timeModel.getTimeListModel();
                            dayRows = new ArrayList<>();
                            TimeModel timeModelUpdate = new TimeModel();
                            timeModelUpdate.setDayName(timeModel.getDayName());
                            // header row shown above the periods of each day
                            TimeModel.TimeListModel headerRow = new TimeModel.TimeListModel();
                            // Added only when the day has at least one period, so a free day shows
                            // just its name.
                            if (periods!=null && periods.size()>0){
                                headerRow.setPeriodNo("Period No.");
                                headerRow.setTimeFrom("Time");
                                headerRow.setPeriodName("Subject");
                                headerRow.setTeacherName("Teacher");
                                dayRows.add(headerRow);
                            }
                            if (periods != null) {
                                dayRows.addAll(periods);
                            }


                            timeModelUpdate.setTimeListModel(dayRows);
                            listUpdate.add(timeModelUpdate);
                        }


                        printLog("Time_Table",new Gson().toJson(listUpdate));
                        // Copied into list only after the whole reply is built, so list is never
                        // left half filled.
                        list.addAll(listUpdate);
                        if (assemblyAdapter != null) {
                            assemblyAdapter.notifyDataSetChanged();
                        }
                    }

                }
            } else {
                //some error
                String msg = responseModel.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            }
        }


        // Notified again here because the error and empty paths only cleared list.
        if (assemblyAdapter != null) {
            assemblyAdapter.notifyDataSetChanged();
        }

        // list.size() counts days, not periods: a reply with two days and no periods still hides
        // the empty message.
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }

    }




}
