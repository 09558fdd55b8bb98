/*
 * Lists the defects of one group and opens a detail screen for the defect the user taps. onCreate
 * reads the group, task and parent values from the launching intent. It shows a loading view and
 * hands the group code to DefectViewModel, then observes the awaited list. A successful result
 * replaces the loader with a Groupie list; a tap sends the chosen entry's fields to the linear or
 * pointed defect screen. While the activity is resumed, a main-thread Handler re-posts a runnable
 * that refreshes the GPS label from Globals, and onPause stops it. Most lifecycle and input
 * callbacks re-hide the system bars, and the hardware back key is swallowed.
 */
package com.example.patrulinesapziurosmvvm.ui.defect

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.data.db.entity.DefectEntry
import com.example.patrulinesapziurosmvvm.internals.ActivityHelper
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.example.patrulinesapziurosmvvm.ui.base.ScopedActivity
import com.example.patrulinesapziurosmvvm.ui.defect.location.linear.DefectLinearActivity
import com.example.patrulinesapziurosmvvm.ui.defect.location.pointed.DefectPointedActivity
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import com.example.patrulinesapziurosmvvm.ui.trackPosition

class DefectListActivity : ScopedActivity(), KodeinAware {
    override val kodein by closestKodein()
    private val defectViewModelFactory: DefectViewModelFactory by instance()

    /**
     * Forwarded unchanged to both child screens; stays 0 when the intent lacks the extra.
     */
    private var activeTaskId: Long = 0L
    /**
     * True when this list was opened from a linear defect. Linear entries are then filtered out of
     * the list, and selecting one is refused.
     */
    private var isFromLinear: Boolean = false
    private lateinit var defectViewModel: DefectViewModel

    /**
     * Bound to the main looper, so backgroundTask always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Passed only to the pointed defect screen; it is empty when the extra is missing.
     */
    private var parentCipher = ""

    // refreshes the GPS text every 5 seconds while the activity is resumed
    private val backgroundTask: Runnable = object : Runnable {
        override fun run() {
            doJob()
            // Rescheduling from inside run keeps the chain alive. onResume starts one chain, and
            // removeCallbacks in onPause ends it.
            handler.postDelayed(this, 5000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_defect_list)
        trackPosition()

        // The list stays hidden behind the loader until the first successful result arrives.
        findViewById<View>(R.id.defectListLoadingInclude).visibility = View.VISIBLE
        findViewById<Group>(R.id.group_defects).visibility = View.GONE

        isFromLinear = intent.getBooleanExtra("isFromLinear", false)
        activeTaskId = intent.getLongExtra("activeTaskId", 0L)
        // Missing string extras become empty strings rather than null.
        val defectGroupCode = intent.getStringExtra("defectGroupCode")?: ""
        val defectGroupName = intent.getStringExtra("defectGroupName")?: ""
        parentCipher = intent.getStringExtra("parentCipher")?: ""

        findViewById<TextView>(R.id.defect_window_title).text = defectGroupName

        defectViewModel = ViewModelProvider(this, defectViewModelFactory).get(DefectViewModel::class.java)

        findViewById<ImageView>(R.id.imageViewBackFromDefect).setOnClickListener {
            // Cancels this activity's coroutine scope before finishing, so the list-binding and
            // GPS-refresh coroutines stop with it.
            cancel()
            this.finish()
        }
        bindDefectList(defectGroupCode)
    }

    private fun bindDefectList(defectGroupCode: String) = launch(Dispatchers.Main) {
        // Assigned before defectListNew is awaited, so the group code is in place when the
        // deferred list is read.
        defectViewModel.defectGroupCode = defectGroupCode
        val itemList = defectViewModel.defectListNew.await()
        itemList.observe(this@DefectListActivity, Observer {
            // Null emissions are ignored, which leaves the loader showing.
            if (it == null) return@Observer
            findViewById<TextView>(R.id.defectListTextViewUser).text = Globals.currentUserName
            findViewById<TextView>(R.id.defectListTextViewRegion).text = Globals.currentUserSubunit

            // On failure only the message is shown. The loader stays visible and the list stays
            // hidden.
            if (!it.success) {
                Toast.makeText(this@DefectListActivity, it.message, Toast.LENGTH_SHORT).show()
                return@Observer
            }

            // Assumes a successful result always carries data. Example: opened from a linear
            // defect, the entries [A linear, B pointed] become [B].
            val data = if(isFromLinear) it.data!!.filter { defect -> !defect.isLinear }  else it.data!!

            findViewById<View>(R.id.defectListLoadingInclude).visibility = View.GONE
            findViewById<Group>(R.id.group_defects).visibility = View.VISIBLE

            // With an empty list the loader is still hidden and the group shown, but the
            // RecyclerView gets no adapter.
            if (data.isNotEmpty()) {
                initDefectsRecyclerView(data.toDefectItems())
            }
        })
    }

    private fun List<DefectEntry>.toDefectItems() : List<DefectListItem> {
        return this.map {
            DefectListItem(it)
        }
    }

    /**
     * Builds a new adapter on each call, so every successful emission replaces the previous list
     * and its click listener.
     */
    private fun initDefectsRecyclerView(items: List<DefectListItem>) {
        val groupAdapter = GroupAdapter<GroupieViewHolder>().apply {
            addAll(items)
        }

        val recyclerView = findViewById<RecyclerView>(R.id.defectListView)
        recyclerView.layoutManager = LinearLayoutManager(this.applicationContext)
        recyclerView.adapter = groupAdapter

        groupAdapter.setOnItemClickListener { selectedItem, view ->
            val defect = selectedItem as? DefectListItem ?: return@setOnItemClickListener
            val selectedDefect = defect.defectEntry

            if (selectedDefect.isLinear) {
                // Choosing a linear defect from within a linear defect only shows a toast; nothing
                // is opened.
                if (isFromLinear) { //if from linear
                    Toast.makeText(this, "Linijinis defektas gali turėti tik taškinius defektus.", Toast.LENGTH_SHORT).show()
                    return@setOnItemClickListener
                }

                val defectLinearIntent = Intent(this, DefectLinearActivity::class.java)
                defectLinearIntent.putExtra("activeTaskId", activeTaskId)
                defectLinearIntent.putExtra("cipher", selectedDefect.cipher)
                defectLinearIntent.putExtra("isLakd", selectedDefect.isLakd)
                // A null jobCipherIds list is stored as a null extra rather than an empty array.
                defectLinearIntent.putExtra("jobCipherIds", selectedDefect.jobCipherIds?.toLongArray())
                defectLinearIntent.putExtra("canBeNotMarginal", selectedDefect.canBeNotMarginal)
                startActivity(defectLinearIntent)
            }
            else {
                val defectPointedIntent = Intent(this, DefectPointedActivity::class.java)
                defectPointedIntent.putExtra("activeTaskId", activeTaskId)
                defectPointedIntent.putExtra("cipher", selectedDefect.cipher)
                defectPointedIntent.putExtra("isLakd", selectedDefect.isLakd)
                defectPointedIntent.putExtra("jobCipherIds", selectedDefect.jobCipherIds?.toLongArray())
                defectPointedIntent.putExtra("canBeNotMarginal", selectedDefect.canBeNotMarginal)
                defectPointedIntent.putExtra("parentCipher", parentCipher)
                // The parent road values are read straight from this activity's launching intent
                // at click time, with null turned into an empty string.
                defectPointedIntent.putExtra("parentRoadNumber", intent.getStringExtra("parentRoadNumber") ?: "")
                defectPointedIntent.putExtra("parentRoadStart", intent.getStringExtra("parentRoadStart") ?: "")
                startActivity(defectPointedIntent)
            }
        }
    }

    /**
     * The defect-specific GPS text wins. Otherwise the general GPS text is shown with the
     * measuring label visible, and if both are blank the detecting-location string is shown.
     */
    private fun doJob() = launch(Dispatchers.Main) {
        if(Globals.textGPSValueDefect.isNotBlank()) {
            findViewById<TextView>(R.id.textViewMeasureDefectList).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.textViewGPSValueDefect).text = Globals.textGPSValueDefect
        }
        else if (Globals.textGPSValue.isNotBlank()) {
            findViewById<TextView>(R.id.textViewMeasureDefectList).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textViewGPSValueDefect).text = Globals.textGPSValue
        }
        else {
            findViewById<TextView>(R.id.textViewMeasureDefectList).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.textViewGPSValueDefect).text = getString(R.string.detecting_location)
        }
    }

    override fun onStart() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onStart()
    }

    override fun onPause() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        handler.removeCallbacks(backgroundTask)
        super.onPause()
    }

    override fun onUserInteraction() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onUserInteraction()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        ActivityHelper.hideNavigationAndStatusBar(this)
        return super.onTouchEvent(event)
    }

    override fun onResume() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        // Runs the first refresh at once; later ones follow every 5 seconds through the runnable's
        // own re-post.
        handler.post(backgroundTask)
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning false for the back key skips default handling. Together with the empty
        // onBackPressed, only the back image closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false

        return super.onKeyDown(keyCode, event)
    }

    // disable the back button
    override fun onBackPressed() {
        // leave empty
    }
}
