/*
 * Exercises the defect screens of task 101 under Robolectric against a PatrolServer stub. Before
 * each test the device is reset and the user logs in through the app's own network data source.
 * Task 101 is then started through TaskRepository, so every screen opens with activeTaskId 101 on
 * a task the server already has in progress. A screen is checked by the intent it starts next, the
 * latest toast, or dialogs found through ShadowDialog. Saved defects are checked through the
 * OfflineDataEntry rows they add to the database's offline queue. Device positions are fed in by
 * calling PositionCallback.onLocationResult directly.
 */
package com.example.patrulinesapziurosmvvm.ui.defect

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Environment
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.patrulinesapziurosmvvm.PatrolInspectionApplication
import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.click
import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import com.example.patrulinesapziurosmvvm.data.db.entity.OfflineDataEntry
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.network.request.LoginPost
import com.example.patrulinesapziurosmvvm.data.network.request.StartTaskPost
import com.example.patrulinesapziurosmvvm.data.repository.TaskRepository
import com.example.patrulinesapziurosmvvm.freshDevice
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.example.patrulinesapziurosmvvm.internals.RoadSide
import com.example.patrulinesapziurosmvvm.latestToast
import com.example.patrulinesapziurosmvvm.loginAs
import com.example.patrulinesapziurosmvvm.start
import com.example.patrulinesapziurosmvvm.type
import com.example.patrulinesapziurosmvvm.ui.PositionCallback
import com.example.patrulinesapziurosmvvm.ui.defect.detail.lakd.LakdDefectDetailActivity
import com.example.patrulinesapziurosmvvm.ui.defect.detail.standard.StandardDefectDetailActivity
import com.example.patrulinesapziurosmvvm.ui.defect.favorite.DefectFavoriteListActivity
import com.example.patrulinesapziurosmvvm.ui.defect.group.DefectGroupListActivity
import com.example.patrulinesapziurosmvvm.ui.defect.location.linear.DefectLinearActivity
import com.example.patrulinesapziurosmvvm.ui.defect.location.pointed.DefectPointedActivity
import com.example.patrulinesapziurosmvvm.ui.job.JobListActivity
import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListActivity
import com.example.patrulinesapziurosmvvm.waitForStarted
import com.example.patrulinesapziurosmvvm.waitUntil
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.server.PatrolServer
import java.util.concurrent.TimeUnit

/** Jobs 5 to 10 and 14: the defect screens of an active task against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class DefectJobsTest {
    private lateinit var server: PatrolServer
    /**
     * A getter, so each use fetches the running application and casts it to the app's own class.
     */
    private val app get() = RuntimeEnvironment.getApplication() as PatrolInspectionApplication

    @Before
    fun startTask() {
        freshDevice()
        // Set back to empty before each test, so the position label checked in
        // aDeliveredPositionShowsOnTheScreenAndFillsTheRoadLookup starts without earlier text.
        Globals.textGPSValue = ""
        server = PatrolServer.startForApp()
        val kodein = app.kodein.direct
        // Login and the task start share one runBlocking, so the start is sent only after loginAs
        // has run with the new token.
        runBlocking {
            val auth = kodein.instance<AppNetworkDataSource>().postAuthorizationNew(LoginPost("jonas", "slaptas1"))
            loginAs(auth.data!!.apiToken, 2, "Jonas Jonaitis", "Vilniaus regionas")
            // Starts task 101 with a fixed start time; this is the same task every screen here
            // gets as activeTaskId.
            kodein.instance<TaskRepository>().startTask2New(app, 101, StartTaskPost("2026-12-16 09:00"))
        }
    }

    @After
    fun stop() = server.stop()

    /**
     * Every screen intent carries activeTaskId 101, the task started above; each test adds its own
     * extras to it.
     */
    private fun intent(type: Class<out Activity>) = Intent(app, type).putExtra("activeTaskId", 101L)

    /**
     * Keeps only direct children that are Buttons; the safe cast drops every other view in the
     * grid.
     */
    private fun ViewGroup.buttons() = (0 until childCount).mapNotNull { getChildAt(it) as? Button }

    /**
     * Blocks the test thread while the DAO reads the offline queue on the IO dispatcher; an empty
     * list means nothing has been queued yet.
     */
    private fun queued(): List<OfflineDataEntry> = runBlocking(Dispatchers.IO) {
        app.kodein.direct.instance<PatrolInspectionDatabase>().offlineDataDao().getOfflineDataList()
    }

    /** A position from the device, as Play services would deliver it. */
    private fun deliverPosition(latitude: Double, longitude: Double) {
        // One fix with only latitude and longitude set, under the provider name fused.
        val location = Location("fused").apply { this.latitude = latitude; this.longitude = longitude }
        // Goes straight to the app's PositionCallback, so no location provider runs and the
        // screens see only what this callback passes on.
        PositionCallback.onLocationResult(LocationResult.create(listOf(location)))
    }

    @Test
    fun theHubOpensFavouritesSearchedDefectsAndTheRoadPreviewAndEndsTheWork() {
        val hub = start(DefectFavoriteListActivity::class.java, Intent(app, DefectFavoriteListActivity::class.java)
            .putExtra("currentTaskId", 101L).putExtra("title", "Patrulis A1"))
        val grid = hub.findViewById<ConstraintLayout>(R.id.clForButtonsFavorite)
        // Task 101's favourites appear as exactly three buttons in the grid.
        waitUntil { grid.buttons().size == 3 }
        assertEquals(setOf("Duobė dangoje", "Ženklas (LAKD)", "Provėžos"), grid.buttons().map { it.text.toString() }.toSet())
        grid.buttons().single { it.text == "Provėžos" }.performClick()
        // Provėžos opens the linear screen with cipher D2.
        assertEquals("D2", hub.waitForStarted(DefectLinearActivity::class.java).getStringExtra("cipher"))

        hub.click(R.id.defectSearchTextView)
        val found = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.search_list_view)
        // Picks the one search row starting with "Z1 ". The trailing space keeps rows such as Z10
        // out, and single fails unless exactly one row matches.
        found.performItemClick(null, (0 until found.count).single { found.getItemAtPosition(it).toString().startsWith("Z1 ") }, 0)
        // A Z1 hit opens the pointed screen flagged as LAKD.
        assertEquals(true, hub.waitForStarted(DefectPointedActivity::class.java).getBooleanExtra("isLakd", false))

        hub.click(R.id.btnReviewRoads)
        // The road button opens the job list in preview mode.
        assertEquals(true, hub.waitForStarted(JobListActivity::class.java).getBooleanExtra("isPreview", false))

        hub.click(R.id.btnEndWork)
        // Ending the work asks for confirmation in a dialog, and btnYes confirms it.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnYes).performClick()
        hub.waitForStarted(TaskListActivity::class.java)
        // After confirming, the hub returns to the task list and the server holds task 101 as
        // finished.
        assertEquals("finished", server.tasks.single { it["id"].asLong == 101L }["status"].asString)
    }

    @Test
    fun aGroupOpensItsDefectsAndADefectItsLocationScreen() {
        val groups = start(DefectGroupListActivity::class.java, intent(DefectGroupListActivity::class.java))
        val grid = groups.findViewById<ConstraintLayout>(R.id.clForButtons)
        waitUntil { grid.buttons().size == 2 }
        grid.buttons().single { it.text == "Danga" }.performClick()
        val listIntent = groups.waitForStarted(DefectListActivity::class.java)
        // The Danga group opens the defect list with group code D.
        assertEquals("D", listIntent.getStringExtra("defectGroupCode"))

        // Starts the list with the exact intent the group screen sent, so it gets the same extras.
        val defects = start(DefectListActivity::class.java, listIntent)
        val rows = defects.findViewById<RecyclerView>(R.id.defectListView)
        waitUntil { rows.childCount == 2 }
        (0 until 2).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.defectCipher).text == "D1" }.performClick()
        // Two rows are laid out; the one whose cipher reads D1 is clicked, and it opens the
        // pointed screen with that cipher.
        assertEquals("D1", defects.waitForStarted(DefectPointedActivity::class.java).getStringExtra("cipher"))
    }

    @Test
    fun aTypedPointIsCheckedAgainstTheRoadsAndOpensTheStandardDetail() {
        val pointed = start(DefectPointedActivity::class.java, intent(DefectPointedActivity::class.java)
            .putExtra("cipher", "D1").putExtra("jobCipherIds", longArrayOf(11, 12)))
        pointed.type(R.id.editTextRoadNumberPointed, "A1")
        pointed.type(R.id.editTextDistancePointed, "70")
        pointed.click(R.id.btnLeftPointed)
        // The check runs off the click, so the screen answers when the server does.
        assertEquals(null, latestToast())
        // This refusal comes from the server, unlike the offline "Kelias nerastas vidinėje DB." in
        // StartJobsTest; it shows that A1 at 70 is not accepted.
        waitUntil { latestToast() == "Kelias A1 tokioje atkarpoje nerastas." }

        pointed.type(R.id.editTextRoadNumberPointed, "104")
        pointed.type(R.id.editTextDistancePointed, "8.03")
        pointed.click(R.id.btnRightPointed)
        val detail = pointed.waitForStarted(StandardDefectDetailActivity::class.java)
        assertEquals(RoadSide.right, detail.getSerializableExtra("roadSideEnum"))
        // The typed 8.03 reaches the detail as 8030 in roadStart, which is the distance times 1000
        // as a Long.
        assertEquals(8030L, detail.getLongExtra("roadStart", 0))
    }

    @Test
    fun aLinearDefectTakesItsStartAndEndFromThePosition() {
        val linear = start(DefectLinearActivity::class.java, intent(DefectLinearActivity::class.java).putExtra("cipher", "D2"))
        deliverPosition(54.6400, 25.0200)
        // Idles the main looper for up to 5 seconds on every poll, so work posted after the
        // position arrives runs before the road field is read.
        waitUntil {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
            linear.findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString() == "A1"
        }
        // For this position the screen fills road A1 and a start of 20.0.
        assertEquals("20.0", linear.findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString())

        deliverPosition(54.6350, 25.0350)
        linear.click(R.id.btn_distance_end)
        // The second position is read by the end button and gives 21.0 on the same road.
        waitUntil { linear.findViewById<EditText>(R.id.editTextDistanceEnd).text.toString() == "21.0" }
        linear.click(R.id.btnBothLinear)
        val detail = linear.waitForStarted(StandardDefectDetailActivity::class.java)
        assertEquals(RoadSide.both, detail.getSerializableExtra("roadSideEnum"))
        // 21.0 becomes 21000 in roadEnd, again the distance times 1000.
        assertEquals(21000L, detail.getLongExtra("roadEnd", 0))

        linear.click(R.id.more_defects_linear)
        // More defects opens the group list flagged isFromLinear.
        assertEquals(true, linear.waitForStarted(DefectGroupListActivity::class.java).getBooleanExtra("isFromLinear", false))
    }

    @Test
    fun aLakdDefectNeedsAPhotoAndIsQueued() {
        // Built through an ActivityController rather than start, so the same screen can be
        // recreated later.
        val controller = Robolectric.buildActivity(LakdDefectDetailActivity::class.java, intent(LakdDefectDetailActivity::class.java)
            .putExtra("cipher", "Z1").putExtra("roadSideEnum", RoadSide.left).putExtra("roadNumber", "A1").putExtra("roadStart", 20000L)).setup()
        val first = controller.get()
        first.click(R.id.btnSaveLakd)
        // Saving without any photo is refused with this toast.
        waitUntil { latestToast() == "Pridėkite bent vieną nuotrauką." }

        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("camera", "camera.Capture"))
        // Registers a camera activity for ACTION_IMAGE_CAPTURE with the default category, so the
        // capture intent the screen sends finds a handler.
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName("camera", "camera.Capture"), IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        first.click(R.id.imageViewCapturePictureLakd)
        // The shadow records the capture intent instead of launching it; its requestCode is
        // replayed below.
        val capture = shadowOf(first).nextStartedActivityForResult
        // The click made exactly one file in the pictures folder, and single fails on none or
        // several. The 2048 bytes written into it serve as the photo.
        first.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single().writeBytes(ByteArray(2048) { it.toByte() })
        // The system recreates the screen while the camera is in front; the photo still counts.
        val lakd = controller.recreate().get()
        // The result carries no data intent, so the screen must find the photo through the file
        // written above.
        shadowOf(lakd).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null)
        // Typed in pieces, as a keyboard sends them: the lone space stays.
        lakd.findViewById<EditText>(R.id.editTextTextMultiLine).text.append("Nulaužtas").append(" ").append("stulpelis")
        // Presses save on each poll until an entry is queued; single below also checks that the
        // repeated presses queued only one.
        waitUntil {
            lakd.click(R.id.btnSaveLakd)
            queued().isNotEmpty()
        }
        val entry = queued().single()
        assertEquals(listOf("NewDefect", "Z1", "A1", "Nulaužtas stulpelis"), listOf(entry.methodType, entry.cipher, entry.roadNumber, entry.comment))
    }

    @Test
    fun aStandardDefectNeedsAQuantityAndIsQueuedWithItsCipher() {
        val screen = intent(StandardDefectDetailActivity::class.java).putExtra("cipher", "D1").putExtra("canBeNotMarginal", true)
            .putExtra("roadSideEnum", RoadSide.right).putExtra("roadNumber", "A1").putExtra("roadStart", 20500L)
        // A lone job is chosen by itself and keeps its unit.
        val single = start(StandardDefectDetailActivity::class.java, Intent(screen).putExtra("jobCipherIds", longArrayOf(12)))
        // Intent(screen) made a copy, so jobCipherIds 12 stayed off the base intent.
        assertEquals("vnt", single.findViewById<TextView>(R.id.tvCipherMeasure).text.toString())

        // This putExtra changes the base itself, giving it jobCipherIds 11 and 12.
        val standard = start(StandardDefectDetailActivity::class.java, screen.putExtra("jobCipherIds", longArrayOf(11, 12)))
        val ciphers = standard.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextViewCipher)
        // The adapter is null until set, and ?. keeps the poll from throwing; both jobs must be
        // listed.
        waitUntil { ciphers.adapter?.count == 2 }
        // Position 0 chooses the first job, which is queued below as job cipher 1.1.
        ciphers.onItemClickListener.onItemClick(ListView(standard).apply { adapter = ciphers.adapter }, null, 0, 0)
        standard.click(R.id.btnSave)
        // Checked at once, without waitUntil: a zero amount is refused on the click itself.
        assertEquals("Nurodykite darbo kiekį.", latestToast())

        // One press of plus raises the amount from 0 to 1, stored as 1.0.
        standard.click(R.id.btnPlus)
        standard.click(R.id.btnSave)
        waitUntil { queued().isNotEmpty() }
        val entry = queued().single()
        // Cipher, side and start come from the intent, and job cipher and amount from the choices
        // above; roadFrom is the 20500 passed as roadStart.
        assertEquals(listOf("D1", "1.1", 1.0, RoadSide.right, 20500L), listOf(entry.cipher, entry.jobCipher, entry.jobAmount, entry.roadSide, entry.roadFrom))
    }

    @Test
    fun aDeliveredPositionShowsOnTheScreenAndFillsTheRoadLookup() {
        val pointed = start(DefectPointedActivity::class.java, intent(DefectPointedActivity::class.java).putExtra("cipher", "D1"))
        deliverPosition(54.7000, 25.3000)
        waitUntil {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
            // Polls with the looper idled, as in the linear test, until the lookup fills road 104.
            pointed.findViewById<EditText>(R.id.editTextRoadNumberPointed).text.toString() == "104"
        }
        // The label shows latitude and longitude with five decimals each.
        assertEquals("54.70000, 25.30000", pointed.findViewById<TextView>(R.id.textViewGPSValueDefectPointed).text.toString())
        // The lookup also fills the distance on road 104 as 3.2.
        assertEquals("3.2", pointed.findViewById<EditText>(R.id.editTextDistancePointed).text.toString())
    }
}
