/*
 * Validates the road number, start and end from the linear defect screen through
 * LocationViewModel.getValidateRoadLine. When that succeeds, it opens LakdDefectDetailActivity or
 * StandardDefectDetailActivity marked RoadSide.axis. As a suspend extension, it runs inside the
 * coroutine launched by the axis button and reads the activity's non-private fields.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.location.linear

import android.content.Intent
import android.widget.EditText
import android.widget.Toast
import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.internals.RoadSide
import com.example.patrulinesapziurosmvvm.ui.defect.detail.lakd.LakdDefectDetailActivity
import com.example.patrulinesapziurosmvvm.ui.defect.detail.standard.StandardDefectDetailActivity

internal suspend fun DefectLinearActivity.openDefectDetailAxis(
    roadStart: Long,
    roadEnd: Long,
    isLakd: Boolean,
    jobCipherIds: LongArray
){


    // roadStart and roadEnd arrive already multiplied by 1000; on failure the model's message is
    // shown and nothing opens.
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
        // Among the axis, both and right openers, only this value differs.
        putExtra("roadSideEnum", RoadSide.axis)
        putExtra("roadNumber", findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString())
        putExtra("roadStart", roadStart)
        putExtra("roadEnd", roadEnd)
        putExtra("canBeNotMarginal", canBeNotMarginal)
    }
    startActivity(intent)
}
