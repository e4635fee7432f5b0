/*
 * Holds one id and name entry with two extra string values, and serves as the element type of
 * LeaveDropModel's NoOffDays list; its text form is its name.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class NoOfDaysModel extends AppBaseModel {
    private String Id;
    private String Name;
    private String AdditionalValue;
    private String AdditionalValue2;

    /**
     * Returns the field as stored, without getValidString, so an unset id comes back as null,
     * whereas the other getters here go through that helper.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAdditionalValue() {
        return getValidString(AdditionalValue);
    }

    public void setAdditionalValue(String additionalValue) {
        AdditionalValue = additionalValue;
    }

    public String getAdditionalValue2() {
        return getValidString(AdditionalValue2);
    }

    public void setAdditionalValue2(String additionalValue2) {
        AdditionalValue2 = additionalValue2;
    }

    @Override
    public String toString() {
        return getName();
    }
}
