/*
 * Lets the user pick a vehicle from a dropdown, create a new task for it, start work on that task
 * and then open the favorite defect list. onCreate shows a loading view, obtains both view models
 * and starts bindVehicleList, which fills the autocomplete once vehicle data arrives; onItemClick
 * stores the picked vehicle in selectedVehicle. The create button passes the current user, that
 * vehicle's id and a minute-precision timestamp to createNewTask, which on success hands the new
 * id to startWork2. createTaskClicked is shared state that blocks overlapping creates, and many
 * lifecycle and input callbacks hide the system bars again.
 */
package com.example.patrulinesapziurosmvvm.ui.task.newTask

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.data.network.request.NewTaskPost
import com.example.patrulinesapziurosmvvm.data.network.response.NewTaskEntryResponse
import com.example.patrulinesapziurosmvvm.data.network.response.VehiclesEntryResponse
import com.example.patrulinesapziurosmvvm.internals.ActivityHelper
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.example.patrulinesapziurosmvvm.internals.Response
import com.example.patrulinesapziurosmvvm.internals.setSafeOnClickListener
import com.example.patrulinesapziurosmvvm.ui.base.ScopedActivity
import com.example.patrulinesapziurosmvvm.ui.defect.favorite.DefectFavoriteListActivity
import com.example.patrulinesapziurosmvvm.ui.mechanism.VehicleViewModel
import com.example.patrulinesapziurosmvvm.ui.mechanism.VehicleViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListViewModel
import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListViewModelFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class NewTaskActivity : ScopedActivity(), KodeinAware, AdapterView.OnItemClickListener {

    override fun onBackPressed() {
    }

    // The back key is swallowed so the activity can only be left through the back image
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) return false
        return super.onKeyDown(keyCode, event)
    }

    override val kodein by closestKodein()
    private val vehicleViewModelFactory: VehicleViewModelFactory by instance()
    private val taskListViewModelFactory: TaskListViewModelFactory by instance()

    private lateinit var vehicleViewModel: VehicleViewModel
    private lateinit var taskListViewModel: TaskListViewModel
    /**
     * Starts as a vehicle with id 0, which createNewTask treats as nothing chosen; onItemClick
     * replaces it with the picked item.
     */
    lateinit var selectedVehicle: VehiclesEntryResponse
    /**
     * True while a create request is pending; every exit of createNewTask resets it except the
     * early return for a duplicate tap.
     */
    private var createTaskClicked: Boolean = false



    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.hideNavigationAndStatusBar(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_task)

        // The form stays hidden behind the loading view until the vehicle list observer receives
        // its first non-null response.
        findViewById<View>(R.id.newTaskLoadingInclude).visibility = View.VISIBLE
        findViewById<Group>(R.id.groupNewTask).visibility = View.GONE

        vehicleViewModel = ViewModelProvider(this, vehicleViewModelFactory).get(VehicleViewModel::class.java)
        taskListViewModel = ViewModelProvider(this, taskListViewModelFactory).get(TaskListViewModel::class.java)

        findViewById<TextView>(R.id.textViewUserNewTask).text = Globals.currentUserName
        findViewById<TextView>(R.id.textViewRegionNewTask).text = Globals.currentUserSubunit

        // Id 0 fails the id <= 0 check in createNewTask, so creating is refused until a vehicle is
        // picked.
        selectedVehicle = VehiclesEntryResponse(0, "", "", "")

        findViewById<ImageView>(R.id.imageViewBackNewTask).setOnClickListener {
            // Cancels the activity's coroutine scope so a pending create or start job does not
            // continue after finish.
            cancel()
            finish()
        }

        bindVehicleList()

        val btnCreateTask: Button = findViewById(R.id.buttonCreateTask)

        btnCreateTask.setSafeOnClickListener {
            // The create runs in the screen's scope, so the screen stays responsive while the
            // server answers; createTaskClicked keeps a second tap from posting a second task.
            launch {
                val now : ZonedDateTime = ZonedDateTime.now()
                // Seconds are dropped, so a time of 09:05:47 is sent as the date followed by
                // "09:05"; the same string is later passed to startTask2.
                val startedTimestamp: String = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))

                createNewTask(Globals.currentUserId, selectedVehicle.id, startedTimestamp)
            }
        }
    }



    /**
     * Returns the new task id, or 0L for a duplicate tap, no vehicle or a failed request; the
     * button handler ignores the result.
     */
    suspend fun createNewTask(userId: Long, vehicleId: Long, dateTime: String) : Long {
        // A second tap during a pending request leaves here without touching the flag, so the
        // first call still owns it.
        if (createTaskClicked) return 0L
        createTaskClicked = true

        // Checks the field rather than the vehicleId argument; from the button both hold the same
        // value.
        if (selectedVehicle.id <= 0) {
            Toast.makeText(this, "Pasirinkite mechanizmą.", Toast.LENGTH_SHORT).show()
            createTaskClicked = false;
            return 0L
        }

        val newTaskPost = NewTaskPost(userId, vehicleId, dateTime)

        // Suspends until the server answers, with the flag still true so further taps are
        // rejected.
        val response : Response<NewTaskEntryResponse> = taskListViewModel.createNewTask2New(newTaskPost)

        if (!response.success) {
            Toast.makeText(this, "Nepavyko sukurti naujos užduoties. " + response.message, Toast.LENGTH_LONG).show()
            createTaskClicked = false
            return 0L
        }


        // startWork2 launches its own coroutine and returns at once, so the flag below is cleared
        // before the start request finishes; the descriptive fields are passed as empty strings.
        startWork2(response.data!!.id, "", "","","","", dateTime)

        createTaskClicked = false
        return response.data!!.id
    }

    /**
     * Awaits the deferred LiveData on the main thread, then observes it; every later emission
     * rebuilds the adapter.
     */
    private fun bindVehicleList() = launch(Dispatchers.Main) {
        var myVehicleListNew = vehicleViewModel.vehicleListNew.await()

        myVehicleListNew.observe(this@NewTaskActivity, Observer { response ->
            if (response == null) return@Observer

            findViewById<View>(R.id.newTaskLoadingInclude).visibility = View.GONE
            findViewById<Group>(R.id.groupNewTask).visibility = View.VISIBLE

            // On failure the form is shown but gets no adapter, so nothing can be picked and
            // selectedVehicle keeps id 0.
            if (!response.success) {
                Toast.makeText(this@NewTaskActivity, response.message, Toast.LENGTH_SHORT).show()
                return@Observer
            }

            // ArrayAdapter shows each item's toString() in textView5, and getItemAtPosition in
            // onItemClick returns these same objects.
            val adapter = ArrayAdapter(this@NewTaskActivity,
                R.layout.dropdown_item,
                R.id.textView5, response.data!!)

            val autoCompleteText = findViewById<AppCompatAutoCompleteTextView>(R.id.autoCompleteTextView)
            autoCompleteText.setAdapter(adapter)
            autoCompleteText.onItemClickListener = this@NewTaskActivity
        })
    }


    /**
     * Returns the launched Job; callers do not wait for the start request or the navigation.
     */
    private suspend fun startWork2(taskId: Long,
                                   title: String,
                                   licensePlate: String,
                                   masteryName: String,
                                   workerName: String,
                                   deadline: String,
                                   dateTime: String) = launch(Dispatchers.Main) {

        // Any failure stops here with a toast, so the defect list opens only after the task has
        // been started.
        var response = taskListViewModel.startTask2(this@NewTaskActivity, taskId, dateTime)
        if (!response.success) {
            Toast.makeText(this@NewTaskActivity, "Nepavyko pradėti darbo. ${response.message}", Toast.LENGTH_SHORT).show()
            return@launch
        }

        val intent = Intent(this@NewTaskActivity, DefectFavoriteListActivity::class.java)

        // Only currentTaskId carries real data from createNewTask; the other extras arrive as
        // empty strings.
        intent.putExtra("currentTaskId", taskId)
        intent.putExtra("title", title)
        intent.putExtra("licensePlate", licensePlate)
        intent.putExtra("masteryName", masteryName)
        intent.putExtra("workerName", workerName)
        intent.putExtra("deadline", deadline)

        startActivity(intent)
    }


    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The item comes from the adapter built in bindVehicleList, so it is a
        // VehiclesEntryResponse.
        selectedVehicle = parent?.getItemAtPosition(position) as VehiclesEntryResponse

        val autoCompleteText = findViewById<AppCompatAutoCompleteTextView>(R.id.autoCompleteTextView)
        autoCompleteText?.let { autoCompleteText -> hideKeyboard(autoCompleteText) }
    }


    private fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 hides the soft keyboard without restricting when it may be hidden.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * This and the following overrides hide the bars before delegating to super, so bars the
     * system shows again on touch, focus change or resume are hidden once more.
     */
    override fun onStart() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onStart()
    }

    override fun onPause() {
        ActivityHelper.hideNavigationAndStatusBar(this)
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
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onWindowFocusChanged(hasFocus)
    }
}
