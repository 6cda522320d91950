/*
 * Wraps Retrofit calls so that a suspend method declared to return NetworkResponse<S, E> gets
 * every outcome as a value. The factory checks the declared type and asks the converters for E.
 * NetworkResponseCall then turns the delegate's answer or failure into one of the four cases, and
 * always delivers it as a successful Retrofit response.
 */
package cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse

import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Lets a suspend Retrofit method return NetworkResponse<S, E> instead of throwing. */
class NetworkResponseAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapter factories for any other return type.
        if (getRawType(returnType) != Call::class.java) return null
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(responseType) != NetworkResponse::class.java) return null
        val types = responseType as ParameterizedType
        // Looked up once per service method: the next converter able to parse an error body as E.
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, getParameterUpperBound(1, types), annotations)
        return object : CallAdapter<Any, Call<NetworkResponse<Any, Any>>> {
            // The delegate call parses a successful body as S.
            override fun responseType() = getParameterUpperBound(0, types)
            override fun adapt(call: Call<Any>): Call<NetworkResponse<Any, Any>> = NetworkResponseCall(call, errorConverter)
        }
    }
}

private class NetworkResponseCall<S : Any, E : Any>(
    private val delegate: Call<S>,
    private val errorConverter: Converter<ResponseBody, E>
) : Call<NetworkResponse<S, E>> {
    override fun enqueue(callback: Callback<NetworkResponse<S, E>>) = delegate.enqueue(object : Callback<S> {
        override fun onResponse(call: Call<S>, response: Response<S>) {
            val body = response.body()
            // An error body that cannot be parsed as E gives null here instead of throwing.
            val error = response.errorBody()?.let { runCatching { errorConverter.convert(it) }.getOrNull() }
            reply(when {
                // A success without a body, such as a 204, falls through to UnknownError(null); a
                // 404 whose body parses becomes ApiError(body, 404).
                response.isSuccessful && body != null -> NetworkResponse.Success(body)
                error != null -> NetworkResponse.ApiError(error, response.code())
                else -> NetworkResponse.UnknownError(null)
            })
        }

        // An IOException, such as a timeout or a lost connection, becomes NetworkError; any other
        // throwable becomes UnknownError.
        override fun onFailure(call: Call<S>, t: Throwable) =
            reply(if (t is IOException) NetworkResponse.NetworkError(t) else NetworkResponse.UnknownError(t))

        fun reply(result: NetworkResponse<S, E>) = callback.onResponse(this@NetworkResponseCall, Response.success(result))
    })

    override fun clone() = NetworkResponseCall(delegate.clone(), errorConverter)
    override fun execute(): Response<NetworkResponse<S, E>> = throw UnsupportedOperationException()
    override fun isExecuted() = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled() = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
