/*
 * Stand-in for the maker's in-house base library (com.base), which no registry serves: an
 * AppCompat activity that sets its layout and then lets the subclass find its views.
 */
package com.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView();
        setContentView(getLayoutResourceId());
        initializeComponent();
    }

    public void beforeSetContentView() {
    }

    public abstract int getLayoutResourceId();

    public void initializeComponent() {
    }

    public FragmentManager getFm() {
        return getSupportFragmentManager();
    }

    public FragmentTransaction getNewFragmentTransaction() {
        return getFm().beginTransaction();
    }

    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return 0;
    }
}
