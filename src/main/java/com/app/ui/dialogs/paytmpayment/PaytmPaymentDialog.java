/*
 * Posts the stored fields as a URL-encoded form to the payment address in a full-screen web view,
 * then watches each navigation for the result address, which is worked out when the view is built.
 * Both the override hook and the page-start hook pass the address to checkResult, which turns a
 * match into a response model and hands it to report. Report lets only the first result through,
 * so a later cancel, or a second hook for the same address, adds nothing. Set the map and the
 * listener before the dialog is shown, because the form and the result check are built in
 * initializeComponent.
 */
package com.app.ui.dialogs.paytmpayment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.app.model.webresponsemodel.PaymentResponseModel;
import com.app.ui.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen payment page. The fields of the map are posted as a form to the payment address;
 * the page ends by going to the result address (the payment address followed by "/Result") whose
 * query holds Status and Amt. That address is not loaded: its fields are reported to the listener.
 * Leaving the dialog before a result reports a payment without status, that is a cancelled one.
 */
public class PaytmPaymentDialog extends AppBaseDialogFragment {

    /**
     * Starts empty, so a dialog shown without setHashMap posts an empty form and a cancel reports
     * a null amount.
     */
    private Map<String, String> hashMap = new HashMap<>();
    private PaymentSuccessListener paymentSuccessListener;
    private String resultUrl;
    /**
     * Set by the first report, which keeps the listener from being called twice.
     */
    private boolean reported;

    public PaytmPaymentDialog() {
        // Set in the constructor so the style is in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, 0);
    }

    public void setHashMap(Map<String, String> hashMap) {
        this.hashMap = hashMap;
    }

    public void setPaymentSuccessListener(PaymentSuccessListener paymentSuccessListener) {
        this.paymentSuccessListener = paymentSuccessListener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_paytm_payment;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        WebView web_view = getView().findViewById(R.id.web_view);
        final ProgressBar pb_loading = getView().findViewById(R.id.pb_loading);

        String paymentUrl = MyApplication.getInstance().getWebServices().GetPaymentUrl();
        resultUrl = paymentUrl + "/Result";

        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from loading the result address itself.
                return checkResult(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The override hook is not asked about every navigation, POSTs among them, so each
                // page start is checked too, and the load is stopped when it is the result
                // address.
                if (checkResult(url)) {
                    view.stopLoading();
                } else {
                    pb_loading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pb_loading.setVisibility(View.GONE);
            }
        });
        web_view.postUrl(paymentUrl, getFormData());
    }

    private byte[] getFormData() {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                // A separator goes before every pair but the first, and a null value is sent as an
                // empty one. For the map {amount=10, note=a b} the body is amount=10&note=a+b, in
                // the map's own order.
                if (form.length() > 0) form.append('&');
                String value = entry.getValue() == null ? "" : entry.getValue();
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return form.toString().getBytes();
    }

    /**
     * Reports the result when the url is the result address; answers whether it was.
     */
    private boolean checkResult(String url) {
        if (url == null || !url.startsWith(resultUrl)) return false;
        Uri uri = Uri.parse(url);
        // A missing Status or Amt parameter gives a null field, so a result with no Status looks
        // like a cancelled payment.
        report(new PaymentResponseModel(uri.getQueryParameter("Status"), uri.getQueryParameter("Amt")));
        return true;
    }

    private void report(PaymentResponseModel responseModel) {
        if (reported) return;
        reported = true;
        if (paymentSuccessListener != null) {
            paymentSuccessListener.onPaymentSuccess(responseModel);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs on a back press or an outside tap, not on dismiss(). The amount comes from the
        // form's amount field.
        report(new PaymentResponseModel(null, hashMap.get("amount")));
    }

    public interface PaymentSuccessListener {
        void onPaymentSuccess(PaymentResponseModel response);
    }
}
