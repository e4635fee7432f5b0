/*
 * A branch that equals another branch exactly when their ids match.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class BranchModel extends AppBaseModel {

    private String Id;
    private String BranchName;

    public String getId() {
        return getValidString(Id);
    }

    /**
     * Since equality uses only the id, a model given just an id matches the full branch in indexOf
     * or contains.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getBranchName() {
        return getValidString(BranchName);
    }

    @Override
    public boolean equals(Object o) {
        // A null id reads as "", so two branches without ids are equal and hash alike.
        return o instanceof BranchModel && getId().equals(((BranchModel) o).getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
