/*
 * Carries the settings for an action code link: a URL, the iOS bundle and store id, the Android
 * package, install flag and minimum version, an in-app handling flag, a locale header, a request
 * type and two link domains. An instance is built either from a builder, whose public fields are
 * copied through static getters, or from the eleven-argument constructor used when reading a
 * parcel. writeToParcel writes the same values under field ids 1 to 11, matching the @Field and
 * @Param ids, so all three places must change together. localeHeader and requestType can also be
 * set after construction through their setters.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "ActionCodeSettingsCreator")
public class ActionCodeSettings
    extends AbstractSafeParcelable {
  @NonNull public static final Parcelable.Creator<ActionCodeSettings> CREATOR = new UserCredentialCreator();

  @SafeParcelable.Field(
      getter = "getUrl",
      id = 1)
  public final String url;

  @SafeParcelable.Field(
      getter = "getIOSBundle",
      id = 2)
  public final String iosBundle;

  @SafeParcelable.Field(
      getter = "getIOSAppStoreId",
      id = 3)
  public final String iosAppStoreId;

  @SafeParcelable.Field(
      getter = "getAndroidPackageName",
      id = 4)
  public final String androidPackageName;

  @SafeParcelable.Field(
      getter = "getAndroidInstallApp",
      id = 5)
  public final boolean androidInstallApp;

  @SafeParcelable.Field(
      getter = "getAndroidMinimumVersion",
      id = 6)
  public final String androidMinimumVersion;

  @SafeParcelable.Field(
      getter = "canHandleCodeInApp",
      id = 7)
  public final boolean canHandleCodeInApp;

  /**
   * The builder constructor leaves this null; only the parcel constructor or setLocaleHeader gives
   * it a value.
   */
  @SafeParcelable.Field(getter = "getLocaleHeader", id = 8)
  public String localeHeader;

  /**
   * Stays 0 on the builder path, and writeToParcel writes whatever value is current as field 9.
   */
  @SafeParcelable.Field(getter = "getRequestType", id = 9)
  public int requestType;

  @SafeParcelable.Field(getter = "getDynamicLinkDomain", id = 10)
  public String dynamicLinkDomain;

  @SafeParcelable.Field(getter = "getLinkDomain", id = 11)
  public final String linkDomain;

  /**
   * Copies the builder's values once, through its static getters, so later changes to the builder
   * do not reach this object; localeHeader stays null and requestType stays 0.
   */
  public ActionCodeSettings(ActionCodeSettingsBuilder builder) {
    this.url = ActionCodeSettingsBuilder.getUrl(builder);
    this.iosBundle = ActionCodeSettingsBuilder.getIOSBundle(builder);
    // The builder has no store-id field, so an object built this way always has a null
    // iosAppStoreId.
    this.iosAppStoreId = null;
    this.androidPackageName = ActionCodeSettingsBuilder.getAndroidPackageName(builder);
    this.androidInstallApp = ActionCodeSettingsBuilder.getAndroidInstallApp(builder);
    this.androidMinimumVersion = ActionCodeSettingsBuilder.getAndroidMinimumVersion(builder);
    this.canHandleCodeInApp = ActionCodeSettingsBuilder.getCanHandleCodeInApp(builder);
    this.dynamicLinkDomain = ActionCodeSettingsBuilder.getDynamicLinkDomain(builder);
    this.linkDomain = ActionCodeSettingsBuilder.getLinkDomain(builder);
  }

  public final int getRequestType() {
    return requestType;
  }

  public final void setRequestType(int requestType) {
    this.requestType = requestType;
  }

  /**
   * Stores every value as given, in id order 1 to 11. It is the only constructor that sets
   * iosAppStoreId, localeHeader and requestType at creation.
   */
  @SafeParcelable.Constructor
  public ActionCodeSettings(
      @SafeParcelable.Param(id = 1) String url,
      @SafeParcelable.Param(id = 2) String iosBundle,
      @SafeParcelable.Param(id = 3) String iosAppStoreId,
      @SafeParcelable.Param(id = 4) String androidPackageName,
      @SafeParcelable.Param(id = 5) boolean androidInstallApp,
      @SafeParcelable.Param(id = 6) String androidMinimumVersion,
      @SafeParcelable.Param(id = 7) boolean canHandleCodeInApp,
      @SafeParcelable.Param(id = 8) String localeHeader,
      @SafeParcelable.Param(id = 9) int requestType,
      @SafeParcelable.Param(id = 10) String dynamicLinkDomain,
      @SafeParcelable.Param(id = 11) String linkDomain) {
    this.url = url;
    this.iosBundle = iosBundle;
    this.iosAppStoreId = iosAppStoreId;
    this.androidPackageName = androidPackageName;
    this.androidInstallApp = androidInstallApp;
    this.androidMinimumVersion = androidMinimumVersion;
    this.canHandleCodeInApp = canHandleCodeInApp;
    this.localeHeader = localeHeader;
    this.requestType = requestType;
    this.dynamicLinkDomain = dynamicLinkDomain;
    this.linkDomain = linkDomain;
  }

  /** Returns a default {@link ActionCodeSettings} object. */
  @NonNull
  public static ActionCodeSettings createDefault() {
    // A fresh builder has every string null and both booleans false, so the defaults hold a null
    // url and null domains, a null locale header and request type 0.
    ActionCodeSettingsBuilder builder = new ActionCodeSettingsBuilder();
    return new ActionCodeSettings(builder);
  }

  public boolean getCanHandleCodeInApp() {
    return canHandleCodeInApp;
  }

  public boolean getAndroidInstallApp() {
    return androidInstallApp;
  }

  public String getAndroidMinimumVersion() {
    return androidMinimumVersion;
  }

  public String getAndroidPackageName() {
    return androidPackageName;
  }

  public String getIOSBundle() {
    return iosBundle;
  }

  public final String getIOSAppStoreId() {
    return iosAppStoreId;
  }

  @NonNull
  public String getLinkDomain() {
    return linkDomain;
  }

  @NonNull
  public String getUrl() {
    return url;
  }

  @NonNull
  public final String getLocaleHeader() {
    return localeHeader;
  }

  public final void setLocaleHeader(@NonNull String localeHeader) {
    this.localeHeader = localeHeader;
  }

  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    // beginObjectHeader returns the header position, which finishObjectHeader needs to record the
    // object's length, so every field must be written between these two calls.
    int headerStart = SafeParcelWriter.beginObjectHeader(dest);
    // The false flag tells SafeParcelWriter to write no field for a null string, so a null value
    // is simply absent and the reader keeps its default.
    SafeParcelWriter.writeString(dest, 1, this.getUrl(), false);
    SafeParcelWriter.writeString(dest, 2, this.getIOSBundle(), false);
    SafeParcelWriter.writeString(dest, 3, getIOSAppStoreId(), false);
    SafeParcelWriter.writeString(dest, 4, this.getAndroidPackageName(), false);
    SafeParcelWriter.writeBoolean(dest, 5, this.getAndroidInstallApp());
    SafeParcelWriter.writeString(dest, 6, this.getAndroidMinimumVersion(), false);
    SafeParcelWriter.writeBoolean(dest, 7, this.getCanHandleCodeInApp());
    SafeParcelWriter.writeString(dest, 8, localeHeader, false);
    SafeParcelWriter.writeInt(dest, 9, this.requestType);
    SafeParcelWriter.writeString(dest, 10, dynamicLinkDomain, false);
    SafeParcelWriter.writeString(dest, 11, getLinkDomain(), false);
    SafeParcelWriter.finishObjectHeader(dest, headerStart);
  }

  @NonNull
  @Deprecated
  public final String getDynamicLinkDomain() {
    return dynamicLinkDomain;
  }

  /**
   * Callers assign the public fields directly and pass the builder to ActionCodeSettings(builder),
   * which reads them through the static getters below.
   */
  public static class ActionCodeSettingsBuilder {
    public String url;
    public String iosBundle;
    public String androidPackageName;
    public boolean androidInstallApp;
    public String androidMinimumVersion;
    @Deprecated
    public String dynamicLinkDomain;
    public String linkDomain;
    /**
     * An explicit false, the same as the field default; androidInstallApp also starts false.
     */
    public boolean canHandleCodeInApp = false;

    public ActionCodeSettingsBuilder() {}

    public static String getUrl(ActionCodeSettingsBuilder builder) {
      return builder.url;
    }

    public static String getIOSBundle(ActionCodeSettingsBuilder builder) {
      return builder.iosBundle;
    }

    public static String getAndroidPackageName(ActionCodeSettingsBuilder builder) {
      return builder.androidPackageName;
    }

    public static String getAndroidMinimumVersion(ActionCodeSettingsBuilder builder) {
      return builder.androidMinimumVersion;
    }

    public static String getDynamicLinkDomain(ActionCodeSettingsBuilder builder) {
      return builder.dynamicLinkDomain;
    }

    public static String getLinkDomain(ActionCodeSettingsBuilder builder) {
      return builder.linkDomain;
    }

    public static boolean getCanHandleCodeInApp(ActionCodeSettingsBuilder builder) {
      return builder.canHandleCodeInApp;
    }

    public static boolean getAndroidInstallApp(ActionCodeSettingsBuilder builder) {
      return builder.androidInstallApp;
    }
  }
}
