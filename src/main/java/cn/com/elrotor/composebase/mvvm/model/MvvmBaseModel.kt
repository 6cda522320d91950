package cn.com.elrotor.composebase.mvvm.model

import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Loads data of type F from the network, keeps the last network answer under cachedPreferenceKey
 * and hands the result T to its listeners.
 */
abstract class MvvmBaseModel<F, T>(
    private val isPaging: Boolean,
    private val cachedPreferenceKey: String?,
    private val apkPredefinedData: String?,
    isForeground: Boolean
) : MvvmNetworkObserver<F> {
    fun interface IBaseModelListener<T> {
        fun onLoadFinish(result: T?, isFromCache: Boolean)
    }

    private val listeners = CopyOnWriteArrayList<IBaseModelListener<T>>()

    fun register(listener: IBaseModelListener<T>) {
        listeners.addIfAbsent(listener)
    }

    abstract fun onDataLoaded(t: F, isFromCache: Boolean)
    abstract fun onLoadError(e: ResponseThrowable)
    abstract suspend fun fetchChannelTags()

    override fun onSuccess(t: F, isFromCache: Boolean) = onDataLoaded(t, isFromCache)
    override fun onFailure(e: ResponseThrowable) = onLoadError(e)

    fun refresh() {
        GlobalScope.launch { fetchChannelTags() }
    }

    /** Delivers the cached data, or else the predefined data, as from the cache, then loads anew. */
    fun getCachedDataAndLoad() {
        val json = cachedPreferenceKey?.let { SharedPreferencesTools.getString(it, null) } ?: apkPredefinedData
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        GsonUtils.fromJson<F>(json, type)?.let { onDataLoaded(it, true) }
        refresh()
    }

    protected fun notifyResultToListener(data: F, result: T?, isFromCache: Boolean) {
        if (!isFromCache && cachedPreferenceKey != null) {
            SharedPreferencesTools.putString(cachedPreferenceKey, GsonUtils.toJson(data))
        }
        listeners.forEach { it.onLoadFinish(result, isFromCache) }
    }
}
