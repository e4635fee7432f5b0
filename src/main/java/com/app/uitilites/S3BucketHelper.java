package com.app.uitilites;

import android.app.Activity;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.app.model.AwsModel;

import java.io.File;

/**
 * Uploads a file into the school's storage bucket through the AWS SDK's S3 client, signed with the
 * AWS details' keys (at the endpoint they name, if any, else Amazon's); the file's listener hears
 * the outcome on the main thread.
 */
public class S3BucketHelper {

    private final Activity activity;
    private final AwsModel awsModel;

    public S3BucketHelper(Activity activity, AwsModel awsModel) {
        this.activity = activity;
        this.awsModel = awsModel;
    }

    public void uploadFile(final S3BucketFile file) {
        // The upload runs on its own thread because the S3 client call blocks on the network.
        new Thread(() -> {
            File local = new File(file.localPath);
            // Drops the bucket name and one slash from the front, e.g. bucket "school" and path
            // "school/photos" give "photos", and a path of just "school" gives "", so the key is
            // then the bare file name.
            String folder = file.bucketPath.replaceFirst("^" + awsModel.getBucket() + "/?", "");
            String key = (folder.isEmpty() ? "" : folder + "/") + local.getName();
            try {
                AmazonS3Client client = new AmazonS3Client(new BasicAWSCredentials(awsModel.getAccessKey(),
                        awsModel.getSecretKey()));
                // getEndpoint() must not be null. Path-style access puts the bucket in the URL
                // path rather than the host name, so one endpoint host serves every bucket.
                if (!awsModel.getEndpoint().isEmpty()) {
                    client.setEndpoint(awsModel.getEndpoint());
                    client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
                }
                client.putObject(awsModel.getBucket(), key, local);
                file.success = true;
            } catch (Exception e) {
                e.printStackTrace();
                file.success = false;
            }
            // This is set whether or not the upload worked, so listeners must check isSuccess()
            // first.
            file.bucket_large_url = awsModel.getBucket() + "/" + key;
            // The outcome is posted to the main thread. A file with no listener is uploaded
            // without telling anyone.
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
