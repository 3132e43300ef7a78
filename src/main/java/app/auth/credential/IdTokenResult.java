/*
 * Pairs a raw token string with its decoded claims map and reads the sign-in provider from the
 * nested "firebase" claim.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Map;

public class IdTokenResult {

    public Map<String, Object> claims;
    public String token;

    @KeepForSdk
    public IdTokenResult(String token, @NonNull Map<String, Object> claims) {
        this.token = token;
        this.claims = claims;
    }

    @NonNull
    public Map<String, Object> getClaims() {
        return claims;
    }

    public String getSignInProvider() {
        // Returns null when there is no "firebase" entry. A present entry must be a map, and its
        // "sign_in_provider" value must be a string; otherwise the casts throw ClassCastException.
        Map<String, Object> firebase = (Map<String, Object>) claims.get("firebase");
        if (firebase != null) {
            return (String) firebase.get("sign_in_provider");
        }

        return null;
    }

    public String getToken() {
        return token;
    }
}
