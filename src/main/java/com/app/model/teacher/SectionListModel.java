/*
 * A section of a class, with its id, name and the ClassId it belongs to, each read through
 * getValidString.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class SectionListModel extends AppBaseModel {

    private String Id;
    private String Name;
    private String ClassId;

    public String getId() {
        return getValidString(Id);
    }

    public String getName() {
        return getValidString(Name);
    }

    public String getClassId() {
        return getValidString(ClassId);
    }

    /**
     * Returns the name, so any view that shows items through toString lists sections by name.
     */
    @Override
    public String toString() {
        return getName();
    }
}
