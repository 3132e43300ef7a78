/*
 * Holds one public, mutable string value annotated as non-null.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

public class IdentifierBase {
  @NonNull public String value;
}
