/*
 * A value type pairing a library name with a version. create builds the concrete
 * LibraryVersionValue, which rejects null for either field.
 */
package libversion;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LibraryVersion {
  public static LibraryVersion create(String libraryName, String version) {
    return new LibraryVersionValue(libraryName, version);
  }
  public abstract String libraryName();

  public abstract String version();
}
