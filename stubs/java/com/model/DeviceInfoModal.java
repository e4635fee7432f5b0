/*
 * Stand-in for the maker's in-house model library (com.model), which no registry serves: the
 * device and app facts that go with every request as headers, each as a JSON text.
 */
package com.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.JsonObject;

public class DeviceInfoModal {

    private final Context context;

    public DeviceInfoModal(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getAppInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("package", context.getPackageName());
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.addProperty("versionName", packageInfo.versionName);
            info.addProperty("versionCode", packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return info.toString();
    }

    @Override
    public String toString() {
        JsonObject info = new JsonObject();
        info.addProperty("manufacturer", Build.MANUFACTURER);
        info.addProperty("model", Build.MODEL);
        info.addProperty("osVersion", Build.VERSION.RELEASE);
        info.addProperty("sdk", Build.VERSION.SDK_INT);
        return info.toString();
    }
}
