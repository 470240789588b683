package app.locale;

import androidx.core.os.LocaleListCompat;

import java.util.Locale;

/**
 * Maps a language choice, given as its position in the user's preferred-language list of the
 * system settings, to its Locale; a position past the list gives the first (default) language.
 */
public final class LocaleIndexMapper {

    private LocaleIndexMapper() {
    }

    public static Locale getLocale(int index) {
        LocaleListCompat locales = LocaleListCompat.getAdjustedDefault();
        if (index >= 0 && index < locales.size()) {
            return locales.get(index);
        }
        return locales.isEmpty() ? Locale.getDefault() : locales.get(0);
    }
}
