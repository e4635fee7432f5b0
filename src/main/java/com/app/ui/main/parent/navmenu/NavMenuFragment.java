/*
 * Runs the parent's side drawer menu. It shows the stored user's branch as the title and turns
 * taps on its two entries into the password screen or a log-out confirmation. Each tap first
 * toggles the drawer found in the host activity, and a confirmed log-out is handed to that
 * activity.
 */
package com.app.ui.main.parent.navmenu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.UserModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.LogOutDialog;
import com.app.ui.main.parent.set_password.PasswordUpdateActivity;

/**
 * The parent's side menu: the branch as its title, change password and log out.
 */
public class NavMenuFragment extends AppBaseFragment {

    private TextView tv_header_name;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_nav_menu;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tv_header_name = getView().findViewById(R.id.tv_header_name);
        getView().findViewById(R.id.tv_change_password).setOnClickListener(this);
        getView().findViewById(R.id.tv_logout).setOnClickListener(this);
        // With no stored user, the title keeps its layout text.
        UserModel userModel = MyApplication.getInstance().getUserModel();
        if (userModel != null) setHeader_name(userModel.getBranchName());
    }

    public void setHeader_name(String name) {
        tv_header_name.setText(name);
    }

    private DrawerLayout getDrawerLayout() {
        // Null when the fragment is detached, so callers skip the drawer instead of failing.
        return getActivity() == null ? null : (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
    }

    public void handleDrawer() {
        DrawerLayout drawer_layout = getDrawerLayout();
        if (drawer_layout == null) return;
        // The drawer sits on the start edge, and this toggles it; a tap made inside the open menu
        // therefore closes it.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) drawer_layout.closeDrawer(GravityCompat.START);
        else drawer_layout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onClick(View view) {
        // The drawer is toggled before acting, so the menu is closed by the time the next screen
        // or the dialog appears.
        handleDrawer();
        if (view.getId() == R.id.tv_change_password) {
            startActivity(new Intent(getActivity(), PasswordUpdateActivity.class));
        } else if (view.getId() == R.id.tv_logout) {
            Bundle bundle = new Bundle();
            // The dialog reads its text from the "message" key of this bundle.
            bundle.putString("message", "Are you sure you want to log out?");
            LogOutDialog logOutDialog = LogOutDialog.getInstance(bundle);
            logOutDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Only the positive button logs out. Any other button just closes the dialog,
                    // and a detached fragment has no activity to call.
                    if (which == DialogInterface.BUTTON_POSITIVE && getActivity() != null)
                        ((AppBaseActivity) getActivity()).callLogout();
                }
            });
            logOutDialog.show(getChildFragmentManager(), LogOutDialog.class.getSimpleName());
        }
    }
}
