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

    /**
     * The bucket path of a folder of the bucket: "bucket/folder".
     */
    public String getFullBucketPath(String folder) {
        return getBucket() + "/" + folder;
    }
}
