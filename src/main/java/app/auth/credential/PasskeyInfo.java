/*
 * Immutable passkey record of a credential id, a name and a display name. It converts to and from
 * JSON objects and arrays using the keys credentialId, name and displayName. writeToParcel uses
 * ids 1 to 3, which PasskeyInfoCreator reads back by the same ids.
 */
package app.auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzah;
import com.google.android.gms.internal.firebase_auth_api.zzak;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SafeParcelable.Class(creator = "PasskeyInfoCreator")
public final class PasskeyInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PasskeyInfo> CREATOR = new PasskeyInfoCreator();

    @SafeParcelable.Field(getter = "getCredentialId", id = 1)
    public final String credentialId;

    @SafeParcelable.Field(getter = "getName", id = 2)
    public final String name;

    @SafeParcelable.Field(getter = "getDisplayName", id = 3)
    public final String displayName;

    @SafeParcelable.Constructor
    public PasskeyInfo(@SafeParcelable.Param(id = 1) String credentialId, @SafeParcelable.Param(id = 2) String name,
                       @SafeParcelable.Param(id = 3) String displayName) {
        this.credentialId = credentialId;
        this.name = name;
        this.displayName = displayName;
    }

    /**
     * getString throws JSONException when a key is missing, so all three keys must be present.
     */
    public static final PasskeyInfo fromJson(JSONObject json) throws JSONException {
        return new PasskeyInfo(json.getString("credentialId"), json.getString("name"),
                json.getString("displayName"));
    }

    /**
     * JSONObject.put with a null value removes the key, so a null field is left out of the result,
     * and fromJson would then fail on that object.
     */
    public static final JSONObject toJson(PasskeyInfo passkeyInfo) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("credentialId", passkeyInfo.credentialId);
        json.put("name", passkeyInfo.name);
        json.put("displayName", passkeyInfo.displayName);
        return json;
    }

    /**
     * A null or empty array returns zzah.zzg() without using the builder. Otherwise every element
     * must be an object with all three keys, or JSONException stops the whole conversion.
     */
    public static zzah<PasskeyInfo> fromJsonArray(JSONArray array) throws JSONException {
        if (array == null || array.length() == 0) {
            return zzah.zzg();
        }
        zzak builder = zzah.zzf();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            builder.zza(new PasskeyInfo(json.getString("credentialId"), json.getString("name"),
                    json.getString("displayName")));
        }
        return builder.zza();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // These ids must match the @Field ids and the cases in PasskeyInfoCreator.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.credentialId, false);
        SafeParcelWriter.writeString(parcel, 2, this.name, false);
        SafeParcelWriter.writeString(parcel, 3, this.displayName, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
