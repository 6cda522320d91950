package com.evnedor.wxhn.activity

import android.app.Activity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import standin.await
import standin.receivedCallTypes
import standin.startStandInServer

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherActivityBringsTheAppToTheForegroundAndReportsIt() {
        val app = startStandInServer()
        assertTrue(app is WxhnApplication)
        // Earlier reports stay in the shared list, so only those after this index are checked.
        val before = StandInServer.received.size
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Class.forName(launch.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(activity, launch).setup()
        // Polls every 20 ms and fails after 10 seconds.
        await("call type 1") { "1" in receivedCallTypes(before) }
        println("The stand-in push server decrypted: ${StandInServer.received.drop(before)}")
        controller.pause().stop()
    }
}
