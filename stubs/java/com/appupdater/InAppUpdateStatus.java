/*
 * Plain stand-in for the in-app update helper library (com.appupdater), which no registry here
 * serves: the state of an update. This machine has no app store, so no update is ever available,
 * downloading or downloaded.
 */
package com.appupdater;

public class InAppUpdateStatus {

    public boolean isUpdateAvailable() {
        return false;
    }

    public boolean isDownloading() {
        return false;
    }

    public boolean isDownloaded() {
        return false;
    }

    public int availableVersionCode() {
        return 0;
    }
}
