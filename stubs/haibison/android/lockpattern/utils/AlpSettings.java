// Stand-in for haibison android-lockpattern's AlpSettings: the library's preferences (a(Context) gives
// them), with its Display and Security settings. Keys are the library's alp_42447968_pkey_* string
// resources, read from the app's resources when it defines them.
package haibison.android.lockpattern.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AlpSettings {
    static final String PREFS_NAME = "haibison.android.lockpattern.settings";

    public static SharedPreferences a(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    static String key(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    public static class Display {
        static final int DEFAULT_MAX_RETRIES = 5;
        static final int DEFAULT_MIN_WIRED_DOTS = 4;
        static final int DEFAULT_CAPTCHA_WIRED_DOTS = 4;

        public static boolean isStealthMode(Context context) {
            return AlpSettings.a(context).getBoolean(key(context, "alp_42447968_pkey_display_stealth_mode"), false);
        }

        /** A value below 1 gives the default. */
        public static int validateMaxRetries(Context context, int maxRetries) {
            return maxRetries < 1 ? DEFAULT_MAX_RETRIES : maxRetries;
        }

        public static int getMaxRetries(Context context) {
            return validateMaxRetries(context, AlpSettings.a(context).getInt(key(context, "alp_42447968_pkey_display_max_retries"), DEFAULT_MAX_RETRIES));
        }

        public static int getMinWiredDots(Context context) {
            return AlpSettings.a(context).getInt(key(context, "alp_42447968_pkey_display_min_wired_dots"), DEFAULT_MIN_WIRED_DOTS);
        }

        public static int getCaptchaWiredDots(Context context) {
            return AlpSettings.a(context).getInt(key(context, "alp_42447968_pkey_display_captcha_wired_dots"), DEFAULT_CAPTCHA_WIRED_DOTS);
        }
    }

    public static class Security {

        public static boolean isAutoSavePattern(Context context) {
            return AlpSettings.a(context).getBoolean(key(context, "alp_42447968_pkey_sys_auto_save_pattern"), false);
        }

        /** The stored pattern (its SHA-1 text), or null. */
        public static char[] getPattern(Context context) {
            String pattern = AlpSettings.a(context).getString(key(context, "alp_42447968_pkey_sys_pattern"), null);
            return pattern == null ? null : pattern.toCharArray();
        }

        /** The class name of an IEncrypter, or null. */
        public static char[] getEncrypterClass(Context context) {
            String name = AlpSettings.a(context).getString(key(context, "alp_42447968_pkey_sys_encrypter_class"), null);
            return name == null ? null : name.toCharArray();
        }
    }
}
