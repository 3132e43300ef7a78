/*
 * Builds a multi-line text describing the device maker and model, OS release, app version, store
 * and locale. When asked, it appends a user identifier fetched from the Koin container through
 * UserIdResolver.
 */
package com.lanvolio.app.util;

import android.content.Context;
import android.os.Build;

import com.lanvolio.app.AppConfig;
import com.lanvolio.app.usecase.UserIdResolver;

import java.util.Locale;

public class DeviceInfo {

  public static String getDeviceInfo(Context context) {
    return buildDeviceInfo(context, true);
  }

  public static String buildDeviceInfo(Context context, boolean includeUserId) {
    Locale config = context.getResources().getConfiguration().locale;
    String osVersion = Build.VERSION.RELEASE;
    String androidManufacturer = Build.MANUFACTURER;
    String androidModel = Build.MODEL;

    // Look for debug info
    UserIdResolver resolver = (UserIdResolver) org.koin.java.KoinJavaComponent.get(UserIdResolver.class);
    // The resolver is looked up and called even when includeUserId is false; its result is
    // appended only when asked.
    String userInfo = resolver.resolveUserId();

    // %n puts the platform line separator after each field, so every entry sits on its own line.
    String infoTxt =
        String.format(
            "Device: %s%nOS: %s%nVersion: %s%nStore: %s%nCountry: %s%n",
            androidManufacturer + " " + androidModel,
            osVersion,
            AppVersion.getVersionName(context),
            AppConfig.getStoreName(),
            config);

    if (includeUserId) {
      infoTxt += String.format("Debug: %s%n", userInfo);
    }

    return infoTxt;
  }
}
