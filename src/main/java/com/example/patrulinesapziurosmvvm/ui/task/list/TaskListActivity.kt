/*
 * Shows the user's task list and keeps it current. On create it first checks for active tasks: if
 * one exists it opens the defect screen for it, otherwise it loads the list, fills the
 * RecyclerView and reveals the list views. A main-looper Handler runs refreshList every 30 seconds
 * from onResume until onPause or any navigation clears it. The taskListLoaded flag keeps a refresh
 * from starting before the first load ends or while another reload is running. Back navigation is
 * blocked, and the system bars are hidden again on most lifecycle and input events.
 */
package com.example.patrulinesapziurosmvvm.ui.task.list

import android.content.Context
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

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.data.db.entity.CustomTaskEntry
import com.example.patrulinesapziurosmvvm.internals.ActivityHelper
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.example.patrulinesapziurosmvvm.internals.setSafeOnClickListener
import com.example.patrulinesapziurosmvvm.ui.base.ScopedActivity
import com.example.patrulinesapziurosmvvm.ui.defect.favorite.DefectFavoriteListActivity
import com.example.patrulinesapziurosmvvm.ui.job.JobListActivity
import com.example.patrulinesapziurosmvvm.ui.task.newTask.NewTaskActivity
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Header text put into defect_window_title each time the list binds.
 */
const val ACTIVITY_TITLE = "Suformuotos užduotys"

class TaskListActivity : ScopedActivity(), KodeinAware {

    override val kodein by closestKodein()
    private val taskListViewModelFactory: TaskListViewModelFactory by instance()

    /**
     * False until the first bind ends and while a reload is running; refreshList returns early
     * while it is false, so swipe and timer refreshes do nothing before the first load.
     */
    private var taskListLoaded = false

    /**
     * Owns the periodic refresh; every path that leaves this screen calls
     * removeCallbacksAndMessages(null) so the timer stops firing for a hidden activity.
     */
    val handler: Handler = Handler(Looper.getMainLooper())

    // Remove handler when moving.
    // Add handler while resuming
    // Remove handler while pausing

    private val backgroundTaskListTask: Runnable = object : Runnable {
        // Refreshes and then reposts itself, giving one refresh every 30 000 ms while it stays
        // posted.
        override fun run() {
            refreshList()
            handler.postDelayed(this, 30000L)
        }
    }

    lateinit var taskListViewModel: TaskListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_task_list)

        // Starts in the loading state: the loading include is shown and the task group hidden
        // until bindTaskList gets a non-null result.
        findViewById<View>(R.id.taskListLoadingInclude).visibility = View.VISIBLE
        findViewById<Group>(R.id.group_tasks).visibility = View.GONE
        taskListViewModel =
            ViewModelProvider(this, taskListViewModelFactory).get(TaskListViewModel::class.java)

        // loadData only launches a coroutine, so this catch covers the launch call itself, not
        // work done later inside the coroutine.
        try {
            loadData()
        } catch (e: Exception) {
            Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
        }

        findViewById<SwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener {
            refreshList()
        }
    }


    private fun loadData() = launch {
        checkActiveTasks()

        val context: Context = this@TaskListActivity

        findViewById<Button>(R.id.buttonNewTask).apply {
            setOnClickListener {
                val intent = Intent(context, NewTaskActivity::class.java)
                handler.removeCallbacksAndMessages(null)
                startActivity(intent)
            }
        }

        findViewById<ImageView>(R.id.logoutButton).apply {
            // Logout writes an empty currentToken to the app preferences, stops the refresh timer
            // and finishes the activity.
            setSafeOnClickListener {
                val sharedPreferences =
                    getSharedPreferences(Globals.PrefName, Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putString("currentToken", "")
                editor.apply()

                handler.removeCallbacksAndMessages(null)
                finish()
            }
        }
    }

    /**
     * A non-empty active list means a task is already under way, so its first entry's taskId and
     * defectCode go to DefectFavoriteListActivity; an empty list falls through to bindTaskList,
     * and null emissions are ignored.
     */
    private fun checkActiveTasks() = launch(Dispatchers.Main) {

        val taskListResponse = taskListViewModel.activeTasks.await()

        taskListResponse.observe(this@TaskListActivity, Observer {
            if (it != null) {
                if (it.isNotEmpty()) {
                    val i = Intent(this@TaskListActivity, DefectFavoriteListActivity::class.java)

                    i.putExtra("currentTaskId", it[0].taskId)
                    i.putExtra("currentCipher", it[0].defectCode)
                    handler.removeCallbacksAndMessages(null)
                    startActivity(i)
                } else {
                    bindTaskList()
                }
            }
        })
    }

    private fun bindTaskList() = launch(Dispatchers.Main) {

        val customTaskListResponse = taskListViewModel.customTaskListNew.await()

        customTaskListResponse.observe(this@TaskListActivity, Observer {

            // Null emissions are skipped, so the loading view stays until data or an error
            // arrives.
            if (it == null) return@Observer

            findViewById<View>(R.id.taskListLoadingInclude).visibility = View.GONE
            findViewById<Group>(R.id.group_tasks).visibility = View.VISIBLE

            findViewById<TextView>(R.id.textViewUser).text = Globals.currentUserName
            findViewById<TextView>(R.id.textViewRegion).text = Globals.currentUserSubunit

            findViewById<TextView>(R.id.defect_window_title).text = ACTIVITY_TITLE


            // On failure the observer cancels the coroutine bindTaskList launched, stops the swipe
            // spinner and still sets taskListLoaded, so later refreshes can retry.
            if (!it.success) {
                this.cancel()
                findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
                taskListLoaded = true
                Toast.makeText(this@TaskListActivity, it.message, Toast.LENGTH_SHORT).show()
                return@Observer
            }

            taskListLoaded = true
            // A successful response is taken to carry data; success with null data throws here.
            val taskList = it.data!!
            initRecyclerView(taskList.toTaskItems())

            findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
        })
    }

    private fun List<CustomTaskEntry>.toTaskItems(): List<TaskListItem> {
        return this.map {
            TaskListItem(
                it
            )
        }
    }

    /**
     * Builds a new adapter on every call, so each refresh replaces all rows instead of diffing
     * them.
     */
    private fun initRecyclerView(items: List<TaskListItem>) {

        val groupAdapter = GroupAdapter<GroupieViewHolder>().apply {
            addAll(items)
        }

        findViewById<RecyclerView>(R.id.defectListView).apply {
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = groupAdapter
        }

        // A tap stops the refresh timer and opens JobListActivity with the task's fields as
        // extras, plus the current user name as workerName.
        groupAdapter.setOnItemClickListener { item, view ->
            (item as? TaskListItem)?.customTaskEntry?.let {
                val intent = Intent(this, JobListActivity::class.java)
                intent.putExtra("taskId", it.id)
                intent.putExtra("title", it.title)
                intent.putExtra("licensePlate", it.licensePlate)
                intent.putExtra("masteryName", it.masteryName)
                intent.putExtra("workerName", Globals.currentUserName)
                intent.putExtra("deadline", it.deadline)
                handler.removeCallbacksAndMessages(null)

                startActivity(intent)
            }
        }
    }

    /**
     * Clearing the flag before the reload makes a timer tick or swipe that arrives mid-reload
     * return early instead of starting a second one.
     */
    private fun refreshList() = launch(Dispatchers.Main) {
        if (!taskListLoaded) return@launch

        taskListLoaded = false

        // The reload runs in GlobalScope on the main thread, so it is not cancelled with the
        // activity's scope; both the failure and success paths set the flag back to true.
        GlobalScope.launch(Dispatchers.Main) {
            val customTaskListResponse = taskListViewModel.reloadTaskList()

            if (!customTaskListResponse.success) {
                Toast.makeText(
                    this@TaskListActivity,
                    customTaskListResponse.message,
                    Toast.LENGTH_SHORT
                ).show()
                findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
                taskListLoaded = true
                return@launch
            }

            val data = customTaskListResponse.data!!

            // An empty list still gets bound after the toast, which clears any old rows.
            if (data.isEmpty()) {
                Toast.makeText(
                    this@TaskListActivity,
                    "Užduočių nėra.",
                    Toast.LENGTH_SHORT
                ).show()
            }

            initRecyclerView(data.toTaskItems())

            findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
            taskListLoaded = true
        }
    }

    override fun onStart() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onStart()
    }

    override fun onPause() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        // Pairs with the post in onResume, so the refresh loop runs only while the screen is in
        // the foreground.
        handler.removeCallbacksAndMessages(null)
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
        // Posts the refresh at once; that first run does nothing until the initial load has set
        // taskListLoaded.
        handler.post(backgroundTaskListTask)
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onWindowFocusChanged(hasFocus)
    }


    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false skips super.onKeyDown, so the default back handling never starts
            // from this key.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

}
