/*
 * Sets up process-wide state at start: it publishes the application and its context in the
 * companion for code without a Context. It also registers ForegroundManager before any activity
 * starts, so the count begins at zero.
 */
package cn.com.elrotor.composebase

import android.app.Application
import android.content.Context
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools

open class ComposeBaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
        registerActivityLifecycleCallbacks(ForegroundManager.getInstance())
    }

    /** The signed-in user's token, "" when nobody is signed in. */
    fun getUserToken(): String = SharedPreferencesTools.getString(USER_TOKEN_KEY, "") ?: ""

    companion object {
        const val USER_TOKEN_KEY = "user_token"
        var instance: ComposeBaseApplication? = null
        var appContext: Context? = null
        var isNetworkEnabled = true
    }
}
