/*
 * Declares the channel tag request, with the user's token in the token header, answering as an
 * Observable.
 */
package cn.com.elrotor.mobile.common.api

import cn.com.elrotor.mobile.common.basicdata.channeltag.ChannelTagListBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header

interface CgiNewsListApiInterface {
    @GET("channelTags")
    fun getChannelList(@Header("token") token: String): Observable<ChannelTagListBean>
}
