/*
 * Checks what the repositories do offline. Each test gets a reset device, a PatrolServer test
 * server and a token from a real login in start. goOffline clears the shadow ConnectivityManager's
 * active network, and io runs suspend repository calls on Dispatchers.IO. The tests cover the
 * offline task queue's rules, queued rows surviving a database upgrade from schema version 5, and
 * road checks answered from roads cached while online.
 */
package com.example.patrulinesapziurosmvvm.data.repository

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import com.example.patrulinesapziurosmvvm.PatrolInspectionApplication
import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.network.request.FinishTaskPost
import com.example.patrulinesapziurosmvvm.data.network.request.LoginPost
import com.example.patrulinesapziurosmvvm.data.network.request.StartTaskPost
import com.example.patrulinesapziurosmvvm.freshDevice
import com.example.patrulinesapziurosmvvm.internals.Globals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.PatrolServer

/** What the repositories do without a connection: the queue's rules and the cached roads. */
@RunWith(RobolectricTestRunner::class)
class OfflineRulesTest {
    private lateinit var server: PatrolServer
    /**
     * Getters, not stored values, so each use reads the application Robolectric set up for the
     * current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as PatrolInspectionApplication
    private val kodein get() = app.kodein.direct

    @Before
    fun start() {
        freshDevice()
        server = PatrolServer.startForApp()
        // Logging in through the data source sets the token the repositories send.
        Globals.TOKEN_VALUE = runBlocking { kodein.instance<AppNetworkDataSource>().postAuthorizationNew(LoginPost("jonas", "slaptas1")) }.data!!.apiToken
    }

    @After
    fun stop() = server.stop()

    private fun goOffline() = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun anOfflineStartIsQueuedOnlyIntoAnEmptyQueueAndAFinishOnlyOnce() {
        val tasks = kodein.instance<TaskRepository>()
        goOffline()
        // Offline, the start is reported as a success, and task 101 becomes the active task.
        assertTrue(io { tasks.startTask2New(app, 101, StartTaskPost("2026-12-16 08:00")) }.success)
        assertEquals(101L, io { tasks.getActiveTaskList2() }!!.single().taskId)
        // A second start while the queue still holds work is refused with the repository's
        // message.
        val second = io { tasks.startTask2New(app, 102, StartTaskPost("2026-12-16 08:05")) }
        assertFalse(second.success)
        assertEquals("Negalima pradėti naujos užduoties. Liko nebaigtų siųsti operacijų.", second.message)

        // The first offline finish succeeds and clears the active list. A second finish for the
        // same task fails, and the queue shows it was never added: only the start and one finish
        // are there, in that order.
        assertTrue(io { tasks.finishTaskNew(app, 101, FinishTaskPost("2026-12-16 12:00")) }.success)
        assertTrue(io { tasks.getActiveTaskList2() }!!.isEmpty())
        assertFalse(io { tasks.finishTaskNew(app, 101, FinishTaskPost("2026-12-16 12:01")) }.success)
        val queue = io { kodein.instance<PatrolInspectionDatabase>().offlineDataDao().getOfflineDataList() }
        assertEquals(listOf("TaskStart", "TaskFinish"), queue.map { it.methodType })
    }

    @Test
    fun workQueuedBeforeTheUpgradeFromVersion5IsKept() {
        val file = app.getDatabasePath("patrolInspection.db").path
        // Opening creates the file with the current schema and an empty queue. It is closed so raw
        // SQLite can open the same file.
        assertTrue(io { PatrolInspectionDatabase(app).offlineDataDao().getOfflineDataList() }.isEmpty())
        PatrolInspectionDatabase(app).close()
        // Adds a queued start row directly and sets the file's user version to 5, so the next open
        // has to upgrade from version 5.
        SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("INSERT INTO offline_data (methodType, dateCreated, taskId, dateTime) VALUES ('TaskStart', '2026-12-16 08:00', 101, '2026-12-16 08:00')")
            it.version = 5
        }
        // The updated app opens the file again.
        freshDevice()
        // freshDevice dropped the static database instance, so this open reads the file again and
        // runs the upgrade. The queued row for task 101 must still be there.
        assertEquals(101L, io { PatrolInspectionDatabase(app).offlineDataDao().getOfflineDataList() }.single().taskId)
    }

    @Test
    fun cachedRoadsDecidePointsAndLinesOffline() {
        val locations = kodein.instance<LocationRepository>()
        // Fetched while online, which leaves the three roads cached for the offline checks below.
        assertEquals(3, io { locations.getRoads(app) }.data!!.size)
        goOffline()
        // Offline, a point is checked against the cached roads. The lower-case road code a1 is
        // still matched, and point 39999 is accepted while 60000 is not.
        assertTrue(io { locations.getValidateRoadPoint(app, "a1", 39999) }.success)
        assertFalse(io { locations.getValidateRoadPoint(app, "A1", 60000) }.success)
        // A line given from its higher end down to its lower end, 45000 to 41000, is still
        // accepted.
        assertTrue(io { locations.getValidateRoadLine(app, "A1", 45000, 41000) }.success)
        // A span the cached roads do not hold is refused with the local-database message.
        val across = io { locations.getValidateRoadLine(app, "A1", 30000, 50000) }
        assertFalse(across.success)
        assertEquals("Kelias nerastas vidinėje DB.", across.message)
    }
}
