/*
 * Application subclass whose onCreate applies the current default locale to the app's resources
 * before any layout is inflated.
 */
package com.pelvavik.engine;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The application named in the manifest. Its onCreate prepares AppResources before the layout
 * inflates ScreenView.
 */
public class AndroidApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initResources(this);
    }

    /**
     * Applies the default Locale (uHost.setCurrentLanguage sets it) and hands the resources to
     * AppResources.
     */
    public static void initResources(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(Locale.getDefault());
        // Pushes the changed configuration back so that later resource lookups use the new locale
        // before AppResources keeps them.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        AppResources.resources = resources;
    }
}
