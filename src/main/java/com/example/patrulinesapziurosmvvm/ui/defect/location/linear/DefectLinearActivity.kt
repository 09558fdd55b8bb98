/*
 * Runs a screen that collects a road number, a start distance and an end distance, fills them from
 * the last saved linear task or from GPS lookups, and passes them with a chosen side of the road
 * to a defect detail screen. While the screen is resumed, a main-thread Handler runs doJob every 5
 * seconds. doJob reads coordinates from Globals and sends changed ones to bindLocationData until
 * one lookup succeeds. bindLocationData observes LocationViewModel results and writes the road
 * number and start, or the end while endLocationRequested is set. The flags restoredLocation,
 * locationAlreadySet and endLocationRequested decide which fields a result may touch. The side
 * buttons validate the fields, multiply the distances by 1000 and call the opener functions, while
 * the camera button writes a photo file whose path survives recreation and is recorded through
 * MediaViewModel on success.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.location.linear

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.example.patrulinesapziurosmvvm.BuildConfig
import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.internals.ActivityHelper
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.example.patrulinesapziurosmvvm.internals.LogicHelper
import com.example.patrulinesapziurosmvvm.internals.setSafeOnClickListener
import com.example.patrulinesapziurosmvvm.ui.base.ScopedActivity
import com.example.patrulinesapziurosmvvm.ui.defect.location.LocationViewModel
import com.example.patrulinesapziurosmvvm.ui.defect.location.LocationViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.media.MediaViewModel
import com.example.patrulinesapziurosmvvm.ui.media.MediaViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListViewModel
import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListViewModelFactory
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import com.example.patrulinesapziurosmvvm.ui.trackPosition

/**
 * Request code passed to startActivityForResult when the camera is launched; being top-level, it
 * is visible to the whole package.
 */
const val REQUEST_IMAGE_CAPTURE=1

/**
 * The activity serves as a coroutine scope through ScopedActivity, as the bare launch and cancel
 * calls show. Kodein supplies the three view model factories, each resolved lazily on first access
 * from the closest container found through the context.
 */
class DefectLinearActivity : ScopedActivity(), KodeinAware {
    override val kodein by closestKodein()
    private val locationViewModelFactory: LocationViewModelFactory by instance()
    private val mediaViewModelFactory: MediaViewModelFactory by instance()
    private val taskListViewModelFactory: TaskListViewModelFactory by instance()
    /**
     * Not private because the openDefectDetail extension functions in this package read it to
     * validate the road line; it is set in onCreate before any button can use it.
     */
    lateinit var locationViewModel: LocationViewModel
    private lateinit var mediaViewModel: MediaViewModel
    lateinit var taskListViewModel: TaskListViewModel
    /**
     * Absolute path of the file the camera writes to; set in createImageFile, saved in
     * onSaveInstanceState, restored in onCreate and read in onActivityResult.
     */
    lateinit var currentPhotoPath: String
    /**
     * Task id and cipher come from the starting intent, default to 0 and an empty string, and are
     * passed on with each photo and each detail screen.
     */
    var activeTaskId: Long = 0
    var cipher = ""

    /**
     * Coordinates last sent to bindLocationData. doJob queries again only when Globals differ from
     * these, so a fix that stays the same is not looked up twice, and a reading of exactly 0.0,
     * 0.0 is never looked up.
     */
    private var lastLatitude = 0.0 // Patrulio koordinačių validavimui
    private var lastLongitude = 0.0

    /**
     * Set when onCreate refilled the fields from the last linear task; GPS results then mark the
     * location as set without overwriting the road number and start.
     */
    private var restoredLocation = false
    /**
     * Set after the first successful lookup with data; it stops doJob from sending further
     * coordinates and enables the end-distance button.
     */
    private var locationAlreadySet = false
    /**
     * While true, the next successful lookup with data writes its position into the end field
     * instead and clears the flag.
     */
    private var endLocationRequested = false

    /**
     * Read from the intent and forwarded unchanged to the detail screen.
     */
    var canBeNotMarginal = false

    // Background task handler
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onCreate(savedInstanceState)
        // After the system recreates the screen during a camera capture, this restores the path so
        // onActivityResult can still record the photo; on a first start the bundle is null and the
        // property stays uninitialised.
        savedInstanceState?.getString("currentPhotoPath")?.let { currentPhotoPath = it }
        setContentView(R.layout.activity_defect_linear)
        trackPosition()

        // ViewModelProvider keeps these instances across configuration changes, so a rotated
        // screen gets the same view models back.
        locationViewModel = ViewModelProvider(this, locationViewModelFactory).get(LocationViewModel::class.java)
        mediaViewModel = ViewModelProvider(this, mediaViewModelFactory).get(MediaViewModel::class.java)
        taskListViewModel = ViewModelProvider(this, taskListViewModelFactory).get(TaskListViewModel::class.java)

        // isLakd chooses which detail screen the side buttons open; a missing jobCipherIds array
        // becomes an empty one so it can still be put into the next intent.
        val isLakd = intent.getBooleanExtra("isLakd", false)
        val jobCipherIds = intent.getLongArrayExtra("jobCipherIds") ?: LongArray(0)

        // Aktyvios užduoties duomenys
        activeTaskId = intent.getLongExtra("activeTaskId", 0L)
        cipher = intent.getStringExtra("cipher") ?: ""

        canBeNotMarginal = intent.getBooleanExtra("canBeNotMarginal", false)

        /*
            AR GRĮŽO Į PUSLAPĮ?
         */
        runBlocking {
            // onCreate waits here until the last linear task is read, so the fields are filled
            // before the first GPS poll can reach bindLocationData; only the first entry of the
            // result is used.
            val lastLinearTask = taskListViewModel.getLastLinearTask()
            if (lastLinearTask.success) {
                if (!lastLinearTask.data.isNullOrEmpty()) {
                    val newLinearTask = lastLinearTask.data!![0]
                    val roadNumber = findViewById<EditText>(R.id.editTextRoadNumberLinear)
                    roadNumber.setText(newLinearTask.roadNumber)
                    val distanceFrom = findViewById<EditText>(R.id.editTextDistanceStartLinear)
                    distanceFrom.setText(newLinearTask.roadStart)
                    restoredLocation = true
                }
            } else {
                // A failed read only shows the message; the fields stay empty and can then be
                // filled from GPS.
                Toast.makeText(this@DefectLinearActivity, lastLinearTask.message, Toast.LENGTH_SHORT).show()
            }
        }

        val buttonBack = findViewById<ImageView>(R.id.imageViewBackLinear)
        buttonBack.setSafeOnClickListener{
            // clearLinearTasks finishes before the activity's coroutines are cancelled and the screen
            // closes, so its work is not cut off by cancel().
            runBlocking {
                clearLinearTasks()
            }

            // Atšaukiamos veiklos korutinos
            cancel()

            finish()
        }

        val buttonCapturePicture = findViewById<ImageView>(R.id.imageViewCapturePicture)
        // Each tap creates a new temp file and replaces currentPhotoPath, so only the most recent
        // capture's path is recorded.
        buttonCapturePicture.setOnClickListener {
            dispatchTakePictureIntent()
        }

        val moreDefects = findViewById<Button>(R.id.more_defects_linear)
        moreDefects.setSafeOnClickListener {
            runBlocking {
                saveLinearTaskAndOpenGroups()
            }
        }

        val endLocation = findViewById<Button>(R.id.btn_distance_end)
        // showEndDistance runs only once a start location was found by GPS; a start restored from
        // the last task still needs one successful lookup before this button works.
        endLocation.setOnClickListener {
            // Jei esama vieta nustatyta, gauti galutinę
            if (locationAlreadySet) {
                /*
                    VEIKSMAS GAVUS GLOBALIOS PADĖTIES DUOMENIS
                 */
                runBlocking {
                    showEndDistance()
                }
            } else {
                Toast.makeText(this, "Nepavyko nustatyti esamos pozicijos.", Toast.LENGTH_SHORT).show()
            }
        }

        val left = findViewById<Button>(R.id.btnLeftLinear)
        left.setSafeOnClickListener {
            // The three checks run in order and stop at the first failure: road number not empty
            // and not "-", then start not empty and not negative, then end not empty and not
            // negative; each failure shows its own message.
            if (findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString() != "" && findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString() != "-") {
                if (findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString() != "" && !(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString()) < 0)) {
                    if (findViewById<EditText>(R.id.editTextDistanceEnd).text.toString() != "" && !(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceEnd).text.toString()) < 0)) {
                        // The opener runs in a coroutine of this activity; both distances are
                        // parsed as Double, multiplied by 1000 and turned into Long, so "12.5" and
                        // "3" give 12500 and 3000.
                        launch {
                            openLeftRoadSideDetail(
                                LogicHelper.isNullLong(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString()) * 1000),
                                LogicHelper.isNullLong(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceEnd).text.toString()) * 1000),
                                isLakd,
                                jobCipherIds
                            )
                        }
                    } else {
                        Toast.makeText(this, "Nenurodyta kelio pabaiga.", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, "Nenurodyta kelio pradžia.", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "Nenurodytas kelio numeris.", Toast.LENGTH_SHORT).show()
            }
        }

        val right = findViewById<Button>(R.id.btnRightLinear)
        right.setSafeOnClickListener {
            // Same checks and conversion as the left button; a valid entry opens the right-side
            // detail through openDefectDetailRight.
            if (findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString() != "" && findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString() != "-") {
                if (findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString() != "" && !(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString()) < 0)) {
                    if (findViewById<EditText>(R.id.editTextDistanceEnd).text.toString() != "" && !(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceEnd).text.toString()) < 0)) {
                        launch {
                            openDefectDetailRight(
                                LogicHelper.isNullLong(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString()) * 1000),
                                LogicHelper.isNullLong(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceEnd).text.toString()) * 1000),
                                isLakd,
                                jobCipherIds
                            )
                        }
                    } else {
                        Toast.makeText(this, "Nenurodyta kelio pabaiga.", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, "Nenurodyta kelio pradžia.", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "Nenurodytas kelio numeris.", Toast.LENGTH_SHORT).show()
            }
        }

        val axis = findViewById<Button>(R.id.btnAxisLinear)
        axis.setSafeOnClickListener {
            // Same checks and conversion; a valid entry opens the axis detail.
            if (findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString() != "" && findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString() != "-") {
                if (findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString() != "" && !(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString()) < 0)) {
                    if (findViewById<EditText>(R.id.editTextDistanceEnd).text.toString() != "" && !(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceEnd).text.toString()) < 0)) {
                        launch {
                            openDefectDetailAxis(
                                LogicHelper.isNullLong(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString()) * 1000),
                                LogicHelper.isNullLong(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceEnd).text.toString()) * 1000),
                                isLakd,
                                jobCipherIds
                            )
                        }
                    } else {
                        Toast.makeText(this, "Nenurodyta kelio pabaiga.", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, "Nenurodyta kelio pradžia.", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "Nenurodytas kelio numeris.", Toast.LENGTH_SHORT).show()
            }
        }

        val both = findViewById<Button>(R.id.btnBothLinear)
        both.setSafeOnClickListener {
            // Same checks and conversion; a valid entry opens the detail for both sides.
            if (findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString() != "" && findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString() != "-") {
                if (findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString() != "" && !(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString()) < 0)) {
                    if (findViewById<EditText>(R.id.editTextDistanceEnd).text.toString() != "" && !(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceEnd).text.toString()) < 0)) {
                        launch {
                            openDefectDetailBoth(
                                LogicHelper.isNullLong(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString()) * 1000),
                                LogicHelper.isNullLong(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceEnd).text.toString()) * 1000),
                                isLakd,
                                jobCipherIds
                            )
                        }
                    } else {
                        Toast.makeText(this, "Nenurodyta kelio pabaiga.", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, "Nenurodyta kelio pradžia.", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "Nenurodytas kelio numeris.", Toast.LENGTH_SHORT).show()
            }
        }

        val leftSide = findViewById<Button>(R.id.btnLeftSideLinear)
        leftSide.setSafeOnClickListener {
            // Same checks and conversion; a valid entry goes to openLeftDividingBarDetail.
            if (findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString() != "" && findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString() != "-") {
                if (findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString() != "" && !(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString()) < 0)) {
                    if (findViewById<EditText>(R.id.editTextDistanceEnd).text.toString() != "" && !(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceEnd).text.toString()) < 0)) {
                        launch {
                            openLeftDividingBarDetail(
                                LogicHelper.isNullLong(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString()) * 1000),
                                LogicHelper.isNullLong(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceEnd).text.toString()) * 1000),
                                isLakd,
                                jobCipherIds
                            )
                        }
                    } else {
                        Toast.makeText(this, "Nenurodyta kelio pabaiga.", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, "Nenurodyta kelio pradžia.", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "Nenurodytas kelio numeris.", Toast.LENGTH_SHORT).show()
            }
        }

        val rightSide = findViewById<Button>(R.id.btnRightSideLinear)
        rightSide.setSafeOnClickListener {
            // Same checks and conversion; a valid entry goes to openRightDividingBarDetail.
            if (findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString() != "" && findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString() != "-") {
                if (findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString() != "" && !(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString()) < 0)) {
                    if (findViewById<EditText>(R.id.editTextDistanceEnd).text.toString() != "" && !(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceEnd).text.toString()) < 0)) {
                        launch {
                            openRightDividingBarDetail(
                                LogicHelper.isNullLong(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceStartLinear).text.toString()) * 1000),
                                LogicHelper.isNullLong(LogicHelper.isNullDouble(findViewById<EditText>(R.id.editTextDistanceEnd).text.toString()) * 1000),
                                isLakd,
                                jobCipherIds
                            )
                        }
                    } else {
                        Toast.makeText(this, "Nenurodyta kelio pabaiga.", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, "Nenurodyta kelio pradžia.", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "Nenurodytas kelio numeris.", Toast.LENGTH_SHORT).show()
            }
        }

        /*
            VARTOTOJO DUOMENYS
         */

        // Vardas
        val textViewProfileName = findViewById<TextView>(R.id.textViewUserLinear)
        // User name and subunit are read from Globals once, when the screen is created.
        textViewProfileName.text = Globals.currentUserName
        // Padalinys
        val textViewProfileRegion = findViewById<TextView>(R.id.textViewRegionLinear)
        textViewProfileRegion.text = Globals.currentUserSubunit
    }

    /**
     * Returns the launched Job. The coordinates are set on the view model before locationListNew
     * is awaited, and the observer is bound to this activity's lifecycle, so it stops receiving
     * when the activity is destroyed.
     */
    private fun bindLocationData(latitude: Double, longitude: Double) = launch {
        // Kreipiamės į žemėlapio servisą, kad gautume su konkrečia vietove susijusius duomenis.
        locationViewModel.latitude = latitude
        locationViewModel.longitude = longitude
        locationViewModel.locationListNew.await().observe(this@DefectLinearActivity, Observer {
            // A null result, a failed one, and a first entry with road number "0" all get the same
            // handling: a toast asking for manual entry, shown only while the road number field is
            // empty.
            if (it == null) {
                // Jei vieta neaprobuojama, leidžiama įrašyti šiuos duomenis ranka į lauką.
                if (findViewById<EditText>(R.id.editTextRoadNumberLinear) != null) {
                    if (findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString().trim().isEmpty())
                        Toast.makeText(this@DefectLinearActivity, "Nepavyko nuskaityti kelio numerio. Įveskite ranka.", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@DefectLinearActivity, "Nepavyko nuskaityti kelio numerio. Įveskite ranka.", Toast.LENGTH_SHORT).show()
                }
                return@Observer
            }
            if (it.success) {
                // Empty data does nothing; a first entry with a real road number fills fields as
                // the flags allow; a road number of "0" goes to the manual-entry branch below.
                if (it.data!!.isEmpty() || it.data!![0].roadNumber != "0") {
                    if (it.data!!.isNotEmpty()) {
                        // The start is written at most once: after this block sets
                        // locationAlreadySet, later results skip it, and doJob stops sending new
                        // coordinates.
                        if (!locationAlreadySet && !endLocationRequested) {
                            // Patikrina ar grįžo į intent po nustatymo
                            if (!restoredLocation) {
                                val newRoadNumber = findViewById<EditText>(R.id.editTextRoadNumberLinear)
                                newRoadNumber.setText(it.data!![0].roadNumber)
                                val roadLocation = findViewById<EditText>(R.id.editTextDistanceStartLinear)
                                roadLocation.setText(it.data!![0].roadPosition.toString())
                            }
                            locationAlreadySet = true
                        }
                        // Jei paprašyta galutinės vietos, užpildomas kelio pabaigos laukas
                        if (endLocationRequested) {
                            val newRoadEndPosition = findViewById<EditText>(R.id.editTextDistanceEnd)
                            newRoadEndPosition.setText(it.data!![0].roadPosition.toString())
                            endLocationRequested = false
                        }
                    }
                } else {
                    // Jei vieta neaprobuojama, leidžiama įrašyti šiuos duomenis ranka į lauką.
                    if (findViewById<EditText>(R.id.editTextRoadNumberLinear) != null) {
                        if (findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString().trim().isEmpty())
                            Toast.makeText(this@DefectLinearActivity, "Nepavyko nuskaityti kelio numerio. Įveskite ranka.", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@DefectLinearActivity, "Nepavyko nuskaityti kelio numerio. Įveskite ranka.", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                // Jei vieta neaprobuojama, leidžiama įrašyti šiuos duomenis ranka į lauką.
                if (findViewById<EditText>(R.id.editTextRoadNumberLinear) != null) {
                    if (findViewById<EditText>(R.id.editTextRoadNumberLinear).text.toString().trim().isEmpty())
                        Toast.makeText(this@DefectLinearActivity, "Nepavyko nuskaityti kelio numerio. Įveskite ranka.", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@DefectLinearActivity, "Nepavyko nuskaityti kelio numerio. Įveskite ranka.", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Pass the coordinates straight to LocationViewModel; nothing is read back here.
     */
    private fun updateLocationData(latitude: Double, longitude: Double) {
        locationViewModel.updateLocationNew(latitude, longitude)
    }

    private fun getEndLocation(latitude: Double, longitude: Double) {
        locationViewModel.getEndLocationNew(latitude, longitude)
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // getExternalFilesDir can return null when external storage is unavailable, and
        // createTempFile then uses the system temp directory.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile appends a unique number to the prefix, so two captures in the same second
        // still get distinct files.
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            // Save a file: path for use with ACTION_VIEW intents
            currentPhotoPath = absolutePath
        }
    }

    private fun dispatchTakePictureIntent() {
        // Nothing happens if no app handles ACTION_IMAGE_CAPTURE or the file cannot be created;
        // the user gets no message in either case.
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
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
                    // The authority must match the one declared for FileProvider in the manifest,
                    // or getUriForFile throws; the content URI lets the camera app write the file
                    // without direct file access.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        this,
                        BuildConfig.APPLICATION_ID + ".provider",
                        it
                    )
                    // With EXTRA_OUTPUT set, the camera writes the full image to that URI, which
                    // is why onActivityResult uses currentPhotoPath rather than the returned
                    // Intent.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the stored path is recorded with activeTaskId and cipher through
            // MediaViewModel; other results record nothing.
            mediaViewModel.insertTaskMedia(activeTaskId, cipher, currentPhotoPath)
        }
    }

    /**
     * Keeps the path of the photo being taken, so a screen that the system recreates while the
     * camera is in front still registers the photo.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard is needed because reading an unset lateinit property throws; before the first
        // capture there is nothing to save.
        if (::currentPhotoPath.isInitialized) outState.putString("currentPhotoPath", currentPhotoPath)
    }

    /*
        PAŽYMĖJIMO FORMOS DAVIKLIŲ DUOMENYS
     */
    private fun doJob() = launch(Dispatchers.Main) {
        // Runs on the main dispatcher because it writes views. textGPSValueDefect takes priority,
        // then textGPSValue, then the detecting text; only the middle case can start a lookup, and
        // only it shows the measure label.
        if (!Globals.textGPSValueDefect.isBlank()) {
            findViewById<TextView>(R.id.textViewMeasureLinear).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.textViewGPSValueDefectLinear).text = Globals.textGPSValueDefect
        } else {
            if (!Globals.textGPSValue.isBlank()) {
                findViewById<TextView>(R.id.textViewMeasureLinear).visibility = View.VISIBLE
                findViewById<TextView>(R.id.textViewGPSValueDefectLinear).text = Globals.textGPSValue

                // Jeigu buvo pakeistos koordinatės, tada kreipiamės į locationViewModel apdorojimui
                if (!locationAlreadySet) {
                    // Example: two polls at 54.1, 25.2 send one lookup; a change in either
                    // coordinate sends another, until a lookup sets locationAlreadySet.
                    if (lastLatitude != Globals.currentLatitude || lastLongitude != Globals.currentLongitude) {
                        // Atnaujiname koordinates
                        lastLatitude = Globals.currentLatitude
                        lastLongitude = Globals.currentLongitude

                        /*
                            KREIPIAMĖS Į SERVISĄ
                        */
                        bindLocationData(Globals.currentLatitude, Globals.currentLongitude)
                    }
                }

            } else {
                findViewById<TextView>(R.id.textViewMeasureLinear).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.textViewGPSValueDefectLinear).text =
                    getString(R.string.detecting_location)
            }
        }
    }

    override fun onStart() {
        // Paslepia įrenginio naršymo juostas
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onStart()
    }

    /**
     * Removing the pending backgroundTask here and posting it again in onResume keeps exactly one
     * polling chain while the screen is in front; without the removal, each resume would add
     * another chain.
     */
    override fun onPause() {
        // Paslepia įrenginio naršymo juostas
        ActivityHelper.hideNavigationAndStatusBar(this)

        // Sustabdoma foninė užduotis
        handler.removeCallbacks(backgroundTask)

        super.onPause()
    }

    override fun onUserInteraction() {
        // Paslepia įrenginio naršymo juostas
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onUserInteraction()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Paslepia įrenginio naršymo juostas
        ActivityHelper.hideNavigationAndStatusBar(this)
        return super.onTouchEvent(event)
    }

    override fun onResume() {
        // Paslepia įrenginio naršymo juostas
        ActivityHelper.hideNavigationAndStatusBar(this)

        // post runs the first poll on the next pass of the main loop, not after 5 seconds.
        handler.post(backgroundTask)

        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Paslepia įrenginio naršymo juostas
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * The hardware back key does nothing here. Leaving goes only through the on-screen back
     * button, which runs clearLinearTasks first.
     */
    override fun onBackPressed() {
        // Nespaudžiame galinio mygtuko...
    }

    /**
     * Returning false before super.onKeyDown skips Activity's default back handling; other keys go
     * to super unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Galinis mygtukas ignoruojamas
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    // Kas 5 sekundes atnaujina padėties duomenis
    private val backgroundTask = object : Runnable {
        override fun run() {
            doJob()

            // Reposting from inside run keeps the 5-second chain going. The delay counts from when
            // doJob was launched, not from when it finished, because doJob only starts a
            // coroutine.
            handler.postDelayed(this, 1000L * 5)
        }

    }

}
