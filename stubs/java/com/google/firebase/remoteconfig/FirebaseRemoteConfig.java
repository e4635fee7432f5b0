/*
 * Plain stand-in for Firebase Remote Config, which no registry here serves and whose server this
 * machine cannot reach. A fetch finds nothing new and succeeds at once; the app sets no default
 * values, so every key has the empty string, the value Remote Config gives a key it does not hold.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return new Task<>(true);
    }

    /**
     * Returns nothing here; Firebase's activate returns a Task.
     */
    public void activate() {
    }

    public String getString(String key) {
        return "";
    }
}
