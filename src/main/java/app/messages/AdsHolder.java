/*
 * Exposes one AdsInstance, created at class initialisation, as a shared constant.
 */
package app.messages;

public abstract class AdsHolder {
   public static final AdsInstance INSTANCE = new AdsInstance();
}
