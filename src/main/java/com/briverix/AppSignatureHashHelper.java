/*
 * Derives short hashes that identify the app from its package name and signing certificates.
 * getAppSignatures reads the signatures of the wrapped context's package and passes each one, with
 * the package name, to hash. It collects the non-null results in signature order. hash returns 11
 * Base64 characters taken from a truncated SHA-256 digest, or null when that algorithm is
 * unavailable. No exception leaves getAppSignatures: it logs the failure and returns the list
 * built so far, which may be empty.
 */
package com.briverix;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.app.ui.MyApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

public class AppSignatureHashHelper extends ContextWrapper {

    public static final String TAG = AppSignatureHashHelper.class.getSimpleName();

    private static final String HASH_TYPE = "SHA-256";
    /**
     * 9 bytes are 72 bits, which Base64 turns into exactly 12 characters with no padding, and
     * NUM_BASE64_CHAR keeps the first 11 of them.
     */
    public static final int NUM_HASHED_BYTES = 9;
    public static final int NUM_BASE64_CHAR = 11;

    public AppSignatureHashHelper(Context context) {
        super(context);
    }


    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appSignatures = new ArrayList<>();

        try {
            final String packageName = getPackageName();
            final PackageManager packageManager = getPackageManager();
            // A missing package throws NameNotFoundException, and a null signatures array would
            // throw on the length read below; the catch handles both.
            final Signature[] signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            int signatureLength = signatures.length;
            for (int i = 0; i < signatureLength; i++) {
                Signature signature = signatures[i];
                // toCharsString renders the signature bytes as hex text, so the digest input is
                // plain text.
                String hash = hash(packageName, signature.toCharsString());
                if (hash != null) {
                    appSignatures.add(String.format("%s", hash));
                }
            }
        } catch (Exception e) {
            // This catches every exception, not just a missing package, and returns any hashes
            // added before the failure.
            Log.e(TAG, "Package not found", e);
        }
        return appSignatures;
    }

    // Builds the 11-character app hash from the first 9 bytes of SHA-256 over "package signature".
    private static String hash(String packageName, String signature) {
        // The digest covers this exact string, package name, one space, then signature, so
        // changing the separator changes every hash.
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(HASH_TYPE);
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = messageDigest.digest();
            hashSignature = Arrays.copyOfRange(hashSignature, 0, NUM_HASHED_BYTES);
            // NO_PADDING and NO_WRAP keep '=' and line breaks out of the text, so the 9 bytes give
            // exactly 12 characters.
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            base64Hash = base64Hash.substring(0, NUM_BASE64_CHAR);
            MyApplication.getInstance().printLog(TAG, String.format("pkg: %s -- hash: %s", packageName, base64Hash));
            return base64Hash;
        } catch (NoSuchAlgorithmException e) {
            MyApplication.getInstance().printLog(TAG, "No Such Algorithm Exception: " + e);
        }
        // This is reached only when SHA-256 is unavailable; getAppSignatures skips a null result.
        return null;
    }
}
