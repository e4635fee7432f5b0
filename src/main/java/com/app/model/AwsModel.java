package com.app.model;

import com.app.appbase.AppBaseModel;

public class AwsModel extends AppBaseModel {

    /**
     * Field names match the JSON keys; missing values read as "".
     */
    private String Bucket;
    private String BaseURL;
    private String AccessKey;
    private String SecretKey;
    private String Endpoint;

    public String getBucket() {
        return getValidString(Bucket);
    }

    public String getBaseURL() {
        return getValidString(BaseURL);
    }

    public String getAccessKey() {
        return getValidString(AccessKey);
    }

    public String getSecretKey() {
        return getValidString(SecretKey);
    }

    /**
     * The storage service's address when it is not Amazon's own, else "".
     */
    public String getEndpoint() {
        return getValidString(Endpoint);
    }

    /**
     * The bucket path of a folder of the bucket: "bucket/folder".
     */
    public String getFullBucketPath(String folder) {
        // Bucket "media" and folder "photos" give "media/photos"; with no bucket it gives
        // "/photos".
        return getBucket() + "/" + folder;
    }
}
