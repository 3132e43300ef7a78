package com.lanvolio.app.navigation

import android.os.Parcel
import android.os.Parcelable
import deeplink.NavAnimationToken
import kotlinx.serialization.Serializable
import app.navigation.NavToken

sealed interface AppNavToken : NavToken {
    @Serializable
    data object UpdateProfilePrompt : NavAnimationToken {
        override fun navAnimation(): NavAnimation = NavAnimation.BottomSheet
    }

    @Serializable
    class TrendsTab(
        val sleepInfluenceId: String? = null,
        val selectionDateMillis: Long? = null,
        val metric: TrendsMetric? = null,
        val calendarVisible: Boolean = false
    ) : AppNavToken, Parcelable {

        enum class TrendsMetric {
            SnoreScore,
            TimeInBed
        }

        /**
         * Fields are written in constructor order, and CREATOR must read them back in exactly this
         * order. Adding or reordering a field means changing both sides together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(sleepInfluenceId)

            // A 0/1 marker comes before each optional value so the reader knows whether a value
            // follows. A null writes only the marker.
            if (selectionDateMillis == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(selectionDateMillis)
            }

            if (metric == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The enum is stored by its name, so renaming a constant makes valueOf throw when
                // reading a parcel written under the old name.
                dest.writeString(metric.name)
            }

            dest.writeInt(if (calendarVisible) 1 else 0)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TrendsTab) return false

            if (sleepInfluenceId != other.sleepInfluenceId) return false
            if (selectionDateMillis != other.selectionDateMillis) return false
            if (metric != other.metric) return false
            if (calendarVisible != other.calendarVisible) return false

            return true
        }

        /**
         * This must stay consistent with equals. With every field null and calendarVisible false,
         * the result is 1237, which is the hash of false.
         */
        override fun hashCode(): Int {
            var result = sleepInfluenceId?.hashCode() ?: 0
            result = 31 * result + (selectionDateMillis?.hashCode() ?: 0)
            result = 31 * result + (metric?.hashCode() ?: 0)
            result = 31 * result + calendarVisible.hashCode()
            return result
        }

        override fun toString(): String =
            "TrendsTab(sleepInfluenceId=$sleepInfluenceId, selectionDateMillis=$selectionDateMillis, " +
                "metric=$metric, calendarVisible=$calendarVisible)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TrendsTab> = object : Parcelable.Creator<TrendsTab> {
                // Each readInt consumes a presence marker before its optional value, mirroring
                // writeToParcel.
                override fun createFromParcel(source: Parcel): TrendsTab =
                    TrendsTab(
                        source.readString(),
                        if (source.readInt() == 0) null else source.readLong(),
                        if (source.readInt() == 0) null else TrendsMetric.valueOf(source.readString()!!),
                        source.readInt() != 0
                    )

                override fun newArray(size: Int): Array<TrendsTab?> =
                    arrayOfNulls(size)
            }
        }
    }

    @Serializable
    data object UpdateAppDialog : AppNavToken
}
