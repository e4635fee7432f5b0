package com.app.ui.main.parent.dashboard.fragment.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.NotificationCount;
import com.app.model.UserModel;
import com.app.model.WebLinkModel;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.alert.AlertActivity;
import com.app.ui.main.parent.attendance.AttendanceActivity;
import com.app.ui.main.parent.chat.teacher_list.ChatListActivity;
import com.app.ui.main.parent.class_test.ClassTestActivity;
import com.app.ui.main.parent.dashboard.fragment.menu.adapter.MenuAdapter;
import com.app.ui.main.parent.diary.DiaryActivity;
import com.app.ui.main.parent.examination.ExaminationActivity;
import com.app.ui.main.parent.faculty.FacultyActivity;
import com.app.ui.main.parent.fee.FeeActivity;
import com.app.ui.main.parent.gallery.GalleryActivity;
import com.app.ui.main.parent.hostal.HostelActivity;
import com.app.ui.main.parent.library.LibraryActivity;
import com.app.ui.main.parent.live_class.LiveClassActivity;
import com.app.ui.main.parent.notification.NotificationActivity;
import com.app.ui.main.parent.syllabus_progress.SyllabusProgressActivity;
import com.app.ui.main.parent.timeTable.TimeTableActivity;
import com.app.ui.main.parent.transport.TransportActivity;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

import ru.nikartm.support.ImageBadgeView;

public class MenuFragment
        extends AppBaseFragment {

    RelativeLayout ll_home_work, ll_live_class, ll_syllabus_progress, ll_notification;
    private LinearLayout ll_alert, ll_chat, ll_gallery, ll_faculty, ll_timeTable, ll_fee,
            ll_examination, ll_class_test, ll_transport, ll_hostel, ll_library, ll_attendance;
    SwipeRefreshLayout swipe_refresh_menu;

    // web
    private RecyclerView recycler_view;
    private final List<WebLinkModel> list = new ArrayList<>();
    private MenuAdapter adapter;

    // badge counts
    private ImageBadgeView iv_diary_count, iv_live_class_count, iv_syllabus_progress_count, iv_notification_count, iv_alert_count;
    private ImageBadgeView iv_chat_count, iv_gallery_count, iv_faculty_count, iv_timeTable_count, iv_fee_count, iv_examination_count;
    private ImageBadgeView iv_class_test_count, iv_transport_count, iv_hostel_count, iv_library_count, iv_attendance_count;

    @Override
    public int getLayoutResourceId() {
        return R.layout.include_home_parent;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // swipe refresh
        swipe_refresh_menu = getView().findViewById(R.id.swipe_refresh_menu);

        // home work, live class, syllabus progress, notification
        ll_home_work = getView().findViewById(R.id.ll_home_work);
        ll_live_class = getView().findViewById(R.id.ll_live_class);
        ll_syllabus_progress = getView().findViewById(R.id.ll_syllabus_progress);
        ll_notification = getView().findViewById(R.id.ll_notification);
        // alert, chat, gallery
        ll_alert = getView().findViewById(R.id.ll_alert);
        ll_chat = getView().findViewById(R.id.ll_chat);
        ll_gallery = getView().findViewById(R.id.ll_gallery);
        // Faculty, Time Table
        ll_faculty = getView().findViewById(R.id.ll_faculty);
        ll_timeTable = getView().findViewById(R.id.ll_timeTable);
        // Fee, Examination, Class Test,
        ll_fee = getView().findViewById(R.id.ll_fee);
        ll_examination = getView().findViewById(R.id.ll_examination);
        ll_class_test = getView().findViewById(R.id.ll_class_test);
        // Transport, Hostel, Library,
        ll_transport = getView().findViewById(R.id.ll_transport);
        ll_hostel = getView().findViewById(R.id.ll_hostel);
        ll_library = getView().findViewById(R.id.ll_library);
        // Attendance
        ll_attendance = getView().findViewById(R.id.ll_attendance);
        // badge counts
        iv_diary_count = getView().findViewById(R.id.iv_diary_count);
        iv_live_class_count = getView().findViewById(R.id.iv_live_class_count);
        iv_syllabus_progress_count = getView().findViewById(R.id.iv_syllabus_progress_count);
        iv_notification_count = getView().findViewById(R.id.iv_notification_count);
        iv_alert_count = getView().findViewById(R.id.iv_alert_count);

        iv_chat_count = getView().findViewById(R.id.iv_chat_count);
        iv_gallery_count = getView().findViewById(R.id.iv_gallery_count);
        iv_faculty_count = getView().findViewById(R.id.iv_faculty_count);
        iv_timeTable_count = getView().findViewById(R.id.iv_timeTable_count);
        iv_fee_count = getView().findViewById(R.id.iv_fee_count);
        iv_examination_count = getView().findViewById(R.id.iv_examination_count);
        iv_class_test_count = getView().findViewById(R.id.iv_class_test_count);
        iv_transport_count = getView().findViewById(R.id.iv_transport_count);
        iv_hostel_count = getView().findViewById(R.id.iv_hostel_count);
        iv_library_count = getView().findViewById(R.id.iv_library_count);
        iv_attendance_count = getView().findViewById(R.id.iv_attendance_count);

        ll_home_work.setOnClickListener(this);
        ll_live_class.setOnClickListener(this);
        ll_syllabus_progress.setOnClickListener(this);
        ll_notification.setOnClickListener(this);
        // Alert, Chat, Gallery
        ll_alert.setOnClickListener(this);
        ll_chat.setOnClickListener(this);
        ll_gallery.setOnClickListener(this);
        // Faculty, Time Table
        ll_faculty.setOnClickListener(this);
        ll_timeTable.setOnClickListener(this);
        // Fee, Examination, Class Test
        ll_fee.setOnClickListener(this);
        ll_examination.setOnClickListener(this);
        ll_class_test.setOnClickListener(this);
        // Transport, Hostel, Library
        ll_transport.setOnClickListener(this);
        ll_hostel.setOnClickListener(this);
        ll_library.setOnClickListener(this);
        // Attendance
        ll_attendance.setOnClickListener(this);

        // web
        initRecyclerView();

        swipe_refresh_menu.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getActivity() == null) {
                    return;
                }
                ((ParentBaseActivity) getActivity()).getDashBoardData();
            }
        });
    }

    private void initRecyclerView() {
        recycler_view = getView().findViewById(R.id.recycler_view_web);
        recycler_view.setLayoutManager(getGridLayoutManager(4));
        adapter = new MenuAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(true);

        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(recycler_view);
        itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                WebLinkModel webLink = list.get(position);
                if (webLink == null) {
                    return;
                }
                if (v.getId() == R.id.rl_menu) {
                    if (!URLUtil.isValidUrl(webLink.getUrl()) || !Patterns.WEB_URL.matcher(webLink.getUrl()).matches()) {
                        showErrorMsg("Invalid Url.");
                        return;
                    }
                    if (webLink.isSelf()) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("DATA", webLink.getUrl());
                            if (getActivity() == null) {
                                return;
                            }
                            ((AppBaseActivity) getActivity()).goToWebViewActivity(bundle);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(webLink.getUrl()));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_work:
                goToDiaryActivity(null);
                break;
            case R.id.ll_live_class:
                goToLiveClassActivity(null);
                break;
            case R.id.ll_syllabus_progress:
                goToSyllabusProgressActivity(null);
                break;
            case R.id.ll_notification:
                goToNotificationActivity(null);
                break;
            case R.id.ll_alert:
                goToAlertActivity(null);
                break;
            case R.id.ll_chat:
                goToChatActivity(null);
                break;
            case R.id.ll_gallery:
                goToGalleryActivity(null);
                break;
            case R.id.ll_faculty:
                goToFacultyActivity(null);
                break;
            case R.id.ll_timeTable:
                goToTimeTableActivity(null);
                break;
            case R.id.ll_fee:
                goToFeeActivity(null);
                break;
            case R.id.ll_examination:
                goToExaminationActivity(null);
                break;
            case R.id.ll_class_test:
                goToClassTestActivity(null);
                break;
            case R.id.ll_transport:
                goToTransportActivity(null);
                break;
            case R.id.ll_hostel:
                goToHostelActivity(null);
                break;
            case R.id.ll_library:
                goToLibraryActivity(null);
                break;
            case R.id.ll_attendance:
                goToAttendanceActivity(null);
                break;
            default:
                break;
        }
    }

    private void goToDiaryActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), DiaryActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToNotificationActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), NotificationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToLiveClassActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), LiveClassActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToSyllabusProgressActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), SyllabusProgressActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToAlertActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), AlertActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToChatActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), ChatListActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToGalleryActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), GalleryActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToFacultyActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), FacultyActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToTimeTableActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), TimeTableActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToFeeActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), FeeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToExaminationActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), ExaminationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToClassTestActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), ClassTestActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToTransportActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), TransportActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToHostelActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), HostelActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToLibraryActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), LibraryActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToAttendanceActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), AttendanceActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    @Override
    public void loggedInUserUpdate(UserModel userModel) {
        super.loggedInUserUpdate(userModel);
        if (swipe_refresh_menu != null) swipe_refresh_menu.setRefreshing(false);
        // web links
        List<WebLinkModel> array = userModel.getWebLink();
        list.clear();
        if (array != null) list.addAll(array);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void notificationListUpdate(NotificationCount notificationCount) {
        super.notificationListUpdate(notificationCount);
        if (notificationCount == null) {
            return;
        }
        if (notificationCount.getDiary() > 0) {
            iv_diary_count.setBadgeValue(notificationCount.getDiary());
            updateViewVisibility(iv_diary_count, View.VISIBLE);
        } else {
            updateViewVisibility(iv_diary_count, View.GONE);
        }
        if (notificationCount.getLiveClass() > 0) {
            iv_live_class_count.setBadgeValue(notificationCount.getLiveClass());
            updateViewVisibility(iv_live_class_count, View.VISIBLE);
        } else {
            updateViewVisibility(iv_live_class_count, View.GONE);
        }

        // LMS
        if (notificationCount.getLMS() > 0) {
            iv_syllabus_progress_count.setBadgeValue(notificationCount.getLMS());
            updateViewVisibility(iv_syllabus_progress_count, View.VISIBLE);
        } else {
            updateViewVisibility(iv_syllabus_progress_count, View.GONE);
        }

        if (notificationCount.getNotification() > 0) {
            iv_notification_count.setBadgeValue(notificationCount.getNotification());
            updateViewVisibility(iv_notification_count, View.VISIBLE);
        } else {
            updateViewVisibility(iv_notification_count, View.GONE);
        }
        if (notificationCount.getAlert() > 0) {
            iv_alert_count.setBadgeValue(notificationCount.getAlert());
            updateViewVisibility(iv_alert_count, View.VISIBLE);
        } else {
            updateViewVisibility(iv_alert_count, View.GONE);
        }

        if (notificationCount.getChat() > 0) {
            iv_chat_count.setBadgeValue(notificationCount.getChat());
            updateViewVisibility(iv_chat_count, View.VISIBLE);
        } else {
            updateViewVisibility(iv_chat_count, View.GONE);
        }
        if (notificationCount.getGallery() > 0) {
            iv_gallery_count.setBadgeValue(notificationCount.getGallery());
            updateViewVisibility(iv_gallery_count, View.VISIBLE);
        } else {
            updateViewVisibility(iv_gallery_count, View.GONE);
        }
        if (notificationCount.getFaculty() > 0) {
            iv_faculty_count.setBadgeValue(notificationCount.getFaculty());
            updateViewVisibility(iv_faculty_count, View.VISIBLE);
        } else {
            updateViewVisibility(iv_faculty_count, View.GONE);
        }

        if (notificationCount.getTimeTable() > 0) {
            iv_timeTable_count.setBadgeValue(notificationCount.getTimeTable());
            updateViewVisibility(iv_timeTable_count, View.VISIBLE);
        } else {
            updateViewVisibility(iv_timeTable_count, View.GONE);
        }
        if (notificationCount.getFee() > 0) {
            iv_fee_count.setBadgeValue(notificationCount.getFee());
            updateViewVisibility(iv_fee_count, View.VISIBLE);
        } else {
            updateViewVisibility(iv_fee_count, View.GONE);
        }
        if (notificationCount.getExam() > 0) {
            iv_examination_count.setBadgeValue(notificationCount.getExam());
            updateViewVisibility(iv_examination_count, View.VISIBLE);
        } else {
            updateViewVisibility(iv_examination_count, View.GONE);
        }

        if (notificationCount.getTest() > 0) {
            iv_class_test_count.setBadgeValue(notificationCount.getTest());
            updateViewVisibility(iv_class_test_count, View.VISIBLE);
        } else {
            updateViewVisibility(iv_class_test_count, View.GONE);
        }
        if (notificationCount.getTransport() > 0) {
            iv_transport_count.setBadgeValue(notificationCount.getTransport());
            updateViewVisibility(iv_transport_count, View.VISIBLE);
        } else {
            updateViewVisibility(iv_transport_count, View.GONE);
        }
        if (notificationCount.getHostel() > 0) {
            iv_hostel_count.setBadgeValue(notificationCount.getHostel());
            updateViewVisibility(iv_hostel_count, View.VISIBLE);
        } else {
            updateViewVisibility(iv_hostel_count, View.GONE);
        }

        if (notificationCount.getLibrary() > 0) {
            iv_library_count.setBadgeValue(notificationCount.getLibrary());
            updateViewVisibility(iv_library_count, View.VISIBLE);
        } else {
            updateViewVisibility(iv_library_count, View.GONE);
        }
        if (notificationCount.getAttendance() > 0) {
            iv_attendance_count.setBadgeValue(notificationCount.getAttendance());
            updateViewVisibility(iv_attendance_count, View.VISIBLE);
        } else {
            updateViewVisibility(iv_attendance_count, View.GONE);
        }
    }
}
