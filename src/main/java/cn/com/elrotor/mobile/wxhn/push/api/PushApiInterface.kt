/*
 * Declares the push report call: version fills the path, the body goes out as given, and success
 * and error bodies both parse as PushResponseBean.
 */
package cn.com.elrotor.mobile.wxhn.push.api

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface PushApiInterface {
    @POST("{version}/commonPush")
    suspend fun commonPush_v4(@Path("version") version: String, @Body body: RequestBody): NetworkResponse<PushResponseBean, PushResponseBean>
}

/** The push server's answer: 1 in either field acknowledges the report. */
data class PushResponseBean(val stateCode: Int, val oldStateCode: Int)
