/*
 * Stand-in for android.support.multidex.MultiDexApplication (support multidex library, an AAR
 * not served as a jar). The host needs no multidex, so it is a plain Application.
 */
package android.support.multidex;

import android.app.Application;

/**
 * Unlike the library class, whose attachBaseContext calls MultiDex.install, this one adds nothing
 * to Application.
 */
public class MultiDexApplication extends Application {
}
