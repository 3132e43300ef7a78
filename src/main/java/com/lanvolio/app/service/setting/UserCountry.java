/*
 * Maps a name to a country constant by exact, case-sensitive match; unknown or null names give
 * OTHER because every exception from valueOf is caught.
 */
package com.lanvolio.app.service.setting;

public enum UserCountry {
    US,
    AU,
    CA,
    GB,
    DE,
    SE,
    LT,
    NZ,
    OTHER;

    public static UserCountry getCountryByName(String countryName) {
        try {
            return UserCountry.valueOf(countryName);
        } catch (Exception e) {
            return UserCountry.OTHER;
        }
    }
}
