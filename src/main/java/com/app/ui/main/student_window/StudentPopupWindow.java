/*
 * Shows a popup list of the signed-in user's students and records which one the user picks. The
 * constructor fills the list from the given user model, wires the adapter and click handling, then
 * calls setUpData to highlight the default student taken from the application-wide user model. A
 * row tap writes the chosen student and its branch name onto that application-wide model, marks
 * the row, tells the registered listener and closes the popup. setData reloads the list from the
 * application-wide model, and showToolTip places the popup relative to an anchor view.
 */
package com.app.ui.main.student_window;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.ui.MyApplication;
import com.app.ui.main.student_window.adapter.StudentPopUpAdapter;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class StudentPopupWindow {

    private static final int MSG_DISMISS_TOOLTIP = 100;
    private final RecyclerView recycler_view;
    private final StudentPopUpAdapter adapter;
    OnClickListener onClickListener;
    private final Context context;
    private final PopupWindow tipWindow;
    private final LayoutInflater inflater;
    /**
     * Backing list handed to the adapter once; the field is final, so every reload clears and
     * refills this same list instead of replacing it, and notifyDataSetChanged is enough to
     * refresh the rows.
     */
    private final List<StudentModel> student = new ArrayList<>();
    private final View contentView;

    public StudentPopupWindow(Context context, UserModel userModel) {
        super();
        this.context = context;
        tipWindow = new PopupWindow(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_student, null);

        recycler_view = contentView.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.context,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(contentView.getResources().getDrawable(R.drawable.line_divider));
        recycler_view.addItemDecoration(dividerItemDecoration);

        // With a null user model the list stays empty and the popup shows no rows.
        if (userModel != null) {
            student.clear();
            if (userModel.getStudent() != null) {
                student.addAll(userModel.getStudent());
            }
        }

        adapter = new StudentPopUpAdapter(student);
        recycler_view.setAdapter(adapter);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // A null item ends the click at once: nothing is stored, no listener is called and
                // the popup stays open.
                StudentModel studentModel = adapter.getItem(position);
                if (studentModel == null) {
                    return;
                }

                // The choice is stored on the application-wide user model, not on the model passed
                // to the constructor, so other screens reading that shared model see the new
                // student.
                UserModel userModel = MyApplication.getInstance().getUserModel();
                if (userModel != null) {
                    userModel.setStudentModel(studentModel);
                    userModel.setBranchName(studentModel.getBranchName());
                }
                adapter.setIsSelected(position);
                if (onClickListener != null) {
                    onClickListener.onClickStudent(studentModel);
                }
                // Dismissal comes after the listener call, so the listener runs while the popup is
                // still showing.
                dismissTooltip();
            }
        });

        // Must run after the adapter is set, because setUpData calls adapter.setIsSelected.
        setUpData();

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Window options and content are reapplied on every call, so the popup can be shown again
     * after a dismissal.
     */
    public void showToolTip(View anchor) {
        tipWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        tipWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        tipWindow.setOutsideTouchable(true);
        tipWindow.setTouchable(true);
        tipWindow.setFocusable(true);
        tipWindow.setBackgroundDrawable(new BitmapDrawable());
        tipWindow.setContentView(contentView);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(),
                location[1] + anchor.getHeight());

        // The measured width and height of the content are needed before showing, because the
        // position is computed from the popup's own size.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int rootHeight = contentView.getMeasuredHeight();
        int rootWidth = contentView.getMeasuredWidth();

        // Centre the popup horizontally on the anchor, starting at its vertical middle
        int xPos = anchorRect.centerX() - rootWidth / 2;

        // Worked example: an anchor at x 100, y 500, 200 wide and 40 high, with a popup 160 wide,
        // gives xPos 200 − 80 = 120 and yPos 540 − 20 = 520, so the popup's top edge sits at the
        // anchor's vertical middle.
        int yPos = anchorRect.bottom - (anchorRect.height() / 2);

        tipWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);

    }

    public boolean isTooltipShown() {
        return tipWindow != null && tipWindow.isShowing();
    }

    public void dismissTooltip() {
        if (tipWindow != null && tipWindow.isShowing())
            tipWindow.dismiss();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DISMISS_TOOLTIP) {
                if (tipWindow != null && tipWindow.isShowing())
                    tipWindow.dismiss();

            }
        }
    };

    /**
     * Reloads rows from the application-wide user model; if that model is null the list and
     * adapter keep their current contents, and setUpData then finds nothing to select.
     */
    public void setData() {
        UserModel userModel = MyApplication.getInstance().getUserModel();
        if (userModel != null) {
            student.clear();
            if (userModel.getStudent() != null) {
                student.addAll(userModel.getStudent());
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        setUpData();
    }

    /**
     * Highlights the user's default student by building a probe StudentModel that carries only the
     * default id and locating it with indexOf, which compares using StudentModel.equals. When a
     * match is found, the full list entry becomes the user's current student; when none is found
     * (index −1), no selection or row mark changes.
     */
    private void setUpData() {

        UserModel userModel = MyApplication.getInstance().getUserModel();
        if (userModel != null) {
            List<StudentModel> userStudents = userModel.getStudent();
            if (userStudents != null) {
                StudentModel studentModel = new StudentModel();
                studentModel.setId(userModel.getDefaultStudentId());
                int pos = this.student.indexOf(studentModel);
                if (pos > -1) {
                    userModel.setStudentModel(this.student.get(pos));
                    adapter.setIsSelected(pos);
                }
            }
        }
    }

    /**
     * Receives the student tapped in the popup, after it has been stored on the application-wide
     * user model.
     */
    public interface OnClickListener {
        void onClickStudent(StudentModel studentModel);
    }
}
