/*
 * Stand-in for the maker's in-house base library (com.base), which no registry serves: a dialog
 * fragment that inflates its layout and then lets the subclass find its views.
 */
package com.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    public abstract int getLayoutResourceId();

    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeComponent();
    }

    public void initializeComponent() {
    }

    public boolean isValidActivity() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    public boolean isValidString(String data) {
        return data != null && !data.trim().isEmpty();
    }

    public void updateViewVisibitity(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) view.setVisibility(visibility);
    }

    public void printLog(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void showCustomToast(String message) {
        if (getActivity() != null) Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
