package com.lanvolio.app.navigation

import android.os.Parcel
import android.os.Parcelable
import com.lanvolio.app.ui.advertisement.AdOrigin
import kotlinx.serialization.Serializable
import app.navigation.NavToken
import deeplink.SlideNavToken

sealed interface AppNavToken : NavToken {
    @Serializable
    data object ApneaQuestionnaire : AppNavToken

    @Serializable
    data class Advertisement(
        val origin: AdOrigin,
    ) : AppNavToken

    @Serializable
    data object BatteryOptimisation : AppNavToken

    @Serializable
    data class AddAlarm(
        val alarmId: String? = null
    ) : AppNavToken, Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Only alarmId is written, and createFromParcel reads it back in the same position, so any
         * field added here must be written and read in the same order in both. A null alarmId is
         * written and read back as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(alarmId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AddAlarm> =
                object : Parcelable.Creator<AddAlarm> {
                    // Must read fields in the order writeToParcel writes them.
                    override fun createFromParcel(parcel: Parcel): AddAlarm {
                        return AddAlarm(
                            alarmId = parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<AddAlarm?> {
                        return arrayOfNulls(size)
                    }
                }
        }

    }

    @Serializable
    data class DalsaFen(
        val isNotNowVisible: Boolean
    ) : AppNavToken

    @Serializable
    data object AlgorithmVersionChangeAlert : AppNavToken

    @Serializable
    data object ConfigAccount : SlideNavToken

    @Serializable
    data object ConfigProfile : SlideNavToken

    @Serializable
    data object ConfigSubscription : SlideNavToken
}
