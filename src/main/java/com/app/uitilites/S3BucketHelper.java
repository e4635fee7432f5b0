package com.app.uitilites;

import android.app.Activity;

import com.app.model.AwsModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads a file into the school's storage bucket: the object is put by HTTP at its address under
 * the bucket's base address, and the file's listener hears the outcome on the main thread.
 */
public class S3BucketHelper {

    private final Activity activity;
    private final AwsModel awsModel;

    public S3BucketHelper(Activity activity, AwsModel awsModel) {
        this.activity = activity;
        this.awsModel = awsModel;
    }

    public void uploadFile(final S3BucketFile file) {
        new Thread(() -> {
            File local = new File(file.localPath);
            String key = file.bucketPath.replaceFirst("^" + awsModel.getBucket() + "/?", "") + "/" + local.getName();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(awsModel.getBaseURL() + key).openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                try (InputStream in = new FileInputStream(local); OutputStream out = connection.getOutputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                file.success = connection.getResponseCode() / 100 == 2;
            } catch (Exception e) {
                file.success = false;
            }
            file.bucket_large_url = awsModel.getBucket() + "/" + key;
            activity.runOnUiThread(() -> {
                if (file.listener != null) file.listener.onUploadComplete(file);
            });
        }).start();
    }

    public interface OnS3BucketHelperListener {
        void onUploadComplete(S3BucketFile s3BucketFile);
    }

    /**
     * A local file to put into a folder of the bucket ("bucket/folder").
     */
    public static class S3BucketFile {

        private final String bucketPath;
        private final String localPath;
        private boolean success;
        private String bucket_large_url = "";
        private OnS3BucketHelperListener listener;

        public S3BucketFile(String bucketPath, String localPath) {
            this.bucketPath = bucketPath;
            this.localPath = localPath;
        }

        public void setOnS3BucketHelperListener(OnS3BucketHelperListener listener) {
            this.listener = listener;
        }

        public boolean isSuccess() {
            return success;
        }

        /** Where the file is in the bucket: "bucket/folder/name". */
        public String getBucket_large_url() {
            return bucket_large_url;
        }
    }
}
