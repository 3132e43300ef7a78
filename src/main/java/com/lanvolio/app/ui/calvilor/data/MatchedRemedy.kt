/*
 * Pairs a remedy id with how it matched, and can be saved through kotlinx serialization (using a
 * custom MatchType serializer) or written to a Parcel by hand.
 */
package com.lanvolio.app.ui.calvilor.data

import android.os.Parcel
import android.os.Parcelable
import app.serialization.MatchTypeSerializer
import com.lanvolio.domain.features.calvilor.MatchType
import kotlinx.serialization.Serializable

@Serializable
data class MatchedRemedy(
    val remedyId: String,
    @Serializable(MatchTypeSerializer::class)
    val matchType: MatchType,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MatchedRemedy> {
            // Fields are read in the same order writeToParcel writes them. The enum is rebuilt
            // from its name, so a name MatchType does not define throws.
            override fun createFromParcel(parcel: Parcel) = MatchedRemedy(
                parcel.readString()!!,
                MatchType.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int) = arrayOfNulls<MatchedRemedy>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(remedyId)
        dest.writeString(matchType.name)
    }
}
