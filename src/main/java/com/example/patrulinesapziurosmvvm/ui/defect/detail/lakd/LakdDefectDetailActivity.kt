/*
 * Screen where a defect is recorded for the active task. Intent extras fill a NewDefectPost, the
 * camera adds photos as task media under the task ID and cipher, and saving sends the post with
 * the IDs of that media through DefectViewModel before opening DefectFavoriteListActivity.
 * currentPhotoPath links createImageFile, onActivityResult and the saved instance state, so a
 * photo taken while the screen is recreated is still registered. A main-looper handler refreshes
 * the GPS text every five seconds, from onResume until onPause. Almost every lifecycle and input
 * callback hides the system bars again, and back navigation is turned off.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.detail.lakd

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.InputFilter
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.data.db.entity.MediaStorageEntry
import com.example.patrulinesapziurosmvvm.data.network.request.NewDefectPost
import com.example.patrulinesapziurosmvvm.internals.ActivityHelper
import com.example.patrulinesapziurosmvvm.internals.EmojiFilter
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.example.patrulinesapziurosmvvm.internals.Response
import com.example.patrulinesapziurosmvvm.internals.RoadSide
import com.example.patrulinesapziurosmvvm.internals.setSafeOnClickListener
import com.example.patrulinesapziurosmvvm.ui.base.ScopedActivity
import com.example.patrulinesapziurosmvvm.ui.defect.DefectViewModel
import com.example.patrulinesapziurosmvvm.ui.defect.DefectViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.defect.favorite.DefectFavoriteListActivity
import com.example.patrulinesapziurosmvvm.ui.defect.location.linear.REQUEST_IMAGE_CAPTURE
import com.example.patrulinesapziurosmvvm.ui.media.MediaViewModel
import com.example.patrulinesapziurosmvvm.ui.media.MediaViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListViewModel
import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListViewModelFactory
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.destination
import id.zelory.compressor.constraint.size
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import com.example.patrulinesapziurosmvvm.ui.trackPosition

class LakdDefectDetailActivity : ScopedActivity(), KodeinAware {
    /**
     * The Kodein container comes from the closest context, and the three factories below are
     * resolved from it lazily on first use.
     */
    override val kodein by closestKodein()

    private val mediaViewModelFactory: MediaViewModelFactory by instance()
    private val defectViewModelFactory: DefectViewModelFactory by instance()
    private val taskListViewModelFactory: TaskListViewModelFactory by instance()
    /**
     * Stays 0 when the intent has no "activeTaskId" extra, and the save button refuses to save in
     * that case.
     */
    private var activeTaskId: Long = 0L
    /**
     * Set either by createImageFile just before the camera starts or by the bundle restored in
     * onCreate, so it can still be unset when no photo has been taken.
     */
    private lateinit var currentPhotoPath: String
    internal lateinit var defectViewModel: DefectViewModel
    /**
     * Nullable, and every addition goes through a safe call, so IDs are collected only when a list
     * has been assigned.
     */
    internal var mediaIds: MutableList<Long>? = null
    internal lateinit var mediaViewModel: MediaViewModel
    internal lateinit var newDefectPost: NewDefectPost
    internal lateinit var taskListViewModel: TaskListViewModel

    /**
     * Bound to the main looper so that backgroundTask, and the view updates made from doJob, run
     * on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Together with activeTaskId, this decides which stored media belong to this defect, both when
     * a photo is inserted and when media are filtered on save.
     */
    private var cipher: String = ""
    /**
     * An empty value means there is no parent: saving then clears the linear tasks and passes an
     * empty currentCipher to the next screen.
     */
    internal var parentCipher: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hides the bars before super.onCreate, so the first layout is already drawn full screen.
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onCreate(savedInstanceState)
        // Restored before anything else because the camera result can reach a recreated instance,
        // and onActivityResult needs the path to register the photo.
        savedInstanceState?.getString("currentPhotoPath")?.let { currentPhotoPath = it }
        setContentView(R.layout.activity_lakd_defect_detail)
        trackPosition()


        // Placeholder values that the intent extras below overwrite, except the comment and
        // mediaIds, which are filled in at save time.
        newDefectPost = NewDefectPost(
            0L,
            "",
            "",
            RoadSide.left,
            0L,
            null,
            null,
            null,
            null,
            null,
            null
        )

        mediaViewModel = ViewModelProvider(this, mediaViewModelFactory).get(MediaViewModel::class.java)

        defectViewModel = ViewModelProvider(this, defectViewModelFactory).get(DefectViewModel::class.java)

        taskListViewModel =
            ViewModelProvider(this, taskListViewModelFactory).get(TaskListViewModel::class.java)

        // Missing extras fall back to 0 or an empty string, and roadSide becomes null when
        // "roadSideEnum" is absent, because the cast is to a nullable RoadSide.
        activeTaskId = intent.getLongExtra("activeTaskId", 0L)
        cipher = intent.getStringExtra("cipher") ?: ""
        val roadSide = intent.getSerializableExtra("roadSideEnum") as RoadSide?
        val roadNumber = intent.getStringExtra("roadNumber") ?: ""
        val roadStart = intent.getLongExtra("roadStart", 0L)
        val roadEnd = intent.getLongExtra("roadEnd", 0L)
        parentCipher = intent.getStringExtra("parentCipher") ?: ""

        // Assigning the array replaces any filters the layout set, so EmojiFilter is the only
        // filter on the comment field.
        findViewById<EditText>(R.id.editTextTextMultiLine).filters = arrayOf<InputFilter>(
            EmojiFilter()
        )

        newDefectPost.taskId = activeTaskId
        newDefectPost.cipher = cipher
        newDefectPost.roadSide = roadSide
        newDefectPost.roadNumber = roadNumber
        newDefectPost.roadFrom = roadStart
        newDefectPost.roadTo = roadEnd


        // UI elements
        val imageViewBack: ImageView = findViewById(R.id.imageViewBackFromDetailLakd)
        // cancel() stops coroutines started in this activity's scope before the screen finishes,
        // so a save that is still running does not go on after the screen closes.
        imageViewBack.setOnClickListener {
            cancel()
            this.finish()
        }

        val textViewUser: TextView = findViewById(R.id.textViewUserLakd)
        val textViewRegion: TextView = findViewById(R.id.textViewRegionLakd)
        textViewUser.text = Globals.currentUserName
        textViewRegion.text = Globals.currentUserSubunit

        val buttonCapturePicture: ImageView = findViewById(R.id.imageViewCapturePictureLakd)
        buttonCapturePicture.setOnClickListener{
            dispatchTakePictureIntent()
        }

        val buttonSave: Button = findViewById(R.id.btnSaveLakd)
        buttonSave.setSafeOnClickListener {
            // taskId comes from activeTaskId, so saving needs the screen to have been started with
            // a positive "activeTaskId" extra.
            if (newDefectPost.taskId > 0) {
                val buttonSave1: Button = findViewById(R.id.btnSaveLakd)
                buttonSave1.text = "Palaukite..."
                bindCreateNewDefect2()
            } else {
                Toast.makeText(this, "Nepavyko išsaugoti defekto.", Toast.LENGTH_SHORT).show()
            }
        }


    }

    /**
     * Runs on Main, and the runBlocking block finishes before the button label is reset, so
     * "Palaukite..." stays until the request is done. Only media with the same taskId and cipher
     * count: for task 12 with cipher "A", an entry with task 12 and cipher "B" is dropped.
     */
    private fun bindCreateNewDefect2() = launch(Dispatchers.Main) {
        val buttonSave1: Button = findViewById(R.id.btnSaveLakd)
        buttonSave1.text = "Palaukite..."

        runBlocking {

            // Media Files
            var mediaFiles = mediaViewModel.getMediaList(newDefectPost.taskId)
            mediaFiles = mediaFiles.filter { media -> media.taskId == newDefectPost.taskId && media.cipher == newDefectPost.cipher }
            // With no matching photos, the user only sees a toast and no defect request is sent.
            if(mediaFiles.count() <= 0)
            {
                Toast.makeText(
                    this@LakdDefectDetailActivity,
                    "Pridėkite bent vieną nuotrauką.",
                    Toast.LENGTH_SHORT
                ).show()
            }
            else {
                for (media in mediaFiles) {
                    mediaIds?.add(media.mediaId!!)
                }

                // Defect
                newDefectPost.comment =
                    findViewById<EditText>(R.id.editTextTextMultiLine).text.toString()
                // The comment is read from the field at save time, so text typed after a failed
                // attempt is picked up on the next try.
                newDefectPost.mediaIds = mediaIds
                // Task media is kept after the defect is created
                val clearMedia = false
                // Returns a Response whose success flag picks the branch, and whose message is
                // added to the failure toast.
                val responseNewDefect =
                    defectViewModel.createNewDefectNew(
                        this@LakdDefectDetailActivity,
                        newDefectPost
                    )

                // Output response result
                if (!responseNewDefect.success) {
                    Toast.makeText(
                        this@LakdDefectDetailActivity,
                        "Nepavyko užfiksuoti defekto. " + (responseNewDefect.message),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // if success
                    if (clearMedia) {
                        if (!mediaViewModel.clearTaskMedia(newDefectPost.taskId, newDefectPost.cipher)) {
                            Toast.makeText(
                                this@LakdDefectDetailActivity,
                                "Nepavyko išvalyti priskirtų nuotraukų, po defekto sukūrimo.",
                                Toast.LENGTH_SHORT
                            ).show()
                            return@runBlocking
                        }
                    }
                    // After a successful save the active task's cipher is set to empty, and linear
                    // tasks are cleared only when this defect had no parent cipher.
                    runBlocking {
                        taskListViewModel.updateActiveTaskCipher(newDefectPost.taskId, "")
                        if (parentCipher == "") {
                            taskListViewModel.clearLinearTasks()
                        }
                    }
                    val i =
                        Intent(
                            this@LakdDefectDetailActivity,
                            DefectFavoriteListActivity::class.java
                        )
                    // CLEAR_TOP reuses an existing DefectFavoriteListActivity in the back stack
                    // and closes the activities above it, this screen among them.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    i.putExtra("currentTaskId", newDefectPost.taskId)
                    // Both branches pass parentCipher as it is: "X" gives currentCipher "X", and
                    // an empty parent gives "".
                    if (parentCipher != "") {
                        i.putExtra("currentCipher", parentCipher)
                    } else {
                        i.putExtra("currentCipher", "")
                    }
                    startActivity(i)
                }
            }
        }
        // Reached after every path (no photos, failed request or success), so the label always
        // goes back to the normal save text.
        val buttonSave2: Button = findViewById(R.id.btnSaveLakd)
        buttonSave2.text = "IŠSAUGOTI"
    }

    private suspend fun uploadedAllFiles(mediaFiles: List<MediaStorageEntry>): Response<Long> {
        try {
            val response = Response<Long>()

            for (media in mediaFiles) {
                val file = File(media.filePath)
                val newFilePath =
                    file.parentFile.toString() + "/" + file.nameWithoutExtension + "_compressed." + file.extension
                val compressedImageFile = lifecycleScope.async {
                    val newFile = File(newFilePath)
                    Compressor.compress(
                        this@LakdDefectDetailActivity,
                        file,
                        Dispatchers.Main
                    ){
                        size(2097152)
                        destination(newFile)
                    }
                }.await()
                val uploadResponse = mediaViewModel.uploadNewMedia3New(
                    this@LakdDefectDetailActivity,
                    compressedImageFile.absolutePath
                )
                if (!uploadResponse.success) {
                    if (uploadResponse.data!! == -1L) {
                        response.success = false
                        response.message = uploadResponse.message
                        response.data = uploadResponse.data!!
                        return response
                    }
                    else {
                        Toast.makeText(
                            this@LakdDefectDetailActivity,
                            "Nepavyko įkelti failo '" + (compressedImageFile.name) + "'. " + uploadResponse.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    mediaIds?.add(uploadResponse.data!!)
                }
            }
            response.success = true
            response.message = "Operacija atlikta."
            response.data = 0L
            return response
        }
        catch (ex: Exception){
            Log.e("Unhandled", ex.message.toString())

            val response = Response<Long>()
            response.success = false
            response.message = ex.message.toString()
            response.data = 0L

            return response
        }
    }

    /**
     * Does nothing when no camera activity resolves the intent or when the target file cannot be
     * created, because the IOException is turned into null.
     */
    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        takePictureIntent.resolveActivity(packageManager)?.also {
            // Create the File where the photo should go
            val photoFile: File? = try {
                createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
                null
            }
            // Continue only if the File was successfully created
            photoFile?.also {
                // The authority string must match the FileProvider declared for the app, or
                // getUriForFile cannot map the file to a content URI.
                val photoURI: Uri = FileProvider.getUriForFile(
                    this,
                    "com.example.patrulinesapziurosmvvm.provider",
                    it
                )
                // With EXTRA_OUTPUT set, the camera writes the full image to currentPhotoPath, and
                // only the result code is checked later.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
            }
        }
    }

    /**
     * Files are named JPEG_<yyyyMMdd_HHmmss>_<random digits>.jpg in the app's own Pictures
     * directory. createTempFile adds the random part, so two photos taken in the same second still
     * get separate files.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_", ".jpg", storageDir).apply {
            // Remember the path to register the photo once the camera returns
            currentPhotoPath = absolutePath
        }
    }

    /**
     * Only RESULT_OK registers the photo, and it is stored under activeTaskId and cipher, the same
     * pair that the save step filters media by.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            mediaViewModel.insertTaskMedia(activeTaskId, cipher, currentPhotoPath)
        }
    }

    /**
     * Keeps the path of the photo being taken, so a screen that the system recreates while the
     * camera is in front still registers the photo.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard is needed because reading an unset lateinit property throws, and nothing was
        // set if no photo was started.
        if (::currentPhotoPath.isInitialized) outState.putString("currentPhotoPath", currentPhotoPath)
    }

    // Task
    private fun doJob() = launch(Dispatchers.Main) {
        if (!Globals.textGPSValueDefect.isBlank()) {
            val textViewMeasure: TextView = findViewById(R.id.textViewMeasureLakdDetailed)
            textViewMeasure.visibility = View.INVISIBLE
            val textViewGPSValue: TextView = findViewById(R.id.textViewGPSValueLakdDetail)
            textViewGPSValue.text = Globals.textGPSValueDefect
        } else if (!Globals.textGPSValue.isBlank()) {
            val textViewMeasure: TextView = findViewById(R.id.textViewMeasureLakdDetailed)
            textViewMeasure.visibility = View.VISIBLE
            val textViewGPSValue: TextView = findViewById(R.id.textViewGPSValueLakdDetail)
            textViewGPSValue.text = Globals.textGPSValue
        } else {
            val textViewMeasure: TextView = findViewById(R.id.textViewMeasureLakdDetailed)
            textViewMeasure.visibility = View.INVISIBLE
            val textViewGPSValue: TextView = findViewById(R.id.textViewGPSValueLakdDetail)
            textViewGPSValue.text = getString(R.string.detecting_location)
        }
    }

    override fun onStart() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onStart()
    }

    override fun onPause() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        // Removing the pending callback stops the five-second refresh loop while the screen is not
        // in front.
        handler.removeCallbacks(backgroundTask) // Stop recurrent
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
        // post runs the first refresh at once, and backgroundTask then schedules each next one
        // itself.
        handler.post(backgroundTask) // Run recurrent
        super.onResume()

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * The back key is returned without the default handling, and onBackPressed is empty too, so
     * the on-screen back image and the save navigation are the ways out of this screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Disable back button functionality
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false // Disable back button
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each run refreshes the GPS text and reposts itself 5000 ms later, which makes a loop that
     * only removeCallbacks in onPause stops.
     */
    private val backgroundTask = object : Runnable {
        override fun run() {
            doJob()
            // Re-run recurrent
            handler.postDelayed(this, 5000)
        }
    }

    override fun onBackPressed() {
        // do nothing
    }
}
