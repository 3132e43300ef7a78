/*
 * Unchecked exception whose message ErrorText.format builds from an int code.
 */
package app.messages;

public final class IllegalStateAdsException extends RuntimeException {
  public IllegalStateAdsException(int message) {
    super(ErrorText.format("r: ", message));
  }
}
