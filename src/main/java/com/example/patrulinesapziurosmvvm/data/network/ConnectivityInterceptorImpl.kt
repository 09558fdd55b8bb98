/*
 * Stops each OkHttp request before it is sent when the device reports no connected active network,
 * throwing NoConnectivityException. Otherwise it passes the request on unchanged.
 */
package com.example.patrulinesapziurosmvvm.data.network

import android.content.Context
import android.net.ConnectivityManager
import com.example.patrulinesapziurosmvvm.internals.NoConnectivityException
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptorImpl(
    context: Context
) : ConnectivityInterceptor {
    /**
     * The application context is kept rather than the possibly shorter-lived Context passed in.
     */
    private val appContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isOnline()) {
            throw NoConnectivityException()
        }
        return chain.proceed(chain.request())
    }

    private fun isOnline(): Boolean {
        val connectivityManager =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected
    }
}
