/*
 * Binds one CustomTaskEntry into a task_list_item row for the Groupie list: licence plate, title,
 * a mastery label and the deadline text. It then colours the deadline and toggles a warning icon.
 * A missing deadline shows the NENURODYTA placeholder and is always flagged in red.
 */
package com.example.patrulinesapziurosmvvm.ui.task.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.data.db.entity.CustomTaskEntry
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlin.math.abs
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

/**
 * The entry is public so the click listener in TaskListActivity can read it back from the item.
 */
class TaskListItem(
    val customTaskEntry: CustomTaskEntry
) : Item() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int){
        //set licensePlate inside subunit_name
        viewHolder.containerView.findViewById<TextView>(R.id.subunit_name).text = customTaskEntry.licensePlate
        //set task title
        viewHolder.containerView.findViewById<TextView>(R.id.taskTitle).text = customTaskEntry.title
        //set mastery
        viewHolder.containerView.findViewById<TextView>(R.id.masteryName).text = customTaskEntry.masteryName +" darbo meistrija"
        //set deadline
        val dueDate = viewHolder.containerView.findViewById<TextView>(R.id.due_date)
        dueDate.text = customTaskEntry.deadline ?: "NENURODYTA"
        applyBusinessLogic(viewHolder, dueDate)
    }

    // Highlights the deadline in red and shows a warning when it is missing or more than 30 days away
    private fun applyBusinessLogic(viewHolder: GroupieViewHolder, dueDate: TextView){
        val warningImage = viewHolder.containerView.findViewById<ImageView>(R.id.imageView_deadline_warning)
        val dateNow = LocalDate.now()
        if(customTaskEntry.deadline != null){
            // LocalDate.parse expects ISO yyyy-MM-dd text; any other format throws during bind.
            val deadlineDate = LocalDate.parse(customTaskEntry.deadline)
            // abs treats past and future deadlines alike: a deadline 40 days ago or 40 days ahead
            // both give 40, so if DaysCountToAlert were 30, both rows would be flagged.
            val diff = abs(ChronoUnit.DAYS.between(dateNow, deadlineDate))
            if(diff > Globals.DaysCountToAlert){
                warningImage.visibility = View.VISIBLE
                dueDate.setTextColor(viewHolder.containerView.resources.getColor(R.color.Red))
            }
            else{
                // Each branch sets both the visibility and the colour, because recycled rows would
                // otherwise keep the styling of an earlier item.
                warningImage.visibility = View.GONE
                dueDate.setTextColor(viewHolder.containerView.resources.getColor(R.color.login_screen_title_color))
            }
        }
        else{
            warningImage.visibility = View.VISIBLE
            dueDate.setTextColor(viewHolder.containerView.resources.getColor(R.color.Red))
        }
    }

    override fun getLayout(): Int {
        return R.layout.task_list_item
    }


}
