/*
 * Teacher home screen. On start it may first open another screen named by launch extras, then
 * binds the attendance counters and feature tiles, asks the server for dashboard data, and builds
 * a three-column grid of web links. Tile taps go through onClick, which opens one screen per view
 * id. The dashboard response fills the counters and copies sessions, branch, web links and feature
 * flags into the logged-in teacher model before handing it to MyApplication and saving it. The
 * web-link list is one shared instance: loggedInTeacherUpdate refills it and the grid's item click
 * handler reads from it by position.
 */
package com.app.ui.main.teacher.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.SessionModel;
import com.app.model.TeacherModel;
import com.app.model.WebLinkModel;
import com.app.model.teacher.TeacherDashboardModel;
import com.app.model.teacher.webrequestmodel.TeacherDashboardRequestModel;
import com.app.model.teacher.webresponsemodel.DashboardResponseModel;
import com.app.model.webrequestmodel.ChatRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.dashboard.fragment.menu.adapter.MenuAdapter;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.alert.AlertActivity;
import com.app.ui.main.teacher.apply_leave.ApplyLeaveActivity;
import com.app.ui.main.teacher.attendance.AttendanceActivity;
import com.app.ui.main.teacher.chat.ChatActivity;
import com.app.ui.main.teacher.class_attendance.ClassAttendanceActivity;
import com.app.ui.main.teacher.create_chapter_topic.CreateChapterTopicActivity;
import com.app.ui.main.teacher.exam_attendance.ExamAttendanceActivity;
import com.app.ui.main.teacher.gallery.GalleryActivity;
import com.app.ui.main.teacher.homework.HomeWorkActivity;
import com.app.ui.main.teacher.leave_application.LeaveApplicationActivity;
import com.app.ui.main.teacher.live_class.LiveClassActivity;
import com.app.ui.main.teacher.notification.NotificationActivity;
import com.app.ui.main.teacher.sylabus_update.SyllabusUpdateActivity;
import com.app.ui.main.teacher.view_assignment.ViewAssignmentActivity;
import com.base.BaseFragment;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the activity itself as the click listener for every tile and as the callback for the
 * dashboard web request.
 */
public class DashboardActivity extends TeacherBaseActivity {

    private RecyclerView recycler_view;
    private MenuAdapter adapter;
    /**
     * Given to MenuAdapter and read by the item click handler; loggedInTeacherUpdate clears and
     * refills this same instance and then notifies the adapter, so the reference itself never
     * changes.
     */
    private final List<WebLinkModel> list = new ArrayList<>();
    /**
     * The three day counters are filled from the dashboard response; tv_apply_leave is a clickable
     * entry point that leads to ApplyLeaveActivity.
     */
    TextView tv_apply_leave, tv_total_working_days, tv_present_days, tv_absent_days;
    /**
     * Each tile is wired to onClick, which maps its view id to one target screen.
     */
    private RelativeLayout rl_homework, rl_view_assignment, rl_syllabus_update, rl_live_class, rl_notification,
            rl_create_chapter_topic, rl_student_attendance, rl_leave_application, rl_alert, rl_exam_attendance;

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // Extras act as a redirect: when UserType is "1" and myclick_action names a known target,
        // that screen is started on top of the dashboard. Unknown actions, or no extras at all,
        // fall through and only the dashboard shows.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            final String click_action = bundle.getString("myclick_action");
            final String UserType = bundle.getString("UserType");
            final String ChatType = bundle.getString("ChatType");
            final String ClassID = bundle.getString("ClassID");
            final String SectionID = bundle.getString("SectionID");
            final String StudentID = bundle.getString("StudentID");

            // Action names are matched case-insensitively, so "chat" and "CHAT" take the same
            // branch.
            if (isValidString(UserType) && (UserType.equalsIgnoreCase("1"))) {
                if (isValidString(click_action)) {
                    if (click_action.equalsIgnoreCase("LiveClass")) {
                        goToActivity(LiveClassActivity.class);
                    } else if (click_action.equalsIgnoreCase("CHAT")) {
                        // The chat target is saved to app prefs as JSON before ChatActivity
                        // starts, and the full incoming bundle is forwarded as well. StudentID
                        // becomes the SenderId.
                        final ChatRequestModel chatRequestModel = new ChatRequestModel();
                        chatRequestModel.ChatType = ChatType;
                        chatRequestModel.ClassId = ClassID;
                        chatRequestModel.SectionId = SectionID;
                        chatRequestModel.SenderId = StudentID;
                        getAppPrefs().saveChatData(new Gson().toJson(chatRequestModel));
                        final Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (click_action.equalsIgnoreCase("LeaveApplication")) {
                        goToActivity(LeaveApplicationActivity.class);
                    } else if (click_action.equalsIgnoreCase("Attendance")) {
                        goToActivity(AttendanceActivity.class);
                    } else if (click_action.equalsIgnoreCase("Gallery")) {
                        goToActivity(GalleryActivity.class);
                    }
                }
            }
        }
        // Reached on every launch, even after a redirect, because startActivity does not end this
        // method; the dashboard is built underneath the screen that was opened.
        addHeaderFragment();
        tv_apply_leave = (TextView) findViewById(R.id.tv_apply_leave);
        tv_total_working_days = (TextView) findViewById(R.id.tv_total_working_days);
        tv_present_days = (TextView) findViewById(R.id.tv_present_days);
        tv_absent_days = (TextView) findViewById(R.id.tv_absent_days);

        rl_homework = (RelativeLayout) findViewById(R.id.rl_homework);
        rl_view_assignment = (RelativeLayout) findViewById(R.id.rl_view_assignment);
        rl_syllabus_update = (RelativeLayout) findViewById(R.id.rl_syllabus_update);
        rl_live_class = (RelativeLayout) findViewById(R.id.rl_live_class);
        rl_notification = (RelativeLayout) findViewById(R.id.rl_notification);
        rl_create_chapter_topic = (RelativeLayout) findViewById(R.id.rl_create_chapter_topic);
        rl_student_attendance = (RelativeLayout) findViewById(R.id.rl_student_attendance);
        rl_leave_application = (RelativeLayout) findViewById(R.id.rl_leave_application);
        rl_alert = (RelativeLayout) findViewById(R.id.rl_alert);
        rl_exam_attendance = (RelativeLayout) findViewById(R.id.rl_exam_attendance);
        // The dashboard request goes out before the listeners and the grid are set up. Its result
        // comes back through onWebRequestResponse, because getTeacherDashBoard passes this
        // activity as the callback.
        getTeacherDashBoard();
        getAwsUser();
        // Every tile shares the same listener; onClick tells them apart by view id.
        tv_apply_leave.setOnClickListener(this);
        rl_homework.setOnClickListener(this);
        rl_view_assignment.setOnClickListener(this);
        rl_syllabus_update.setOnClickListener(this);
        rl_live_class.setOnClickListener(this);
        rl_notification.setOnClickListener(this);
        rl_create_chapter_topic.setOnClickListener(this);
        rl_student_attendance.setOnClickListener(this);
        rl_leave_application.setOnClickListener(this);
        rl_alert.setOnClickListener(this);
        rl_exam_attendance.setOnClickListener(this);
        // The adapter stays null until this call, which is why loggedInTeacherUpdate checks it
        // before notifying.
        initRecyclerView();
    }

    /**
     * Builds a three-column grid backed by the shared list, so the grid shows whatever
     * loggedInTeacherUpdate last put into it.
     */
    private void initRecyclerView() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view_web);
        final RecyclerView.LayoutManager layoutManager = getGridLayoutManager(3);
        recycler_view.setLayoutManager(layoutManager);

        adapter = new MenuAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(true);
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener((recyclerView, position, v) -> {
            // The position comes from the adapter, so it indexes the same list the adapter
            // displays.
            WebLinkModel model = list.get(position);
            if (model == null) {
                return;
            }
            // Only a tap on the rl_menu view is handled; taps resolved to any other view id are
            // ignored.
            if (v.getId() == R.id.rl_menu) {
                // Both checks must pass: URLUtil.isValidUrl checks the scheme prefix and
                // Patterns.WEB_URL checks the overall shape. A URL that fails either one shows
                // "Invalid Url." and opens nothing.
                if (URLUtil.isValidUrl(model.getUrl()) && Patterns.WEB_URL.matcher(model.getUrl()).matches()) {
                    // isSelf picks the in-app web view, which receives the URL under the key
                    // "DATA". Otherwise an ACTION_VIEW intent lets another app handle the URI.
                    if (model.isSelf()) {
                        try {
                            final Bundle bundle = new Bundle();
                            bundle.putString("DATA", model.getUrl());
                            goToWebViewActivity(bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            final Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(model.getUrl()));
                            // If no app can handle the URI, startActivity throws
                            // ActivityNotFoundException. That is caught and printed, so the tap
                            // simply does nothing.
                            startActivity(browserIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    showErrorMsg("Invalid Url.");
                }
            }
        });
    }

    /**
     * Starts the given screen with no extras; used only by the redirect branches in
     * initializeComponent.
     */
    private void goToActivity(final Class<?> clz) {
        final Intent intent = new Intent(this, clz);
        startActivity(intent);
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        // Returns View.NO_ID, so no view in this layout is offered as a fragment container.
        return View.NO_ID;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_dashboard_teacher;
    }


    @Override
    public void onClick(View view) {
        // Each tile opens its screen with a null bundle, so no extras are passed. Ids not listed
        // here are ignored.
        switch (view.getId()) {
            case R.id.tv_apply_leave:
                goToApplyLeaveActivity(null);
                break;
            case R.id.rl_homework:
                goToHomeWorkActivity(null);
                break;
            case R.id.rl_view_assignment:
                goToViewAssignmentActivity(null);
                break;
            case R.id.rl_syllabus_update:
                goToSyllabusUpdateActivity(null);
                break;
            case R.id.rl_live_class:
                goToLiveClassActivity(null);
                break;
            case R.id.rl_notification:
                goToNotificationActivity(null);
                break;
            case R.id.rl_create_chapter_topic:
                goToCreateChapterTopicActivity(null);
                break;
            case R.id.rl_student_attendance:
                goToClassAttendanceActivity(null);
                break;
            case R.id.rl_leave_application:
                goToLeaveApplicationActivity(null);
                break;
            case R.id.rl_alert:
                goToAlertActivity(null);
                break;
            case R.id.rl_exam_attendance:
                goToExamAttendanceActivity(null);
                break;
        }
    }

    private void getTeacherDashBoard() {
        final TeacherModel teacherModel = getTeacherModel();
        // With no logged-in teacher, no request is sent and no progress bar is shown, so the
        // counters keep their layout values.
        if (teacherModel == null) {
            return;
        }
        final TeacherDashboardRequestModel teacherDashboardRequestModel = new TeacherDashboardRequestModel();
        // The request carries only the teacher's default branch id.
        teacherDashboardRequestModel.branchid = teacherModel.getDefaultBranchId();
        displayProgressBar(false);
        getWebRequestHelper().getTeacherDashBoard(teacherDashboardRequestModel, this);
    }

    // WebRequest Response

    @Override
    public void onWebRequestResponse(WebRequest request) {
        // Dismissed first so the progress bar clears even when the unauthorized check returns
        // early.
        dismissProgressBar();
        // When checkUnAuthCode reports the response as handled, neither the base class nor the
        // dashboard handling runs.
        if (MyApplication.getInstance().checkUnAuthCode(request)) {
            return;
        }
        // The base class handles the response before this activity dispatches on the request id;
        // any request other than the dashboard gets no extra handling here.
        super.onWebRequestResponse(request);
        switch (request.getWebRequestId()) {
            case ID_TEACHER_DASHBOARD:
                handleDashboardResponse(request);
                break;
            default:
                break;
        }
    }

    /**
     * Applying Validation On Response
     */
    private void handleDashboardResponse(final WebRequest webRequest) {
        // With no response model, nothing on screen or in the teacher model changes.
        final DashboardResponseModel responsePOJO = webRequest.getResponsePojo(DashboardResponseModel.class);
        if (responsePOJO == null) {
            return;
        }
        // On a server error, the message is shown only if isValidString accepts it; otherwise the
        // error passes silently and nothing is updated.
        if (responsePOJO.isError()) {
            final String msg = responsePOJO.getMessage();
            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        } else {
            // Set Teacher Data
            final TeacherDashboardModel teacherDashboardModel = responsePOJO.getData();
            if (teacherDashboardModel != null) {
                // The counters are set before the teacher check below, so they update even when no
                // teacher model is available.
                tv_total_working_days.setText(teacherDashboardModel.getWorkingDayText());
                tv_present_days.setText(teacherDashboardModel.getPresentDayText());
                tv_absent_days.setText(teacherDashboardModel.getAbsentText());
                // Re-read here rather than reusing the one from the request, so the update applies
                // to the currently stored teacher.
                final TeacherModel teacherModel = getTeacherModel();
                if (teacherModel == null) {
                    return;
                }
                final List<SessionModel> sessionModels = teacherDashboardModel.getSession();
                // A null session list skips the default-session match but does not stop the
                // updates that follow.
                if (sessionModels != null) {
                    final SessionModel model = new SessionModel();
                    model.setId(teacherModel.getDefaultSessionId());
                    // SessionModel is looked up by a probe that carries only an id, so this match
                    // depends on SessionModel.equals comparing ids; the probe is keyed by the
                    // teacher's default session id, and a miss (-1) leaves the stored default
                    // session and name unchanged.
                    final int pos = sessionModels.indexOf(model);
                    if (pos > -1) {
                        final SessionModel sessionModel = sessionModels.get(pos);
                        // The id is set from the matched element rather than kept from the probe,
                        // and the session name is refreshed with it.
                        teacherModel.setDefaultSessionId(sessionModel.getId());
                        teacherModel.setSessionName(sessionModel.getName());
                    }
                }
                // The session list is replaced after the default session has been matched against
                // the new list. A null web link or session list is stored as null.
                teacherModel.setWebLink(teacherDashboardModel.getWebLink());
                teacherModel.setSession(teacherDashboardModel.getSession());
                teacherModel.setBranch(teacherDashboardModel.getBranch());
                teacherModel.setAllowScreenRecord(teacherDashboardModel.isAllowScreenRecord());
                teacherModel.setShowYoutube(teacherDashboardModel.isShowYoutube());
                // The model is pushed to MyApplication first and saved to prefs afterwards.
                MyApplication.getInstance().loggedInTeacherUpdate(teacherModel);
                MyApplication.getInstance().updateTeacherInPrefs();
            }

        }
    }

    /**
     * Same pattern as every goTo helper below: extras are attached only for a non-null bundle.
     * Every current caller passes null.
     */
    private void goToClassAttendanceActivity(final Bundle bundle) {
        final Intent intent = new Intent(this, ClassAttendanceActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void goToViewAssignmentActivity(final Bundle bundle) {
        final Intent intent = new Intent(this, ViewAssignmentActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void goToSyllabusUpdateActivity(final Bundle bundle) {
        final Intent intent = new Intent(this, SyllabusUpdateActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void goToLiveClassActivity(final Bundle bundle) {
        final Intent intent = new Intent(this, LiveClassActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void goToCreateChapterTopicActivity(final Bundle bundle) {
        final Intent intent = new Intent(this, CreateChapterTopicActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void goToLeaveApplicationActivity(final Bundle bundle) {
        final Intent intent = new Intent(this, LeaveApplicationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void goToHomeWorkActivity(final Bundle bundle) {
        final Intent intent = new Intent(this, HomeWorkActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void goToNotificationActivity(final Bundle bundle) {
        final Intent intent = new Intent(this, NotificationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void goToAlertActivity(final Bundle bundle) {
        final Intent intent = new Intent(this, AlertActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void goToExamAttendanceActivity(final Bundle bundle) {
        final Intent intent = new Intent(this, ExamAttendanceActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Reached from the tv_apply_leave tap. Like the other helpers, it adds no extras of its own.
     */
    private void goToApplyLeaveActivity(final Bundle bundle) {
        final Intent intent = new Intent(this, ApplyLeaveActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        // The base class receives the model before the grid is rebuilt.
        super.loggedInTeacherUpdate(teacherModel);
        List<WebLinkModel> weblist = teacherModel.getWebLink();
        // The list is cleared before refilling, so a null web-link list leaves the grid empty
        // rather than showing stale links.
        list.clear();
        if (weblist != null) list.addAll(weblist);
        // When the adapter does not exist yet, the list is still filled. initRecyclerView later
        // builds the adapter from this same list, so the links appear then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
