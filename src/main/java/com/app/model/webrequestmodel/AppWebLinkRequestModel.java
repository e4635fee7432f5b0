/*
 * Holds only AppId and, unlike the annotated requests, has no @RequestJSON.
 */
package com.app.model.webrequestmodel;

public class AppWebLinkRequestModel extends AppBaseRequestModel {

    public String AppId;
}
