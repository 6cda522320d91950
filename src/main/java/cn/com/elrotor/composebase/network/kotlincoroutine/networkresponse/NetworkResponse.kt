/*
 * Models each outcome of a call as one of four cases, so callers branch on the value instead of
 * catching exceptions.
 */
package cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse

import java.io.IOException

/** The outcome of a suspend Retrofit call, made by NetworkResponseAdapterFactory. */
sealed class NetworkResponse<out S : Any, out E : Any> {
    data class Success<S : Any>(val body: S) : NetworkResponse<S, Nothing>()
    data class ApiError<E : Any>(val body: E, val code: Int) : NetworkResponse<Nothing, E>()
    data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()
    data class UnknownError(val error: Throwable?) : NetworkResponse<Nothing, Nothing>()

    /**
     * Each handler returns the same instance, so they chain; only the handler matching the case
     * runs its block.
     */
    fun onSuccess(block: (S) -> Unit) = apply { if (this is Success) block(body) }
    fun onError(block: (E) -> Unit) = apply { if (this is ApiError) block(body) }
    /**
     * Transport failures and unknown ones both land here; UnknownError may pass null.
     */
    fun onFailure(block: (Throwable?) -> Unit) = apply {
        if (this is NetworkError) block(error) else if (this is UnknownError) block(error)
    }
}
