/*
 * Records the current linear road number and start distance as a task, then opens the defect group
 * list in linear mode. The insert must succeed before navigation, and a false result shows a toast
 * and stays on this screen.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.location.linear

import android.content.Intent
import android.widget.EditText
import android.widget.Toast

import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.ui.defect.group.DefectGroupListActivity

suspend fun DefectLinearActivity.saveLinearTaskAndOpenGroups() {
    val roadNumber = findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString()
    val roadStart = findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString()
    // Both values go in as raw edit-text strings and are not parsed here.
    val isSuccess = taskListViewModel.insertLinearTask(roadNumber, roadStart)
    if (!isSuccess) {
        Toast.makeText(this, "Nepavyko užfiksuoti dabartinių duomenų.", Toast.LENGTH_SHORT).show()
        return
    }

    val intent = Intent(this, DefectGroupListActivity::class.java)
    // Keys are prefixed with parent, and isFromLinear is always true when launched from here.
    intent.putExtra("isFromLinear", true)
    intent.putExtra("activeTaskId", activeTaskId)
    intent.putExtra("parentCipher", cipher)
    intent.putExtra("parentRoadNumber", findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString())
    intent.putExtra("parentRoadStart", findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString())
    startActivity(intent)
}
