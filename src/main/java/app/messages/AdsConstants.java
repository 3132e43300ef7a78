/*
 * Holds one shared GsonFactory, created when the class is initialised.
 */
package app.messages;

public abstract class AdsConstants {
  public static final GsonFactory GSON_FACTORY = new GsonFactory();
}
