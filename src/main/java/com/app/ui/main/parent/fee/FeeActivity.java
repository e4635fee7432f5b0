/*
 * Shows a student's fees in three tabs (current due, total due, receipts) and starts online
 * payment of the payable amount. initializeComponent builds the pager and requests fee details.
 * The reply arrives in onWebRequestResponse, is cached in feesModel and pushed only to the visible
 * tab, while onPageSelected pushes the cached data to each tab as it is shown. Pressing pay builds
 * a parameter map with a SHA-512 token and hands it to the payment dialog; its result is shown in
 * a confirmation dialog that reloads fees after a successful payment. Changing the student or
 * session reloads the fee data.
 */
package com.app.ui.main.parent.fee;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.appbase.ViewPagerAdapter;
import com.app.model.CurrentDueModel;
import com.app.model.FeesModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.TypeListModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.FeesResponseModel;
import com.app.model.webresponsemodel.PaymentResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.ui.dialogs.paytmpayment.PaytmPaymentDialog;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.fee.fragment.current_due.CurrentDueFragment;
import com.app.ui.main.parent.fee.fragment.receipt.ReceiptFragment;
import com.app.ui.main.parent.fee.fragment.total_due.TotalDueFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeeActivity extends ParentBaseActivity {

    TabLayout tabs_view;
    ViewPager view_pager;
    ViewPagerAdapter viewPagerAdapter;
    LinearLayout ll_pay_now;
    private FloatingActionButton iv_add_dialog;
    private FeesModel feesModel;
    /**
     * Sent as the payment amount and mixed into the token; it stays 0 until setTotalPayableFee is
     * called.
     */
    private int totalPayableFee = 0;

    public void setTotalPayableFee(int totalPayableFee) {
        this.totalPayableFee = totalPayableFee;
    }

    /**
     * Fee items sent as the payment detail JSON. The pay handler rebuilds it from feesModel on the
     * current due tab, but on the other tabs it sends whatever clearListSend and setListSend have
     * accumulated.
     */
    private final List<TypeListModel> listSend = new ArrayList<>();

    public void clearListSend() {
        this.listSend.clear();
    }

    public void setListSend(TypeListModel typeListModel) {
        this.listSend.add(typeListModel);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_fee;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tabs_view = findViewById(R.id.tabs_view);
        view_pager = findViewById(R.id.view_pager);
        ll_pay_now = findViewById(R.id.ll_pay_now);
        iv_add_dialog = findViewById(R.id.iv_add_dialog);

        iv_add_dialog.setOnClickListener(this);
        ll_pay_now.setOnClickListener(this);

        // The pager must exist before getStudentFee, because handleResponse reads its current item
        // and adapter.
        setupViewPager();

        getStudentFee(true);
    }

    private void setupViewPager() {
        viewPagerAdapter = new ViewPagerAdapter(getFm());
        // The add order fixes the tab positions: 0 current due, 1 total due, 2 receipt.
        // onPageSelected relies on this order.
        viewPagerAdapter.addFragment(new CurrentDueFragment(), "Current Due");
        viewPagerAdapter.addFragment(new TotalDueFragment(), "Total Due");
        viewPagerAdapter.addFragment(new ReceiptFragment(), "Receipt");

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Position 2 is the receipt tab, so the pay button is hidden there and shown on
                // the two due tabs.
                if (position == 2) {
                    updateViewVisibility(ll_pay_now, View.GONE);
                } else {
                    updateViewVisibility(ll_pay_now, View.VISIBLE);
                }
                AppBaseFragment appBaseFragment = viewPagerAdapter.getItem(position);
                appBaseFragment.onPageSelected();

                // Before the first fee response arrives there is no cached data, so the tab is
                // only notified that it was selected.
                if (feesModel == null)
                    return;

                // Each tab gets its slice of the cached response when shown, because
                // handleResponse updates only the tab visible at that moment.
                AppBaseFragment fragment = viewPagerAdapter.getItem(position);
                if (fragment != null && fragment instanceof CurrentDueFragment) {
                    CurrentDueFragment currentDueFragment = (CurrentDueFragment) fragment;
                    currentDueFragment.updateData(feesModel.getCurrentDue());
                } else if (fragment != null && fragment instanceof TotalDueFragment) {
                    TotalDueFragment totalDueFragment = (TotalDueFragment) fragment;
                    totalDueFragment.updateData(feesModel.getTotalDue());
                } else if (fragment != null && fragment instanceof ReceiptFragment) {
                    ReceiptFragment receiptFragment = (ReceiptFragment) fragment;
                    receiptFragment.updateData(feesModel.getReceipt());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        view_pager.setAdapter(viewPagerAdapter);
        tabs_view.setupWithViewPager(view_pager);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.ll_pay_now) {

            // The branch depends on the visible tab. On current due, the detail list is rebuilt
            // from each current due item's type list; elsewhere listSend is used as it stands.
            int position = view_pager.getCurrentItem();
            AppBaseFragment appBaseFragment = viewPagerAdapter.getItem(position);

            if (appBaseFragment != null && appBaseFragment instanceof CurrentDueFragment) {
                // Cleared first so repeated presses don't append the same items twice. Items with
                // a null type list add nothing, and no payment starts when no fee data has loaded
                // yet.
                listSend.clear();
                if (feesModel != null) {
                    List<CurrentDueModel> lCurrentDueModel = feesModel.getCurrentDue();
                    if (lCurrentDueModel != null) {
                        for (CurrentDueModel currentDueModel : lCurrentDueModel) {

                            List<TypeListModel> endorsements = currentDueModel.getTypeList();
                            if (endorsements != null)
                                listSend.addAll(endorsements);
                        }
                    }
                    String jsonInputString = new Gson().toJson(listSend);
                    Map<String, String> hashMap = new HashMap<>();

                    UserModel userModel = getUserModel();
                    // Without a user no payment starts, and the JSON already built is discarded.
                    if (userModel == null)
                        return;
                    String flag = "FeesModule";
                    String studentId = userModel.getDefaultStudentId();
                    String branchId = userModel.getDefaultBranchId();
                    String instituteId = userModel.getDefaultInstituteId();
                    String token = "";
                    int amt = totalPayableFee;
                    MessageDigest md = null;
                    try {
                        md = MessageDigest.getInstance("SHA-512");

                        // token is the lowercase hex SHA-512 of student id, branch id and amount
                        String output = studentId + branchId + amt;
                        byte[] messageDigest = md.digest(output.getBytes());

                        StringBuilder hexString = new StringBuilder();
                        // Adding 256 forces a three-digit hex string whose first digit is then
                        // dropped, giving two digits per byte with any leading zero kept. Byte
                        // 0x0A gives 266 → "10a" → "0a", and byte -1 masks to 255 → 511 → "1ff" →
                        // "ff". The 64 digest bytes yield 128 characters.
                        for (int i = 0; i < messageDigest.length; i++) {
                            hexString.append(
                                    Integer.toString((messageDigest[i] & 0xff) + 256, 16).substring(1));
                        }

                        token = hexString.toString();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }

                    hashMap.put("StudentId", studentId);
                    hashMap.put("BranchId", branchId);
                    hashMap.put("detail", jsonInputString);
                    hashMap.put("module", flag);
                    // The amount sent is the same integer that went into the token string.
                    hashMap.put("amount", String.valueOf(amt));
                    hashMap.put("InstituteId", instituteId);
                    hashMap.put("token", token);
                    hashMap.put("SessionId", userModel.getDefaultSessionId());
                    hashMap.put("AuthToken", userModel.getToken());

                    // A copy is logged so the AuthToken is left out of the log, while the map
                    // handed to the dialog keeps it.
                    Map<String, String> logMap = new HashMap<>(hashMap);
                    logMap.remove("AuthToken");
                    printLog("12121212", logMap.toString());
                    addPaymentDialog(hashMap);
                }
            } else {
                // Same request as on the current due tab, except the detail JSON comes straight
                // from listSend.
                String jsonInputString = new Gson().toJson(listSend);
                Map<String, String> hashMap = new HashMap<>();

                UserModel userModel = getUserModel();
                if (userModel == null)
                    return;
                String flag = "FeesModule";
                String studentId = userModel.getDefaultStudentId();
                String branchId = userModel.getDefaultBranchId();
                String instituteId = userModel.getDefaultInstituteId();
                String token = "";
                int amt = totalPayableFee;
                MessageDigest md = null;
                try {
                    md = MessageDigest.getInstance("SHA-512");

                    // token is the lowercase hex SHA-512 of student id, branch id and amount
                    String output = studentId + branchId + amt;
                    byte[] messageDigest = md.digest(output.getBytes());

                    StringBuilder hexString = new StringBuilder();
                    for (int i = 0; i < messageDigest.length; i++) {
                        hexString.append(
                                Integer.toString((messageDigest[i] & 0xff) + 256, 16).substring(1));
                    }

                    token = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                hashMap.put("StudentId", studentId);
                hashMap.put("BranchId", branchId);
                hashMap.put("detail", jsonInputString);
                hashMap.put("module", flag);
                hashMap.put("amount", String.valueOf(amt));
                hashMap.put("InstituteId", instituteId);
                hashMap.put("token", token);
                hashMap.put("SessionId", userModel.getDefaultSessionId());
                hashMap.put("AuthToken", userModel.getToken());

                Map<String, String> logMap = new HashMap<>(hashMap);
                logMap.remove("AuthToken");
                printLog("12121212", logMap.toString());
                addPaymentDialog(hashMap);

            }
        }
    }

    @Override
    public void onStudentChange(StudentModel model) {
        super.onStudentChange(model);
        // A new student means different fees, so the data is requested again with the loader
        // shown.
        getStudentFee(true);
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        // A session change refreshes both the dashboard and this screen's fee data.
        getDashBoardData();
        getStudentFee(true);
    }

    public void getStudentFee(boolean isLoader) {
        UserModel userModel = getUserModel();
        if (userModel == null)
            return;

        StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();

        if (isLoader)
            displayProgressBar(false);

        // Passing this as the listener routes the reply to onWebRequestResponse, where
        // handleResponse applies it.
        getWebRequestHelper().getFeeDetail(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The loader is dismissed before any check, so an early return leaves no loader up. An
        // unauthorised reply returns here without reaching super or handleResponse.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest))
            return;

        super.onWebRequestResponse(webRequest);
        switch (webRequest.getWebRequestId()) {
            case ID_STUDENT_FEE:
                handleResponse(webRequest);
                break;
        }
    }

    private void handleResponse(WebRequest webRequest) {
        FeesResponseModel responseModel = webRequest.getResponsePojo(FeesResponseModel.class);
        if (responseModel != null) {
            if (!responseModel.isError()) {
                // The cached model replaces the previous one even when it is null. In that case no
                // tab is updated, and later tab changes skip their data refresh.
                feesModel = responseModel.getData();

                if (feesModel != null) {
                    int position = view_pager.getCurrentItem();
                    AppBaseFragment fragment = viewPagerAdapter.getItem(position);
                    if (fragment != null && fragment instanceof CurrentDueFragment) {
                        CurrentDueFragment currentDueFragment = (CurrentDueFragment) fragment;
                        currentDueFragment.updateData(feesModel.getCurrentDue());
                    } else if (fragment != null && fragment instanceof TotalDueFragment) {
                        TotalDueFragment totalDueFragment = (TotalDueFragment) fragment;
                        totalDueFragment.updateData(feesModel.getTotalDue());
                    } else if (fragment != null && fragment instanceof ReceiptFragment) {
                        ReceiptFragment receiptFragment = (ReceiptFragment) fragment;
                        receiptFragment.updateData(feesModel.getReceipt());
                    }
                }
            } else {
                String msg = responseModel.getMessage();
                // Error replies keep the previously cached fees. A message is shown only if the
                // server sent a valid one.
                if (isValidString(msg))
                    showErrorMsg(msg);
            }
        }
    }


    private void addPaymentDialog(Map<String, String> hashMap) {
        final PaytmPaymentDialog paytmPaymentDialog = new PaytmPaymentDialog();
        paytmPaymentDialog.setPaymentSuccessListener(new PaytmPaymentDialog.PaymentSuccessListener() {
            @Override
            public void onPaymentSuccess(PaymentResponseModel response) {
                // A null response leaves the payment dialog open. Otherwise success, failure or
                // any other state (treated as cancelled) picks the message shown.
                if (response != null) {
                    String message;
                    if (response.isSuccess()) {
                        message = "Fees " + response.getAmt() + " successful deposit.";
                    } else if (response.isFailuer()) {
                        message = "Fees " + response.getAmt() + " not deposit.";
                    } else {
                        message = "Fees deposit canceled.";
                    }
                    addTransactionDetailDialog(message, response);
                    paytmPaymentDialog.dismiss();
                }
            }
        });
        paytmPaymentDialog.setHashMap(hashMap);
        paytmPaymentDialog.show(getFm(), PaytmPaymentDialog.class.getSimpleName());
    }

    /**
     * Shows the outcome message with a single OK button. The response is kept for the reload
     * decision.
     */
    private void addTransactionDetailDialog(String message, PaymentResponseModel responseModel) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("pos", "OK");
        final ConfirmationDialog confirmationDialog = ConfirmationDialog.getInstance(bundle);
        confirmationDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Fees are reloaded only after OK on a successful payment, so the dues reflect
                    // the deposit. Failed or cancelled payments just close the dialog.
                    if (responseModel != null && responseModel.isSuccess()) {
                        getStudentFee(true);
                    }
                }
                dialog.dismiss();
            }
        });
        confirmationDialog.show(getFm(), ConfirmationDialog.class.getSimpleName());
    }
}
