/*
 * A static initialiser sets VERSION to 0 and calls getClassLoader, discarding the result.
 */
package app.messages;

public abstract class Version {

  public static final int VERSION;

  static {
    VERSION = 0;
    Version.class.getClassLoader();
  }
}
