/*
 * Chooses the locale the app displays and offers checks on the system locale and language. The
 * supported list is parsed from SupportedLocales tags once, on first access. displayLocale matches
 * the device locales against that list and falls back to the default language.
 */
package locale

import android.content.res.Resources
import androidx.core.os.LocaleListCompat
import app.resources4.SupportedLocales
import java.util.Locale

object LocaleManager {

    val supportedLocales by lazy { loadSupportedLocales() }


    fun getDefaultLanguage(): String {
        return "en" // fallback language
    }

    private fun loadSupportedLocales(): List<Locale> {
        return SupportedLocales.SUPPORTED_LOCALES.map {
            Locale.forLanguageTag(it)
        }
    }

    /**
     * The supported locale that best matches the device locales, or the default language.
     */
    val Resources.displayLocale: Locale
        get() {
            val deviceLocale = configuration.locales
            // Appending the default tag puts it after every device locale, so it is the last
            // candidate tried.
            val tag =
                deviceLocale.toLanguageTags() + "," + getDefaultLanguage()
            return LocaleListCompat.forLanguageTags(tag)
                .getFirstMatch(SupportedLocales.SUPPORTED_LOCALES)
                ?.let { locale ->
                    if (locale in supportedLocales) locale
                    else supportedLocales.firstOrNull { supported ->
                        LocaleListCompat.matchesLanguageAndScript(supported, locale)
                    }
                } ?: Locale.forLanguageTag(getDefaultLanguage())
        }

    /**
     * Reads the system-wide Resources configuration and takes its first, highest-priority locale.
     */
    fun getSystemLocale(): Locale = Resources.getSystem().configuration.locales[0]

    fun Locale.isEnglish(): Boolean {
        // Only the prefix of the language code is compared, e.g. the language of en-GB gives true.
        return language.startsWith("en", ignoreCase = true)
    }

    fun Locale.isThai(): Boolean {
        return language.startsWith("th", ignoreCase = true)
    }
}
