/*
 * Builds Firestore field maps for a user document and reads such a document back into a profile
 * record. Most write builders stamp "lastModifiedDate" with the current Timestamp.
 * profileUpdateData starts from userProfileData, then replaces height and weight with metric
 * values and drops the unit fields. toUserRecord reads the field names that userProfileData writes
 * and fills in defaults for absent values. Language tags go through LanguageTagFormatter so that
 * every write uses the same format.
 */
package app.firestore.mapping

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.service.setting.DryMouth
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.NasalBlockage
import com.lanvolio.app.service.setting.SleepingPosition
import com.lanvolio.app.service.setting.Tiredness
import com.lanvolio.app.service.setting.Weight
import app.sessiondetail.model.UserAdminData
import app.sessiondetail.model.UserExtras
import app.sessiondetail.model.UserProfileRecord
import com.google.firebase.Timestamp
import datetime.DateTime
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset

interface UserProfileMapper {
    companion object LanguageTagFormatter {
        /**
         * Converts the BCP 47 tag to underscore form, for example en-US becomes en_US and
         * zh-Hant-TW becomes zh_Hant_TW.
         */
        fun format(locale: Locale): String = locale.toLanguageTag().trim().replace("-", "_").trim()
    }

    fun receiptData(
        sender: Long,
        expirationDate: DateTime?,
    ): Map<String, Any?> {
        // With an expiration date, the value is stored as a Timestamp built from epoch millis and
        // activeReceiptId is set to "manualTest". Without one, expirationDate is written as null
        // and FieldValue.delete() removes activeReceiptId when the map is used in an update or
        // merge.
        return mapOf(
            "expirationDate" to expirationDate?.let { instant ->
                Timestamp(Date(instant.toInstant().toEpochMilli()))
            },
            "sender" to sender,
            "activeReceiptId" to if (expirationDate != null) "manualTest" else FieldValue.delete(),
            "lastModifiedDate" to Timestamp.now()
        )
    }

    /**
     * A single Timestamp is reused, so deletionDate and lastModifiedDate are always identical.
     */
    fun deletionData(sender: Long): Map<String, Any?> =
        Timestamp.now().let { timestamp ->
            mapOf(
                "deletionDate" to timestamp,
                "lastModifiedDate" to timestamp,
                "sender" to sender
            )
        }

    fun languageData(displayLocale: Locale): Map<String, Any?> =
        mapOf(
            "language" to LanguageTagFormatter.format(displayLocale),
            "lastModifiedDate" to Timestamp.now()
        )

    fun profileUpdateData(
        userProfile: UserProfile?,
        extras: UserExtras?,
        updateLatest: Boolean,
        deviceCountry: String,
        languageLocale: Locale,
        cmsRegion: String?,
    ): Map<String, Any?> {
        return buildMap<String, Any?> {
            // The profile fields written here are overridden with metric values, so the unit
            // fields are removed because they would no longer match the numbers.
            userProfile?.let {
                putAll(
                    userProfileData(
                        userProfile = it,
                        adminData = null,
                        deviceCountry = deviceCountry,
                        displayLocale = languageLocale,
                        cmsRegion = cmsRegion
                    )
                )

                // put stores the key even when the value is null, so a profile without a height
                // writes an explicit null instead of leaving the field untouched.
                put("height", it.height?.toCentimeters()?.value?.roundToOneDecimal())
                put("weight", it.weight?.toKg()?.value?.roundToOneDecimal())
                remove("heightUnit")
                remove("weightUnit")
            }
            extras?.let {
                // Motivations are stored as a comma-joined list of their ids, for example "a,b". A
                // null list writes nothing, while an empty list writes an empty string.
                putIfNotNull("whatBringsYou", it.motivations?.joinToString(",") { motivation ->
                    motivation.firestoreId
                })
                put("bmi", it.bmi?.roundToOneDecimal())
            }
            // This guard only matters when extras are present and the profile is not, because
            // userProfileData already adds lastModifiedDate whenever a profile is given.
            if (isNotEmpty() && updateLatest) {
                put("lastModifiedDate", Timestamp.now())
            }
        }
    }

    /**
     * Height and weight are kept in the user's own units and rounded half up to whole numbers
     * (175.6 becomes 176), with the unit stored alongside so that toUserRecord can rebuild them.
     */
    fun userProfileData(
        userProfile: UserProfile,
        adminData: UserAdminData?,
        deviceCountry: String,
        displayLocale: Locale,
        cmsRegion: String?,
    ): Map<String, Any?> {
        return buildMap<String, Any?> {
            put("birthYear", userProfile.yearOfBirth)
            put("country", deviceCountry)
            put("cmsRegion", cmsRegion)
            put("firestoreEmail", userProfile.email)
            put("name", userProfile.name)
            put(
                "gender",
                userProfile.sex?.textId
            )
            put("height", userProfile.height?.value?.roundToInt())
            put("heightUnit", userProfile.height?.units)
            put("language", LanguageTagFormatter.format(displayLocale))
            put("questionnaireSleepingPosition", userProfile.sleepingPosition?.textId)
            put("questionnaireNasalBlockage", userProfile.nasalBlockage?.textId)
            put("questionnaireDryMouth", userProfile.dryMouth?.textId)
            put("questionnaireTiredness", userProfile.tiredness?.textId)
            put("permissionEmail", userProfile.permissionEmail)
            put("permissionPersonalisation", userProfile.permissionPersonalisation)
            put("permissionResearch", userProfile.permissionResearch)
            put("permissionNotifications", userProfile.permissionNotifications)
            put("permissionThirdPartyTracking", userProfile.permissionThirdPartyTracking)
            put("weight", userProfile.weight?.value?.roundToInt())
            put("weightEnabled", userProfile.weightEnabled)
            put("weightUnit", userProfile.weight?.units)
            put("isEmailVerified", userProfile.emailVerified)
            // sender is written only when admin data is supplied, so ordinary profile writes do
            // not overwrite it.
            putIfNotNull("sender", adminData?.sender)
            put("lastModifiedDate", Timestamp.now())
        }
    }

    /**
     * Unlike put, this leaves the key absent when the value is null, so the field is not written
     * at all.
     */
    private fun MutableMap<String, Any?>.putIfNotNull(
        key: String,
        value: Any?,
    ) {
        if (value != null) {
            put(key, value)
        }
    }

    fun DocumentSnapshot.toUserRecord(): UserProfileRecord {
        // Absent booleans read as false, except permissionPersonalisation and
        // permissionThirdPartyTracking, which use != false and therefore read as true when
        // missing.
        val userProfile =
            UserProfile(
                email = getString("firestoreEmail"),
                name = getString("name"),
                yearOfBirth = getLong("birthYear")?.toInt(),
                sex = Gender.fromTextId(getString("gender")),
                height = Length.parseOrNull(getLong("height")?.toFloat(), getString("heightUnit")),
                weight = Weight.parseOrNull(getLong("weight")?.toFloat(), getString("weightUnit")),
                weightEnabled = getBoolean("weightEnabled") == true,
                emailVerified = getBoolean("isEmailVerified") == true,
                sleepingPosition = SleepingPosition.fromTextId(getString("questionnaireSleepingPosition")),
                nasalBlockage = NasalBlockage.fromText(getString("questionnaireNasalBlockage")),
                dryMouth = DryMouth.fromTextId(getString("questionnaireDryMouth")),
                tiredness = Tiredness.fromTextId(getString("questionnaireTiredness")),
                permissionEmail = getBoolean("permissionEmail") == true,
                permissionPersonalisation = getBoolean("permissionPersonalisation") != false,
                permissionResearch = getBoolean("permissionResearch") == true,
                permissionNotifications = getBoolean("permissionNotifications") == true,
                permissionThirdPartyTracking = getBoolean("permissionThirdPartyTracking") != false,
            )
        val userAdminData =
            UserAdminData(
                remotePremiumExpirationDate = getTimestamp("expirationDate")?.toDateTime(),
                sender = getLong("sender") ?: 0L,
            )
        return UserProfileRecord(
            profile = userProfile,
            adminData = userAdminData,
            lastModified = getTimestamp("lastModifiedDate")?.toDate()?.time ?: 0L,
        )
    }

    /**
     * Goes through epoch millis, so any precision below a millisecond is dropped, and the result
     * is fixed at the UTC offset.
     */
    private fun Timestamp.toDateTime(): DateTime = DateTime.ofInstant(Instant.ofEpochMilli(toDate().time), ZoneOffset.UTC)

    /**
     * Truncates toward zero rather than rounding, for example 72.46f becomes 724.6, then 724, then
     * 72.4f.
     */
    private fun Float.roundToOneDecimal() = (this * 10).toInt() / 10f
}
