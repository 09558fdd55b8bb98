/*
 * Runs the same validation as the other openers, then opens the detail screen chosen by isLakd
 * with RoadSide.both. It carries the task id, cipher, job cipher ids, road number, both distances
 * and canBeNotMarginal from the linear defect screen. Being a suspend extension on
 * DefectLinearActivity, it runs in the coroutine the both button launches.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.location.linear

import android.content.Intent
import android.widget.EditText
import android.widget.Toast
import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.internals.RoadSide
import com.example.patrulinesapziurosmvvm.ui.defect.detail.lakd.LakdDefectDetailActivity
import com.example.patrulinesapziurosmvvm.ui.defect.detail.standard.StandardDefectDetailActivity

internal suspend fun DefectLinearActivity.openDefectDetailBoth(
    roadStart: Long,
    roadEnd: Long,
    isLakd: Boolean,
    jobCipherIds: LongArray
){


    var valMessage =
        locationViewModel.getValidateRoadLine(this, findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString(), roadStart, roadEnd)
    // A failed check shows the view model's message and returns before any intent is built.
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
        putExtra("roadSideEnum", RoadSide.both)
        putExtra("roadNumber", findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString())
        putExtra("roadStart", roadStart)
        putExtra("roadEnd", roadEnd)
        putExtra("canBeNotMarginal", canBeNotMarginal)
    }
    startActivity(intent)
}
