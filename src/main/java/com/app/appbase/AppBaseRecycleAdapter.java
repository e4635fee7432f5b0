package com.app.appbase;

import com.base.BaseRecycleAdapter;

/**
 * AppBaseRecycleAdapter
 * Extends {@link BaseRecycleAdapter}: the base of the app's list adapters.
 */
public abstract class AppBaseRecycleAdapter extends BaseRecycleAdapter {

    /**
     * Null, "" and whitespace-only text are all invalid.
     */
    public boolean isValidString(String data) {
        return data != null && !data.trim().isEmpty();
    }
}
