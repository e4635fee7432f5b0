/*
 * Builds the teacher's side menu inside the host activity's drawer. Once its view exists it shows
 * the teacher's branch name and wires the log-out row. The drawer belongs to the activity and is
 * looked up by id on every call, so each drawer method does nothing while the fragment is detached
 * or the layout has no drawer. Logging out asks first through a dialog, and only the positive
 * button clears the stored teacher and restarts at the login screen.
 */
package com.app.ui.main.teacher.navmenu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.TeacherModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.LogOutDialog;
import com.app.ui.login.LoginActivity;

/**
 * The teacher's side menu: the branch as its title, and log out.
 */
public class NavMenuFragment extends AppBaseFragment {

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_nav_menu_teacher;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // The listener is the fragment itself, so this tap arrives in onClick below.
        getView().findViewById(R.id.tv_logout).setOnClickListener(this);
        TeacherModel teacherModel = getTeacherModel();
        // With no stored teacher the header keeps the layout's own text.
        if (teacherModel != null)
            ((TextView) getView().findViewById(R.id.tv_header_name)).setText(teacherModel.getBranchName());
    }

    private DrawerLayout getDrawerLayout() {
        return getActivity() == null ? null : (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
    }

    /**
     * Toggles the menu: if closeDrawer finds it open and closes it, the method stops there;
     * otherwise the menu opens from the start edge.
     */
    public void handleDrawer() {
        if (closeDrawer()) return;
        DrawerLayout drawer_layout = getDrawerLayout();
        if (drawer_layout != null) drawer_layout.openDrawer(GravityCompat.START);
    }

    /**
     * Closes the menu when it is open, and says whether it was.
     */
    public boolean closeDrawer() {
        DrawerLayout drawer_layout = getDrawerLayout();
        if (drawer_layout == null || !drawer_layout.isDrawerOpen(GravityCompat.START)) return false;
        drawer_layout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View view) {
        // Every tap toggles the drawer first, so a menu that is open while its row is tapped
        // closes before the dialog appears.
        handleDrawer();
        if (view.getId() == R.id.tv_logout) {
            Bundle bundle = new Bundle();
            bundle.putString("message", "Are you sure you want to log out?");
            LogOutDialog logOutDialog = LogOutDialog.getInstance(bundle);
            logOutDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The activity check guards logOut, which needs the activity for the intent
                    // and for finish, in case the button comes after the fragment is detached.
                    if (which == DialogInterface.BUTTON_POSITIVE && getActivity() != null) logOut();
                }
            });
            logOutDialog.show(getChildFragmentManager(), LogOutDialog.class.getSimpleName());
        }
    }

    /**
     * Signs the teacher out and opens the login screen as a new task.
     */
    private void logOut() {
        MyApplication.getInstance().getUserPrefs().clearLoggedInTeacher();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every screen of the old task, so Back cannot
        // return to the teacher screens after logging out.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }
}
