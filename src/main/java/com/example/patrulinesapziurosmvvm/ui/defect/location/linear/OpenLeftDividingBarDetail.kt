/*
 * Validates the typed road number against the given start and end positions for a linear defect,
 * then opens a defect detail screen for the left road dividing bar. Validation runs first through
 * the location view model, and only a successful result lets the intent be built, so the detail
 * screen is never launched with a range that failed validation.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.location.linear

import android.content.Intent
import android.widget.EditText
import android.widget.Toast

import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.internals.RoadSide
import com.example.patrulinesapziurosmvvm.ui.defect.detail.lakd.LakdDefectDetailActivity
import com.example.patrulinesapziurosmvvm.ui.defect.detail.standard.StandardDefectDetailActivity

suspend fun DefectLinearActivity.openLeftDividingBarDetail(roadStart: Long, roadEnd: Long, isLakd: Boolean, jobCipherIds: LongArray) {
    val validationResponse = locationViewModel.getValidateRoadLine(
        this,
        findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString(),
        roadStart,
        roadEnd
    )

    // On failure, the view model's message is shown and no screen opens.
    if (!validationResponse.success) {
        Toast.makeText(this, validationResponse.message, Toast.LENGTH_SHORT).show()
        return
    }

    // isLakd picks the detail activity, and both activities receive the same extras.
    val intent =
        if (isLakd) {
            Intent(this, LakdDefectDetailActivity::class.java)
        } else {
            Intent(this, StandardDefectDetailActivity::class.java)
        }
    intent.putExtra("activeTaskId", activeTaskId)
    intent.putExtra("cipher", cipher)
    intent.putExtra("jobCipherIds", jobCipherIds)
    intent.putExtra("roadSideEnum", RoadSide.left_road_dividing_bar)
    intent.putExtra("roadNumber", findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString())
    intent.putExtra("roadStart", roadStart)
    intent.putExtra("roadEnd", roadEnd)
    intent.putExtra("canBeNotMarginal", canBeNotMarginal)
    startActivity(intent)
}
