/*
 * Static helpers shared across the app: a stored language code that setLanguage applies as the
 * default locale and the resources' configuration, one lazily created DatabaseManager over the
 * "favorites_database" file at version 1, and a reader that returns an asset file's text.
 * setLanguageCode must run before setLanguage, because new Locale(null) throws a
 * NullPointerException.
 */
package com.taltato.englisha.classes;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class Utils {

    // Home languageCode
    private static String languageCode;
    public static void setLanguageCode(String languageCode) {
        Utils.languageCode = languageCode;
    }
    private static String getLanguageCode() {return languageCode;}

    // Database Manager
    private static final String FAVORITES_DATABASE = "favorites_database";
    private static DatabaseManager databaseManager;
    /**
     * Created on the first call; later calls return the same instance and ignore the context
     * passed in. The application context keeps the cached helper from holding an Activity.
     */
    public static DatabaseManager getDatabaseManager(Context context) {
        if (databaseManager == null) {
            databaseManager = new DatabaseManager(new SQLiteHelper(
                    context.getApplicationContext(),
                    FAVORITES_DATABASE,
                    null, 1));
        }

        return databaseManager;
    }

    // Set language
    @SuppressWarnings("deprecation")
    public static void setLanguage(Context context) {

        Locale locale = new Locale(getLanguageCode());
        Locale.setDefault(locale);
        final Resources resources = context.getResources();
        final Configuration configuration = new Configuration(resources.getConfiguration());
        // setLocale exists only from API 17; older versions assign the public locale field
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        // Changes only this context's resources, so text and layouts loaded from them afterwards
        // use the new language.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    // JSON file
    public static String getJsonFileFromAssets(Context context, String fileName) {
        final StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager manager = context.getAssets();
            InputStream inputStream = manager.open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // readLine drops line terminators and nothing is added back, so a file holding "a\nb"
            // returns "ab".
            while ((line = reader.readLine()) != null){
                stringBuilder.append(line);
            }
            reader.close();
        } catch (IOException ignored) {
        }
        // After an IOException this returns whatever was read so far, an empty string if the asset
        // could not be opened.
        return stringBuilder.toString();
    }

}
