/*
 * Maps a locale index to a Locale through LocaleIndexMapper, saves it in PrefsManager as a
 * language$country string under KEY_LOCALE, and then writes it into the context's resource
 * Configuration. A negative index saves nothing and only re-applies the configuration the
 * resources already hold. applyLocaleIndex is the only public entry point.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Locale;

import util.PrefsManager;

/**
 * Static helpers that store the chosen locale in PrefsManager and push it into a context's
 * resources.
 */
public class LocaleUtils {
    private static final String KEY_LOCALE = "KEY_LOCALE";
    /**
     * This value is stored in place of a language$country pair when the saved choice is to follow
     * the system locale.
     */
    private static final String VALUE_FOLLOW_SYSTEM = "VALUE_FOLLOW_SYSTEM";


    private LocaleUtils() {
        //打私有化不允许外界初始化
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    private static void setLocale(@NonNull Context context, @NonNull Locale locale) {
        saveAndApplyLocale(context, locale, false);
    }

    /**
     * The preference is saved before the locale is applied, so it is written even when applyLocale
     * returns early because nothing changed. For example, Locale("en", "US") is stored as "en$US",
     * and a locale with no country is stored as "en$".
     */
    private static void saveAndApplyLocale(@NonNull Context context, @NonNull Locale locale, boolean isFollowSystem) {
        if (isFollowSystem) {
            PrefsManager.getInstance().put(KEY_LOCALE, VALUE_FOLLOW_SYSTEM);
        } else {
            String language = locale.getLanguage();
            String country = locale.getCountry();
            PrefsManager.getInstance().put(KEY_LOCALE, language + "$" + country);
        }
        applyLocale(context, locale);
    }


    /**
     * Treats two nulls or the same reference as equal. It then requires equal lengths and compares
     * char by char, using String.equals when both values are Strings.
     */
    private static boolean isSameText(CharSequence a, CharSequence b) {
        if (a == b) return true;
        if (a != null && b != null && a.length() == b.length()) {
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            }
            for (int i = 0; i < a.length(); i++) {
                if (a.charAt(i) != b.charAt(i)) return false;
            }
            return true;
        }
        return false;
    }

    /**
     * An index of zero or more is mapped, saved and applied. A negative index skips the
     * preferences and just pushes the current configuration back into the resources.
     */
    public static void applyLocaleIndex(Context context, int localeIndex) {
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        final Context context1 = contextWeakReference.get();
        if (localeIndex >= 0) {
            Locale tempLocale = LocaleIndexMapper.getLocale(localeIndex);
            setLocale(context1, tempLocale);
        } else {
            refreshConfiguration(context1);
        }
    }

    /**
     * Sets the configuration's own locale again, so the locale itself does not change.
     * updateConfiguration then makes these resources reload with the same settings.
     */
    private static void refreshConfiguration(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(configuration.locale);
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, displayMetrics);
    }

    //获取当前配置中的语言设置，并且对比是否发生改变  有则更换语言
    private static void applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale oldLocale = configuration.locale;
        // Returns before touching the configuration when language and country both already match
        // the requested locale.
        if (isSameText(oldLocale.getLanguage(), locale.getLanguage())
                && isSameText(oldLocale.getCountry(), locale.getCountry())
        ) return;
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, displayMetrics);

    }
}
