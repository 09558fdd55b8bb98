/*
 * A Groupie row that writes one DefectEntry's cipher and jobName into the two TextViews of
 * defect_list_item. DefectListActivity reads defectEntry back from the clicked row to build its
 * navigation intent.
 */
package com.example.patrulinesapziurosmvvm.ui.defect

import android.widget.TextView
import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.data.db.entity.DefectEntry
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class DefectListItem(val defectEntry: DefectEntry) : Item() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val defectCipher = viewHolder.containerView.findViewById<TextView>(R.id.defectCipher)
        val defectName = viewHolder.containerView.findViewById<TextView>(R.id.defectName)

        defectCipher.text = defectEntry.cipher
        defectName.text = defectEntry.jobName
    }

    override fun getLayout(): Int {
        return R.layout.defect_list_item
    }
}
