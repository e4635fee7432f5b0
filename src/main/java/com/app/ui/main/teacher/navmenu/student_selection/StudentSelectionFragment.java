/*
 * Shows the students of the currently chosen class and section in a drawer list, where each tap
 * toggles a student's selection. A teacher update starts the load, but only when the host is
 * NotificationActivity, which supplies the class and section ids through MyApplication. After
 * every response or toggle the list is written back to MyApplication, so the host can read which
 * students are selected when it saves.
 */
package com.app.ui.main.teacher.navmenu.student_selection;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.TeacherModel;
import com.app.model.teacher.StudentListModel;
import com.app.model.teacher.webrequestmodel.StudentListRequestModel;
import com.app.model.teacher.webresponsemodel.StudentListResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.navmenu.student_selection.adapter.StudentSelectionAdapter;
import com.app.ui.main.teacher.notification.NotificationActivity;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class StudentSelectionFragment extends AppBaseFragment {
    DrawerLayout drawerLayout;
    RecyclerView recycler_view;

    StudentSelectionAdapter adapter;
    /**
     * Backs the adapter and is cleared and refilled in place by handleStudentListResponse.
     */
    List<StudentListModel> list = new ArrayList<>();

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // Views are looked up in the host activity, so both the activity and the view must exist.
        // Without a drawer layout the list is never set up and adapter stays null, which
        // handleStudentListResponse checks for.
        if (getActivity() == null || getView() == null) {
            return;
        }

        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        if (drawerLayout == null) return;
        recycler_view = (RecyclerView) getActivity().findViewById(R.id.recycler_view_student);
        initRecyclerView();
    }

    private void initRecyclerView() {
        //-- Attach Adapter To Recycler View  --//
        //-- For Create Recycler Layout  --//
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        //-- For Create Adapter  --//
        adapter = new StudentSelectionAdapter(list);
        //-- For Setup Adapter Into Recycler Layout  --//
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);
        //-- For Item Click  --//
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {

                // The toggle changes the model held by the adapter, then the whole adapter list is
                // published so the host's saveNotification sees the new selected flags.
                StudentListModel model = adapter.getItem(position);
                if (model == null) return;
                model.setSelected(!model.isSelected());
                adapter.notifyDataSetChanged();
                MyApplication.getInstance().setStudentList(adapter.getList());
            }
        });
    }

    public void handleDrawer() {
        // Acts as a toggle: if closeDrawer closed an open drawer nothing more happens, otherwise
        // the drawer view with id fragment_student_selection is opened.
        if (closeDrawer()) {
        } else {
            if (getActivity() == null || drawerLayout == null) return;

            drawerLayout.openDrawer(getActivity().findViewById(R.id.fragment_student_selection));
        }
    }

    public boolean closeDrawer() {
        // Returns true only when that drawer was open and has just been closed.
        if (getActivity() == null || drawerLayout == null) return false;
        //-- Close Drawer Layout  --//
        if (drawerLayout.isDrawerOpen(getActivity().findViewById(R.id.fragment_student_selection))) {
            drawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel model) {
        //-- Get Student List   --//
        getStudentList();
    }

    private void getStudentList() {
        //-- Check Teacher Login or not   --//
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) return;

        TeacherBaseActivity baseActivity = (TeacherBaseActivity) getActivity();
        // The instanceof test is also false for a null activity, and any other host sends no
        // request, so the list stays empty.
        if (baseActivity instanceof NotificationActivity) {
            StudentListRequestModel requestModel = new StudentListRequestModel();
            // These are whatever the host last stored through setClassId and setSectionId in its
            // submit step.
            requestModel.ClassId = MyApplication.getInstance().getClassId();
            requestModel.SectionId = MyApplication.getInstance().getSectionId();
            requestModel.BranchId = teacherModel.getDefaultBranchId();
            getWebRequestHelper().getStudentList(requestModel, this);
        }
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_student_selection;
    }


    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        // Unauthorized responses are handled by checkUnAuthCode and stop here, before the base
        // class sees them.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        int id = webRequest.getWebRequestId();
        switch (id) {
            case ID_STUDENT_LIST:
                handleStudentListResponse(webRequest);
                break;
        }

    }

    public void handleStudentListResponse(WebRequest webRequest) {
        StudentListResponseModel responsePojo = webRequest.getResponsePojo(StudentListResponseModel.class);
        // Clearing first means a null or error response leaves an empty list, and that empty list
        // is still published and shown, dropping earlier selections.
        list.clear();
        if (responsePojo != null) {
            if (!responsePojo.isError()) {
                List<StudentListModel> data = responsePojo.getData();
                if (data != null) {
                    list.addAll(data);
                }
            } else {
                String msg = responsePojo.getMessage();
                if (isValidString(msg))
                    showErrorMsg(msg);
            }
        }
        MyApplication.getInstance().setStudentList(list);
        if (adapter != null) {
            adapter.update(list);
            adapter.notifyDataSetChanged();
        }
    }


}
