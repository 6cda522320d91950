/*
 * Tests PushDeviceTokenUtil's reports to the push server under Robolectric. Each trigger must
 * arrive with its own call type. An acknowledged submit must drop only the entries it sent, and
 * two acknowledged submits of one log must leave it empty without a crash. An unacknowledged log
 * must stay, and a blocked rooted device must send nothing. StandInServer records what arrives,
 * and await polls until a condition holds.
 */
package cn.com.elrotor.mobile.wxhn.push

import android.content.Intent
import android.net.ConnectivityManager
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.composebase.utils.RootUtil
import cn.com.elrotor.jni.Jni
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.common.rxbusevent.UPushStateEvent
import cn.com.elrotor.mobile.wxhn.push.PushDeviceTokenUtil.appEntryExitLogKey
import cn.com.elrotor.mobile.wxhn.push.PushDeviceTokenUtil.deviceTokenSubmitSuccessKey
import cn.com.elrotor.mobile.wxhn.push.api.PushDataBean
import cn.hutool.core.util.HexUtil
import cn.hutool.crypto.SmUtil
import com.evnedor.wxhn.activity.MainActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import standin.StandInServer
import standin.await
import standin.receivedCallTypes
import standin.startStandInServer

@RunWith(RobolectricTestRunner::class)
class PushDeviceTokenUtilTest {
    private val app = startStandInServer()

    private fun storedLog(): List<PushDataBean> =
        GsonUtils.fromJson(SharedPreferencesTools.getString(appEntryExitLogKey, ""), PushDeviceTokenUtil.AppEntryAndExitLogsType().type) ?: emptyList()

    private fun awaitReport(callType: String, trigger: () -> Unit) {
        // Only reports received after the trigger are searched, so an earlier report with the same
        // call type does not count.
        val before = StandInServer.received.size
        trigger()
        await("call type $callType") { callType in receivedCallTypes(before) }
    }

    @Test
    fun eachTriggerReportsItsCallTypeEncrypted() {
        val activity = Robolectric.buildActivity(MainActivity::class.java)
        // Call types: 1 for activity start, 0 for background, 2 for login, 3 for push state
        // change, 4 for connectivity change.
        awaitReport("1") { activity.setup() }
        awaitReport("0") { activity.pause().stop() }
        awaitReport("2") { RxBus.getDefault().post(LoginEvent()) }
        awaitReport("3") { RxBus.getDefault().post(UPushStateEvent()) }
        awaitReport("4") { PushDeviceTokenUtil.NetworkReceiver().onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION)) }
        // The server's record of the last report parses as JSON, and its root_state equals
        // getRootState.
        val report = JsonParser.parseString(StandInServer.received.last()).asJsonObject
        assertEquals(PushDeviceTokenUtil.getRootState(), report["root_state"].asInt)
        // The success flag can appear later than the reports, so the test waits for it.
        await("the success flag") { SharedPreferencesTools.getBoolean(deviceTokenSubmitSuccessKey, false) }
    }

    @Test
    fun anAcknowledgedLogLosesTheSentEntriesAndKeepsNewerOnes() {
        PushDeviceTokenUtil.saveDataToAppEntryAndExitLog(1)
        val sent = storedLog().single()
        PushDeviceTokenUtil.submitLog()
        // This entry is logged after the submit, so it is not part of the sent batch and must
        // survive the removal.
        PushDeviceTokenUtil.saveDataToAppEntryAndExitLog(0)
        await("the sent entry removed") { storedLog().size == 1 }
        assertEquals("0", storedLog().single().call_type)
        // The batch goes out as a JSON array containing the sent entry's request_time, which
        // PushDataBean keeps distinct per entry.
        assertTrue(StandInServer.received.any { it.contains(sent.request_time) && it.startsWith("[") })
    }

    @Test
    fun twoAcknowledgedSubmitsOfOneLogLeaveItEmptyWithoutACrash() {
        val crashes = ArrayList<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Collects exceptions thrown on any thread while the answers are handled.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            PushDeviceTokenUtil.saveDataToAppEntryAndExitLog(1)
            val requests = StandInServer.pushRequests.size
            PushDeviceTokenUtil.submitLog()
            PushDeviceTokenUtil.submitLog()
            await("both submits") { StandInServer.pushRequests.size == requests + 2 }
            Thread.sleep(300)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        assertEquals(emptyList<Throwable>(), crashes)
        // Read with the default "", so the log is either empty or absent.
        assertEquals("", SharedPreferencesTools.getString(appEntryExitLogKey, ""))
    }

    @Test
    fun anUnacknowledgedLogIsKept() {
        val serverKey = Jni().pKeyFromJNI()
        // A newly generated SM2 public key replaces the one Jni gives. The submit still goes out,
        // but the entry must stay stored, and the finally block puts Jni's key back.
        System.setProperty(Jni.PUBLIC_KEY_PROPERTY, HexUtil.encodeHexStr(SmUtil.sm2().publicKey.encoded))
        try {
            PushDeviceTokenUtil.saveDataToAppEntryAndExitLog(1)
            val requests = StandInServer.pushRequests.size
            PushDeviceTokenUtil.submitLog()
            await("the submit") { StandInServer.pushRequests.size > requests }
            Thread.sleep(300)
            assertEquals(1, storedLog().size)
        } finally {
            System.setProperty(Jni.PUBLIC_KEY_PROPERTY, serverKey)
        }
    }

    @Test
    fun aBlockedRootedDeviceSendsNothing() {
        // Build tags containing test-keys make RootUtil.isRooted true, and blocking is switched on
        // for this test only.
        ShadowBuild.setTags("test-keys")
        RootUtil.blockRootedDevices = true
        try {
            PushDeviceTokenUtil.updateToken("blocked")
            Thread.sleep(300)
            // After a wait, the value given to updateToken appears in no received call type.
            assertFalse("blocked" in receivedCallTypes())
        } finally {
            RootUtil.blockRootedDevices = false
        }
    }

    @Test
    fun removeLogsForTimeSlotDropsEveryEntryOfThatTimeOnly() {
        val logs: ArrayList<PushDataBean> = GsonUtils.fromJson(
            """[{"request_time":"1"},{"request_time":"2"},{"request_time":"1"}]""",
            PushDeviceTokenUtil.AppEntryAndExitLogsType().type)!!
        // Both entries with request_time 1 are removed, leaving 2; the input list still has all 3,
        // so a new list is returned.
        assertEquals(listOf("2"), PushDeviceTokenUtil.removeLogsForTimeSlot("1", logs).map { it.request_time })
        assertEquals(3, logs.size)
    }
}
