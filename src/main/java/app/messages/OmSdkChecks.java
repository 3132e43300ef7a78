/*
 * Guard helpers: one throws IllegalArgumentException on a null argument, and the other throws
 * IllegalStateException while the shared logger is not activated.
 */
package app.messages;

public abstract class OmSdkChecks {
  public static void checkNotNull(Object object, String message) {
    if (object == null) {
      throw new IllegalArgumentException(message);
    }
  }

  public static void checkActivated() {
    if (!SharedInstances.DEFAULT_LOGGER.activated) {
      throw new IllegalStateException("Method called before OM SDK activation");
    }
  }
}
