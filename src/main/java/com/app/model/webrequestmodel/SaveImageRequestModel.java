/*
 * Not annotated @RequestJSON; besides its ids and UrlPath it holds a java.io.File in AttFile1.
 */
package com.app.model.webrequestmodel;

import java.io.File;

public class SaveImageRequestModel extends AppBaseRequestModel {

    public String Id;
    public String BranchId;
    public String SessionId;
    public String StudentId;
    public String InstituteId;
    public String UrlPath;
    public File AttFile1;
}
