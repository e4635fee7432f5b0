/*
 * Stand-in for the maker's in-house base library (com.base), which no registry serves: a bottom
 * sheet that inflates its layout and then lets the subclass find its views.
 */
package com.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public abstract int getLayoutResourceId();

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
}
