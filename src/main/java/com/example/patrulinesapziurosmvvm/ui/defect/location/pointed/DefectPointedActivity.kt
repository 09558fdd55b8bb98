/*
 * Lets the user choose a road number and a distance, either typed or filled in from the current
 * GPS fix, and then opens a defect detail screen for one of six road sides. On each resume a
 * main-thread Handler starts backgroundTask, which calls doJob and reposts itself. doJob copies
 * the GPS text from Globals and, while no location is set, passes new coordinates to
 * bindLocationData, which observes the view model's location list and fills the two fields once.
 * The locationAlreadySet flag, which parent road extras can also raise, stops further lookups and
 * stops the fields from being overwritten. Each side button checks both fields, multiplies the
 * distance by 1000, asks LocationViewModel.getValidateRoadPoint in the activity's coroutine scope,
 * and on success forwards the incoming extras with the side, road number and start.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.location.pointed

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.internals.ActivityHelper
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.example.patrulinesapziurosmvvm.internals.LogicHelper
import com.example.patrulinesapziurosmvvm.internals.RoadSide
import com.example.patrulinesapziurosmvvm.internals.setSafeOnClickListener
import com.example.patrulinesapziurosmvvm.ui.base.ScopedActivity
import com.example.patrulinesapziurosmvvm.ui.defect.detail.lakd.LakdDefectDetailActivity
import com.example.patrulinesapziurosmvvm.ui.defect.detail.standard.StandardDefectDetailActivity
import com.example.patrulinesapziurosmvvm.ui.defect.location.LocationViewModel
import com.example.patrulinesapziurosmvvm.ui.defect.location.LocationViewModelFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import com.example.patrulinesapziurosmvvm.ui.trackPosition

/** The validation answer of a road point. */
private typealias Response = com.example.patrulinesapziurosmvvm.internals.Response<Boolean>

/**
 * Screen for entering a defect's road point. It runs coroutines through the inherited
 * ScopedActivity scope and gets its view model factory from Kodein.
 */
class DefectPointedActivity() : ScopedActivity(), KodeinAware {

    // Kodein container of the nearest enclosing context, from which locationViewModelFactory is
    // resolved.
    override val kodein by closestKodein()

    // These view getters have no backing field, so every read calls findViewById again. They only
    // work after setContentView in onCreate.
    private val btnLeftPointed: Button get() = findViewById(R.id.btnLeftPointed)
    private val btnRightPointed: Button get() = findViewById(R.id.btnRightPointed)
    private val btnAxisPointed: Button get() = findViewById(R.id.btnAxisPointed)
    private val btnBothPointed: Button get() = findViewById(R.id.btnBothPointed)
    private val btnLeftSidePointed: Button get() = findViewById(R.id.btnLeftSidePointed)
    private val btnRightSidePointed: Button get() = findViewById(R.id.btnRightSidePointed)
    private val editTextRoadNumberPointed: EditText get() = findViewById(R.id.editTextRoadNumberPointed)
    private val editTextDistancePointed: EditText get() = findViewById(R.id.editTextDistancePointed)
    private val imageViewBackPointed: ImageView get() = findViewById(R.id.imageViewBackPointed)
    private val textViewUserPointed: TextView get() = findViewById(R.id.textViewUserPointed)
    private val textViewRegionPointed: TextView get() = findViewById(R.id.textViewRegionPointed)
    private val textViewMeasurePointed: TextView get() = findViewById(R.id.textViewMeasurePointed)
    private val textViewGPSValueDefectPointed: TextView get() = findViewById(R.id.textViewGPSValueDefectPointed)
    // Resolved from kodein by type on first use. It is first read in onCreate, after
    // super.onCreate.
    private val locationViewModelFactory: LocationViewModelFactory by instance()

    // Bound to the main looper, so backgroundTask and its five-second reposts run on the UI thread
    // and can touch views.
    private val handler: Handler = Handler(Looper.getMainLooper())

    // Assigned in onCreate before any listener or background tick can read it.
    private lateinit var locationViewModel: LocationViewModel

    // Read from the "activeTaskId" extra (default 0) and passed unchanged to the detail screen.
    private var activeTaskId: Long = 0L

    // Becomes true once the road fields hold a location, either from parent extras or from the
    // first usable lookup result. After that, doJob stops calling bindLocationData and the
    // observer stops writing the fields.
    private var locationAlreadySet = false
    // Last coordinates passed to bindLocationData. Starting at 0.0 means the first real fix always
    // counts as a change.
    private var lastLatitude = 0.0
    private var lastLongitude = 0.0
    // Copied from the "canBeNotMarginal" extra (default false) and forwarded to whichever detail
    // screen opens.
    private var canBeNotMarginal:Boolean = false

    // Refreshes the GPS state every 5 seconds while the activity is resumed
    private val backgroundTask = object : Runnable {
        // Does one refresh now, then queues the next run 5000 ms later on the same handler.
        // onPause breaks the chain with removeCallbacks.
        override fun run() {
            doJob()
            handler.postDelayed(this, 5000)
        }
    }

    // The hide call comes before super.onCreate and setContentView, and is repeated in later
    // callbacks. Every other step needs the layout set first, because all view getters look views
    // up in it.
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_defect_pointed)
        trackPosition()

        // Scoped to this activity, so the same LocationViewModel is returned for as long as the
        // activity's ViewModelStore keeps it.
        locationViewModel = ViewModelProvider(this, locationViewModelFactory).get(
            LocationViewModel::class.java)

        // Picks which detail activity opens after a successful check. A missing extra means the
        // standard screen.
        val isLakd = intent.getBooleanExtra("isLakd", false)

        // May be null when the caller gave no array. It is passed on exactly as received.
        val jobCipherIds = intent.getLongArrayExtra("jobCipherIds")

        activeTaskId = intent.getLongExtra("activeTaskId", 0)

        // Missing string extras become "" through orEmpty, so the forwarded values are never null.
        val cipher: String = intent.getStringExtra("cipher").orEmpty()

        val parentCipher: String = intent.getStringExtra("parentCipher").orEmpty()

        canBeNotMarginal = intent.getBooleanExtra("canBeNotMarginal", false)

        var parentRoadNumber = intent.getStringExtra("parentRoadNumber").orEmpty()
        var parentRoadStart = intent.getStringExtra("parentRoadStart").orEmpty()

        // A non-empty parent road number prefills the field and marks the location as set, so GPS
        // results never replace it.
        if (parentRoadNumber.isNotEmpty()) {
            editTextRoadNumberPointed.setText(parentRoadNumber)
            locationAlreadySet = true
        }

        // The parent start works the same way. Either extra alone is enough to turn off the GPS
        // lookup for both fields.
        if (parentRoadStart.isNotEmpty()) {
            editTextDistancePointed.setText(parentRoadStart)
            locationAlreadySet = true
        }

        // Cancels the activity's coroutine scope before finishing. Any validation still waiting
        // then stops and opens no detail screen.
        imageViewBackPointed.setOnClickListener {
            cancel()
            finish()
        }

        // Left side. All six side buttons share the same checks and hand-off; only the RoadSide
        // value put under "roadSideEnum" differs.
        btnLeftPointed.setSafeOnClickListener {
            // A road number that is empty or just "-" is rejected before any request, and a toast
            // asks for it.
            if (editTextRoadNumberPointed.text.toString() == "" ||
                editTextRoadNumberPointed.text.toString() == "-") {
                Toast.makeText(this, "Nenurodytas kelio numeris.", Toast.LENGTH_SHORT).show()
                return@setSafeOnClickListener
            }
            // The distance is rejected when empty or when LogicHelper.isNullDouble gives a
            // negative number. Zero passes.
            if (editTextDistancePointed.text.toString() == "" ||
                LogicHelper.isNullDouble(editTextDistancePointed.text.toString()) < 0) {
                Toast.makeText(this, "Nenurodytas kelio kilometras.", Toast.LENGTH_SHORT).show()
                return@setSafeOnClickListener
            }
            // Example: the text "12.5" gives 12.5 * 1000 = 12500.0, which LogicHelper.isNullLong
            // turns into the Long sent as roadStart. It is computed once, before launch, so
            // validation and the intent use the same value.
            val roadStart: Long = LogicHelper.isNullLong(LogicHelper.isNullDouble(editTextDistancePointed.text.toString()) * 1000)

            // The check runs in the screen's scope, so the screen stays responsive while
            // getValidateRoadPoint answers. The detail screen only opens for a point the view
            // model accepted.
            launch {
                // This suspends until the view model answers. The road number passed here is read
                // from the field at tap time.
                val response: Response = locationViewModel.getValidateRoadPoint(this@DefectPointedActivity,
                    editTextRoadNumberPointed.text.toString(),
                    roadStart)

                // A failed check shows response.message as a toast and stays on this screen, so
                // the user can correct the fields and tap again.
                if (response.success) {
                    var intent: Intent

                    // Only the target class depends on isLakd. Both detail screens receive the
                    // same extras.
                    if (isLakd) {
                        intent = Intent(this@DefectPointedActivity, LakdDefectDetailActivity::class.java)
                    } else {
                        intent = Intent(this@DefectPointedActivity, StandardDefectDetailActivity::class.java)
                    }

                    // The incoming task, cipher and parent values are forwarded unchanged with the
                    // validated location. The detail screen reads them under these keys.
                    intent.putExtra("activeTaskId", activeTaskId)
                    intent.putExtra("cipher", cipher)
                    intent.putExtra("jobCipherIds", jobCipherIds)
                    intent.putExtra("roadSideEnum", RoadSide.left)
                    intent.putExtra("roadNumber", editTextRoadNumberPointed.text.toString())
                    intent.putExtra("roadStart", roadStart)
                    intent.putExtra("parentCipher", parentCipher)
                    intent.putExtra("canBeNotMarginal", canBeNotMarginal)

                    // This screen is not finished, so the detail screen opens on top of it.
                    startActivity(intent)
                } else {
                    Toast.makeText(this@DefectPointedActivity, response.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Right side. The flow is the same as the left button; the only difference is
        // RoadSide.right.
        btnRightPointed.setSafeOnClickListener {
            if (editTextRoadNumberPointed.text.toString() == "" ||
                editTextRoadNumberPointed.text.toString() == "-") {
                Toast.makeText(this, "Nenurodytas kelio numeris.", Toast.LENGTH_SHORT).show()
                return@setSafeOnClickListener
            }
            if (editTextDistancePointed.text.toString() == "" ||
                LogicHelper.isNullDouble(editTextDistancePointed.text.toString()) < 0) {
                Toast.makeText(this, "Nenurodytas kelio kilometras.", Toast.LENGTH_SHORT).show()
                return@setSafeOnClickListener
            }
            val roadStart: Long = LogicHelper.isNullLong(LogicHelper.isNullDouble(editTextDistancePointed.text.toString()) * 1000)

            launch {
                val response: Response = locationViewModel.getValidateRoadPoint(this@DefectPointedActivity,
                    editTextRoadNumberPointed.text.toString(),
                    roadStart)

                if (response.success) {
                    var intent: Intent
                    if (isLakd) {
                        intent = Intent(this@DefectPointedActivity, LakdDefectDetailActivity::class.java)
                    } else {
                        intent = Intent(this@DefectPointedActivity, StandardDefectDetailActivity::class.java)
                    }

                    intent.putExtra("activeTaskId", activeTaskId)
                    intent.putExtra("cipher", cipher)
                    intent.putExtra("jobCipherIds", jobCipherIds)
                    intent.putExtra("roadSideEnum", RoadSide.right)
                    intent.putExtra("roadNumber", editTextRoadNumberPointed.text.toString())
                    intent.putExtra("roadStart", roadStart)
                    intent.putExtra("parentCipher", parentCipher)
                    intent.putExtra("canBeNotMarginal", canBeNotMarginal)

                    startActivity(intent)
                } else {
                    Toast.makeText(this@DefectPointedActivity, response.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Axis. The same checks and hand-off, sending RoadSide.axis.
        btnAxisPointed.setSafeOnClickListener {
            if (editTextRoadNumberPointed.text.toString() == "" ||
                editTextRoadNumberPointed.text.toString() == "-") {
                Toast.makeText(this, "Nenurodytas kelio numeris.", Toast.LENGTH_SHORT).show()
                return@setSafeOnClickListener
            }
            if (editTextDistancePointed.text.toString() == "" ||
                LogicHelper.isNullDouble(editTextDistancePointed.text.toString()) < 0) {
                Toast.makeText(this, "Nenurodytas kelio kilometras.", Toast.LENGTH_SHORT).show()
                return@setSafeOnClickListener
            }
            val roadStart: Long = LogicHelper.isNullLong(LogicHelper.isNullDouble(editTextDistancePointed.text.toString()) * 1000)

            launch {
                val response: Response = locationViewModel.getValidateRoadPoint(this@DefectPointedActivity,
                    editTextRoadNumberPointed.text.toString(),
                    roadStart)

                if (response.success) {
                    var intent: Intent
                    if (isLakd) {
                        intent = Intent(this@DefectPointedActivity, LakdDefectDetailActivity::class.java)
                    } else {
                        intent = Intent(this@DefectPointedActivity, StandardDefectDetailActivity::class.java)
                    }

                    intent.putExtra("activeTaskId", activeTaskId)
                    intent.putExtra("cipher", cipher)
                    intent.putExtra("jobCipherIds", jobCipherIds)
                    intent.putExtra("roadSideEnum", RoadSide.axis)
                    intent.putExtra("roadNumber", editTextRoadNumberPointed.text.toString())
                    intent.putExtra("roadStart", roadStart)
                    intent.putExtra("parentCipher", parentCipher)
                    intent.putExtra("canBeNotMarginal", canBeNotMarginal)

                    startActivity(intent)
                } else {
                    Toast.makeText(this@DefectPointedActivity, response.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Both sides. The same flow, sending RoadSide.both.
        btnBothPointed.setSafeOnClickListener {
            if (editTextRoadNumberPointed.text.toString() == "" ||
                editTextRoadNumberPointed.text.toString() == "-") {
                Toast.makeText(this, "Nenurodytas kelio numeris.", Toast.LENGTH_SHORT).show()
                return@setSafeOnClickListener
            }
            if (editTextDistancePointed.text.toString() == "" ||
                LogicHelper.isNullDouble(editTextDistancePointed.text.toString()) < 0) {
                Toast.makeText(this, "Nenurodytas kelio kilometras.", Toast.LENGTH_SHORT).show()
                return@setSafeOnClickListener
            }
            val roadStart: Long = LogicHelper.isNullLong(LogicHelper.isNullDouble(editTextDistancePointed.text.toString()) * 1000)

            launch {
                val response: Response = locationViewModel.getValidateRoadPoint(this@DefectPointedActivity,
                    editTextRoadNumberPointed.text.toString(),
                    roadStart)

                if (response.success) {
                    var intent: Intent
                    if (isLakd) {
                        intent = Intent(this@DefectPointedActivity, LakdDefectDetailActivity::class.java)
                    } else {
                        intent = Intent(this@DefectPointedActivity, StandardDefectDetailActivity::class.java)
                    }

                    intent.putExtra("activeTaskId", activeTaskId)
                    intent.putExtra("cipher", cipher)
                    intent.putExtra("jobCipherIds", jobCipherIds)
                    intent.putExtra("roadSideEnum", RoadSide.both)
                    intent.putExtra("roadNumber", editTextRoadNumberPointed.text.toString())
                    intent.putExtra("roadStart", roadStart)
                    intent.putExtra("parentCipher", parentCipher)
                    intent.putExtra("canBeNotMarginal", canBeNotMarginal)

                    startActivity(intent)
                } else {
                    Toast.makeText(this@DefectPointedActivity, response.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Left dividing bar. The same flow, sending RoadSide.left_road_dividing_bar.
        btnLeftSidePointed.setSafeOnClickListener {
            if (editTextRoadNumberPointed.text.toString() == "" ||
                editTextRoadNumberPointed.text.toString() == "-") {
                Toast.makeText(this, "Nenurodytas kelio numeris.", Toast.LENGTH_SHORT).show()
                return@setSafeOnClickListener
            }
            if (editTextDistancePointed.text.toString() == "" ||
                LogicHelper.isNullDouble(editTextDistancePointed.text.toString()) < 0) {
                Toast.makeText(this, "Nenurodytas kelio kilometras.", Toast.LENGTH_SHORT).show()
                return@setSafeOnClickListener
            }
            val roadStart: Long = LogicHelper.isNullLong(LogicHelper.isNullDouble(editTextDistancePointed.text.toString()) * 1000)

            launch {
                val response: Response = locationViewModel.getValidateRoadPoint(this@DefectPointedActivity,
                    editTextRoadNumberPointed.text.toString(),
                    roadStart)

                if (response.success) {
                    var intent: Intent
                    if (isLakd) {
                        intent = Intent(this@DefectPointedActivity, LakdDefectDetailActivity::class.java)
                    } else {
                        intent = Intent(this@DefectPointedActivity, StandardDefectDetailActivity::class.java)
                    }

                    intent.putExtra("activeTaskId", activeTaskId)
                    intent.putExtra("cipher", cipher)
                    intent.putExtra("jobCipherIds", jobCipherIds)
                    intent.putExtra("roadSideEnum", RoadSide.left_road_dividing_bar)
                    intent.putExtra("roadNumber", editTextRoadNumberPointed.text.toString())
                    intent.putExtra("roadStart", roadStart)
                    intent.putExtra("parentCipher", parentCipher)
                    intent.putExtra("canBeNotMarginal", canBeNotMarginal)

                    startActivity(intent)
                } else {
                    Toast.makeText(this@DefectPointedActivity, response.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Right dividing bar. The same flow, sending RoadSide.right_road_dividing_bar.
        btnRightSidePointed.setSafeOnClickListener {
            if (editTextRoadNumberPointed.text.toString() == "" ||
                editTextRoadNumberPointed.text.toString() == "-") {
                Toast.makeText(this, "Nenurodytas kelio numeris.", Toast.LENGTH_SHORT).show()
                return@setSafeOnClickListener
            }
            if (editTextDistancePointed.text.toString() == "" ||
                LogicHelper.isNullDouble(editTextDistancePointed.text.toString()) < 0) {
                Toast.makeText(this, "Nenurodytas kelio kilometras.", Toast.LENGTH_SHORT).show()
                return@setSafeOnClickListener
            }
            val roadStart: Long = LogicHelper.isNullLong(LogicHelper.isNullDouble(editTextDistancePointed.text.toString()) * 1000)

            launch {
                val response: Response = locationViewModel.getValidateRoadPoint(this@DefectPointedActivity,
                    editTextRoadNumberPointed.text.toString(),
                    roadStart)

                if (response.success) {
                    var intent: Intent
                    if (isLakd) {
                        intent = Intent(this@DefectPointedActivity, LakdDefectDetailActivity::class.java)
                    } else {
                        intent = Intent(this@DefectPointedActivity, StandardDefectDetailActivity::class.java)
                    }

                    intent.putExtra("activeTaskId", activeTaskId)
                    intent.putExtra("cipher", cipher)
                    intent.putExtra("jobCipherIds", jobCipherIds)
                    intent.putExtra("roadSideEnum", RoadSide.right_road_dividing_bar)
                    intent.putExtra("roadNumber", editTextRoadNumberPointed.text.toString())
                    intent.putExtra("roadStart", roadStart)
                    intent.putExtra("parentCipher", parentCipher)
                    intent.putExtra("canBeNotMarginal", canBeNotMarginal)

                    startActivity(intent)
                } else {
                    Toast.makeText(this@DefectPointedActivity, response.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Shows the user name and subunit held in Globals. They are read once here and not
        // refreshed later.
        textViewUserPointed.text = Globals.currentUserName
        textViewRegionPointed.text = Globals.currentUserSubunit
    }

    // Stores the coordinates on the view model, waits for locationListNew, then observes the
    // result with this activity as lifecycle owner. Observer callbacks therefore arrive only while
    // the activity is at least started.
    private fun bindLocationData(latitude: Double, longitude: Double) = launch {
        locationViewModel.latitude = latitude
        locationViewModel.longitude = longitude

        // The first three checks share one rule: a null result, a failed result, or a first entry
        // with road number "0" changes no field. A toast appears only when the road number field
        // is blank.
        locationViewModel.locationListNew.await().observe(this@DefectPointedActivity, Observer {
            if (it == null) {
                // Safe-call chain: if the view or its text is missing, the value counts as empty
                // and the toast is shown.
                if (findViewById<EditText>(R.id.editTextRoadNumberPointed)?.text?.toString()?.trim().isNullOrEmpty()) {
                    Toast.makeText(this@DefectPointedActivity, "Nepavyko nuskaityti kelio numerio. Įveskite ranka.", Toast.LENGTH_SHORT).show()
                }
                return@Observer
            }
            if (it.success == false) {
                if (findViewById<EditText>(R.id.editTextRoadNumberPointed)?.text?.toString()?.trim().isNullOrEmpty()) {
                    Toast.makeText(this@DefectPointedActivity, "Nepavyko nuskaityti kelio numerio. Įveskite ranka.", Toast.LENGTH_SHORT).show()
                }
                return@Observer
            }
            // A road number of "0" in the first entry counts as an unread road. Example: data
            // [{roadNumber "0"}] leaves the fields as they are.
            if (it.data!!.isNotEmpty() &&
                it.data!![0].roadNumber == "0") {
                if (findViewById<EditText>(R.id.editTextRoadNumberPointed)?.text?.toString()?.trim().isNullOrEmpty()) {
                    Toast.makeText(this@DefectPointedActivity, "Nepavyko nuskaityti kelio numerio. Įveskite ranka.", Toast.LENGTH_SHORT).show()
                }
                return@Observer
            }
            // Only the first entry is used. An empty list, or a location that is already set,
            // skips this and changes nothing.
            if (it.data!!.isNotEmpty() && !locationAlreadySet) {
                editTextRoadNumberPointed.setText(it.data!![0].roadNumber)
                // roadPosition is written with toString, so the field shows whatever that value
                // prints. The buttons later multiply it by 1000.
                editTextDistancePointed.setText(it.data!![0].roadPosition.toString())

                // Stops doJob from starting further lookups and stops later observer callbacks
                // from overwriting what the user sees or edits.
                locationAlreadySet = true
            }
        })
    }

    private fun updateLocationData(latitude: Double, longitude: Double) {
        locationViewModel.updateLocationNew(latitude, longitude)
    }

    // Runs on Main, so it can update views. It has three cases: a defect-specific GPS text, a
    // general GPS text, or neither.
    private fun doJob() = launch(Dispatchers.Main) {
        // A non-blank Globals.textGPSValueDefect takes priority. The measuring label is hidden and
        // no road lookup is started in this case.
        if (!Globals.textGPSValueDefect.isNullOrBlank()) {
            textViewMeasurePointed.visibility = View.INVISIBLE
            textViewGPSValueDefectPointed.text = Globals.textGPSValueDefect
        } else if (Globals.textGPSValue.isNotBlank()) {
            textViewMeasurePointed.visibility = View.VISIBLE
            textViewGPSValueDefectPointed.text = Globals.textGPSValue

            // Example: the first fix (54.7, 25.3) differs from (0.0, 0.0), so it is stored and
            // bound. If the next tick brings the same pair, nothing is started. A changed pair
            // before any usable result starts another bind.
            if (!locationAlreadySet &&
                (lastLatitude != Globals.currentLatitude ||
                        lastLongitude != Globals.currentLongitude)) {
                lastLatitude = Globals.currentLatitude
                lastLongitude = Globals.currentLongitude

                bindLocationData(
                    Globals.currentLatitude,
                    Globals.currentLongitude
                )
            }
        } else {
            // No GPS text yet: the detecting_location string is shown and the measuring label is
            // hidden.
            textViewMeasurePointed.visibility = View.INVISIBLE
            textViewGPSValueDefectPointed.text = getString(R.string.detecting_location)
        }
    }

    // The same hide call runs in onStart, onPause, onResume, user interaction, touch and focus
    // changes.
    override fun onStart() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onStart()
    }

    override fun onPause() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        // Stops the five-second loop while the activity is not in the foreground, so doJob does
        // not run in the background.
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
        // Queues the first run without delay. It runs on a later pass of the main loop, after
        // onResume returns, and then repeats every 5000 ms.
        handler.post(backgroundTask)
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onWindowFocusChanged(hasFocus)
    }

    // For the back key this returns false without calling super. Every other key goes to the
    // default handling.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) false else super.onKeyDown(keyCode, event)
    }

    // Left empty, so the default back handling does not run. The listener on imageViewBackPointed
    // is the exit path written in this class.
    override fun onBackPressed() {}
}
