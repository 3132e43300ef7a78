/*
 * Lists the selectable app languages, each with a display title, a two-letter code and an optional
 * region. Only the two Chinese entries and Ukrainian set a region, and both Chinese entries share
 * code zh, so the region alone tells them apart.
 */
package com.lanvolio.app.service.setting;

public enum Language {
    ENGLISH("English", "en", null),
    SPANISH("Español", "es", null),
    FRENCH("Français", "fr", null),
    GERMAN("Deutsch", "de", null),
    MALAY("Bahasa Melayu", "ms", null),
    ITALIAN("Italiano", "it", null),
    NETHERLANDS("Nederlands", "nl", null),
    PORTUGUESE("Português (Brasil)", "pt", null),
    JAPANESE("日本", "ja", null),
    KOREAN("한국어", "ko", null),
    CHINESE("简体中国", "zh", "CN"),
    CHINESE_TRADITIONAL("繁體中文", "zh", "TW"),
    RUSSIAN("Русский", "ru", null),
    UKRAINE("український", "uk", "UA"),
    THAI("ภาษาไทย", "th", null);

    public String code;
    public String region;
    public String title;

    private Language(String title, String code, String region) {
        this.title = title;
        this.code = code;
        this.region = region;
    }
}
