/*
 * Popup that lists sessions; tapping one stores its id as the user's default session, saves the
 * user, marks the row selected, notifies the listener and closes. The constructor builds the
 * content view, fills the list from the given user model and preselects the current default
 * session, writing its name to the host activity. showToolTip places the popup against an anchor
 * view, and setData reloads the list from preferences. The context must be a ParentBaseActivity,
 * since both the preselection and setData cast it to that type.
 */
package com.app.ui.main.session_window;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.SessionModel;
import com.app.model.UserModel;
import com.app.preferences.AppPrefs;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.session_window.adapter.SessionPopUpAdapter;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class SessionPopupWindow {

    private final Context context;
    private final LayoutInflater inflater;
    private final PopupWindow tipWindow;
    private final View contentView;
    private OnClickListener onClickListener;
    private final SessionPopUpAdapter adapter;
    private static final int MSG_DISMISS_TOOLTIP = 100;
    /**
     * Backing list of the adapter; refilled in place by the constructor and setData.
     */
    List<SessionModel> session = new ArrayList<>();
    /**
     * Closes the popup on MSG_DISMISS_TOOLTIP, but only if it is still showing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DISMISS_TOOLTIP) {
                if (tipWindow != null && tipWindow.isShowing())
                    tipWindow.dismiss();
            }
        }
    };
    private final RecyclerView recycler_view;


    public interface OnClickListener {

        /**
         * Called after the chosen session's id has already been saved as the user's default.
         */
        void onClickSession(SessionModel model);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public SessionPopupWindow(Context context, UserModel model) {
        this.context = context;
        tipWindow = new PopupWindow(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; its size is set when the popup is shown.
        contentView = inflater.inflate(R.layout.popup_session, null);
        recycler_view = (RecyclerView) contentView.findViewById(R.id.recycler_view);

        recycler_view.setLayoutManager(new LinearLayoutManager(SessionPopupWindow.this.context, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(contentView.getResources().getDrawable(R.drawable.line_divider));
        recycler_view.addItemDecoration(dividerItemDecoration);
        // A null model or a null session list leaves the list empty.
        if (model != null) {
            session.clear();
            if (model.getSession() != null)
                session.addAll(model.getSession());
        }
        adapter = new SessionPopUpAdapter(session);
        recycler_view.setAdapter(adapter);


        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                SessionModel sessionModel = adapter.getItem(position);
                // A tap on a position with no item is ignored and the popup stays open.
                if (sessionModel == null) {
                    return;
                }
                UserModel model = MyApplication.getInstance().getUserModel();
                // The in-memory user is updated first and then written to preferences; with no
                // user the default session is not stored, yet the listener still runs.
                if (model != null) {
                    model.setDefaultSessionId(sessionModel.getId());
                    MyApplication.getInstance().loggedInUserUpdate(model);
                    MyApplication.getInstance().updateUserInPrefs();
                }

                adapter.setIsSelected(position);
                if (onClickListener != null) {
                    onClickListener.onClickSession(sessionModel);
                }
                // Closed only after the listener returns.
                SessionPopupWindow.this.dismissTooltip();
            }
        });
        // preselect the user's current default session
        UserModel userModel = MyApplication.getInstance().getUserModel();
        if (userModel != null) {
            // The probe carries only the id, so finding the stored entry depends on how
            // SessionModel.equals compares sessions.
            SessionModel sessionModel = new SessionModel();
            sessionModel.setId(userModel.getDefaultSessionId());
            int index = session.indexOf(sessionModel);
            // When the default id is not in the list, no row is preselected and the activity's
            // current session label is left unchanged.
            if (index > -1 && adapter != null) {
                adapter.setIsSelected(index);
                ((ParentBaseActivity) context).setCurrentSession(session.get(index).getName());
            }
        }

    }

    /**
     * Centres the popup horizontally on the anchor with its top at the anchor's vertical middle:
     * an anchor at x 100, y 200, 60 wide and 40 high with content 200 wide gives xPos 130 - 100 =
     * 30 and yPos 240 - 20 = 220.
     */
    public void showToolTip(View anchor) {

        tipWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        tipWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        tipWindow.setOutsideTouchable(true);
        tipWindow.setTouchable(true);
        tipWindow.setFocusable(true);
        // A background is set together with outside-touchable and focusable so taps outside the
        // popup can close it.
        tipWindow.setBackgroundDrawable(new BitmapDrawable());
        tipWindow.setContentView(contentView);


        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());

        // Measured before showing because the measured width is needed to centre it.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootHeight = contentView.getMeasuredHeight();
        int rootWidth = contentView.getMeasuredWidth();
        int xPos = anchorRect.centerX() - rootWidth / 2;
        int yPos = anchorRect.bottom - anchorRect.height() / 2;

        tipWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    public boolean isTooltipShown() {
        return tipWindow != null && tipWindow.isShowing();
    }

    public void dismissTooltip() {
        if (tipWindow != null && tipWindow.isShowing())
            tipWindow.dismiss();
    }


    /**
     * Replaces the list with the session list from preferences; nothing changes when prefs is
     * null, and the selected row is not recomputed here.
     */
    public void setData() {

        AppPrefs prefs = ((ParentBaseActivity) context).getAppPrefs();
        if (prefs != null) {
            session.clear();
            if (prefs.getSessionList() != null)
                session.addAll(prefs.getSessionList());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

}
