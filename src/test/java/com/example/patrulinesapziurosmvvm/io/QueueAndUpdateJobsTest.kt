/*
 * Drives the launcher, the photo upload screen and the update windows under Robolectric against a
 * PatrolServer test server. Each test resets the device and clears the token before starting the
 * server. queued reads the offline queue on Dispatchers.IO, photo writes a 4096-byte file, and
 * logInThroughTheLauncher types credentials into MainActivity and waits for TaskListActivity.
 * Results are checked on the server's recorded defects, media and tasks, on the queue table and on
 * the latest toast.
 */
package com.example.patrulinesapziurosmvvm.io

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Environment
import android.widget.TextView
import com.example.patrulinesapziurosmvvm.PatrolInspectionApplication
import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.click
import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.network.request.LoginPost
import com.example.patrulinesapziurosmvvm.data.network.request.NewDefectPost
import com.example.patrulinesapziurosmvvm.data.network.request.StartTaskPost
import com.example.patrulinesapziurosmvvm.data.repository.DefectRepository
import com.example.patrulinesapziurosmvvm.data.repository.MediaRepository
import com.example.patrulinesapziurosmvvm.data.repository.TaskRepository
import com.example.patrulinesapziurosmvvm.freshDevice
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.example.patrulinesapziurosmvvm.internals.RoadSide
import com.example.patrulinesapziurosmvvm.latestToast
import com.example.patrulinesapziurosmvvm.loginAs
import com.example.patrulinesapziurosmvvm.start
import com.example.patrulinesapziurosmvvm.type
import com.example.patrulinesapziurosmvvm.ui.MainActivity
import com.example.patrulinesapziurosmvvm.ui.camera.PhotoUploading
import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListActivity
import com.example.patrulinesapziurosmvvm.ui.updates.UpdateApplicationWindow
import com.example.patrulinesapziurosmvvm.ui.updates.UpdatedWindow
import com.example.patrulinesapziurosmvvm.waitForStarted
import com.example.patrulinesapziurosmvvm.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.PatrolServer
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.ZipFile

/** Jobs 11 to 13: the offline queue, one photo upload, and the update check with its screens. */
@RunWith(RobolectricTestRunner::class)
class QueueAndUpdateJobsTest {
    private lateinit var server: PatrolServer
    /**
     * Getters, so each use follows the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as PatrolInspectionApplication
    private val kodein get() = app.kodein.direct

    @Before
    fun start() {
        freshDevice()
        Globals.TOKEN_VALUE = ""
        server = PatrolServer.startForApp()
    }

    @After
    fun stop() = server.stop()

    /**
     * Bytes run 0 to 250 and repeat, so a byte-by-byte comparison with the uploaded copy catches
     * truncation or reordering.
     */
    private fun photo() = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "JPEG_1.jpg")
        .apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096) { (it % 251).toByte() }) }

    private fun queued() = runBlocking(Dispatchers.IO) { kodein.instance<PatrolInspectionDatabase>().offlineDataDao().getOfflineDataList() }

    /**
     * click moves the clock past the double-click guard. The task list starting is the sign that
     * login went through and the launcher went on.
     */
    private fun logInThroughTheLauncher(): MainActivity {
        val main = start(MainActivity::class.java)
        main.type(R.id.editTextUserName, "jonas")
        main.type(R.id.editTextPassword, "slaptas1")
        main.click(R.id.buttonLogin)
        main.waitForStarted(TaskListActivity::class.java)
        return main
    }

    @Test
    fun theLauncherSendsAQueuedDefectWithItsPhotoAndKeepsAStartItCannotSend() {
        val file = photo()
        // A media row for task 101 and cipher Z1, then a defect with the same task and cipher.
        // With no token set, the defect is left for the launcher to send, as the wait below on an
        // empty queue shows.
        runBlocking(Dispatchers.IO) {
            kodein.instance<MediaRepository>().insertTaskMedia(101, "Z1", file.absolutePath)
            kodein.instance<DefectRepository>().createNewDefectNew(app,
                NewDefectPost(101, "Z1", "A1", RoadSide.left, 20000, 0, "Nulaužtas", null, null, null, null))
        }
        logInThroughTheLauncher()
        // Waits until the server holds a defect and the local queue is empty, so the send both
        // reached the server and cleared the row.
        waitUntil { server.defects.isNotEmpty() && queued().isEmpty() }
        val defect = server.defects.single()
        assertEquals("Z1", defect["cipher"].asString)
        // The defect's single media id must point at an upload holding exactly the photo's bytes.
        val mediaId = defect.getAsJsonArray("media_ids").single().asLong
        assertEquals(file.readBytes().toList(), server.media[mediaId]!!.toList())

        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The current network info is kept so it can be put back after the offline start.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        // Offline, the start of task 999 goes into the queue as a TaskStart row.
        runBlocking { kodein.instance<TaskRepository>().startTask2New(app, 999, StartTaskPost("2026-12-16 10:00")) }
        assertEquals("TaskStart", queued().single().methodType)
        connectivity.setActiveNetworkInfo(network)
        // The next login sends the queue again. The server refuses the unknown task, its message
        // is shown as a toast, and the start stays queued instead of being dropped.
        logInThroughTheLauncher()
        assertEquals("Nerasta užduotis.", latestToast())
        assertEquals(999L, queued().single().taskId)
    }

    @Test
    fun aDefectWhoseSendFailedIsSentAgainWithEachPhotoOnce() {
        val first = photo()
        val second = File(first.parentFile, "JPEG_2.jpg")
        runBlocking(Dispatchers.IO) {
            kodein.instance<MediaRepository>().insertTaskMedia(101, "Z1", first.absolutePath)
            kodein.instance<MediaRepository>().insertTaskMedia(101, "Z1", second.absolutePath)
            kodein.instance<DefectRepository>().createNewDefectNew(app,
                NewDefectPost(101, "Z1", "A1", RoadSide.left, 20000, 0, "Nulaužtas", null, null, null, null))
        }
        // The second photo is not written yet, so the first send stops after the first upload.
        logInThroughTheLauncher()
        // Only the first photo reached the server before the send stopped.
        assertEquals(1, server.media.size)
        second.writeBytes(first.readBytes())
        logInThroughTheLauncher()
        // The retry creates one defect, which lists two media ids, one for each photo.
        assertEquals(2, server.defects.single().getAsJsonArray("media_ids").size())
    }

    @Test
    fun aPhotoIsUploadedAndLinkedToTheTask() {
        // Logs in through the data source and fills Globals as the launcher would, so the upload
        // screen can start directly.
        val auth = runBlocking { kodein.instance<AppNetworkDataSource>().postAuthorizationNew(LoginPost("jonas", "slaptas1")) }
        loginAs(auth.data!!.apiToken, 2, "Jonas Jonaitis", "Vilniaus regionas")
        val file = photo()
        // The screen reads the photo path, the task id and the cipher from these extras, and
        // finishes itself once the upload is done.
        val screen = start(PhotoUploading::class.java, Intent(app, PhotoUploading::class.java)
            .putExtra("currentPhotoPath", file.absolutePath).putExtra("activeTaskId", 101L).putExtra("cipher", "D1"))
        waitUntil { screen.isFinishing }
        assertEquals(file.readBytes().toList(), server.media.values.single().toList())
        // The local media row for task 101 keeps cipher D1 and the id the server gave the upload.
        val linked = runBlocking { kodein.instance<MediaRepository>().getMediaList(101) }.single()
        assertEquals(listOf("D1", server.media.keys.single()), listOf(linked.cipher, linked.mediaId))
    }

    @Test
    fun theLauncherFindsTheNewerVersionAndTheUpdateIsDownloadedUnpackedAndInstalled() {
        // The launcher starts the update window on its own, because the test server reports
        // version 19 as newer. The intent carries both the new and the current version.
        val main = start(MainActivity::class.java)
        val update = main.waitForStarted(UpdateApplicationWindow::class.java)
        assertEquals(19, update.getIntExtra("NewFileVersion", 0))
        assertEquals(Globals.APP_VERSION, update.getIntExtra("CurrentVersion", 0))

        val window = start(UpdateApplicationWindow::class.java, update)
        // button1 starts the download. An ACTION_VIEW intent for the unpacked apk is the install
        // step, and the apk under the public Downloads folder holds the text the server packed.
        window.click(R.id.button1)
        val install = window.waitForStarted { it.action == Intent.ACTION_VIEW }
        assertTrue(install.data.toString().endsWith("app-release.apk"))
        val apk = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ExampleSoft/app-release.apk")
        assertEquals("Inspection App 19", apk.readText())

        // The next start after the update tells the user once.
        app.getSharedPreferences(Globals.PrefName, Context.MODE_PRIVATE).edit().putString("CurrentVersion", Globals.APP_VERSION.toString()).commit()
        // With the stored current version equal to APP_VERSION, the next launcher start opens
        // UpdatedWindow.
        start(MainActivity::class.java).waitForStarted(UpdatedWindow::class.java)

        // A slow server: the window shows its status while the download waits, then the failure.
        val slow = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Each request waits 1.5 s and then answers 404 with no body, so the download is still
            // pending when the status is read.
            createContext("/") { Thread.sleep(1500); it.sendResponseHeaders(404, -1); it.close() }
            start()
        }
        // The same update intent, with its link pointing at the slow server on a port the system
        // picked.
        val failing = start(UpdateApplicationWindow::class.java, Intent(update).putExtra("NewFileLink", "http://127.0.0.1:${slow.address.port}/none.zip"))
        failing.click(R.id.button1)
        // One idle of the main looper shows the downloading status while the request is still
        // waiting. The test then waits for the failure text.
        ShadowLooper.idleMainLooper()
        assertEquals("Atsisiunčiamas failas...", failing.findViewById<TextView>(R.id.tv_Status).text.toString())
        waitUntil { failing.findViewById<TextView>(R.id.tv_Status).text.startsWith("Nepavyko atsisiųsti") }
        // Stops the slow server at once, with no grace period for open exchanges.
        slow.stop(0)
    }
}
