/*
 * Shows the jobs of one task and lets the worker start that task. onCreate reads the task's
 * details from intent extras, shows a loading view and starts bindJobList. bindJobList awaits a
 * LiveData of jobs from TaskDetailViewModel and observes it; each answer swaps the loading view
 * for the content, fills the header and builds the list. The start button calls startWork2, which
 * asks TaskListViewModel to start the task and, on success, opens DefectFavoriteListActivity with
 * the same details. The lifecycle and input overrides keep hiding the system bars, and the
 * hardware back key is disabled.
 */
package com.example.patrulinesapziurosmvvm.ui.job

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.data.db.entity.JobEntry
import com.example.patrulinesapziurosmvvm.internals.ActivityHelper
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.example.patrulinesapziurosmvvm.internals.setSafeOnClickListener
import com.example.patrulinesapziurosmvvm.ui.base.ScopedActivity
import com.example.patrulinesapziurosmvvm.ui.defect.favorite.DefectFavoriteListActivity
import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListViewModel
import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListViewModelFactory
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * Coroutines started with launch here run in the activity's own scope inherited from
 * ScopedActivity, and the view models come from factories resolved through Kodein.
 */
class JobListActivity : ScopedActivity(), KodeinAware {
    override val kodein by closestKodein()
    private val taskDetailViewModelFactory : TaskDetailViewModelFactory by instance()
    private lateinit var taskDetailViewModel : TaskDetailViewModel
    private val taskListViewModelFactory : TaskListViewModelFactory by instance()
    private lateinit var taskListViewModel : TaskListViewModel
    /**
     * Set from the "isPreview" extra; when true the observer hides the start button, so the task
     * can be viewed but not started.
     */
    private var isPreview = false


    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_list)

        // The loading view stays up and the job group stays hidden until the first non-null answer
        // reaches the observer in bindJobList.
        findViewById<View>(R.id.jobListLoadingInclude).visibility = View.VISIBLE
        findViewById<Group>(R.id.group_jobs).visibility = View.GONE

        // A missing "taskId" extra gives 0, which is passed on unchecked to both view models.
        val taskId = intent.getLongExtra("taskId", 0)
        isPreview = intent.getBooleanExtra("isPreview", false)
        val title = intent.getStringExtra("title") ?: ""
        val licensePlate = intent.getStringExtra("licensePlate") ?: ""
        val masteryName = intent.getStringExtra("masteryName") ?: ""
        val workerName = intent.getStringExtra("workerName") ?: ""
        // Kept nullable on purpose: fillTaskDetails treats null as no deadline.
        val deadline = intent.getStringExtra("deadline")

        taskDetailViewModel =
            ViewModelProvider(this, taskDetailViewModelFactory).get(TaskDetailViewModel::class.java)

        taskListViewModel =
            ViewModelProvider(this, taskListViewModelFactory).get(TaskListViewModel::class.java)

        // Only launches the load and returns at once; the screen is filled later by the observer.
        bindJobList(taskId, title, licensePlate, masteryName, workerName, deadline)

        findViewById<Button>(R.id.button_startJob).setSafeOnClickListener {
            // startWork2 only launches a coroutine and returns its Job, so runBlocking does not
            // wait for the server request and the main thread is not held during it.
            runBlocking {
                val currentTime = ZonedDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                startWork2(taskId, title, licensePlate, masteryName, workerName, deadline, currentTime)
            }
        }
    }

    /**
     * On failure a toast shows the server message after the fixed prefix and the user stays on
     * this screen; only success moves on.
     */
    suspend fun startWork2(taskId : Long, title: String, licensePlate: String, masteryName: String,
                           workerName: String, deadline: String?, dateTime: String) = launch(Dispatchers.Main) {
        val serverRequest = taskListViewModel.startTask2(this@JobListActivity, taskId, dateTime)

        if(!serverRequest.success)
        {
           Toast.makeText(this@JobListActivity, "Nepavyko pradėti darbo. " + serverRequest.message, Toast.LENGTH_SHORT).show()
            return@launch
        }

        //IF SUCCESSFUL STARTING INTENT
        val intent = Intent(this@JobListActivity, DefectFavoriteListActivity::class.java)
        // The next screen reads the id under "currentTaskId", not under "taskId" as this screen
        // does.
        intent.putExtra("currentTaskId", taskId)
        intent.putExtra("title", title)
        intent.putExtra("licensePlate", licensePlate)
        intent.putExtra("masteryName", masteryName)
        intent.putExtra("workerName", workerName)
        intent.putExtra("deadline", deadline)
        startActivity(intent)
    }

    private fun bindJobList(taskId : Long, title: String, licensePlate: String, masteryName: String,
                            workerName: String, deadline: String?) = launch(Dispatchers.Main) {

        // The id is set before jobListNew is read, so the view model has it when the job list is
        // requested.
        taskDetailViewModel.taskId = taskId
        val jobListNew = taskDetailViewModel.jobListNew.await()

        // The observer can fire more than once; each firing redoes the whole screen and builds a
        // new adapter.
        jobListNew.observe(this@JobListActivity, Observer {
            // A null answer leaves the loading view up.
            if (it == null) return@Observer

            findViewById<View>(R.id.jobListLoadingInclude).visibility = View.GONE
            findViewById<Group>(R.id.group_jobs).visibility = View.VISIBLE

            if (isPreview) findViewById<Button>(R.id.button_startJob).visibility = View.GONE
            else findViewById<Button>(R.id.button_startJob).visibility = View.VISIBLE

            findViewById<TextView>(R.id.jobsTextViewUser).text = Globals.currentUserName
            findViewById<TextView>(R.id.jobsTextViewRegion).text = Globals.currentUserSubunit
            findViewById<TextView>(R.id.job_list_title).text = getString(R.string.task_detail_window_title)

            if(it.success) {
                fillTaskDetails(title, licensePlate, masteryName, workerName, deadline)

                // A successful answer is expected to carry data; a null list here throws.
                initJobsRecyclerView(it.data!!.toJobItems())

                // Inside these lambdas this is the coroutine started by bindJobList, so the back
                // button cancels that coroutine and then closes the screen.
                findViewById<ImageView>(R.id.imageViewBack).setOnClickListener {
                    this.cancel()
                    finish()
                }
            }
            else
            {
                // On failure the header and list stay empty, the message is shown and back only
                // closes the screen.
                this.cancel()
                Toast.makeText(this@JobListActivity, it.message, Toast.LENGTH_SHORT).show()
                findViewById<ImageView>(R.id.imageViewBack).setOnClickListener { finish() }
            }
        })
    }

    private fun fillTaskDetails(title: String, licensePlate: String, masteryName: String, workerName: String, deadline: String?) {
        findViewById<TextView>(R.id.taskTitle).text = title
        findViewById<TextView>(R.id.taskLicensePlate).text = licensePlate
        findViewById<TextView>(R.id.taskMasteryName).text = masteryName + " darbo meistrija"
        findViewById<TextView>(R.id.taskWorkerName).text = "Užduotį atliks: " + workerName
        // Without a deadline the field reads "NENURODYTA" in red and the check below is skipped.
        findViewById<TextView>(R.id.taskDeadline).text = deadline ?: "NENURODYTA"

        val currentDate = LocalDate.now()

        if(deadline == null) {
            findViewById<TextView>(R.id.taskDeadline).setTextColor(resources.getColor(R.color.Red))
            return
        }

        // LocalDate.parse expects ISO form, four-digit year, month and day joined by hyphens; any
        // other form throws.
        val taskDueDate = LocalDate.parse(deadline)
        // Negative when the deadline has passed and positive when it is ahead.
        val daysBetween = ChronoUnit.DAYS.between(currentDate, taskDueDate)
        // The absolute value makes dates far ahead count like dates long past: if DaysCountToAlert
        // were 3, a deadline 5 days ago gives -5, abs 5 > 3, so warning icon and red text; one 2
        // days ahead gives 2, so normal color.
        if (Math.abs(daysBetween) > Globals.DaysCountToAlert) {
            findViewById<ImageView>(R.id.imageView_deadline_warning).visibility = View.VISIBLE
            findViewById<TextView>(R.id.taskDeadline).setTextColor(resources.getColor(R.color.Red))
        } else {
            findViewById<ImageView>(R.id.imageView_deadline_warning).visibility = View.GONE
            findViewById<TextView>(R.id.taskDeadline)
                .setTextColor(resources.getColor(R.color.login_screen_title_color))
        }
    }

    /**
     * Each JobEntry becomes one list row, built with the application context rather than the
     * activity.
     */
    private fun List<JobEntry>.toJobItems() : List<JobListItem> {
        return this.map {
            JobListItem(applicationContext, it)
        }
    }

    /**
     * Each call makes a new adapter and replaces the old one, so rows from an earlier answer are
     * not kept.
     */
    private fun initJobsRecyclerView(taskItem : List<JobListItem>) {
        val groupAdapter = GroupAdapter<GroupieViewHolder>()

        groupAdapter.addAll(taskItem)

        val recyclerView = findViewById<RecyclerView>(R.id.jobListView)
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        recyclerView.adapter = groupAdapter
    }

    //STOP SYSTEM UI FROM APPEARING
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
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Together with the empty onBackPressed, this makes the hardware back key do nothing.
        // Leaving goes through imageViewBack, which is wired once the load answers.
        if (keyCode == KeyEvent.KEYCODE_BACK) return false
        return super.onKeyDown(keyCode, event)
    }
    override fun onBackPressed() {}
    //END
}
