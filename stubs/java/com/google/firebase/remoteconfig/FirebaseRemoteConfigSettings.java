/*
 * Plain stand-in for Firebase Remote Config, which no registry here serves: the settings of the
 * config. With no server to fetch from, the fetch interval they hold changes nothing.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {

        /**
         * Ignored here; Firebase stores the interval.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
