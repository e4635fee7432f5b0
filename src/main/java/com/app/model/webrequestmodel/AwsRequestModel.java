/*
 * Request with only BranchId, annotated @RequestJSON.
 */
package com.app.model.webrequestmodel;

import com.medy.retrofitwrapper.RequestJSON;

@RequestJSON
public class AwsRequestModel extends AppBaseRequestModel {

    public String BranchId;
}
