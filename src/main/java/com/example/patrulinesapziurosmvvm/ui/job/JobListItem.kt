/*
 * Binds one JobEntry into a row of the Groupie list: bind looks up the four TextViews in the
 * item's layout and fills them with the road number, the start and end positions and the
 * maintenance level.
 */
package com.example.patrulinesapziurosmvvm.ui.job

import android.content.Context
import android.widget.TextView

import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.data.db.entity.JobEntry
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

import java.text.DecimalFormat

class JobListItem(
    private val context: Context,
    val jobEntry: JobEntry
) : Item() {

    override fun getLayout() = R.layout.job_list_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val roadNumber = viewHolder.containerView.findViewById<TextView>(R.id.roadNumber)
        val roadStart = viewHolder.containerView.findViewById<TextView>(R.id.roadStart)
        val roadEnd = viewHolder.containerView.findViewById<TextView>(R.id.roadEnd)
        val roadMaintenanceLevel = viewHolder.containerView.findViewById<TextView>(R.id.kpl)
        // The format has three fixed decimals and an optional integer part, so 12345 becomes
        // 12.345, while 250 becomes .250 with no leading zero.
        val f = DecimalFormat("#.000")
        roadNumber.text = jobEntry.roadNumber
        // roadFrom and roadTo are metres, shown as kilometres whose three decimals are the metres.
        roadStart.text = f.format(jobEntry.roadFrom / 1000.0)
        roadEnd.text = f.format(jobEntry.roadTo / 1000.0)
        roadMaintenanceLevel.text = jobEntry.roadMaintenanceLevel
    }
}
