/*
 * Names the connectivity-check interceptor type that PatrolInspectionApiService.invoke takes.
 */
package com.example.patrulinesapziurosmvvm.data.network

import okhttp3.Interceptor

interface ConnectivityInterceptor : Interceptor
