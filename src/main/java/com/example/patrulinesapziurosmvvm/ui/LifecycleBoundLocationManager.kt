package com.example.patrulinesapziurosmvvm.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.example.patrulinesapziurosmvvm.internals.Globals

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Ties location updates to an owner's lifecycle: updates run only between ON_RESUME and ON_PAUSE.
 */
class LifecycleBoundLocationManager(
    lifecycleOwner: LifecycleOwner,
    private val fusedLocationProviderClient: FusedLocationProviderClient,
    private val locationCallback: LocationCallback
)
    :
LifecycleObserver {
    // Registers this observer so location updates follow the owner's lifecycle
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Built once and reused on every resume, so updates are requested at most every 5 seconds.
     */
    private val locationRequest: LocationRequest = LocationRequest().apply {

        // Sets the desired interval for active location updates. This interval is inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them less frequently than requested. You may also receive updates more frequently than requested if other applications are
        // requesting location at a more frequent interval.
        interval = TimeUnit.SECONDS.toMillis(5)

        // Sets the fastest rate for active location updates. This interval is exact, and your application will never receive more frequent updates than this value.
        fastestInterval = TimeUnit.SECONDS.toMillis(5)

        // Balanced accuracy trades precision for lower power use than high-accuracy priority.
        priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    }

    // Must unregister when lifecycle is paused
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun startLocationUpdates(){
        // A null looper delivers callbacks on the calling thread's looper, which is the main
        // thread for lifecycle events.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null)
    }

    /**
     * Removal goes by the same callback instance that was registered on resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun removeLocationUpdates(){
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }



}

/**
 * Writes each position the device reports where the defect screens read it every 5 seconds.
 */
object PositionCallback : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        val location = result.lastLocation ?: return
        Globals.currentLatitude = location.latitude
        Globals.currentLongitude = location.longitude
        Globals.textGPSValue = String.format(Locale.US, "%.5f, %.5f", location.latitude, location.longitude)
    }
}

/**
 * Follows the device position while the screen is in front, asking for the permission first.
 */
fun AppCompatActivity.trackPosition(): LifecycleBoundLocationManager {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSIONS_REQUEST_CODE)
    }
    return LifecycleBoundLocationManager(this, LocationServices.getFusedLocationProviderClient(this), PositionCallback)
}
