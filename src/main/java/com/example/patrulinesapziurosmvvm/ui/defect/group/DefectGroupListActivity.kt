/*
 * Shows defect groups as a two-column grid of generated buttons and opens DefectListActivity for
 * the tapped group. onCreate shows a loading view, gets DefectGroupViewModel from the injected
 * factory and copies the navigation extras. bindDefectGroupsData awaits the view model's deferred
 * result, observes it and builds the buttons with ConstraintSet, then swaps the loading view for
 * the content. Each button forwards those extras plus the group's code and name. Separately,
 * backgroundTask refreshes the GPS text every 5 seconds between onResume and onPause, and because
 * the back key and back press do nothing, only the back image finishes the screen.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.group

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.internals.ActivityHelper
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.example.patrulinesapziurosmvvm.internals.LogicHelper
import com.example.patrulinesapziurosmvvm.ui.base.ScopedActivity
import com.example.patrulinesapziurosmvvm.ui.defect.DefectListActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import com.example.patrulinesapziurosmvvm.ui.trackPosition

class DefectGroupListActivity : ScopedActivity(), KodeinAware {

    override val kodein by closestKodein()

    /**
     * Each of these getters runs findViewById on every access, so they only work after
     * setContentView in onCreate.
     */
    private val clForButtons: ConstraintLayout get() = findViewById(R.id.clForButtons)
    private val defectGroupTextViewUser: TextView get() = findViewById(R.id.defectGroupTextViewUser)
    private val defectGroupTextViewRegion: TextView get() = findViewById(R.id.defectGroupTextViewRegion)
    private val imageViewBackFromDefectGroup: ImageView get() = findViewById(R.id.imageViewBackFromDefectGroup)
    private val textViewGPSValueDefect: TextView get() = findViewById(R.id.textViewGPSValueDefect)
    private val textViewMeasureGroupList: TextView get() = findViewById(R.id.textViewMeasureGroupList)
    /**
     * Resolved lazily from the Kodein container that closestKodein finds.
     */
    private val defectGroupViewModelFactory: DefectGroupViewModelFactory by instance()

    /**
     * Set in onCreate before bindDefectGroupsData reads it.
     */
    private lateinit var defectGroupViewModel: DefectGroupViewModel
    /**
     * isFromLinear, activeTaskId and parentCipher come from the launching intent (defaults false,
     * 0 and empty) and are passed on unchanged to DefectListActivity.
     */
    private var isFromLinear = false
    private var activeTaskId = 0.toLong()

    /**
     * Main-thread handler that drives the repeating backgroundTask.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var parentCipher = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        ActivityHelper.hideNavigationAndStatusBar(this)

        super.onCreate(savedInstanceState)

            setContentView(R.layout.activity_defect_group_list)
            trackPosition()

            // The loading view stays visible and the button group hidden until a successful
            // response replaces them.
            findViewById<View>(R.id.defectGroupListLoadingInclude).visibility =
                View.VISIBLE
            findViewById<Group>(R.id.group_defectGroups).visibility =
                View.GONE

            defectGroupViewModel =
                ViewModelProvider(this, defectGroupViewModelFactory).get(
                    DefectGroupViewModel::class.java
                )

            isFromLinear = intent.getBooleanExtra("isFromLinear", false)
            activeTaskId = intent.getLongExtra("activeTaskId", 0L)
            parentCipher = intent.getStringExtra("parentCipher") ?: ""

            imageViewBackFromDefectGroup.setOnClickListener {
                finish()
            }

            bindDefectGroupsData()


    }

    /**
     * Runs in the activity's coroutine scope from ScopedActivity; await suspends until the
     * repository result is ready, and the observer is then tied to this activity's lifecycle.
     */
    private fun bindDefectGroupsData() = launch {

        val defectGroupListData = defectGroupViewModel.defectGroupListNew.await()

        defectGroupListData.observe(this@DefectGroupListActivity, Observer { response ->

            if (response == null) {
                // A null emission is ignored and leaves the loading view showing.
                return@Observer
            }

            defectGroupTextViewUser.text = Globals.currentUserName
            defectGroupTextViewRegion.text = Globals.currentUserSubunit

            // On failure only the message is toasted; the loading view stays and no buttons are
            // added.
            if (!response.success) {
                Toast.makeText(this@DefectGroupListActivity, response.message, Toast.LENGTH_SHORT)
                    .show()
                return@Observer
            }

            val constraintSet = ConstraintSet()

            var lastViewIdLeft = 0
            var lastViewIdRight = 0

            // Buttons are laid out in two columns; the first row is anchored to the parent top
            var counter = 1
            // pointer picks the column (1 is left, 2 is right). counter stays 1 through the first
            // row and becomes 2 once both top buttons are placed. lastViewIdLeft and
            // lastViewIdRight hold the lowest button of each column, which the next button in that
            // column chains below.
            var pointer = 1

            // data is dereferenced with !!, so a successful response must carry a list; an empty
            // list adds no buttons but still shows the content group.
            for (defectGroup in response.data!!) {

                @SuppressLint("InflateParams") val buttonTemplate =
                    layoutInflater.inflate(
                        R.layout.button_template,
                        null
                    ) as Button

                // A generated id lets ConstraintSet address the button and lets later buttons
                // anchor to it.
                val buttonId = View.generateViewId()
                buttonTemplate.id = buttonId

                buttonTemplate.text = defectGroup.name
                buttonTemplate.tag = defectGroup.code


                buttonTemplate.setOnClickListener {
                    val intent = Intent(this@DefectGroupListActivity, DefectListActivity::class.java)
                    intent.putExtra("isFromLinear", isFromLinear)
                    intent.putExtra("defectGroupCode", defectGroup.code)
                    intent.putExtra("defectGroupName", defectGroup.name)
                    intent.putExtra("activeTaskId", activeTaskId)
                    intent.putExtra("parentCipher", parentCipher)
                    intent.putExtra(
                        "parentRoadNumber",
                        this@DefectGroupListActivity.intent.getStringExtra("parentRoadNumber") ?: ""
                    )
                    intent.putExtra(
                        "parentRoadStart",
                        this@DefectGroupListActivity.intent.getStringExtra("parentRoadStart") ?: ""
                    )
                    startActivity(intent)
                }

                // Width 0 lets the start and end constraints size the button to its column; the
                // height is 130 converted by LogicHelper.toDp.
                buttonTemplate.layoutParams = ConstraintLayout.LayoutParams(
                    0,
                    LogicHelper.toDp(130, this@DefectGroupListActivity)
                )
                val buttonParams = buttonTemplate.layoutParams as ConstraintLayout.LayoutParams
                // Left-column buttons get 32 at the outer start and 16 toward the guideline, and
                // right-column buttons get the mirror of that; the top margin is 32 in both cases.
                buttonParams.marginStart =
                    if (pointer == 1) LogicHelper.toDp(32, this@DefectGroupListActivity) else LogicHelper.toDp(
                        16, this@DefectGroupListActivity
                    )
                buttonParams.marginEnd =
                    if (pointer == 1) LogicHelper.toDp(16, this@DefectGroupListActivity) else LogicHelper.toDp(
                        32, this@DefectGroupListActivity
                    )
                buttonParams.topMargin =
                    if (pointer == 1) LogicHelper.toDp(32, this@DefectGroupListActivity) else LogicHelper.toDp(
                        32, this@DefectGroupListActivity
                    )
                buttonTemplate.layoutParams = buttonParams

                clForButtons.addView(buttonTemplate)

                // Cloning after addView takes in the new button and every earlier button's
                // constraints, so applyTo at the end of the loop keeps the earlier rows in place.
                constraintSet.clone(clForButtons)

                // Example with five groups: buttons 1 and 2 take the counter == 1 branches and pin
                // to the parent top. Buttons 3 and 5 go to the left column below 1 and 3, and
                // button 4 goes to the right column below 2.
                if (counter > 1) {
                    if (pointer == 1) {

                        constraintSet.connect(
                            buttonTemplate.id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START
                        )
                        constraintSet.connect(
                            buttonTemplate.id,
                            ConstraintSet.END,
                            R.id.guidelineVerticalMainDefectGroup,
                            ConstraintSet.END
                        )
                        constraintSet.connect(
                            buttonTemplate.id,
                            ConstraintSet.TOP,
                            lastViewIdLeft,
                            ConstraintSet.BOTTOM
                        )

                        lastViewIdLeft = buttonId
                        pointer = 2
                    } else {

                        constraintSet.connect(
                            buttonTemplate.id,
                            ConstraintSet.START,
                            R.id.guidelineVerticalMainDefectGroup,
                            ConstraintSet.START
                        )
                        constraintSet.connect(
                            buttonTemplate.id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                        constraintSet.connect(
                            buttonTemplate.id,
                            ConstraintSet.TOP,
                            lastViewIdRight,
                            ConstraintSet.BOTTOM
                        )

                        lastViewIdRight = buttonId
                        pointer = 1
                    }

                } else if (counter == 1 && pointer == 1) {

                    // First button: left column, top pinned to the parent; it becomes the anchor
                    // for the next left button.
                    constraintSet.connect(
                        buttonTemplate.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START
                    )
                    constraintSet.connect(
                        buttonTemplate.id,
                        ConstraintSet.END,
                        R.id.guidelineVerticalMainDefectGroup,
                        ConstraintSet.END
                    )
                    constraintSet.connect(
                        buttonTemplate.id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )

                    pointer = 2
                    lastViewIdLeft = buttonId

                } else if (counter == 1 && pointer == 2) {

                    // The second button closes the first row; counter moves to 2, so every later
                    // button chains below the previous one in its column.
                    constraintSet.connect(
                        buttonTemplate.id,
                        ConstraintSet.START,
                        R.id.guidelineVerticalMainDefectGroup,
                        ConstraintSet.END
                    )
                    constraintSet.connect(
                        buttonTemplate.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END
                    )
                    constraintSet.connect(
                        buttonTemplate.id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )

                    counter = 2
                    pointer = 1
                    lastViewIdRight = buttonId
                }

                constraintSet.applyTo(clForButtons)
            }

            // Reached only on success, including an empty list.
            findViewById<View>(R.id.defectGroupListLoadingInclude).visibility =
                View.GONE
            findViewById<Group>(R.id.group_defectGroups).visibility =
                View.VISIBLE

        })
    }

    /**
     * Picks the GPS text. A defect-specific value wins and hides the measure label, the general
     * value shows the label, and with neither value the detecting-location string is shown.
     */
    private fun doJob() = launch(Dispatchers.Main) {

        if(Globals.textGPSValueDefect.isNotBlank()){
            textViewMeasureGroupList.visibility = View.INVISIBLE
            textViewGPSValueDefect.text = Globals.textGPSValueDefect
        }
        else if(Globals.textGPSValue.isNotBlank())
        {
            textViewMeasureGroupList.visibility = View.VISIBLE
            textViewGPSValueDefect.text = Globals.textGPSValue
        }
        else
        {
            textViewMeasureGroupList.visibility = View.INVISIBLE
            textViewGPSValueDefect.text = this@DefectGroupListActivity.getString(R.string.detecting_location)
        }
    }

    /**
     * hideNavigationAndStatusBar is called again from start, pause, resume, focus changes, touches
     * and user interaction, so the system bars are hidden again at each of these points.
     */
    override fun onStart() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onStart()
    }

    override fun onPause() {
        ActivityHelper.hideNavigationAndStatusBar(this)

        // Stops the repeating GPS refresh while paused; onResume posts it again, so the refresh
        // only runs while resumed.
        handler.removeCallbacks(backgroundTask)
        super.onPause()
    }

    override fun onBackPressed() {
        // Back navigation is disabled
    }

    override fun onUserInteraction() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onUserInteraction()
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        ActivityHelper.hideNavigationAndStatusBar(this)
        return super.onTouchEvent(ev)
    }

    override fun onResume() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        handler.post(backgroundTask)

        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onWindowFocusChanged(hasFocus)
    }

    @Suppress("DEPRECATION")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false for the back key, together with the empty onBackPressed, leaves the back
        // image as the way out.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false

        return super.onKeyDown(keyCode, event)
    }

    /**
     * When posted in onResume it runs doJob right away, then reschedules itself every 5000 ms on
     * the main handler until onPause removes it.
     */
    private val backgroundTask = object : Runnable {
        override fun run() {
            doJob()
            handler.postDelayed(this, 5000L)
        }
    }
}
