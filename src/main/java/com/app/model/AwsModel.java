package com.app.model;

import com.app.appbase.AppBaseModel;

public class AwsModel extends AppBaseModel {

    private String Bucket;
    private String BaseURL;

    public String getBucket() {
        return getValidString(Bucket);
    }

    public String getBaseURL() {
        return getValidString(BaseURL);
    }
}
