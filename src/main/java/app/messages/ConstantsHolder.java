/*
 * Exposes one ConstantsInstance, created at class initialisation, as a shared constant.
 */
package app.messages;

public abstract class ConstantsHolder {

  public static final ConstantsInstance INSTANCE =
      new ConstantsInstance();
}
