/*
 * Stateless helpers that parse text to numbers with 0 as the fallback, convert dp to pixels, and
 * check connectivity. Connectivity is judged either from the active network or by requesting the
 * server root.
 */
package com.example.patrulinesapziurosmvvm.internals

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.util.TypedValue
import java.net.HttpURLConnection
import java.net.URL

object LogicHelper {

    fun isNullInt(value : String): Int {
        var result = 0
        try {
            // The exception is swallowed, so "", "3.5", "12a" or an overflowing "3000000000" all
            // give 0.
            result = value.toInt()
        } catch (_: Exception) {
        }
        return result
    }

    fun isNullLong(value: String): Long {
        var result = 0L
        try {
            result = value.toLong()
        } catch (_: Exception) {
        }
        return result
    }

    /**
     * Rounds to the nearest whole number, so 8.03 km * 1000 gives 8030 m; NaN gives 0.
     */
    fun isNullLong(value: Double): Long {
        return Math.round(value)
    }

    fun isNullDouble(value: String): Double {
        var result = 0.0
        try {
            result = value.toDouble()
        } catch (_: Exception) {
        }
        return result
    }

    /**
     * Scales by the display density and truncates, so 10 dp at density 2.75 gives 27 px.
     */
    fun toDp(value: Int, context: Context) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value.toFloat(),
        context.resources.displayMetrics).toInt()
    @Suppress("DEPRECATION")
    fun isOnline2(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // A network that is still connecting already counts as online.
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    fun isOnline(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val currentNetwork = connectivityManager.activeNetwork
        val caps = connectivityManager.getNetworkCapabilities(currentNetwork)

        // Only cellular, Wi-Fi or Ethernet count. No active network, or any other transport,
        // returns false.
        if(caps != null) {
            when {
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> return true
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> return true
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> return true
            }
        }
        return false
    }

    fun pingWebServer(): Boolean {
        return try {
            val conn = URL(Globals.BASE_URLPING).openConnection() as HttpURLConnection
            conn.setRequestProperty("Connection", "close")
            // Connect and read each give up after 10 s. Any exception, including a timeout, is
            // logged and reported as false.
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            conn.connect()
            val code = conn.responseCode
            conn.disconnect()

            // Only status 200 counts as reachable, and any other code gives false.
            code == 200
        } catch (e: Exception) {
            Log.e("Unhandled", e.message.toString())
            false
        }
    }
}
