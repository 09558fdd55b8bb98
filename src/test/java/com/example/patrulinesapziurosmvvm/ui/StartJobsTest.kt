/*
 * Drives the launcher, task list, new-task and road-section screens under Robolectric against a
 * PatrolServer stub whose task records the tests read and edit directly. Each test starts from
 * freshDevice, a newly started server and an empty Globals.TOKEN_VALUE. Tests that need a session
 * call logIn, which gets a token from the server through the app's own network data source and
 * hands it to loginAs. Screens are opened with start and driven with type and click. They are
 * checked through the intent they start next, the latest toast or the server's tasks. Offline
 * cases clear the active network on Robolectric's ConnectivityManager shadow, and it stays cleared
 * for the rest of that test.
 */
package com.example.patrulinesapziurosmvvm.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.click
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.network.request.LoginPost
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.example.patrulinesapziurosmvvm.internals.Messages
import com.example.patrulinesapziurosmvvm.latestToast
import com.example.patrulinesapziurosmvvm.loginAs
import com.example.patrulinesapziurosmvvm.PatrolInspectionApplication
import com.example.patrulinesapziurosmvvm.start
import com.example.patrulinesapziurosmvvm.type
import com.example.patrulinesapziurosmvvm.ui.defect.detail.standard.StandardDefectDetailActivity
import com.example.patrulinesapziurosmvvm.ui.defect.favorite.DefectFavoriteListActivity
import com.example.patrulinesapziurosmvvm.ui.defect.location.pointed.DefectPointedActivity
import com.example.patrulinesapziurosmvvm.ui.job.JobListActivity
import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListActivity
import com.example.patrulinesapziurosmvvm.ui.task.newTask.NewTaskActivity
import com.example.patrulinesapziurosmvvm.waitForStarted
import com.example.patrulinesapziurosmvvm.waitUntil
import kotlinx.coroutines.runBlocking
import com.example.patrulinesapziurosmvvm.freshDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubs.server.PatrolServer

/** Jobs 1 to 4: the launcher, the task list, a new task and a task's road sections. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class StartJobsTest {
    private lateinit var server: PatrolServer

    @Before
    fun start() {
        freshDevice()
        server = PatrolServer.startForApp()
        // Cleared after the server starts, so the later check that the token is non-empty shows
        // the good login is what set it.
        Globals.TOKEN_VALUE = ""
    }

    @After
    fun stop() = server.stop()

    /**
     * Logs in without the UI: the AppNetworkDataSource comes from the application's Kodein
     * container, and the post is awaited in runBlocking. The returned apiToken then goes to
     * loginAs with 2 and the name and subunit the tests later expect. If the server answers
     * without data, data!! throws and the test fails here.
     */
    private fun logIn() {
        val auth = runBlocking {
            (RuntimeEnvironment.getApplication() as PatrolInspectionApplication).kodein.direct
                .instance<AppNetworkDataSource>().postAuthorizationNew(LoginPost("jonas", "slaptas1"))
        }
        loginAs(auth.data!!.apiToken, 2, "Jonas Jonaitis", "Vilniaus regionas")
    }

    /**
     * Reads only the rows the RecyclerView has laid out as child views, not every adapter item,
     * which is why the class asks for a tall h1600dp screen. A row lacking the id fails with a
     * NullPointerException.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun loginFillsTheUserCachesTheRoadsAndOpensTheTaskListAndAWrongPasswordShowsItsMessage() {
        val main = start(MainActivity::class.java)
        main.type(R.id.editTextUserName, "jonas")
        main.type(R.id.editTextPassword, "blogas")
        main.click(R.id.buttonLogin)
        // A wrong password must end in exactly this toast; the wait covers the request coming back
        // before the text is compared.
        waitUntil { latestToast() == "Neteisingas vartotojo vardas arba slaptažodis." }

        val again = start(MainActivity::class.java)
        again.type(R.id.editTextUserName, "jonas")
        again.type(R.id.editTextPassword, "slaptas1")
        again.click(R.id.buttonLogin)
        // Passes only if this second login screen goes on to start the task list.
        again.waitForStarted(TaskListActivity::class.java)
        assertEquals("Jonas Jonaitis", Globals.currentUserName)
        assertEquals("Vilniaus regionas", Globals.currentUserSubunit)
        assertTrue(Globals.TOKEN_VALUE.isNotEmpty())

        // Offline, the roads cached at login decide a point: one on a road opens its detail, one off it is refused.
        val app = RuntimeEnvironment.getApplication()
        // A null active network makes the device report no connection; nothing sets it back later
        // in this test.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // The pointed screen needs activeTaskId and cipher extras; here they are task 101 and
        // cipher D1.
        val pointed = start(DefectPointedActivity::class.java,
            Intent(app, DefectPointedActivity::class.java).putExtra("activeTaskId", 101L).putExtra("cipher", "D1"))
        pointed.type(R.id.editTextRoadNumberPointed, "A1")
        pointed.type(R.id.editTextDistancePointed, "20")
        pointed.click(R.id.btnLeftPointed)
        // Road A1 at distance 20 is accepted from the cache and opens the standard detail.
        pointed.waitForStarted(StandardDefectDetailActivity::class.java)
        // The same screen is reused with only the distance changed to 70, so this time the refusal
        // toast must follow instead of a new screen.
        pointed.type(R.id.editTextDistancePointed, "70")
        pointed.click(R.id.btnLeftPointed)
        waitUntil { latestToast() == "Kelias nerastas vidinėje DB." }
    }

    @Test
    fun theTaskListShowsTheUsersPlannedTasksRefreshesAndLogsOut() {
        logIn()
        val list = start(TaskListActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.defectListView)
        // Waits until both planned tasks of the logged-in user are laid out as rows.
        waitUntil { rows.childCount == 2 }
        // Compared as sets, so the order of the rows does not matter.
        assertEquals(setOf("Patrulis A1", "Patrulis 104"), rows.texts(R.id.taskTitle).toSet())
        assertEquals("Jonas Jonaitis", list.findViewById<TextView>(R.id.textViewUser).text.toString())

        // Only the server's record of task 102 changes, so the drop to one row below can come only
        // from the refresh.
        server.tasks.first { it["id"].asLong == 102L }.addProperty("status", "finished")
        // SwipeRefreshLayout calls its listener only on a swipe gesture, not from setRefreshing.
        // So the listener the screen registered is read from the private mListener field, and its
        // onRefresh is called directly.
        val swipe = list.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Counts adapter items through the layout manager: 2 before, then 1 once finished task 102
        // is left out.
        waitUntil { rows.layoutManager!!.itemCount == 1 }

        list.click(R.id.logoutButton)
        // Logging out must finish the task list screen.
        assertTrue(list.isFinishing)
    }

    @Test
    fun aNewTaskIsCreatedForTheChosenVehicleAndStarted() {
        logIn()
        val screen = start(NewTaskActivity::class.java)
        val vehicles = screen.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView)
        // The adapter is null until the screen sets it, so it is checked before its count; the
        // server offers 2 vehicles.
        waitUntil { vehicles.adapter != null && vehicles.adapter.count == 2 }
        screen.click(R.id.buttonCreateTask)
        // Creating with no vehicle chosen is refused with this toast.
        waitUntil { latestToast() == "Pasirinkite mechanizmą." }

        // The dropdown hands the chosen row over as its list would.
        vehicles.onItemClickListener.onItemClick(ListView(screen).apply { adapter = vehicles.adapter }, null, 1, 1)
        // Position 1 in the listener call above is the second vehicle, whose plate DEF 456 is
        // checked on the new task below.
        screen.click(R.id.buttonCreateTask)
        // The create runs off the click, so the screen answers when the server does.
        assertEquals(4, server.tasks.size)
        // The hub receives the new task's id as currentTaskId; single below fails unless exactly
        // one task has it.
        val hub = screen.waitForStarted(DefectFavoriteListActivity::class.java)
        val id = hub.getLongExtra("currentTaskId", 0)
        val task = server.tasks.single { it["id"].asLong == id }
        assertEquals("DEF 456", task["license_plate"].asString)
        // Creating the task also starts it on the server.
        assertEquals("in_progress", task["status"].asString)
    }

    @Test
    fun aTasksRoadSectionsAreShownAndTheTaskStarts() {
        logIn()
        // The screen gets the task's id, title, plate, mastery, worker and deadline from these
        // extras.
        val intent = Intent(RuntimeEnvironment.getApplication(), JobListActivity::class.java)
            .putExtra("taskId", 101L).putExtra("title", "Patrulis A1").putExtra("licensePlate", "ABC 123")
            .putExtra("masteryName", "Trakų").putExtra("workerName", "Jonas Jonaitis").putExtra("deadline", "2026-12-20")
        val screen = start(JobListActivity::class.java, intent)
        val jobs = screen.findViewById<RecyclerView>(R.id.jobListView)
        waitUntil { jobs.childCount == 1 }
        // Road number, start and end as displayed, with the distances shown to three decimals.
        assertEquals(listOf("A1", "12.500", "15.000"),
            listOf(R.id.roadNumber, R.id.roadStart, R.id.roadEnd).map { jobs.getChildAt(0).findViewById<TextView>(it).text.toString() })
        screen.click(R.id.button_startJob)
        // Starting opens the defect hub for task 101 and marks the task in_progress on the server.
        assertEquals(101L, screen.waitForStarted(DefectFavoriteListActivity::class.java).getLongExtra("currentTaskId", 0))
        assertEquals("in_progress", server.tasks.single { it["id"].asLong == 101L }["status"].asString)

        // The hub's road preview shows the same sections without the start.
        val preview = start(JobListActivity::class.java, Intent(intent).putExtra("isPreview", true))
        waitUntil { preview.findViewById<RecyclerView>(R.id.jobListView).childCount == 1 }
        assertEquals(View.GONE, preview.findViewById<View>(R.id.button_startJob).visibility)

        // With the task active, the task list hands over to its defect hub.
        assertEquals(101L, start(TaskListActivity::class.java).waitForStarted(DefectFavoriteListActivity::class.java).getLongExtra("currentTaskId", 0))

        // Offline, another task shows none of the cached sections of this one, and back still leaves.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // A copy with taskId replaced by 102, while the other extras still describe task 101.
        val other = start(JobListActivity::class.java, Intent(intent).putExtra("taskId", 102L))
        waitUntil { latestToast() == Messages.translate("No Connection") }
        // No rows at all, even though task 101's sections were loaded earlier in this test.
        assertEquals(0, other.findViewById<RecyclerView>(R.id.jobListView).childCount)
        other.click(R.id.imageViewBack)
        // Back must finish the screen even when nothing was loaded.
        assertTrue(other.isFinishing)
    }
}
