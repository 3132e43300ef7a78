/*
 * Models a sleep influence entry, such as a remedy or another factor, as a serializable icon
 * entity. Its fields are set either one by one or through the full constructor. Display resources
 * come from its type, match flags and icon id: the background colour, outline drawable and outline
 * colour each check these in a fixed order. Equality and hashing use only the id, and the
 * analytics id falls back to the lowercased title.
 */
package com.lanvolio.app.data

import android.content.Context
import com.lanvolio.domain.util.serialization.DontObfuscate
import resources.ColorIds
import app.resources4.DrawableIds
import java.io.Serializable
import java.util.Locale

@DontObfuscate
open class SleepInfluence : BaseIconEntity, Serializable {

    companion object {

        private const val serialVersionUID = 1L

        const val SLEEP_INFLUENCE_WEIGHT_ID = "weight"
    }

    var id: String? = null

    var title: String? = ""

    var subtitle: String? = null

    var shortDescription: String? = null

    var longDescription: String? = null

    var enabled: Boolean = false

    var custom: Boolean = false

    var icon: SleepInfluenceIcon? = null

    var imageResId: Int = 0

    var abbreviation: String? = null

    var lastUsedTimestamp: Long? = null

    var hideForNewUsers: Boolean = false

    var partnerProduct: Boolean = false

    var isMatchIntermediate: Boolean = false

    var isMatchStrong: Boolean = false

    /**
     * This holds the string form of SleepInfluenceType, so the checks below compare against
     * REMEDY.type rather than the enum.
     */
    var type: String = SleepInfluenceType.REMEDY.type

    var lastModifiedDate: Long? = null

    var needsSync: Boolean = true
        get() = field

    var sender: Long? = null

    var analyticsId: String = ""

    var outlineColorResOverride: Int? = null

    /**
     * Uses a transient source by default, and every field keeps its declared default.
     */
    constructor(source: Entity.DataSource = Entity.DataSource.TRANSIENT) : super(source)

    constructor(
        source: Entity.DataSource,
        id: String,
        title: String,
        subtitle: String,
        shortDescription: String,
        longDescription: String,
        custom: Boolean,
        enabled: Boolean,
        icon: SleepInfluenceIcon,
        imageResId: Int,
        abbreviation: String?,
        type: SleepInfluenceType,
        needsSync: Boolean
        ) : super(source) {
        this.id = id
        this.title = title
        this.subtitle = subtitle
        this.shortDescription = shortDescription
        this.longDescription = longDescription
        this.enabled = enabled
        this.custom = custom
        this.icon = icon
        this.imageResId = imageResId
        this.abbreviation = abbreviation
        this.type = type.type
        this.needsSync = needsSync
    }

    override val iconRes: Int
        get() {
            return icon?.imageResId ?: 0
        }

    override fun getTitle(context: Context) = title

    override val iconAbbreviation: String?
        get() = abbreviation

    fun isGalvoNia(): Boolean {
        // Icon ids of 100 or more count as snore gym, except the 'none' remedy and factor icons
        // (200 and 201). A null icon is treated as id 0, so it is never snore gym.
        val iconId = icon?.id ?: 0
        // For example, icon id 150 counts, while 99 and 200 do not.
        return iconId >= 100 && iconId != 200 && iconId != 201
    }

    /**
     * Remedies get either the isGalvoNia colour or the plain remedy colour, and every other type
     * shares one background.
     */
    override val bgColorRes get() = if (type == SleepInfluenceType.REMEDY.type) {
        if (isGalvoNia()) {
            ColorIds.galvoNiaRemedyBackground
        } else {
            ColorIds.remedy
        }
    } else {
        ColorIds.otherInfluenceBackground
    }

    override val outlineBackgroundRes: Int
        get() {
            // A strong match wins over an intermediate one when both flags are set. With neither
            // flag set, 0 means no outline drawable.
            return if (isMatchStrong) {
                if (type == SleepInfluenceType.REMEDY.type) {
                    DrawableIds.remedyStrongMatchOutline
                } else {
                    DrawableIds.strongMatchOutline
                }
            } else if (isMatchIntermediate) {
                if (type == SleepInfluenceType.REMEDY.type) {
                    DrawableIds.remedyIntermediateMatchOutline
                } else {
                    DrawableIds.intermediateMatchOutline
                }
            } else {
                0
            }
        }

    override val outlineColorRes: Int
        get() {
            // A non-null override replaces every derived colour. Otherwise strong, intermediate
            // and isGalvoNia are checked in that order, and 0 is returned when none applies.
            outlineColorResOverride?.let {
                return it
            }
            return if (isMatchStrong) {
                ColorIds.strongMatchOutline
            } else if (isMatchIntermediate) {
                ColorIds.intermediateMatchOutline
            } else if (isGalvoNia()) {
                ColorIds.remedy
            } else {
                0
            }
        }

    /**
     * Influences with the same id are equal whatever their other fields, including two with null
     * ids. hashCode agrees with this, because a null id hashes to 0.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is SleepInfluence) {
            other.id == this.id
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "SleepInfluence(id=$id, title=$title)"
    }

    val safeAnalyticsId: String
        get() = if (analyticsId.isEmpty()) {
            title?.lowercase(Locale.getDefault()) ?: ""
        } else {
            analyticsId
        }
}
