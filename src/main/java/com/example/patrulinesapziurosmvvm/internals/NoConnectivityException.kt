package com.example.patrulinesapziurosmvvm.internals

import java.io.IOException

/**
 * Thrown by ConnectivityInterceptorImpl when the device has no network; an IOException, so OkHttp
 * and Retrofit hand it back to the caller as it is.
 */
class NoConnectivityException : IOException("No Connection")
