package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * Subject entry; toString returns the name so the object can be shown directly in a list.
 */
public class SubjectModel extends AppBaseModel {

    private String Id;
    private String Name;

    public String getId() {
        return getValidString(Id);
    }

    public String getName() {
        return getValidString(Name);
    }

    @Override
    public String toString() {
        // A subject with no name shows as "".
        return getName();
    }
}
