/*
 * Stand-in for the maker's in-house base library (com.base), which no registry serves: the
 * Application the app's own application class builds on.
 */
package com.base;

import android.app.Application;

public abstract class BaseApplication extends Application {
}
