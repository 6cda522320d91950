package cn.com.elrotor.composebase.utils

import android.os.Build
import java.io.File

object RootUtil {
    /** Whether a rooted device is kept from reporting; off unless switched on. */
    var blockRootedDevices = false

    fun isRooted(): Boolean = Build.TAGS?.contains("test-keys") == true ||
        listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }

    fun isRootBlocked(): Boolean = blockRootedDevices && isRooted()
}
