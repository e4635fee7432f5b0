/*
 * Builds three pages in a fixed order, Menu, Dashboard and Activity, ties the tab strip to them,
 * adds the chart and starts three loads. The same three loads are started again after the base
 * screen handles a change of child or session.
 */
package com.app.ui.main.parent.dashboard;

import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.appbase.ViewPagerAdapter;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.dashboard.fragment.DashboardFragment;
import com.app.ui.main.parent.dashboard.fragment.activity.ActivityFragment;
import com.app.ui.main.parent.dashboard.fragment.menu.MenuFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The parent's home: the menu, the child's dashboard and activity as pages, with the banner and
 * the exam graph above them.
 */
public class MainActivity extends ParentBaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        ViewPager view_pager = findViewById(R.id.view_pager);
        TabLayout tabs_view = findViewById(R.id.tabs_view);
        viewPagerAdapter = new ViewPagerAdapter(getFm());
        viewPagerAdapter.addFragment(new MenuFragment(), "Menu");
        viewPagerAdapter.addFragment(new DashboardFragment(), "Dashboard");
        viewPagerAdapter.addFragment(new ActivityFragment(), "Activity");
        // A limit of two keeps both neighbours of any page alive, so all three pages stay built
        // while the user swipes.
        view_pager.setOffscreenPageLimit(2);
        view_pager.setAdapter(viewPagerAdapter);
        tabs_view.setupWithViewPager(view_pager);
        addChartFragment();
        loadData();
    }

    private void loadData() {
        getDashBoardData();
        getStudentActivity();
        getDashboardNotificationCount();
    }

    @Override
    public void onStudentChange(StudentModel selectedStudent) {
        // The base screen handles the change first, and the loads run after it.
        super.onStudentChange(selectedStudent);
        loadData();
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        loadData();
    }
}
