package com.daltavia.animehoodiedesign;

import android.app.Application;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Process-wide setup that runs before any activity's onCreate.
 */
public class App extends Application {

    /*
     * Prefs must be ready before MainActivity reads the stored ads settings
     * */
    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.initPrefs(this);
    }
}
