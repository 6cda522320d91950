package cn.com.elrotor.composebase.mvvm.model

/** A failed load, wrapping its cause. */
class ResponseThrowable(cause: Throwable) : Exception(cause.message, cause)
