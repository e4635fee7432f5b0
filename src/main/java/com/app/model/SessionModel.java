/*
 * A session that equals another session exactly when their ids match.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class SessionModel extends AppBaseModel {

    private String Id;
    private String Name;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return getValidString(Name);
    }

    @Override
    public boolean equals(Object o) {
        // A null id reads as "", so two sessions without ids are equal. A model given only an id
        // matches the full session in indexOf or contains.
        return o instanceof SessionModel && getId().equals(((SessionModel) o).getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
