/*
 * Writes what a teacher types into a row's obtained-marks field back into that row's model,
 * checking whole-number marks against the row's max marks. The exam-marks view holder owns one
 * instance and calls updatePosition on each bind. The context it passes must be an
 * AppBaseActivity, because the error message is shown through that cast.
 */
package com.app.ui.main.teacher.exam_marks.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.app.appbase.AppBaseActivity;
import com.app.model.teacher.ExamMarkListModel;

import java.util.List;

public class MyCustomEditTextListener implements TextWatcher {
    private int position;
    private EditText etObtMarks;
    private List<ExamMarkListModel> list;
    private Context context;


    public void updatePosition(int position, EditText etObtMarks, List<ExamMarkListModel> list, Context context) {
        this.position = position;
        this.etObtMarks = etObtMarks;
        this.list = list;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String obtMarks = editable.toString().trim();
        if (!obtMarks.isEmpty()) {
            String maxMarks = list.get(position).getMaxMarks();
            if (TextUtils.isDigitsOnly(obtMarks)) {
                // The present status "0" is set before the max check, so it stays even when the
                // mark is refused.
                list.get(position).setStatus("0");
                if (maxMarks != null && !maxMarks.isEmpty()) {
                    // Max marks may be decimal, such as "50.5".
                    double max = Double.parseDouble(maxMarks);
                    // Digit strings longer than an int fail to parse; a decimal such as "12.5"
                    // goes to the else branch below.
                    int obt = Integer.parseInt(obtMarks);
                    // With max "50.5", "51" is refused and "50" is kept; clearing the field
                    // re-enters this method through the empty branch.
                    if (obt > max) {
                        ((AppBaseActivity) context).showErrorMsg("Please enter less then Max Marks");
                        list.get(position).setObtMarks("");
                        etObtMarks.setText("");
                        return;
                    }
                }
                list.get(position).setObtMarks(obtMarks);
            } else if (!TextUtils.isDigitsOnly(obtMarks)) {
                // Only upper-case A and M change the status, and they leave the stored mark alone;
                // other text such as "12.5" is stored as the mark with the status unchanged.
                if (obtMarks.equals("M")) {
                    list.get(position).setStatus("2");
                } else if (obtMarks.equals("A")) {
                    list.get(position).setStatus("1");
                } else {
                    list.get(position).setObtMarks(obtMarks);
                }

            } else {
                if (etObtMarks != null) {
                    etObtMarks.setText("");
                }
            }
        } else {
            // An emptied field leaves no mark to save.
            list.get(position).setObtMarks("");
        }
    }
}
