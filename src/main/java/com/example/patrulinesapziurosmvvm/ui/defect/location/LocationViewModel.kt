/*
 * Passes location requests to LocationRepository. The latitude and longitude fields feed a lazily
 * built location list, and the other methods hand their arguments straight to the repository. The
 * suspend functions return the repository's results, and the two launch-based methods start
 * repository calls on GlobalScope without handing anything back.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.location

import android.content.Context
import androidx.lifecycle.ViewModel
import com.example.patrulinesapziurosmvvm.data.repository.LocationRepository
import com.example.patrulinesapziurosmvvm.internals.lazyDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocationViewModel(
    private val locationRepository: LocationRepository
) : ViewModel() {

    /**
     * Both coordinates start at 0.0. The lazy block reads them only when it runs, so the values
     * they hold at that moment decide the request.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    val locationListNew by lazyDeferred {
        locationRepository.getLocationListNew(latitude, longitude)
    }

    fun updateLocationNew(latitude: Double, longitude: Double) {
        GlobalScope.launch {
            locationRepository.getLocationListNew(latitude, longitude)
        }
    }

    fun getEndLocationNew(latitude: Double, longitude: Double) {
        // Runs the call on the main dispatcher, unlike updateLocationNew, whose launch uses
        // GlobalScope's default dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            locationRepository.getLocationListNew(latitude, longitude)
        }
    }

    suspend fun getEndLocation2New(latitude: Double, longitude: Double) = locationRepository.getLocationList2New(latitude, longitude)

    suspend fun getValidateRoadPoint(context: Context, roadNumber: String, roadSectionStart: Long) = locationRepository.getValidateRoadPoint(context, roadNumber, roadSectionStart)

    suspend fun getValidateRoadLine(context: Context, roadNumber: String, roadSectionStart: Long, roadSectionEnd: Long) = locationRepository.getValidateRoadLine(context, roadNumber, roadSectionStart, roadSectionEnd)

    suspend fun getRoads(context: Context) {
        locationRepository.getRoads(context)
    }
}
