package cn.com.elrotor.composebase.mvvm.model

/** Receives the outcome of a network load. */
interface MvvmNetworkObserver<F> {
    fun onSuccess(t: F, isFromCache: Boolean)
    fun onFailure(e: ResponseThrowable)
}
