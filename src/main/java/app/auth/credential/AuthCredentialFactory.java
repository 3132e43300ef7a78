package app.auth.credential;

import androidx.annotation.NonNull;

/** Creates an {@code AuthCredential} from the given email and password. */
public class AuthCredentialFactory {

  /**
   * Returns an {@code AuthCredential}.
   *
   * @param email The email.
   * @param password The user account password.
   */
  @NonNull
  public static AuthCredential create(String email, String password) {
    // Always builds an EmailAuthCredential; both arguments are passed through unchecked.
    return new EmailAuthCredential(email, password);
  }

}
