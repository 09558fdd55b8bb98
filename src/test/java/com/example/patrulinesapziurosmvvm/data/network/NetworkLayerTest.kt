/*
 * Exercises the app's network data source, as resolved from the Kodein container, against a
 * PatrolServer test server started before each test and stopped after it. Calls run in
 * runBlocking. The token lives in Globals.TOKEN_VALUE: start clears it, and tests that need
 * authorization set it from a login. The tests cover login, how each error body shape becomes
 * Response.message, the no-connectivity path, a task's create, start and finish checked against
 * the server's own task list, and the SOAP update call.
 */
package com.example.patrulinesapziurosmvvm.data.network

import android.content.Context
import android.net.ConnectivityManager
import com.example.patrulinesapziurosmvvm.PatrolInspectionApplication
import com.example.patrulinesapziurosmvvm.data.network.request.FinishTaskPost
import com.example.patrulinesapziurosmvvm.data.network.request.LoginPost
import com.example.patrulinesapziurosmvvm.data.network.request.NewDefectPost
import com.example.patrulinesapziurosmvvm.data.network.request.NewTaskPost
import com.example.patrulinesapziurosmvvm.data.network.request.StartTaskPost
import com.example.patrulinesapziurosmvvm.internals.CallWebService
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.example.patrulinesapziurosmvvm.internals.Messages
import com.example.patrulinesapziurosmvvm.internals.RoadSide
import kotlinx.coroutines.runBlocking
import com.example.patrulinesapziurosmvvm.freshDevice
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

/** AppNetworkDataSourceImpl, as the container builds it, against the running replacement server. */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    /**
     * Both are set in start, which runs before each test.
     */
    private lateinit var server: PatrolServer
    private lateinit var dataSource: AppNetworkDataSource

    @Before
    fun start() {
        freshDevice()
        // A server per test, so tasks and defects created in one test do not leak into the next.
        server = PatrolServer.startForApp()
        // An empty token makes requests go out unauthenticated until a test logs in.
        Globals.TOKEN_VALUE = ""
        dataSource = (RuntimeEnvironment.getApplication() as PatrolInspectionApplication).kodein.direct.instance()
    }

    @After
    fun stop() = server.stop()

    /**
     * The default password is the one the test server accepts; any other value exercises the
     * refusal path.
     */
    private fun login(password: String = "slaptas1") = runBlocking { dataSource.postAuthorizationNew(LoginPost("jonas", password)) }

    @Test
    fun loginIssuesATokenAndAWrongPasswordIsRefusedWithTheServersMessage() {
        val ok = login()
        assertTrue(ok.success)
        assertEquals("Jonas Jonaitis", ok.data!!.user.fullName)
        val refused = login("blogas")
        assertFalse(refused.success)
        // A refused login carries the server's own message text unchanged, with success false.
        assertEquals("Neteisingas vartotojo vardas arba slaptažodis.", refused.message)
    }

    @Test
    fun eachErrorFormIsTurnedIntoItsMessage() = runBlocking {
        // {"error": ...}: no token yet.
        assertEquals("Unauthorized", dataSource.getTaskListNew().message)
        Globals.TOKEN_VALUE = login().data!!.apiToken
        // {"message": ...}
        val unknown = dataSource.postStartTask2New(999, StartTaskPost("2026-12-16 10:00"))
        // An unknown task id yields the server's message field as the whole text.
        assertEquals("Nerasta užduotis.", unknown.message)
        // {"message": ..., "errors": {...}}
        val task = dataSource.postCreateNewTask2New(NewTaskPost(2, 999, "2026-12-16 10:00"))
        assertFalse(task.success)
        // The expected text is the general message and the field's message joined by one space,
        // the form Messages.getErrorMessage builds from a message plus an errors object.
        assertEquals("Neteisingi duomenys. Nerastas mechanizmas.", task.message)
        // A road line the server does not know is refused with its message, not with an exception.
        val line = dataSource.getValidateRoadLine("A1", 10000, 70000)
        assertFalse(line.success)
        assertEquals("Kelias A1 tokioje atkarpoje nerastas.", line.message)
        val defect = dataSource.postCreateNewDefectNew(NewDefectPost(101, "D1", "A1", RoadSide.left, 20000, null, null, null, null, null, listOf(99)))
        // Here the field error names the unknown media id 99, appended after the general message.
        assertEquals("Neteisingi duomenys. Nerastas failas 99.", defect.message)
    }

    @Test
    fun withoutConnectivityNothingIsSent() = runBlocking {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, the connectivity check fails before any request leaves the
        // device.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val response = dataSource.getTaskListNew()
        assertFalse(response.success)
        // Compared through Messages.translate, so the test follows whatever text
        // NoConnectivityException's message maps to.
        assertEquals(Messages.translate("No Connection"), response.message)
    }

    @Test
    fun aTaskIsCreatedStartedAndFinished() = runBlocking {
        Globals.TOKEN_VALUE = login().data!!.apiToken
        val created = dataSource.postCreateNewTask2New(NewTaskPost(2, 5, "2026-12-16 10:00"))
        assertTrue(created.success)
        val id = created.data!!.id
        // The new task shows up in the task list as planned before it is started.
        assertTrue(dataSource.getTaskListNew().data!!.taskEntries.any { it.id == id && it.status == "planned" })
        assertTrue(dataSource.postStartTask2New(id, StartTaskPost("2026-12-16 10:01")).success)
        // Read from the server's own task records, so the status change is proven on the server
        // side, not just in the response.
        assertEquals("in_progress", server.tasks.single { it["id"].asLong == id }["status"].asString)
        assertTrue(dataSource.postFinishTaskNew(id, FinishTaskPost("2026-12-16 12:00")).success)
        assertEquals("finished", server.tasks.single { it["id"].asLong == id }["status"].asString)
    }

    @Test
    fun theUpdateServiceAnswersThroughTheSoapTransport() = runBlocking {
        val answer = CallWebService().callApi(PatrolServer.UPDATE_METHOD, Globals.APP_NAME, Globals.APP_VERSION.toString())
        assertEquals("19;${server.root}Updates/InspectionApp-19.zip", answer)
        // An unknown SOAP method yields an empty string rather than an error.
        assertEquals("", CallWebService().callApi2("NoSuchMethod", "x"))
    }
}
