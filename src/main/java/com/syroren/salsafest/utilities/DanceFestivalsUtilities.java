package com.syroren.salsafest.utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * Helpers that hide the API-level differences of locale and colour lookups.
 */
public class DanceFestivalsUtilities {

    /**
     * The current locale of the context's configuration.
     */
    public static Locale getLocaleWrapper(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // The locale list exists from API 24, and its first entry is the primary locale; older
        // releases have only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    /**
     * The colour of a colour resource id.
     */
    public static int getColorWrapper(Context context, int colorResId) {
        // Context.getColor exists from API 23; older releases use the Resources lookup, which
        // takes no theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorResId);
        }
        return context.getResources().getColor(colorResId);
    }
}
