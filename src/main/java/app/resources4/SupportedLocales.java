package app.resources4;

// Locale tags the app supports.
public final class SupportedLocales {
  /**
   * Two-letter language codes, plus language-region tags joined by a hyphen.
   */
  public static final String[] SUPPORTED_LOCALES = {"en","de","es","fr","it","ja","ko","ms","nl","pl","pt","ru","th","tr","uk-UA","zh-CN","zh-TW"};
}
