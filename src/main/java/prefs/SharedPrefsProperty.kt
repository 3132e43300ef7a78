package prefs

import android.content.SharedPreferences
import dates.ofInstant
import dates.toEpochMillis
import datetime.DateTime
import org.threeten.bp.LocalDateTime
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/* Helper class to simplify SharedPreferences access from Kotlin,
 * by providing delegated properties which can read/write directly from/to SharedPreferences.
 * Typical usage from activity:
 *
 * override val preferences by lazy { getPreferences(Context.MODE_PRIVATE) }
 * override var foo by preferences.longProperty()
 * override var bar by preferences.stringProperty("bar")
 *
 * ... then `foo` and `bar` property writes will persist directly to SharedPreferences. */
class SharedPrefsProperty<T>(val sharedPrefs: SharedPreferences,
							 val key: String? = null, val getter: (SharedPreferences, String) -> T,
							 val setter: (SharedPreferences.Editor, String, T) -> Unit,
							)
	: ReadOnlyProperty<Any, T>, ReadWriteProperty<Any, T> {

	/**
	 * The getter and setter lambdas from the factories use the factory's key, falling back to the
	 * property name when none was given.
	 */
	override fun getValue(thisRef: Any, property: KProperty<*>): T {
		return getter(sharedPrefs, property.name)
	}

	/**
	 * Each assignment opens its own editor and applies one change; apply() writes to disk in the
	 * background.
	 */
	override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
		val editor = sharedPrefs.edit()
		// The setter runs debugLogger right after the put, so the callback fires before apply() makes
		// the new value visible through sharedPrefs.
		setter(editor, property.name, value)
		editor.apply()
	}

	companion object {

		fun SharedPreferences.longProperty(defValue: Long = 0L, key: String? = null, debugLogger: ((String, Long) -> Unit)? = null): SharedPrefsProperty<Long> {
			return SharedPrefsProperty(this, getter = { pref, name ->
				pref.getLong(key ?: name, defValue) },
				setter = { editor, name, value -> editor.putLong(key ?: name, value); debugLogger?.invoke(key ?: name, value) })
		}

		/**
		 * An absent key reads as defValue; a present one reads its stored number, so a stored 0
		 * reads back as 0. Assigning null removes the key.
		 */
		fun SharedPreferences.nullableLongProperty(defValue: Long? = null, key: String? = null, debugLogger: ((String, Long?) -> Unit)? = null): SharedPrefsProperty<Long?> {
			return SharedPrefsProperty(this, getter = { pref, name ->
				if (pref.contains(key ?: name)) pref.getLong(key ?: name, 0) else defValue },
				setter = { editor, name, value ->
					if (value != null) editor.putLong(key ?: name, value) else editor.remove(key ?: name); debugLogger?.invoke(key ?: name, value)
				})
		}

		fun SharedPreferences.nullableStringProperty(defValue: String? = null, key: String? = null, debugLogger: ((String, String?) -> Unit)? = null): SharedPrefsProperty<String?> {
			return SharedPrefsProperty(this, getter = { pref, name ->
				pref.getString(key ?: name, defValue) ?: defValue },
				setter = { editor, name, value -> editor.putString(key ?: name, value); debugLogger?.invoke(key ?: name, value) })
		}

		/**
		 * getString has a nullable return type, so the elvis keeps the result non-null.
		 */
		fun SharedPreferences.stringProperty(defValue: String, key: String? = null, debugLogger: ((String, String) -> Unit)? = null): SharedPrefsProperty<String> {
			return SharedPrefsProperty(this, getter = { pref, name ->
				pref.getString(key ?: name, defValue) ?: defValue },
				setter = { editor, name, value -> editor.putString(key ?: name, value); debugLogger?.invoke(key ?: name, value) })
		}

		fun SharedPreferences.booleanProperty(defValue: Boolean, key: String? = null, debugLogger: ((String, Boolean) -> Unit)? = null): SharedPrefsProperty<Boolean> {
			return SharedPrefsProperty(this, getter = { pref, name ->
				pref.getBoolean(key ?: name, defValue) },
				setter = { editor, name, value -> editor.putBoolean(key ?: name, value); debugLogger?.invoke(key ?: name, value) })
		}

		fun SharedPreferences.intProperty(defValue: Int = 0, key: String? = null, debugLogger: ((String, Int) -> Unit)? = null): SharedPrefsProperty<Int> {
			return SharedPrefsProperty(this, getter = { pref, name ->
				pref.getInt(key ?: name, defValue) },
				setter = { editor, name, value -> editor.putInt(key ?: name, value); debugLogger?.invoke(key ?: name, value) })
		}

		/**
		 * Stored as epoch millis, with 0 meaning unset, so a DateTime at epoch 0 reads back as
		 * defValue. Assigning null removes the key.
		 */
		fun SharedPreferences.dateTimeProperty(defValue: DateTime? = null, key: String? = null, debugLogger: ((String, DateTime?) -> Unit)? = null): SharedPrefsProperty<DateTime?> {
			return SharedPrefsProperty(this, getter = { pref, name ->
				// a stored 0 means "not set"
				val value = pref.getLong(key ?: name, 0).takeIf { it != 0L }?.ofInstant()
				value ?: defValue },
				setter = { editor, name, value ->
					if (value != null) editor.putLong(key ?: name, value.toEpochMillis()) else editor.remove(key ?: name); debugLogger?.invoke(key ?: name, value) })
		}

		/**
		 * Stored as ISO-8601 text; assigning null removes the key.
		 */
		fun SharedPreferences.nullableDateTimeProperty(defValue: LocalDateTime? = null, key: String? = null, debugLogger: ((String, LocalDateTime?) -> Unit)? = null): SharedPrefsProperty<LocalDateTime?> {
			return SharedPrefsProperty(this, getter = { pref, name ->
				pref.getString(key ?: name, null)?.let(LocalDateTime::parse) ?: defValue },
				setter = { editor, name, value ->
					if (value != null) editor.putString(key ?: name, value.toString()) else editor.remove(key ?: name); debugLogger?.invoke(key ?: name, value) })
		}
	}
}
