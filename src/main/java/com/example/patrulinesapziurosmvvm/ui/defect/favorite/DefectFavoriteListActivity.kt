/*
 * Shows an inspection screen with the user's favourite defects as a two-column grid of buttons and
 * a searchable dialog over the full defect list. Both paths open either the linear or the pointed
 * defect screen for the picked entry. Two LiveData sources from DefectFavoriteViewModel fill the
 * screen: one feeds the defects and defectsFullList lists behind the search dialog, the other
 * builds the grid. Before each defect screen opens, the task's active cipher is written through
 * TaskListViewModel. The end-work dialog finishes the task and returns to the task list. While the
 * screen is resumed, a handler loop refreshes the GPS text every five seconds.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.favorite

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider

import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.data.db.entity.DefectEntry
import com.example.patrulinesapziurosmvvm.internals.ActivityHelper
import com.example.patrulinesapziurosmvvm.internals.DetailedButton
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.example.patrulinesapziurosmvvm.internals.LogicHelper
import com.example.patrulinesapziurosmvvm.ui.base.ScopedActivity
import com.example.patrulinesapziurosmvvm.ui.defect.group.DefectGroupListActivity
import com.example.patrulinesapziurosmvvm.ui.defect.location.linear.DefectLinearActivity
import com.example.patrulinesapziurosmvvm.ui.defect.location.pointed.DefectPointedActivity
import com.example.patrulinesapziurosmvvm.ui.job.JobListActivity
import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListActivity
import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListViewModel
import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListViewModelFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import com.example.patrulinesapziurosmvvm.ui.trackPosition

/**
 * The task and its header data come from intent extras, and the optional currentCipher extra opens
 * one favourite button automatically once the grid is built.
 */
class DefectFavoriteListActivity : ScopedActivity(), KodeinAware {
    override val kodein by closestKodein()
    private val defectFavoriteViewModelFactory: DefectFavoriteViewModelFactory by instance()
    private lateinit var defectFavoriteViewModel: DefectFavoriteViewModel
    private val taskListViewModelFactory: TaskListViewModelFactory by instance()
    lateinit var taskListViewModel: TaskListViewModel
    /**
     * Stays -1 when the intent has no currentTaskId extra, and that value is still passed on to
     * every screen and view-model call.
     */
    var currentTaskId: Long = -1
    /**
     * Holds the cipher to open on its own once the grid is built; it is emptied after the first
     * match so the auto-open runs only once.
     */
    private var currentCipher = ""
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set after the auto-open click so that later emissions of the favourites LiveData do not
     * click a button again.
     */
    private var buttonClicked = false

    /**
     * Pairs each inflated grid button with its job cipher, so the auto-open step can find a button
     * by cipher rather than by its label text.
     */
    private val buttonsArray = ArrayList<DetailedButton>()
    /**
     * Rows shown in the search dialog, each built as "cipher jobName", for example "A12 Pothole"
     * from cipher A12 and job name Pothole.
     */
    val defects = ArrayList<String>()
    /**
     * Holds the DefectEntry for each row of defects, in the same order; a search pick looks up its
     * entry here by cipher.
     */
    val defectsFullList = mutableListOf<DefectEntry>()

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.hideNavigationAndStatusBar(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_defect_favorite_list)
        trackPosition()

        findViewById<View>(R.id.favoritesListLoadingInclude).visibility = View.VISIBLE
        findViewById<Group>(R.id.group_favorites).visibility = View.GONE

        // Missing string extras become empty strings, except deadline, which stays nullable and is
        // passed on as it is.
        currentTaskId = intent.getLongExtra("currentTaskId", -1)
        currentCipher = intent.getStringExtra("currentCipher") ?: ""
        val title = intent.getStringExtra("title") ?: ""
        val licensePlate = intent.getStringExtra("licensePlate") ?: ""
        val masteryName = intent.getStringExtra("masteryName") ?: ""
        val workerName = intent.getStringExtra("workerName") ?: ""
        val deadline = intent.getStringExtra("deadline")

        defectFavoriteViewModel = ViewModelProvider(this, defectFavoriteViewModelFactory).get(
            DefectFavoriteViewModel::class.java
        )
        taskListViewModel = ViewModelProvider(this, taskListViewModelFactory).get(
            TaskListViewModel::class.java
        )

        // runBlocking awaits the Deferred LiveData, so onCreate does not go on until the defect
        // list source exists; only then is the observer attached.
        runBlocking {
            val defectListDb = defectFavoriteViewModel.defectList.await()
            defectListDb.observe(this@DefectFavoriteListActivity, androidx.lifecycle.Observer {
                if (it == null) return@Observer

                if (it.success) {
                    // A successful but empty result leaves both lists as they were, so the search
                    // dialog keeps any rows it already had; a successful result is expected to
                    // carry non-null data.
                    if (it.data!!.isNotEmpty()) {
                        defects.clear()
                        defectsFullList.clear()
                        for (data in it.data!!) {
                            defects.add("${data.cipher} ${data.jobName}")
                            defectsFullList.add(data)
                        }
                    }
                } else {
                    Toast.makeText(this@DefectFavoriteListActivity, it.message, Toast.LENGTH_SHORT)
                        .show()
                }
            })
        }

        // Finishing the task happens only through the Yes button of the confirmation dialog opened
        // here.
        findViewById<Button>(R.id.btnEndWork).setOnClickListener {
            showDialog(this@DefectFavoriteListActivity, "Ar tikrai norite baigti apžiūrą?")
        }

        findViewById<Button>(R.id.btnReviewRoads).setOnClickListener {
            // The title extra is the gate for road preview: when it is empty, only a long toast is
            // shown and no screen opens.
            if (title != "") {
                val intent = Intent(this, JobListActivity::class.java)
                intent.putExtra("taskId", currentTaskId)
                intent.putExtra("isPreview", true)
                intent.putExtra("title", title)
                intent.putExtra("licensePlate", licensePlate)
                intent.putExtra("masteryName", masteryName)
                intent.putExtra("workerName", workerName)
                intent.putExtra("deadline", deadline)
                startActivity(intent)
            } else {
                Toast.makeText(
                    this@DefectFavoriteListActivity,
                    "Peržiūra negalima. Darbas neturi ruožų.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // The full defect group list gets the task id under the key activeTaskId, not
        // currentTaskId.
        findViewById<Button>(R.id.btn_more_defects).setOnClickListener {
            val intent = Intent(this, DefectGroupListActivity::class.java)
            intent.putExtra("activeTaskId", currentTaskId)
            startActivity(intent)
        }

        // Each tap builds a new search dialog over the defects list as it is at that moment.
        findViewById<TextView>(R.id.defectSearchTextView).setOnClickListener {
            runBlocking {
                val dialog = Dialog(this@DefectFavoriteListActivity)
                dialog.setContentView(R.layout.dialog_searchable_spinner)
                // The dialog size is fixed in pixels at 1000 by 2000, whatever the screen density.
                dialog.window?.setLayout(1000, 2000)
                // A transparent window background lets the dialog layout draw its own background
                // and shape.
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()

                val editText = dialog.findViewById<EditText>(R.id.search_edit_text)
                val listView = dialog.findViewById<ListView>(R.id.search_list_view)
                // The adapter wraps the shared defects list, so rows loaded by the observer before
                // this tap appear in the dialog.
                val adapter = ArrayAdapter(
                    this@DefectFavoriteListActivity,
                    android.R.layout.simple_list_item_1,
                    defects
                )

                listView.adapter = adapter
                editText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {

                    }

                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int, count: Int, after: Int
                    ) {}

                    override fun onTextChanged(
                        s: CharSequence?, start: Int, before: Int, count: Int
                    ) {
                        // ArrayAdapter's built-in filter runs on each keystroke and narrows the
                        // visible rows to those that match the typed text.
                        adapter.filter.filter(s)
                    }
                })

                listView.setOnItemClickListener { _, _, position, _ ->
                    findViewById<TextView>(R.id.defectSearchTextView).text =
                        adapter.getItem(position)
                    // The cipher is taken back from the row text as the part before the first
                    // space: "A12 Pothole" gives "A12", and a cipher that itself holds a space
                    // would not be found.
                    val code = adapter.getItem(position)?.split(" ")?.get(0)
                    // Only the first entry with that cipher is used; if none matches, no screen
                    // opens but the dialog is still dismissed.
                    val data = defectsFullList.firstOrNull { it.cipher == code }
                    data?.let {
                        // The active cipher is written while blocking, so it is stored before the
                        // defect screen starts.
                        runBlocking {
                            taskListViewModel.updateActiveTaskCipher(
                                currentTaskId,
                                it.cipher
                            )
                        }

                        // isLinear picks the screen; both screens get the same five extras.
                        val intent = if (it.isLinear) {
                            Intent(
                                this@DefectFavoriteListActivity, DefectLinearActivity::class.java
                            )
                        } else {
                            Intent(
                                this@DefectFavoriteListActivity, DefectPointedActivity::class.java
                            )
                        }
                        intent.putExtra("activeTaskId", currentTaskId)
                        intent.putExtra("cipher", it.cipher)
                        intent.putExtra("isLakd", it.isLakd)
                        // jobCipherIds is converted to a LongArray, and the extra is null when the
                        // entry has none.
                        intent.putExtra("jobCipherIds", it.jobCipherIds?.toLongArray())
                        intent.putExtra("canBeNotMarginal", it.canBeNotMarginal)
                        startActivity(intent)
                    }

                    // The dialog closes after every pick, whether or not a matching entry was
                    // found.
                    dialog.dismiss()
                }
            }
        }

        bindDefectFavoriteData()
    }

    /**
     * Builds a dialog with no title that cannot be cancelled, so only Yes or No closes it; Yes
     * goes on to finishWork for the current task.
     */
    fun showDialog(activity: Activity, title: String) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_box)
        val tvMessage = dialog.findViewById<TextView>(R.id.textViewMessage)
        tvMessage.text = title
        val yesButton = dialog.findViewById<Button>(R.id.btnYes)
        val noButton = dialog.findViewById<TextView>(R.id.btnNo)
        yesButton.setOnClickListener {
            dialog.dismiss()
            // The finish time is the device's current local time at minute precision, in the form
            // year-month-day hour:minute, with no seconds or zone.
            finishWork(
                currentTaskId, ZonedDateTime.now().format(DateTimeFormatter
                    .ofPattern("yyyy-MM-dd HH:mm"))
            )
        }
        noButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Runs on the main dispatcher because it shows toasts and starts an activity once
     * finishTaskNew returns.
     */
    private fun finishWork(taskId: Long, finishDate: String) = launch(Dispatchers.Main) {
        val finishTaskNew =
            taskListViewModel.finishTaskNew(this@DefectFavoriteListActivity, taskId, finishDate)
        // There are three outcomes: success goes to the task list; a failure whose message
        // contains the task-not-found text shows a short toast and still goes to the task list;
        // any other failure shows the message and stays here.
        if (!finishTaskNew.success) {
            if (!finishTaskNew.message.contains("Nerasta užduotis.")) {
                Toast.makeText(
                    this@DefectFavoriteListActivity,
                    "Nepavyko užbaigti darbo. ${finishTaskNew.message}",
                    Toast.LENGTH_SHORT
                ).show()
                return@launch
            } else
                Toast.makeText(
                    this@DefectFavoriteListActivity,
                    "Užduotis nerasta.",
                    Toast.LENGTH_SHORT
                ).show()
            // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing TaskListActivity
            // in the back stack instead of adding one more copy on top.
            val intent = Intent(this@DefectFavoriteListActivity, TaskListActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            this@DefectFavoriteListActivity.startActivity(intent)
            return@launch
        }

        val intent = Intent(
            this@DefectFavoriteListActivity, TaskListActivity::class.java
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        this@DefectFavoriteListActivity.startActivity(intent)
    }

    /**
     * The runnable posts itself again with a 5000 ms delay after each doJob, so it loops until
     * onPause removes it from the handler.
     */
    private val backgroundTask: Runnable = object : Runnable {
        override fun run() {
            doJob()
            handler.postDelayed(this, 5000)
        }
    }

    /**
     * Builds the favourites grid on each successful emission and then reveals the content group
     * that onCreate hid.
     */
    private fun bindDefectFavoriteData() = launch {
        val defectListDb = defectFavoriteViewModel.defectFavoriteListNew.await()
        defectListDb.observe(this@DefectFavoriteListActivity, androidx.lifecycle.Observer {
            if (it == null) return@Observer

            // User name and subunit are set from Globals on every non-null emission, whether it
            // succeeded or failed.
            findViewById<TextView>(R.id.favoritesTextViewUser).text =
                Globals.currentUserName
            findViewById<TextView>(R.id.favoritesTextViewRegion).text =
                Globals.currentUserSubunit

            // On failure only a toast is shown, and the loading view stays visible.
            if (it.success) {
                var buttonIndex = 1
                var placementNumber = 1
                val set = ConstraintSet()
                // prevIdLeft holds the last button of the left column and prevIdRight the last of
                // the right column. Each new button's TOP is attached to the matching one.
                var prevIdRight = 0
                var prevIdLeft = 0
                if (it.data!!.isNotEmpty()) {
                    for (job in it.data!!) {
                        // Each button comes from a template inflated with no parent; its layout
                        // params are set by hand just below.
                        val button: Button = layoutInflater.inflate(
                            R.layout.button_favorites_template, null
                        ) as Button
                        // A generated id is needed because ConstraintSet connections refer to
                        // views by id.
                        val viewId = View.generateViewId()
                        button.id = viewId
                        button.text = job.jobNameInApp
                        // The tag holds the job name so that the click handler can find its entry
                        // again; when names repeat, the first entry with that name wins.
                        button.tag = job.jobNameInApp
                        button.setOnClickListener { view ->
                            val jobNameInApp = view.tag
                            // The lookup runs over the result list captured by this emission, not
                            // over the lists used by the search dialog.
                            val data = it.data!!.firstOrNull { it.jobNameInApp == jobNameInApp }
                            data?.let {
                                // As in the search dialog, the active cipher is stored while
                                // blocking before the linear or pointed screen opens.
                                runBlocking {
                                    taskListViewModel.updateActiveTaskCipher(currentTaskId, it.cipher)
                                }

                                val intent = if (it.isLinear) {
                                    Intent(
                                        this@DefectFavoriteListActivity, DefectLinearActivity::class.java
                                    )
                                } else {
                                    Intent(
                                        this@DefectFavoriteListActivity, DefectPointedActivity::class.java
                                    )
                                }
                                intent.putExtra("activeTaskId", currentTaskId)
                                intent.putExtra("cipher", it.cipher)
                                intent.putExtra("isLakd", it.isLakd)
                                intent.putExtra("jobCipherIds", it.jobCipherIds?.toLongArray())
                                intent.putExtra("canBeNotMarginal", it.canBeNotMarginal)
                                startActivity(intent)
                            }
                        }
                        // A width of 0 means match constraints, so each button stretches between
                        // the start and end targets it is connected to below.
                        button.layoutParams = ConstraintLayout.LayoutParams(
                            0, LogicHelper.toDp(130, this@DefectFavoriteListActivity)
                        )

                        val buttonLayoutParams = button.layoutParams as ConstraintLayout.LayoutParams
                        // buttonIndex still holds the column the button is about to take (1 is
                        // left, 2 is right), so left buttons get a 16 end margin and right buttons
                        // a 16 start margin, leaving a gap between the columns.
                        buttonLayoutParams.marginStart =
                            if (buttonIndex == 1)
                                LogicHelper.toDp(0, this@DefectFavoriteListActivity)
                            else
                                LogicHelper.toDp(16, this@DefectFavoriteListActivity)
                        buttonLayoutParams.marginEnd =
                            if (buttonIndex == 1)
                                LogicHelper.toDp(16, this@DefectFavoriteListActivity)
                            else
                                LogicHelper.toDp(0, this@DefectFavoriteListActivity)
                        // Both branches give a 32 top margin, which sets the gap above every
                        // button, including those in the first row.
                        buttonLayoutParams.topMargin =
                            if (buttonIndex == 1)
                                LogicHelper.toDp(32, this@DefectFavoriteListActivity)
                            else
                                LogicHelper.toDp(32, this@DefectFavoriteListActivity)
                        button.layoutParams = buttonLayoutParams
                        // Added before placement, so every built button can later be found by
                        // cipher for the auto-open.
                        buttonsArray.add(
                            DetailedButton(
                                job.cipher,
                                button,
                            )
                        )

                        // The view must be added before the clone, so the cloned set holds the new
                        // button and the applyTo below can constrain it.
                        findViewById<ConstraintLayout>(R.id.clForButtonsFavorite).addView(button)
                        // Cloning and applying once per button carries earlier connections
                        // forward, since each clone reads the layout as the last applyTo left it.
                        set.clone(findViewById<ConstraintLayout>(R.id.clForButtonsFavorite))
                        // Buttons fill two columns; after the first row each one is chained below the previous button of its column
                        if (placementNumber > 1) {
                            if (buttonIndex != 1) {
                                // For rows after the first, a right-column button starts at the
                                // START of favoriteVertical1, while the first right button starts
                                // at its END.
                                set.connect(button.id, ConstraintSet.START, R.id.favoriteVertical1, ConstraintSet.START)
                                set.connect(button.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                                set.connect(button.id, ConstraintSet.TOP, prevIdRight, ConstraintSet.BOTTOM)
                                prevIdRight = button.id
                                buttonIndex = 1
                            } else {
                                set.connect(button.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                                set.connect(button.id, ConstraintSet.END, R.id.favoriteVertical1, ConstraintSet.END)
                                set.connect(button.id, ConstraintSet.TOP, prevIdLeft, ConstraintSet.BOTTOM)
                                prevIdLeft = button.id
                                buttonIndex = 2
                            }
                        } else {
                            // Trace: button 1 goes left under the parent top, button 2 goes right
                            // under the parent top and sets placementNumber to 2, button 3 goes
                            // left under button 1, and button 4 goes right under button 2.
                            if (placementNumber == 1 && buttonIndex == 1) {
                                set.connect(button.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                                set.connect(button.id, ConstraintSet.END, R.id.favoriteVertical1, ConstraintSet.END)
                                set.connect(button.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                                prevIdLeft = button.id
                                buttonIndex = 2
                            } else if (placementNumber == 1 && buttonIndex == 2) {
                                set.connect(button.id, ConstraintSet.START, R.id.favoriteVertical1, ConstraintSet.END)
                                set.connect(button.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                                set.connect(button.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                                placementNumber = 2
                                prevIdRight = button.id
                                buttonIndex = 1
                            }
                        }

                        // Applying inside the loop lets the next button chain its TOP to this
                        // one's id.
                        set.applyTo(findViewById<ConstraintLayout>(R.id.clForButtonsFavorite))
                    }
                }

                // Runs after the whole grid exists; if no button has the wanted cipher,
                // currentCipher is kept and a later emission can try again.
                if (currentCipher != "" && !buttonClicked) {
                    val buttons = buttonsArray.filter { it.cipher == currentCipher }
                    if (buttons.isNotEmpty()) {
                        // The guards are set before performClick, so the click cannot lead back
                        // into another auto-open.
                        buttonClicked = true
                        currentCipher = ""
                        buttons[0].button.performClick()
                    }
                }

                // Loading and content visibility switch only after a successful build, even when
                // the list was empty.
                findViewById<View>(R.id.favoritesListLoadingInclude).visibility = View.GONE
                findViewById<Group>(R.id.group_favorites).visibility = View.VISIBLE
            } else {
                Toast.makeText(this@DefectFavoriteListActivity, it.message, Toast.LENGTH_SHORT)
                    .show()
            }

        })
    }

    /**
     * Called from backgroundTask every five seconds and updates only the two GPS views.
     */
    private fun doJob() = launch(Dispatchers.Main) {
        // The defect GPS text takes priority and hides the measure label; the general GPS text
        // shows the label; if both are blank, the detecting-location string is shown.
        if (Globals.textGPSValueDefect.isNotBlank()) {
            findViewById<TextView>(R.id.textViewMeasure).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.textViewGPSValue).text = Globals.textGPSValueDefect
        } else if (Globals.textGPSValue.isNotBlank()) {
            findViewById<TextView>(R.id.textViewMeasure).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textViewGPSValue).text = Globals.textGPSValue
        } else {
            findViewById<TextView>(R.id.textViewMeasure).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.textViewGPSValue).text =
                resources.getString(R.string.detecting_location)
        }
    }

    override fun onStart() {
        // ActivityHelper.hideNavigationAndStatusBar is called again at each of these lifecycle and
        // touch points, as well as in onCreate.
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onStart()
    }

    override fun onPause() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        // Removing the runnable here pairs with the post in onResume, so each resume starts
        // exactly one GPS refresh loop.
        handler.removeCallbacks(backgroundTask)
        super.onPause()
    }

    override fun onUserInteraction() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onUserInteraction()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        ActivityHelper.hideNavigationAndStatusBar(this)
        return super.onTouchEvent(event)
    }

    override fun onResume() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        // The first doJob runs on the next main-loop pass, and the five-second repeats follow from
        // the runnable itself.
        handler.post(backgroundTask)
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false for the back key, together with the empty onBackPressed, means back
        // never leaves this screen; the buttons are the only ways out.
        if (KeyEvent.KEYCODE_BACK == keyCode) return false

        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
    }
}
