/*
 * Runs for the right-side button of DefectLinearActivity: it checks the road line with
 * getValidateRoadLine, then starts the detail activity that isLakd selects, tagged RoadSide.right.
 * As a suspend extension, it can await the validation inside the coroutine the button launched.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.location.linear

import android.content.Intent
import android.widget.EditText
import android.widget.Toast
import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.internals.RoadSide
import com.example.patrulinesapziurosmvvm.ui.defect.detail.lakd.LakdDefectDetailActivity
import com.example.patrulinesapziurosmvvm.ui.defect.detail.standard.StandardDefectDetailActivity

internal suspend fun DefectLinearActivity.openDefectDetailRight(
    roadStart: Long,
    roadEnd: Long,
    isLakd: Boolean,
    jobCipherIds: LongArray
){


    var valMessage =
        locationViewModel.getValidateRoadLine(this, findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString(), roadStart, roadEnd)
    if(!valMessage.success){
        Toast.makeText(this, valMessage.message, Toast.LENGTH_SHORT).show()
        return
    }


    val intent = if (isLakd) Intent(
        this,
        LakdDefectDetailActivity::class.java
    ) else Intent(this, StandardDefectDetailActivity::class.java)

    intent.apply {
        putExtra("activeTaskId", activeTaskId)
        putExtra("cipher", cipher)
        putExtra("jobCipherIds", jobCipherIds)
        putExtra("roadSideEnum", RoadSide.right)
        // The road number is read from the field again here, so it is the text present when the
        // coroutine reaches this point.
        putExtra("roadNumber", findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString())
        putExtra("roadStart", roadStart)
        putExtra("roadEnd", roadEnd)
        putExtra("canBeNotMarginal", canBeNotMarginal)
    }
    startActivity(intent)
}
