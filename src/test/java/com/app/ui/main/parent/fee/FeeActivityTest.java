/*
 * Robolectric tests for the fee screen, whose ViewPager holds a current-dues page, a total-dues
 * page and a receipts page at positions 0, 1 and 2. The tests check the totals in figures and
 * words, the totals as heads are selected, and receipt links. pay drives the payment dialog: it
 * reads the dialog's form through reflection, posts it to the server's GetPaymentUrl, extracts the
 * redirect address, and hands it to the dialog's web view client. The confirmation dialog then
 * reports the result. Payments are refused until server.setPaymentsSucceed(true).
 */
package com.app.ui.main.parent.fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.ServerTest;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.ui.dialogs.paytmpayment.PaytmPaymentDialog;
import com.app.ui.main.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import school.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class FeeActivityTest extends ServerTest {

    /**
     * Selecting the page and idling the main looper lets the pager create that page's fragment
     * view before it is read from the activity's viewPagerAdapter.
     */
    private static View page(FeeActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity.viewPagerAdapter.getItem(position).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the page's own view with the id, not of a row's view with the same id. */
    private static String pageText(View root, int id) {
        // The search goes depth-first from the page root and returns null if no matching view
        // exists outside lists.
        if (root.getId() == id) return ((TextView) root).getText().toString();
        // It does not descend into a RecyclerView, so a row view that reuses the id is never
        // matched.
        if (!(root instanceof android.view.ViewGroup) || root instanceof RecyclerView) return null;
        for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            String text = pageText(((android.view.ViewGroup) root).getChildAt(i), id);
            if (text != null) return text;
        }
        return null;
    }

    private static RecyclerView rows(View root, int id, int count) throws Exception {
        RecyclerView list = root.findViewById(id);
        // The wait needs both the expected item count and at least one laid-out child, because
        // callers go on to use getChildAt.
        waitUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    private static FeeActivity openFees() throws Exception {
        signInParent();
        FeeActivity activity = Robolectric.buildActivity(FeeActivity.class).setup().get();
        View current = page(activity, 0);
        // The screen counts as open once the current-dues list has rows.
        waitUntil(() -> ((RecyclerView) current.findViewById(R.id.recycler_view)).getChildCount() > 0);
        return activity;
    }

    @Test
    public void currentDueTotalsEveryHeadInFiguresAndWordsAndReceiptsOpen() throws Exception {
        FeeActivity activity = openFees();
        View current = page(activity, 0);
        // The current page shows the total of every head: 13500 with the "/-" suffix, and the same
        // sum in words.
        assertEquals("13500/-", pageText(current, R.id.tv_due_amount));
        assertEquals("Thirteen thousand five hundred Only", pageText(current, R.id.tv_due_text));
        rows(current, R.id.recycler_view, 2);

        View receipts = page(activity, 2);
        rows(receipts, R.id.recycler_view, 1).getChildAt(0).findViewById(R.id.ll_download).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The receipt address is built from the server's base URL and the receipt number.
        assertEquals(SchoolServer.url() + "Receipt?No=RS1-1", opened.getStringExtra("DATA"));
    }

    @Test
    public void totalDueAddsUpTheHeadsSelected() throws Exception {
        FeeActivity activity = openFees();
        View total = page(activity, 1);
        RecyclerView entries = rows(total, R.id.recycler_view, 3);
        // The total-dues page lists three entries, and before any head is selected the amount
        // reads NA.
        assertEquals("NA/-", pageText(total, R.id.tv_due_amount));

        RecyclerView firstHeads = entries.getChildAt(0).findViewById(R.id.recycler_view_child);
        waitUntil(() -> firstHeads.getChildCount() == 2);
        // Selecting the second head of the first entry makes the total 3000.
        firstHeads.getChildAt(1).performClick();
        assertEquals("3000/-", pageText(total, R.id.tv_due_amount));

        // Clicking the second entry's layout selects that entry's heads and adds 10500, so the
        // total becomes 13500.
        entries.getChildAt(1).findViewById(R.id.ll_layout).performClick();
        assertEquals("13500/-", pageText(total, R.id.tv_due_amount));
        assertEquals("Thirteen thousand five hundred Only", pageText(total, R.id.tv_due_text));

        firstHeads.getChildAt(1).performClick();
        // Deselecting the first entry's head takes off its 3000, which leaves 10500.
        assertEquals("10500/-", pageText(total, R.id.tv_due_amount));

        ((RecyclerView) entries.getChildAt(1).findViewById(R.id.recycler_view_child)).getChildAt(1).performClick();
        // After one of the second entry's heads is deselected, clicking the entry's layout again
        // brings the total back to 10500.
        entries.getChildAt(1).findViewById(R.id.ll_layout).performClick();
        assertEquals("10500/-", pageText(total, R.id.tv_due_amount));

        SwipeRefreshLayout swipe = total.findViewById(R.id.swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void theGatewayAnswersUnpaidUnlessItTakesPaymentsAndAPaymentClearsTheDues() throws Exception {
        FeeActivity activity = openFees();

        // With payments failing, the gateway answers unpaid for the full 13500.
        assertEquals("Fees 13500 not deposit.", pay(activity));

        server.setPaymentsSucceed(true);
        assertEquals("Fees 13500 successful deposit.", pay(activity));
        ConfirmationDialog done = (ConfirmationDialog) activity.getSupportFragmentManager().findFragmentByTag("ConfirmationDialog");
        done.getView().findViewById(R.id.tv_ok).performClick();
        View current = page(activity, 0);
        // Dismissing the success dialog reloads the fees: the current dues drop to NA and a second
        // receipt appears.
        waitUntil(() -> pageText(current, R.id.tv_due_amount).equals("NA/-"));
        rows(page(activity, 2), R.id.recycler_view, 2);
    }

    /** Pays what the screen offers through the gateway's stand-in; returns the message the screen shows. */
    @SuppressWarnings("unchecked")
    private static String pay(FeeActivity activity) throws Exception {
        // The dialog opens only after the pay-now click, so its tag has to be waited for.
        activity.findViewById(R.id.ll_pay_now).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("PaytmPaymentDialog") != null);
        PaytmPaymentDialog dialog = (PaytmPaymentDialog) activity.getSupportFragmentManager().findFragmentByTag("PaytmPaymentDialog");
        // The form fields are kept in a private field, so reflection reads them in place of the
        // web page that would post them.
        Field form = PaytmPaymentDialog.class.getDeclaredField("hashMap");
        form.setAccessible(true);
        String page = postForm((Map<String, String>) form.get(dialog));
        // Captures the text after "url=" up to the next double quote in the gateway's page.
        Matcher redirect = Pattern.compile("url=([^\"]+)").matcher(page);
        // If nothing matches, group(1) on the next line throws IllegalStateException.
        redirect.find();
        WebView web = dialog.getView().findViewById(R.id.web_view);
        // Giving the address to the web view client does what the web view would do on the
        // redirect, and so triggers the dialog's result handling.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect.group(1));
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ConfirmationDialog") != null);
        ConfirmationDialog confirmation = (ConfirmationDialog) activity.getSupportFragmentManager().findFragmentByTag("ConfirmationDialog");
        waitUntil(() -> confirmation.getView() != null);
        String message = text(confirmation.getView(), R.id.tv_message);
        // A failure dialog is dismissed, and its removal waited for, so a later pay call waits for
        // a new dialog instead of finding this one. A success dialog is left for the caller to
        // dismiss.
        if (!message.contains("successful")) {
            confirmation.getView().findViewById(R.id.tv_ok).performClick();
            waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ConfirmationDialog") == null);
        }
        return message;
    }

    /** Posts the form as the payment page's web view does, and returns the gateway's page. */
    private static String postForm(Map<String, String> fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // The body is form-urlencoded, with "&" only between pairs, in the map's iteration
            // order.
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(SchoolServer.url() + "GetPaymentUrl").openConnection();
        // setDoOutput turns the request into a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws if the server answers with an error status, so the test fails
        // there and not at the regex.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
