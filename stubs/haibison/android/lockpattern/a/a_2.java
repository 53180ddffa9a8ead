// Stand-in for haibison android-lockpattern's Settings (obfuscated haibison.android.lockpattern.a.a,
// named a_2 in this source): the library's preferences. a_3 is Settings.Display, b_2 is
// Settings.Security. Keys are the library's alp_42447968_pkey_* string resources, read from the app's
// resources when it defines them.
package haibison.android.lockpattern.a;

import android.content.Context;
import android.content.SharedPreferences;

public class a_2 {
    static final String PREFS_NAME = "haibison.android.lockpattern.settings";

    public static SharedPreferences a(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    static String key(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    /** Settings.Display */
    public static class a_3 {
        static final int DEFAULT_MAX_RETRIES = 5;
        static final int DEFAULT_MIN_WIRED_DOTS = 4;
        static final int DEFAULT_CAPTCHA_WIRED_DOTS = 4;

        /** isStealthMode */
        public static boolean a(Context context) {
            return a_2.a(context).getBoolean(key(context, "alp_42447968_pkey_display_stealth_mode"), false);
        }

        /** validateMaxRetries: a value below 1 gives the default. */
        public static int a(Context context, int maxRetries) {
            return maxRetries < 1 ? DEFAULT_MAX_RETRIES : maxRetries;
        }

        /** getMaxRetries */
        public static int b(Context context) {
            return a(context, a_2.a(context).getInt(key(context, "alp_42447968_pkey_display_max_retries"), DEFAULT_MAX_RETRIES));
        }

        /** getMinWiredDots */
        public static int c(Context context) {
            return a_2.a(context).getInt(key(context, "alp_42447968_pkey_display_min_wired_dots"), DEFAULT_MIN_WIRED_DOTS);
        }

        /** getCaptchaWiredDots */
        public static int d(Context context) {
            return a_2.a(context).getInt(key(context, "alp_42447968_pkey_display_captcha_wired_dots"), DEFAULT_CAPTCHA_WIRED_DOTS);
        }
    }

    /** Settings.Security */
    public static class b_2 {

        /** isAutoSavePattern */
        public static boolean a(Context context) {
            return a_2.a(context).getBoolean(key(context, "alp_42447968_pkey_sys_auto_save_pattern"), false);
        }

        /** getPattern: the stored pattern (its SHA-1 text), or null. */
        public static char[] b(Context context) {
            String pattern = a_2.a(context).getString(key(context, "alp_42447968_pkey_sys_pattern"), null);
            return pattern == null ? null : pattern.toCharArray();
        }

        /** getEncrypterClass: the class name of an IEncrypter, or null. */
        public static char[] c(Context context) {
            String name = a_2.a(context).getString(key(context, "alp_42447968_pkey_sys_encrypter_class"), null);
            return name == null ? null : name.toCharArray();
        }
    }
}
