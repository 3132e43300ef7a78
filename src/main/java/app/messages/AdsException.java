/*
 * Unchecked exception built from an int code through ErrorText, or wrapping a cause.
 */
package app.messages;

public final class AdsException extends RuntimeException {
  public AdsException(int message) {
    super(ErrorText.format("r: ", message));
  }

  public AdsException(Exception cause) {
    super("r: 2", cause);
  }
}
