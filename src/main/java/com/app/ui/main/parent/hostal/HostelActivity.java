/*
 * Loads the selected student's hostel record for the user's default institute, branch, student and
 * session, and fills a fixed screen. The screen shows the warden's photo and contacts, the wing,
 * floor, room and category, one menu block, and one block per daily menu. The request goes out
 * from initializeComponent and again after a student or session change. onWebRequestResponse picks
 * the answer out by request id. handleResponse then blanks the screen, fills it from the data and
 * decides whether the no-record text shows.
 */
package com.app.ui.main.parent.hostal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.R;
import com.app.model.HostelModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.HostelResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.medy.retrofitwrapper.WebRequest;

import java.util.List;

/**
 * Parent-side screen showing the selected student's hostel: warden, room, today's menu and the
 * menu of each day.
 */
public class HostelActivity extends ParentBaseActivity {
    private FloatingActionButton iv_add_dialog;
    ImageView iv_warden_image;
    ProgressBar pb_warden_image;
    TextView tv_warden_name, tv_warden_mobile_no, tv_warden_email, tv_wing, tv_floor, tv_room_no,
            tv_category, tv_no_record_found;
    LinearLayout ll_menu, ll_day_menu;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_hostel;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        iv_warden_image = findViewById(R.id.iv_warden_image);
        pb_warden_image = findViewById(R.id.pb_warden_image);
        tv_warden_name = findViewById(R.id.tv_warden_name);
        tv_warden_mobile_no = findViewById(R.id.tv_warden_mobile_no);
        tv_warden_email = findViewById(R.id.tv_warden_email);
        tv_wing = findViewById(R.id.tv_wing);
        tv_floor = findViewById(R.id.tv_floor);
        tv_room_no = findViewById(R.id.tv_room_no);
        tv_category = findViewById(R.id.tv_category);
        ll_menu = findViewById(R.id.ll_menu);
        ll_day_menu = findViewById(R.id.ll_day_menu);
        tv_no_record_found = findViewById(R.id.tv_no_record_found);

        iv_add_dialog = findViewById(R.id.iv_add_dialog);
        iv_add_dialog.setOnClickListener(this);

        getHostel();
    }

    /**
     * Overwrites every field and rebuilds both menu areas, which lets handleResponse blank the
     * screen with an empty model.
     */
    private void setDetail(HostelModel model) {
        // A missing part shows as empty, so nothing of an earlier student stays on screen.
        HostelModel.WardenModel warden = model.getWarden() != null ? model.getWarden() : new HostelModel.WardenModel();
        // The progress bar belongs to the warden photo; no_image is the fallback drawable.
        loadImage(HostelActivity.this, iv_warden_image, pb_warden_image, warden.getPhoto(), R.drawable.no_image, 100);
        tv_warden_name.setText(warden.getName());
        tv_warden_mobile_no.setText(warden.getMobileNo());
        tv_warden_email.setText(warden.getEmail());

        HostelModel.DetailModel detail = model.getDetail() != null ? model.getDetail() : new HostelModel.DetailModel();
        tv_wing.setText(detail.getWing());
        tv_floor.setText(detail.getFloor());
        tv_room_no.setText(detail.getRoomNo());
        tv_category.setText(detail.getCategory());

        // Cleared before adding, so refreshes don't stack menu blocks.
        ll_menu.removeAllViews();
        if (model.getMenu() != null) {
            addMenu(ll_menu, model.getMenu());
        }

        ll_day_menu.removeAllViews();
        List<HostelModel.MenuModel> dayMenus = model.getDaywiseMenu();
        if (dayMenus != null) {
            for (HostelModel.MenuModel menu : dayMenus) {
                // Null entries in the daily list are skipped rather than inflated.
                if (menu != null) addMenu(ll_day_menu, menu);
            }
        }
    }

    private void addMenu(LinearLayout parent, HostelModel.MenuModel menu) {
        // Inflated against the parent with attachToRoot false, so the item's layout params apply;
        // it is then added explicitly.
        View view = LayoutInflater.from(this).inflate(R.layout.item_hostel_menu, parent, false);
        ((TextView) view.findViewById(R.id.tv_day)).setText(menu.getDay());
        ((TextView) view.findViewById(R.id.tv_breakfast)).setText(menu.getBreakFast());
        ((TextView) view.findViewById(R.id.tv_lunch)).setText(menu.getLunch());
        ((TextView) view.findViewById(R.id.tv_eve_snack)).setText(menu.getEveSnack());
        ((TextView) view.findViewById(R.id.tv_dinner)).setText(menu.getDinner());
        parent.addView(view);
    }

    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        // Reloads so the screen follows the child chosen in the header.
        getHostel();
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        // A session change also refreshes the dashboard data.
        getDashBoardData();
        getHostel();
    }

    private void getHostel() {
        UserModel userModel = getUserModel();
        // No user means no request, and the screen keeps its current content.
        if (userModel == null) {
            return;
        }

        StudentDashBoardRequestModel model = new StudentDashBoardRequestModel();
        model.InstituteId = userModel.getDefaultInstituteId();
        model.BranchId = userModel.getDefaultBranchId();
        model.StudentId = userModel.getDefaultStudentId();
        model.SessionId = userModel.getDefaultSessionId();

        getWebRequestHelper().getHostel(model, this);
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return View.NO_ID;
    }

    @Override
    public void onWebRequestResponse(final WebRequest webRequest) {
        // Dismissed before any check, so the progress bar closes even for an unauthorised answer.
        dismissProgressBar();

        // When the application treats the answer as unauthorised, handling stops before the base
        // class or this screen.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        // Only the hostel answer is handled here; the base class has already seen every answer
        // that got this far.
        if (webRequest.getWebRequestId() == ID_STUDENT_HOSTEL) {
            handleResponse(webRequest);
        }
    }

    private void handleResponse(WebRequest webRequest) {
        // Emptied first, so an error or an unreadable answer leaves nothing of the previous student.
        setDetail(new HostelModel());
        HostelResponseModel responseModel = webRequest.getResponsePojo(HostelResponseModel.class);
        HostelModel model = null;
        if (responseModel != null) {
            if (!responseModel.isError()) {
                model = responseModel.getData();
                // A successful answer with no data still redraws, with an empty model.
                setDetail(model != null ? model : new HostelModel());
            } else {
                String msg = responseModel.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            }
        }
        // The no-record text depends only on the warden and detail parts; menus alone don't count.
        // For example, an answer with menus but neither warden nor detail fills the menus and
        // still shows the no-record text. An error leaves model null, so the text shows then too.
        boolean hasRecord = model != null && (model.getWarden() != null || model.getDetail() != null);
        updateViewVisibility(tv_no_record_found, hasRecord ? View.GONE : View.VISIBLE);
    }
}
