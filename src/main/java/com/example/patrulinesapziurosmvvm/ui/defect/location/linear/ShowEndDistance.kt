/*
 * Looks up the road position for the device's current coordinates and writes it into the end
 * distance field, or shows the failure message in a toast.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.location.linear

import android.widget.EditText
import android.widget.Toast

import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.internals.Globals

suspend fun DefectLinearActivity.showEndDistance() {
    val lat = Globals.currentLatitude
    val lng = Globals.currentLongitude
    val getEndLocation2NewResponse = locationViewModel.getEndLocation2New(lat, lng)
    if (getEndLocation2NewResponse.success) {
        // On success, only the first entry's roadPosition is used.
        findViewById<EditText>(R.id.editTextDistanceEnd).setText("${getEndLocation2NewResponse.data!![0].roadPosition}")
    } else {
        Toast.makeText(
            this,
            "Nepavyko nuskaityti informacijos. ${getEndLocation2NewResponse.message}",
            Toast.LENGTH_SHORT
        ).show()
    }
}
