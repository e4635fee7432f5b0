/*
 * Binds each exam-marks row and limits what a teacher may type as marks. setData fills the name
 * fields, the max-marks field and the obtained-marks field, where status "2" shows as "M" and "1"
 * as "A". Each holder's MyCustomEditTextListener is detached during that fill, then pointed at the
 * current row so typed marks reach the right model. The obtained-marks field uses the shared
 * filter array, which accepts short decimals or a single A or M letter, and edits to the first
 * row's max-marks field are passed to onAutoFill.
 */
package com.app.ui.main.teacher.exam_marks.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.ExamMarkListModel;
import com.app.uitilites.DecimalDigitsInputFilter;
import com.base.BaseRecycleAdapter;

import java.util.List;
import java.util.regex.Pattern;

public class ExamMarksAdapter extends AppBaseRecycleAdapter implements Filterable {
    private final List<ExamMarkListModel> list;

    public ExamMarksAdapter(List<ExamMarkListModel> l) {
        list = l;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        View v = inflateLayout(R.layout.item_exam_marks);
        // A fresh listener for each holder, because each one remembers the row, field and context
        // it works with.
        return new ViewHolder(v, new MyCustomEditTextListener());
    }

    @Override
    public int getDataCount() {
        return (list == null) ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final TextView tv_sr_no, tv_roll_no, tv_name;
        private final EditText et_max_marks, et_obtain_marks;
        private final MyCustomEditTextListener myCustomEditTextListener;
        private TextWatcher autoFill;

        public ViewHolder(View itemView, MyCustomEditTextListener myCustomEditTextListener) {
            super(itemView);
            tv_sr_no = itemView.findViewById(R.id.tv_sr_no);
            tv_roll_no = itemView.findViewById(R.id.tv_roll_no);
            tv_name = itemView.findViewById(R.id.tv_name);
            et_max_marks = itemView.findViewById(R.id.et_max_marks);
            et_obtain_marks = itemView.findViewById(R.id.et_obtain_marks);

            this.myCustomEditTextListener = myCustomEditTextListener;
            et_obtain_marks.addTextChangedListener(myCustomEditTextListener);
            et_max_marks.setFilters(new DecimalDigitsInputFilter[]{new DecimalDigitsInputFilter(3, 2)});
            // Obtained marks use the adapter's own filter array rather than the decimal filter, so
            // the letters A and M can be typed here.
            et_obtain_marks.setFilters(filter);
        }

        public void setData(int position) {
            if (list == null) return;
            ExamMarkListModel item = list.get(position);
            if (item == null) return;
            /*Set Data*/
            tv_sr_no.setText(item.getSRNo());
            tv_roll_no.setText(item.getRollno());
            tv_name.setText(item.getName());
            et_max_marks.removeTextChangedListener(autoFill);
            et_max_marks.setText(item.getMaxMarksText());

            et_obtain_marks.removeTextChangedListener(myCustomEditTextListener);
            // getStatus must not return null here, or equals throws; any status other than "1" or
            // "2" shows the stored mark.
            String status = item.getStatus();
            if (status.equals("2")) {
                et_obtain_marks.setText("M");
            } else if (status.equals("1")) {
                et_obtain_marks.setText("A");
            } else {
                et_obtain_marks.setText(item.getObtMarksText());
            }
            et_obtain_marks.addTextChangedListener(myCustomEditTextListener);

            /*Update position*/
            myCustomEditTextListener.updatePosition(position, et_obtain_marks, list, getContext());

            // As in the attendance adapter, only the holder bound at position 0 carries the watcher.
            if (position == 0) {
                et_max_marks.addTextChangedListener(autoFill = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        onAutoFill(editable.toString());
                    }
                });
            }

        }

        public void onClick(View v) {
            performItemClick((Integer) v.getTag(), v);
        }

    }

    public List<ExamMarkListModel> getList() {
        return list;
    }

    /**
     * True when no trimmed character is a non-digit, so empty text also gives true.
     */
    public static boolean isDigit(EditText inputText) {
        String str = inputText.getText().toString().trim();
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True as soon as any trimmed character is not a digit: "12" gives false, "1a" and "." give
     * true, and empty text gives false.
     */
    public static boolean isChar(String inputText) {
        String str = inputText.trim();
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public String onAutoFill(String maxMarks) {
        // Returns the max-marks text unchanged; the position-0 watcher ignores the result.
        return maxMarks;
    }

    final InputFilter[] filter = new InputFilter[]{new InputFilter() {

        // Accepts an optional minus sign, at most three digits and an optional point with at most
        // two decimals, so "99.5" passes and "1234" does not; the empty alternatives let the field
        // be cleared.
        Pattern mPattern = Pattern.compile("-?[0-9]{0,3}+((\\.[0-9]{0,2})?)||(\\.)?");
        // Accepts empty text or exactly one A, M, a or m.
        Pattern mPattern2 = Pattern.compile("[A]{0,1}||[M]{0,1}||[a]{0,1}||[m]{0,1}");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            String sourceString = source.subSequence(start, end).toString();
            // The text the field would hold after the edit: the part before the replaced range,
            // the new input, then the rest; typing "4" after "12" gives "124".
            String destString = dest.subSequence(0, dstart).toString() + sourceString + dest.subSequence(dend, dest.length()).toString();
            if (mPattern.matcher(destString).matches()) {
                return null; // keep original
            } else if (mPattern2.matcher(destString).matches()) {
                return null;
            } else if (TextUtils.isEmpty(source)) {// backspace
                // Returning the replaced range keeps the old text in place, which undoes the edit.
                return dest.subSequence(dstart, dend);
            } else if (isChar(source.toString())) {
                return dest.subSequence(dstart, dend);
            } else {
                // Digit input that breaks both patterns, such as a fourth digit "4" after "123",
                // is dropped.
                return ""; // reject input
            }
        }
    }};

}
