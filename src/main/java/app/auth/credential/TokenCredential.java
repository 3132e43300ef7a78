/*
 * Credential subtype that adds id token, access token and secret accessors.
 */
package app.auth.credential;

public abstract class TokenCredential
    extends AuthCredential {

  public abstract String getIdToken();

  public abstract String getAccessToken();

  public abstract String getSecret();
}
