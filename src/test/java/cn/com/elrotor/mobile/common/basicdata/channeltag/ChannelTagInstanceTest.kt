/*
 * Tests ChannelTagInstance under Robolectric against StandInServer, which serves the channel tag
 * list and records the token of each request. Each test registers a listener that records every
 * load with its from-cache flag. The network switch is static on ComposeBaseApplication: it is off
 * before the first test, on from each setUp, off after each test, and on again after the class.
 */
package cn.com.elrotor.mobile.common.basicdata.channeltag

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.basicdata.channeltag.ChannelTagListBean.Clas
import cn.com.elrotor.mobile.common.basicdata.channeltag.ChannelTagListBean.Datum
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import com.evnedor.wxhn.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer
import standin.await
import standin.startStandInServer
import java.util.concurrent.CopyOnWriteArrayList

// The plain base application starts no load of its own that could race these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = ComposeBaseApplication::class)
class ChannelTagInstanceTest {
    private val news = listOf(Clas("1", "Home"), Clas("2", "World"))
    private val sport = listOf(Clas("3", "Football"))
    /**
     * Concurrent, because loads started by refresh or by a foreground return are reported from a
     * coroutine thread.
     */
    private val loads = CopyOnWriteArrayList<Pair<List<Datum>?, Boolean>>()

    @Before
    fun setUp() {
        startStandInServer()
        // Two classes, news and sport, serialised the way the server sends them.
        StandInServer.channelTags = GsonUtils.toJson(ChannelTagListBean(listOf(Datum("news", news), Datum("sport", sport))))
        ChannelTagInstance.register { result, isFromCache -> loads += result to isFromCache }
        ComposeBaseApplication.isNetworkEnabled = true
    }

    @After
    fun tearDown() {
        ComposeBaseApplication.isNetworkEnabled = false
    }

    @Test
    fun loadCachesEachClassWithTheUsersTokenAndNotifies() {
        SharedPreferencesTools.putString(ComposeBaseApplication.USER_TOKEN_KEY, "token-a")
        runBlocking { ChannelTagInstance.fetchChannelTags() }
        // The token is read from preferences at fetch time.
        assertEquals("token-a", StandInServer.tokens.last())
        assertEquals(news, ChannelTagInstance.getChannelsByClassId("news"))
        assertEquals(sport, ChannelTagInstance.getChannelsByClassId("sport"))
        // One fresh load, not from cache, holding both classes.
        assertEquals(listOf(Datum("news", news), Datum("sport", sport)) to false, loads.single())
        // Null, empty and unknown class ids all give null.
        assertNull(ChannelTagInstance.getChannelsByClassId(null))
        assertNull(ChannelTagInstance.getChannelsByClassId(""))
        assertNull(ChannelTagInstance.getChannelsByClassId("unknown"))
    }

    @Test
    fun noRequestWithTheNetworkDisabledAndAServerErrorChangesNothing() {
        // Preset with the wrong list, so the end shows that a failed fetch left the lookup alone.
        ChannelTagInstance.cacheClassChannels("news", sport)
        ComposeBaseApplication.isNetworkEnabled = false
        val requests = StandInServer.tokens.size
        runBlocking { ChannelTagInstance.fetchChannelTags() }
        assertEquals(requests, StandInServer.tokens.size)

        ComposeBaseApplication.isNetworkEnabled = true
        StandInServer.channelTags = null
        runBlocking { ChannelTagInstance.fetchChannelTags() }
        // With no list set, the server answers with an error: the request goes out, yet nothing is
        // cached or reported.
        assertEquals(requests + 1, StandInServer.tokens.size)
        assertEquals(sport, ChannelTagInstance.getChannelsByClassId("news"))
        assertEquals(0, loads.size)
    }

    @Test
    fun theLastListComesFromTheCacheAtTheNextStart() {
        runBlocking { ChannelTagInstance.fetchChannelTags() }
        // Changes only the lookup; the list stored by the fetch stays cached.
        ChannelTagInstance.cacheClassChannels("news", sport)
        StandInServer.channelTags = null
        val requests = StandInServer.tokens.size
        ChannelTagInstance.getCachedDataAndLoad()
        // The cached list is delivered at once as from cache, and the lookup is rebuilt from it,
        // undoing the change above.
        assertEquals(listOf(Datum("news", news), Datum("sport", sport)) to true, loads.last())
        assertEquals(news, ChannelTagInstance.getChannelsByClassId("news"))
        // The refresh that follows runs in the background, so the test waits for its request.
        await("the refresh after the cache") { StandInServer.tokens.size > requests }
    }

    @Test
    fun aReturnToTheForegroundRefreshes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop()
        SharedPreferencesTools.putString(ComposeBaseApplication.USER_TOKEN_KEY, "token-back")
        // After pause and stop, restart brings the app back to the foreground, which leads to a
        // fetch with the token stored meanwhile.
        activity.restart().resume()
        await("a refresh") { "token-back" in StandInServer.tokens && loads.isNotEmpty() }
        activity.pause().stop()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun noLoadAtStart() {
            // Keeps any request from reaching the server before a test has set its data.
            ComposeBaseApplication.isNetworkEnabled = false
        }

        @AfterClass
        @JvmStatic
        fun networkBackOn() {
            ComposeBaseApplication.isNetworkEnabled = true
        }
    }
}
