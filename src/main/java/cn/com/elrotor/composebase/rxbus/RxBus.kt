package cn.com.elrotor.composebase.rxbus

import io.reactivex.subjects.PublishSubject

/** Marks a method of a registered object that receives posted events of its parameter's type. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Subscribe

/** An event bus on RxJava: post delivers the event, on the posting thread, to each fitting @Subscribe method. */
class RxBus private constructor() {
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun register(subscriber: Any) {
        subscriber.javaClass.methods
            .filter { it.isAnnotationPresent(Subscribe::class.java) && it.parameterTypes.size == 1 }
            .forEach { method ->
                bus.filter { method.parameterTypes[0].isInstance(it) }.subscribe { method.invoke(subscriber, it) }
            }
    }

    fun post(event: Any) = bus.onNext(event)

    companion object {
        private val default = RxBus()
        fun getDefault() = default
    }
}
