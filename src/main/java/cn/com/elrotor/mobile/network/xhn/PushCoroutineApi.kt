/*
 * Creates services for the push server whose suspend methods return NetworkResponse, with bodies
 * parsed by Gson.
 */
package cn.com.elrotor.mobile.network.xhn

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponseAdapterFactory
import com.evnedor.wxhn.activity.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Services of the push server, as suspend calls answering NetworkResponse. */
object PushCoroutineApi {
    /**
     * Builds a new Retrofit on each call; the base URL comes from a string resource, so appContext
     * must already be set.
     */
    fun <T> getDefaultService(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(ComposeBaseApplication.appContext!!.getString(R.string.push_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .build().create(service)
}
