/*
 * Kotlin property delegate that keeps one value under key name in a private SharedPreferences file
 * called prefName. The type of defaultValue selects the getter used on reads, and the runtime type
 * of the assigned value selects the putter used on writes. Only Long, String, Int, Boolean and
 * Float are handled; any other type throws IllegalArgumentException.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
class PrefProperty<T>(
    val context: Context,
    val prefName: String,
    val name: String,
    val defaultValue: T
) {
    /**
     * The preferences file is opened lazily on first access, and that same instance is reused for
     * later reads and writes.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    }

    operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): T = with(prefs) {
        // A null defaultValue matches none of the branches and throws, so nullable delegates
        // cannot be declared with a null default.
        val res: Any = when (defaultValue) {
            is Long -> getLong(name, defaultValue)
            is String -> getString(name, defaultValue)
            is Int -> getInt(name, defaultValue)
            is Boolean -> getBoolean(name, defaultValue)
            is Float -> getFloat(name, defaultValue)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }!!
        // If the key already holds a value of a different type, the SharedPreferences getter
        // throws ClassCastException before this cast runs.
        res as T
    }

    operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: T
    ) = with(prefs.edit()) {
        // Exactly one put runs per write; the apply() after the block updates memory at once and
        // writes to disk in the background.
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
    }.apply()
}
