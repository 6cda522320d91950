/*
 * Creates services for the news server whose methods return RxJava 2 Observables, with bodies
 * parsed by Gson.
 */
package cn.com.elrotor.mobile.network.xhn

import cn.com.elrotor.composebase.ComposeBaseApplication
import com.evnedor.wxhn.activity.R
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Services of the news server, answering with RxJava 2 Observables. */
object XhnRmtApi {
    /**
     * Builds a new Retrofit per call and reads its base URL through appContext, which must be set.
     */
    fun <T> getService(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(ComposeBaseApplication.appContext!!.getString(R.string.news_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build().create(service)
}
