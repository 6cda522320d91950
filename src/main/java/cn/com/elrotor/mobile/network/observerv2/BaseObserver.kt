/*
 * Adapts an RxJava Observer to MvvmNetworkObserver: each emitted item goes to onSuccess as a
 * fresh, not cached answer, and each error goes to onFailure.
 */
package cn.com.elrotor.mobile.network.observerv2

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** Hands a network answer, or its error, to the observer. */
class BaseObserver<T>(
    private val model: MvvmBaseModel<*, *>?,
    private val observer: MvvmNetworkObserver<T>
) : Observer<T> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: T & Any) = observer.onSuccess(t, false)
    /**
     * An error that already is a ResponseThrowable passes unchanged instead of being wrapped
     * again.
     */
    override fun onError(e: Throwable) = observer.onFailure(e as? ResponseThrowable ?: ResponseThrowable(e))
    override fun onComplete() {}
}
