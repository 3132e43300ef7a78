package app.prefs

import android.content.SharedPreferences
import app.flow.FlowSettings
import app.serialization.JsonProvider
import android.ext.flowChanges
import com.lanvolio.app.model.UserProfile
import kotlinx.coroutines.flow.Flow
import prefs.SharedPrefsProperty
import prefs.SharedPrefsProperty.Companion.booleanProperty
import prefs.SharedPrefsProperty.Companion.dateTimeProperty
import prefs.SharedPrefsProperty.Companion.longProperty
import time.duration.GlobalTimeSource
import kotlin.random.Random

/**
 * A storage utility class for handling [UserProfile].
 *
 * Persists the user profile to [SharedPreferences], using the [JsonProvider] to encode and decode
 * the [UserProfile] object.
 */
class UserProfileStore(private val sharedPrefs: SharedPreferences, private val jsonBridge: JsonProvider) : FlowSettings {

    /**
     * Declared before the delegated properties, because their delegates read debugLogger while
     * this class initialises and would otherwise see an uninitialised field.
     */
    private val logger = SharedPrefsLogger(sharedPrefs)

    /**
     * Logger for property changes, or null when debug logging is off.
     */
    val debugLogger: ((String, Any?) -> Unit)?
        get() = logger.debugLogger

    /**
     * The last modified time of the [UserProfile].
     */
    var profileLastModified by sharedPrefs.longProperty(0L, "profileLastModified", debugLogger)

    /**
     * Internal mapping of [UserProfile] to [SharedPreferences], using the [JsonProvider] to encode
     * and decode the [UserProfile] object.
     */
    private var _userProfile: UserProfile by SharedPrefsProperty(
        sharedPrefs,
        getter = { prefs, _ ->
            val json = prefs.getString("userProfile", null)
                ?: return@SharedPrefsProperty UserProfile()

            jsonBridge.json.decodeFromString(UserProfile.serializer(), json)
        },
        setter = { editor, _, field ->
            editor.putString("userProfile", jsonBridge.json.encodeToString(UserProfile.serializer(), field))
            debugLogger?.invoke("userProfile", field)
        }
    )

    /**
     * The public [UserProfile] object.
     */
    val userProfile: UserProfile
        get() = _userProfile

    /**
     * Whether the user has seen the profile.
     */
    var seenProfile by sharedPrefs.booleanProperty(false, "seenProfile", debugLogger)

    /**
     * Whether the user has seen the questionnaire.
     */
    var seenQuestionnaire by sharedPrefs.booleanProperty(false, "seenQuestionnaire", debugLogger)

    /**
     * The date the profile questionnaire was last shown to the user.
     */
    var profilePromptQuestionnaireLastShownDate by sharedPrefs.dateTimeProperty(
        key = "profilePromptQuestionnaireLastShownDate",
        debugLogger = debugLogger
    )

    /**
     * A random non-zero sender id, assigned when none is stored.
     */
    var sender by sharedPrefs.longProperty(key = "sender", debugLogger = debugLogger)

    /**
     * The date the remote premium subscription expires.
     */
    var remotePremiumExpirationDate by sharedPrefs.dateTimeProperty(key = "remotePremiumExpirationDate", debugLogger = debugLogger)

    /**
     * Whether the remote premium subscription is active.
     */
    var remotePremiumActive by sharedPrefs.booleanProperty(false, "remotePremiumActive", debugLogger)

    /**
     * This block must stay below the sender declaration, since Kotlin runs initialisers in order
     * and the delegate must already exist here.
     */
    init {
        // A stored 0 counts as unassigned, so a fresh id from 1 up to Long.MAX_VALUE - 1 replaces
        // it and is persisted.
        if (sender == 0L) {
            sender = generateSenderId()
        }
    }

    /**
     * Generates a random sender id between 1 (inclusive) and [Long.MAX_VALUE] (exclusive).
     */
    fun generateSenderId(): Long = Random.nextLong(1L, Long.MAX_VALUE)

    /**
     * With the default, the modification time is stamped with the current time; passing null
     * stores the profile but leaves profileLastModified untouched.
     */
    fun updateProfile(userProfile: UserProfile, lastModified: Long? = GlobalTimeSource.currentTimeMillis()) {
        // Assigning the delegate writes the profile as JSON under "userProfile" and logs it only
        // when debug logging is on.
        _userProfile = userProfile
        lastModified?.let { profileLastModified = it }
    }

    override fun flowChanges(emitOnStart: String?): Flow<String> =
        sharedPrefs.flowChanges(emitOnStart)
}
