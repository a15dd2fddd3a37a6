/*
 * Engine-facing bridge to the Android host. It persists key-value data in the activity's private
 * shared preferences, manages navigation between Screen classes, and offers window, store, locale
 * and app-info helpers. Navigation keeps a stack of earlier screen classes: opening a screen
 * pushes the current class and destroys its instance, and closing pops the previous class and
 * rebuilds it from scratch. Screens therefore keep nothing across navigation except what they
 * store. Every screen is created reflectively through a public (ScreenView, uHost) constructor,
 * and its onLoad runs on a fresh thread.
 */
package com.pelvavik.engine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.Toast;

import com.pelvavik.MainActivity;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Stack;

public class uHost {
    MainActivity activity = null;
    SharedPreferences sharedPref = null;
    ScreenView screenView = null;
    Context context = null;
    Stack<Class<?>> history = new Stack<Class<?>>();
    boolean _userUIDLoaded = false;
    String _userUID = null;

    public uHost(Context context, MainActivity activity, ScreenView screenView) {
        this.context = context;
        this.screenView = screenView;
        this.activity = activity;
        sharedPref = activity.getSharedPreferences(
                "com.pelvavik.MainActivity", Context.MODE_PRIVATE);
    }

    /**
     * Window flags must be changed on the UI thread, so the change is posted there; any failure is
     * ignored.
     */
    public void KeepScreenOn(final boolean val) {
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (val) {
                            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } else {
                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    public String localStorage_getItem(String key) {
        return sharedPref.getString(key, null);
    }

    /**
     * Reverses localStorage_setStringItem, which wraps strings in double quotes and escapes inner
     * quotes. For example, stored "a\"b" reads back as a"b. A value without surrounding quotes is
     * returned unchanged.
     */
    public String localStorage_getStringItem(String key) {
        String v = localStorage_getItem(key);
        if (v == null) return null;

        String r = v;
        if (v.startsWith("\"") && v.endsWith("\"")) {
            r = v.substring(1, v.length() - 1);
            r = r.replace("\\\"", "\"");
        }
        return r;
    }

    /**
     * A missing key gives 0. Surrounding quotes are stripped first, so values written by either
     * kind of setter parse. Non-numeric text makes Float.parseFloat throw NumberFormatException.
     */
    public float localStorage_getFloatItem(String key) {
        String v = localStorage_getItem(key);
        if (v == null) return 0;
        String r = v;

        if (v.startsWith("\"") && v.endsWith("\"")) {
            r = v.substring(1, v.length() - 1);
        }

        return Float.parseFloat(r);
    }

    public boolean localStorage_getBooleanItem(String key) {
        return localStorage_getBooleanItem(key, false);
    }

    /**
     * defVal is used only when the key is absent. Parsing is lenient: anything other than true,
     * ignoring case, reads as false.
     */
    public boolean localStorage_getBooleanItem(String key, boolean defVal) {
        String v = localStorage_getItem(key);
        if (v == null) return defVal;

        String r = v;
        if (v.startsWith("\"") && v.endsWith("\"")) {
            r = v.substring(1, v.length() - 1);
        }
        return Boolean.parseBoolean(r);
    }

    public int localStorage_getIntItem(String key) {
        String v = localStorage_getItem(key);
        if (v == null) return 0;

        String r = v;
        if (v.startsWith("\"") && v.endsWith("\"")) {
            r = v.substring(1, v.length() - 1);
        }
        // Throws NumberFormatException for non-integer text, including a stored float such as 1.5.
        return Integer.parseInt(r);
    }

    public String GetAppScreenOrientation() {
        return sharedPref.getString("_FFFFFFFF_APP_SCREEN_ORIENT", "AUTO");
    }

    /**
     * Numbers and booleans are stored as plain text without quotes, unlike
     * localStorage_setStringItem.
     */
    public void localStorage_setFloatItem(String key, float value) {
        sharedPref.edit().putString(key, Float.toString(value)).apply();
    }

    public void localStorage_setBooleanItem(String key, boolean value) {
        sharedPref.edit().putString(key, Boolean.toString(value)).apply();
    }

    public void localStorage_setIntItem(String key, int value) {
        sharedPref.edit().putString(key, Integer.toString(value)).apply();
    }

    public void localStorage_setStringItem(String key, String value) {
        // Escapes inner quotes and wraps the result in quotes, so hi is stored as "hi". A null
        // value throws NullPointerException.
        sharedPref.edit().putString(key, "\"" + value.replace("\"", "\\\"") + "\"").apply();
    }

    /**
     * Stores the text unchanged. Reading it with localStorage_getStringItem strips quotes only if
     * the text itself starts and ends with one.
     */
    public void localStorage_setItem(String key, String value) {
        sharedPref.edit().putString(key, value).apply();
    }

    public void localStorage_removeItem(String key) {
        sharedPref.edit().remove(key).apply();
    }

    public void localStorage_clear() {
        sharedPref.edit().clear().apply();
    }

    /**
     * The choice is saved under languagePref and the default locale is switched before resources
     * are reloaded, so text fetched afterwards follows the new language.
     */
    public void setCurrentLanguage(Language newLocale) {
        Locale locale = new Locale(newLocale.iso2Code);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;

        localStorage_setStringItem("languagePref", newLocale.iso2Code);

        AndroidApplication.initResources(context.getApplicationContext());
    }

    /**
     * A saved languagePref takes priority over the device locale. en is used only if the default
     * locale reports no language.
     */
    public Language getCurrentLanguage() {
        String currentLang = Locale.getDefault().getLanguage();
        if (currentLang == null)
        {
            currentLang = "en";
        }

        String selectedLangISO2Code = localStorage_getStringItem("languagePref");
        if (selectedLangISO2Code == null) {
            return new Language(currentLang);
        }

        return new Language(selectedLangISO2Code);
    }

    public void OpenActivity(Class<?> screen) {
        OpenActivity(screen, false);
    }

    /**
     * With NoReturn, the history is cleared after the push, so the new screen becomes the root and
     * closing it finishes the activity. Sizing runs before onLoad starts, so the new screen knows
     * its dimensions while loading.
     */
    public void OpenActivity(Class<?> screen, boolean NoReturn) {
        try {
            if (screenView.currentScreen != null)
            {
                history.push(screenView.currentScreen.getClass());
                screenView.currentScreen.onDestroy();
            }

            if (NoReturn) {
                history.clear();
            }

            // The screen class needs a public constructor taking (ScreenView, uHost), because
            // getConstructor finds only public ones.
            Constructor<?> cons = screen.getConstructor(ScreenView.class, uHost.class);
            cons.setAccessible(true);
            screenView.currentScreen = (Screen)cons.newInstance(screenView, this);
            screenView.initScreenSizes(screenView.getWidth(), screenView.getHeight());

            new Thread(() -> screenView.currentScreen.onLoad()).start();
        } catch(Exception e) {
            e.printStackTrace();
        }

        screenView.invalidate();
    }

    /**
     * Rebuilds the current screen as a fresh instance of the same class without touching the
     * history, so back navigation is unchanged.
     */
    public void ReloadActivity() {
        if (screenView.currentScreen == null)  return;

        Class<?> screen = screenView.currentScreen.getClass();

        try {
            screenView.currentScreen.onDestroy();
            Constructor<?> cons = screen.getConstructor(ScreenView.class, uHost.class);
            cons.setAccessible(true);
            screenView.currentScreen = (Screen)cons.newInstance(screenView, this);
            screenView.initScreenSizes(screenView.getWidth(), screenView.getHeight());

            new Thread(() -> screenView.currentScreen.onLoad()).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void RateButtonPressed() {
       OpenMarketApp(this.activity.getPackageName(), null);
    }

    /**
     * Tries the store app's market URI first. If no activity can handle it, it falls back to the
     * store's web page, and a second failure is ignored.
     */
    public void OpenMarketApp(String packageName, String feature) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.getBaseContext().startActivity(intent);
        } catch (Exception anfe) {
            try
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.getBaseContext().startActivity(intent);
            }
            catch (Exception e)
            {

            }
        }
    }

    public void Exit() {
        activity.finish();
    }

    public void LogMessage(String msg) {
        Log.DebugLine(msg);
    }

    /**
     * With no history left, closing the last screen finishes the activity. Otherwise the previous
     * screen class is popped and rebuilt as a new instance.
     */
    public void CloseActivity() {
        if (history.empty()) {
            activity.finish();
            return;
        }

        if (screenView.currentScreen != null)
        {
            screenView.currentScreen.onDestroy();
        }

        Class<?> screen = history.pop();
        if (screen != null)
        {
            try {
                Constructor<?> cons = screen.getConstructor(ScreenView.class, uHost.class);
                cons.setAccessible(true);
                screenView.currentScreen = (Screen) cons.newInstance(screenView, this);
                screenView.initScreenSizes(screenView.getWidth(), screenView.getHeight());

                new Thread(() -> screenView.currentScreen.onLoad()).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        screenView.invalidate();
    }

    public String GetCurrentTimeFormated(String pattern) {
        // Formats with the default locale, which setCurrentLanguage may have changed. An invalid
        // pattern makes SimpleDateFormat throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date());
    }

    public void SetUserUID(String UserUID) {
        synchronized (this) {
            _userUID = UserUID;
            _userUIDLoaded = true;
            localStorage_setStringItem("PLAYER_UID", UserUID);
        }
    }

    /**
     * Reads the id from storage only on the first call and caches it, null included. The lock
     * keeps this in step with SetUserUID called from other threads.
     */
    public String GetUserUID() {
        synchronized (this) {
            if (_userUIDLoaded == false) {
                _userUID = localStorage_getStringItem("PLAYER_UID");
                _userUIDLoaded = true;
            }
            return _userUID;
        }
    }

    public void ShowToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public String getAppVersionName() {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Returned when the package info cannot be found.
        return "0.0";
    }

    public boolean IsInAppSupported() {
        return true;
    }
}
