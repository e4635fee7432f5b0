/*
 * An exam with an id and a name, both read null-safe as "".
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class ExamListModel extends AppBaseModel {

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
        return getName();
    }
}
