package libversion;

import runtime.VersionInfo;

public final class RuntimeVersion {

  // Returns null when the runtime version class is not on the classpath.
  public static String getVersion() {
    try {
      return VersionInfo.CURRENT.toString();
    } catch (NoClassDefFoundError ignored) {
      return null;
    }
  }
}
