/*
 * Round-trips rows through the Room DAOs of the database the Kodein container builds, on a freshly
 * reset device. DAO calls run on Dispatchers.IO through io, since Room rejects main-thread
 * queries. The tests check lookups by id, filtering by group, list-valued columns surviving
 * storage, the unit name tasks carry, and a LiveData list that follows its table.
 */
package com.example.patrulinesapziurosmvvm.data.db

import com.example.patrulinesapziurosmvvm.PatrolInspectionApplication
import com.example.patrulinesapziurosmvvm.freshDevice
import com.example.patrulinesapziurosmvvm.data.db.entity.*
import com.example.patrulinesapziurosmvvm.data.network.response.VehiclesEntryResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/** Writes and reads back through the database the container builds, for each DAO added here. */
@RunWith(RobolectricTestRunner::class)
class NewDaoRoundTripTest {
    /**
     * JUnit builds a new instance of the class for each test, so freshDevice runs before every
     * test. It clears the static database instance first, so the container hands out an empty
     * database.
     */
    private val db = freshDevice().let { (RuntimeEnvironment.getApplication() as PatrolInspectionApplication).kodein.direct
        .instance<PatrolInspectionDatabase>() }

    /** Room refuses the main thread, as the repositories' IO dispatcher does. */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun organizationUnitIsFoundByIdAndAMissingOneIsNull() = io {
        val dao = db.currentOrganizationStructureDao()
        dao.insert(listOf(CurrentOrganizationStructureEntry(7, "mastery", "Vilniaus", 3, null)))
        assertEquals("Vilniaus", dao.getOrganizationUnitNew(7).name)
        assertEquals(3L, dao.getOrganizationUnitLevel(7).parentId)
        assertNull(dao.getOrganizationUnitNew(8) as CurrentOrganizationStructureEntry?)
    }

    @Test
    fun defectsKeepTheirCipherIdsAndAreListedByGroup() = io {
        val dao = db.defectDao()
        // The table is emptied first, so the count of 3 below covers only these rows.
        dao.deleteAllDefects()
        dao.insert(listOf(
            DefectEntry("B2", "G1", false, true, emptyList(), "Duobė", true),
            DefectEntry("A1", "G1", true, false, listOf(4L, 5L), "Atitvaras", false),
            DefectEntry("C3", "G2", false, false, null, "Ženklas", false)))
        // Only the two G1 defects come back, A1 first, though B2 was inserted first. Their cipher
        // ids come back as written: 4 and 5 for A1, and an empty list, not null, for B2.
        val group = dao.getDefectListNew("G1")
        assertEquals(listOf("Atitvaras", "Duobė"), group.map { it.jobName })
        assertEquals(listOf(4L, 5L), group[0].jobCipherIds)
        assertEquals(emptyList<Long>(), group[1].jobCipherIds)
        assertTrue(group[1].isLinear && group[1].canBeNotMarginal)
        // The full list ignores groups, so C3 from G2 is counted too.
        assertEquals(3, dao.getAllDefects().size)
    }

    @Test
    fun favouritesGroupsCiphersAndVehiclesRoundTrip() = io {
        db.defectFavoriteDao().insert(listOf(DefectFavoriteEntry("A1", null, true, false, listOf(1L), "Atitvaras", "Atitvaras (app)", false)))
        assertEquals("Atitvaras (app)", db.defectFavoriteDao().getFavoriteListNew().single().jobNameInApp)
        db.defectGroupDao().insert(listOf(DefectGroupEntry("G2", "Ženklai"), DefectGroupEntry("G1", "Danga")))
        // Compared as a set of codes, since the order of the group list is not checked.
        assertEquals(setOf("G1", "G2"), db.defectGroupDao().getDefectGroupListNew().map { it.code }.toSet())
        db.jobCipherDao().insert(listOf(JobCipherEntry("1.1", 11, "m2", "Duobių taisymas")))
        assertEquals("m2", db.jobCipherDao().getJobCipherListNew().single().measurementUnit)
        // After an insert and then deleteAllVehicles, the one-shot query finds nothing.
        db.vehicleDao().insert(listOf(VehiclesEntryResponse(5, "INV-5", "ABC 123", "Pikapas")))
        db.vehicleDao().deleteAllVehicles()
        assertTrue(db.vehicleDao().getUserVehiclesNew().isEmpty())
    }

    @Test
    fun plannedTasksCarryTheirUnitNameAndTheLiveListFollowsTheTable() {
        val dao = db.taskListDao()
        // Unit 7 is stored before the tasks, so the first task, placed in unit 7, can come back
        // carrying that unit's name. The second task, with unit 9 and status finished, is left out
        // of both the list and the count.
        val tasks = io {
            db.currentOrganizationStructureDao().insert(listOf(CurrentOrganizationStructureEntry(7, "mastery", "Vilniaus", null, null)))
            dao.insert(listOf(
            TaskEntry("2026-12-20", 1, "Patrulis", "ABC 123", null, 7, "planned", 2),
                TaskEntry(null, 2, "Baigta", null, null, 9, "finished", null)))
            dao.getCustomTaskListNew()
        }
        assertEquals(listOf("Vilniaus"), tasks.map { it.masteryName })
        assertEquals(1L, io { dao.countTaskList() })
        // observeForever needs no lifecycle owner. Idling the main looper delivers the first value
        // before the delete.
        val live = dao.getCustomTaskList()
        var seen: List<CustomTaskEntry>? = null
        live.observeForever { seen = it }
        ShadowLooper.idleMainLooper()
        io { dao.deleteAllTasks() }
        // Gives the IO-side delete up to 50 rounds of about 20 ms each to reach the observer. A
        // list that never empties leaves seen non-empty and fails below.
        for (i in 0 until 50) { ShadowLooper.idleMainLooper(); if (seen?.isEmpty() == true) break; Thread.sleep(20) }
        assertEquals(0, seen?.size)
    }
}
