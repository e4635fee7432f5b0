/*
 * Shows transport details for the selected student: driver photo, name, mobile number and licence,
 * the vehicle with registration, stop and route, and a no-route message. initializeComponent binds
 * the views and sends the first request; a student switch or a session pick sends it again.
 * Replies come through onWebRequestResponse, which dismisses the progress bar, stops on an
 * unauthorised reply and passes transport replies to handleResponse. handleResponse first blanks
 * every section through setDetail with an empty model, then fills them from the reply and finally
 * decides whether the no-record text shows.
 */
package com.app.ui.main.parent.transport;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.R;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.TransportModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.TransportResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.medy.retrofitwrapper.WebRequest;

public class TransportActivity extends ParentBaseActivity {
    private FloatingActionButton iv_add_dialog;
    ImageView iv_driver_image, iv_route_image;
    ProgressBar pb_driver_image;

    /**
     * tv_no_record_found follows the presence of the driver part; tv_no_route_found follows the
     * presence of the route part.
     */
    TextView tv_driver_licence, tv_driver_mobile_no, tv_driver_name,
            tv_no_record_found,
            tv_registration_no, tv_route, tv_stop, tv_vehicle, tv_no_route_found;


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_transport;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        iv_driver_image = (ImageView) findViewById(R.id.iv_driver_image);
        pb_driver_image = (ProgressBar) findViewById(R.id.pb_driver_image);

        tv_driver_name = (TextView) findViewById(R.id.tv_driver_name);
        tv_driver_mobile_no = (TextView) findViewById(R.id.tv_driver_mobile_no);
        tv_driver_licence = (TextView) findViewById(R.id.tv_driver_licence);
        tv_vehicle = (TextView) findViewById(R.id.tv_vehicle);
        tv_registration_no = (TextView) findViewById(R.id.tv_registration_no);
        tv_stop = (TextView) findViewById(R.id.tv_stop);
        tv_route = (TextView) findViewById(R.id.tv_route);

        iv_route_image = (ImageView) findViewById(R.id.iv_route_image);
        tv_no_route_found = (TextView) findViewById(R.id.tv_no_route_found);
        tv_no_record_found = (TextView) findViewById(R.id.tv_no_record_found);

        iv_add_dialog = (FloatingActionButton) findViewById(R.id.iv_add_dialog);
        iv_add_dialog.setOnClickListener(this);


        // call api for get details
        getTransport();
    }

    /**
     * Each section is filled from its part; absent parts leave their views empty (the driver's
     * picture no_image), so nothing of an earlier student remains after a switch.
     */
    private void setDetail(TransportModel model) {

        TransportModel.DriverModel drivermodel = model.getDriver();
        TransportModel.VehicleModel vehiclemodel = model.getVehicle();
        TransportModel.RouteModel routemodel = model.getRoute();
        // Missing driver or vehicle parts become empty models, so their views are still
        // overwritten with whatever the empty getters return instead of keeping earlier text.
        if (drivermodel == null) drivermodel = new TransportModel.DriverModel();
        if (vehiclemodel == null) vehiclemodel = new TransportModel.VehicleModel();
        if (drivermodel != null) {
            // Loads the driver photo into iv_driver_image, with pb_driver_image as the progress
            // indicator and no_image as the fallback picture.
            loadImage(TransportActivity.this, iv_driver_image, pb_driver_image, drivermodel.getPhoto(), R.drawable.no_image, 100);

            tv_driver_name.setText(drivermodel.getName());
            tv_driver_mobile_no.setText(drivermodel.getMobileNo());
            tv_driver_licence.setText(drivermodel.getDLNO());
        }

        if (vehiclemodel != null) {

            tv_vehicle.setText(vehiclemodel.getVehical());
            tv_registration_no.setText(vehiclemodel.getRegNo());
            tv_stop.setText(vehiclemodel.getStop());
            // tv_route is filled from the vehicle part; the route part below only decides whether
            // the no-route message shows.
            tv_route.setText(vehiclemodel.getRoute());
        }

        // A null route shows the no-route message; a present route hides it.
        if (routemodel != null) {
            updateViewVisibility(tv_no_route_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_route_found, View.VISIBLE);
        }


    }

    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);

        // Refetches for the newly selected student; handleResponse blanks the views before filling
        // them.
        getTransport();
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        // getDashBoardData is called before the transport request, matching the order used by the
        // timetable screen.
        getDashBoardData();
        getTransport();

    }

    /**
     * get list  from server
     */
    private void getTransport() {
        //call Web Service for load Data
        UserModel userModel = getUserModel();
        // With no logged-in user no request is sent and the views keep what they show.
        if (userModel == null) {
            return;
        }

        // Uses the user's default institute, branch, student and session ids, the same four the
        // timetable request sends.
        StudentDashBoardRequestModel model = new StudentDashBoardRequestModel();
        model.InstituteId = userModel.getDefaultInstituteId();
        model.BranchId = userModel.getDefaultBranchId();
        model.StudentId = userModel.getDefaultStudentId();
        model.SessionId = userModel.getDefaultSessionId();

        // The reply arrives in this activity's onWebRequestResponse.
        getWebRequestHelper().getTransport(model, this);
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return View.NO_ID;
    }

    @Override
    public void onWebRequestResponse(final WebRequest webRequest) {
        // Dismissed before the unauthorised check so the progress bar also closes when that check
        // returns early.
        dismissProgressBar();

        // An unauthorised reply skips both the base class and this screen's handling.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        final int request_id = webRequest.getWebRequestId();
        // Only transport replies are handled here; other ids are left to the super call.
        if (request_id == ID_STUDENT_TRANSPORT) {
            handleResponse(webRequest);
        }
    }

    private void handleResponse(WebRequest webRequest) {
        // Emptied first, so an error or an unreadable answer leaves nothing of the previous student.
        setDetail(new TransportModel());
        // A null result, for example an unreadable body, keeps the blanked views and shows the
        // no-record text.
        TransportResponseModel responseModel = webRequest.getResponsePojo(TransportResponseModel.class);
        if (responseModel != null) {
            if (!responseModel.isError()) {
                //successfully
                TransportModel model = responseModel.getData();
                if (model != null) {
                    setDetail(model);
                }

            } else {
                //some error
                String msg = responseModel.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            }
        }
        // Depends only on the driver part: a reply with vehicle and route but no driver still
        // shows the no-record message.
        if (responseModel != null && responseModel.getData() != null && responseModel.getData().getDriver() != null) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }


}
