/*
 * Keeps a single shared model for the channel tag list and a per-class cache of channel lists.
 * When data loads, each datum's class list is stored under its classid before listeners are
 * notified. It registers itself with ForegroundManager at creation, so coming back to the
 * foreground calls refresh(). fetchChannelTags sends a request only while the network is enabled,
 * and the response comes back through this same object.
 */
package cn.com.elrotor.mobile.common.basicdata.channeltag

import android.text.TextUtils
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.api.CgiNewsListApiInterface
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import java.util.HashMap

object ChannelTagInstance : MvvmBaseModel<ChannelTagListBean, List<ChannelTagListBean.Datum>>(
    false,
    "pref_key_sub_channel_v2",
    null,
    isForeground = ForegroundManager.getInstance().getForegroundState(),
) , ForegroundManager.Listener {
    /**
     * Keyed by classid; a later load or cacheClassChannels call replaces the list stored under the
     * same id.
     */
    val classCache = HashMap<String, List<ChannelTagListBean.Clas>>()
    init {
        ForegroundManager.getInstance().addListener(this)
    }
    fun cacheClassChannels(classId: String, channelList: List<ChannelTagListBean.Clas>) {
        classCache[classId] = channelList
    }

    /**
     * Returns null for a null or empty id, and also for an id that has no cached list.
     */
    fun getChannelsByClassId(classId: String?): List<ChannelTagListBean.Clas>?{
        if(!TextUtils.isEmpty(classId)){
            return classCache[classId]
        }
        return null
    }

    override fun onDataLoaded(t: ChannelTagListBean, isFromCache: Boolean) {
        val dataList =
            t.data
        // Null or empty data leaves the cache as it was, but listeners are still notified with it.
        if (dataList != null && dataList.size > 0) {
            dataList.forEach {
                classCache[it.classid] = it._class
            }
        }
        notifyResultToListener(t, dataList, isFromCache)
    }
    override fun onBackground() {

    }

    override fun onForegroundRefresh() {
        refresh()
    }

    /**
     * Errors are only printed; the cache and listeners are left unchanged here.
     */
    override fun onLoadError(e: ResponseThrowable) {
        e.printStackTrace()
    }

    /**
     * Requests the channel tag list from the server.
     */
    override suspend fun fetchChannelTags() {
        // With the network disabled no request is made, so no load callback follows.
        if(ComposeBaseApplication.isNetworkEnabled){
            XhnRmtApi.getService(
                CgiNewsListApiInterface::class.java
            ).getChannelList(
                ComposeBaseApplication.instance!!.getUserToken()
            ).subscribe(
                BaseObserver(null, this)
            )
        }
    }
}
