/*
 * Plain stand-in for the in-app update helper library (com.appupdater), which no registry here
 * serves: the kinds of update it can be asked for.
 */
package com.appupdater;

public class Constants {

    public enum UpdateMode {
        FLEXIBLE,
        IMMEDIATE
    }
}
