/*
 * Turns Retrofit response bodies into objects with Gson, but first checks whether the body is an
 * object with an "error" field and, if so, throws ServerErrorException instead. Request bodies and
 * string parameters go straight to the standard Gson factory. One Gson instance backs the
 * delegate, the error adapter and every response adapter.
 */
package com.example.patrulinesapziurosmvvm.data.deserializer

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.StringReader
import java.lang.reflect.Type

class GsonBodyWithErrorConverterFactory : Converter.Factory() {

    private val gson = Gson()
    private val delegate = GsonConverterFactory.create(gson)
    private val errorTypeAdapter = gson.getAdapter(ServerError::class.java)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): GsonBodyWithErrorConverter<out Any> {
        @Suppress("UNCHECKED_CAST")
        return GsonBodyWithErrorConverter(gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        return delegate.stringConverter(type, annotations, retrofit)
    }

    /**
     * Retrofit runs this only on 2xx bodies, leaving others as errorBody. Its built-in converter
     * claims ResponseBody return types first, so the error check never sees those.
     */
    inner class GsonBodyWithErrorConverter<T>(
        private val adapter: TypeAdapter<T>
    ) : Converter<ResponseBody, T> {
        override fun convert(value: ResponseBody?): T? {
            try {
                // A body stream can be read only once, so it is buffered into a String and parsed
                // twice from it.
                val string = value?.string()
                var error: ServerError? = null

                try {
                    // Example: {"error":"Bad token"} gives errorMsg "Bad token". A JSON array
                    // makes Gson throw, which is swallowed so the array is parsed below.
                    error = errorTypeAdapter.read(gson.newJsonReader(StringReader(string)))
                } catch (ignored: Exception) {
                    // the body is not an error object, it is parsed as the expected type below
                }

                // {"id":5} still yields a ServerError with null errorMsg, so both checks are
                // needed to let ordinary objects through.
                if (error != null && error.errorMsg != null) {
                    throw ServerErrorException(error)
                }

                return adapter.read(gson.newJsonReader(StringReader(string)))
            } finally {
                // Runs even when ServerErrorException or a parse error is thrown, so the body is
                // always released.
                value?.close()
            }
        }
    }
}
