/*
 * Wraps one private preferences file, app_preferences, with typed reads and writes.
 */
package cn.com.elrotor.mobile.common.preferencefile

import android.content.Context
import cn.com.elrotor.composebase.ComposeBaseApplication

/** The app's preferences. */
object SharedPreferencesTools {
    /**
     * Looked up on every access through appContext, which ComposeBaseApplication.onCreate sets;
     * before that the !! throws.
     */
    private val preferences
        get() = ComposeBaseApplication.appContext!!.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean) = preferences.getBoolean(key, defValue)
    /**
     * apply writes to disk later, but reads in this process see the value at once.
     */
    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
    fun getString(key: String, defValue: String?): String? = preferences.getString(key, defValue)
    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()
}
