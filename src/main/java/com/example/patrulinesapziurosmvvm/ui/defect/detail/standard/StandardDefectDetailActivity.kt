/*
 * Builds and submits a standard defect for the active task: onCreate copies task and road data
 * from the intent extras into newDefectPost, loads job ciphers into a dropdown and wires the
 * amount buttons, the switch, the camera and the save button. Photos are registered with
 * MediaViewModel under the task id and cipher, and bindCreateNewDefect2 later collects them by the
 * same pair when it posts the defect. newDefectPost is the shared state: onCreate, the click
 * handlers, onItemClick and bindCreateNewDefect2 each fill part of it. The view models must exist
 * before bindCipherList2 runs. While resumed, the screen refreshes its GPS text every five
 * seconds.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.detail.standard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.data.db.entity.JobCipherEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.MediaStorageEntry
import com.example.patrulinesapziurosmvvm.data.network.request.NewDefectPost
import com.example.patrulinesapziurosmvvm.internals.ActivityHelper
import com.example.patrulinesapziurosmvvm.internals.EmojiFilter
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.example.patrulinesapziurosmvvm.internals.LogicHelper
import com.example.patrulinesapziurosmvvm.internals.Response
import com.example.patrulinesapziurosmvvm.internals.RoadSide
import com.example.patrulinesapziurosmvvm.internals.setSafeOnClickListener
import com.example.patrulinesapziurosmvvm.ui.base.ScopedActivity
import com.example.patrulinesapziurosmvvm.ui.defect.DefectViewModel
import com.example.patrulinesapziurosmvvm.ui.defect.DefectViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.defect.favorite.DefectFavoriteListActivity
import com.example.patrulinesapziurosmvvm.ui.defect.location.linear.REQUEST_IMAGE_CAPTURE
import com.example.patrulinesapziurosmvvm.ui.job.cipher.CipherViewModel
import com.example.patrulinesapziurosmvvm.ui.job.cipher.CipherViewModelFactory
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

/**
 * The screen is KodeinAware, so its view model factories come from the closest Kodein container.
 * It is its own item click listener for the cipher dropdown, and launch and cancel act on the
 * coroutine scope that ScopedActivity provides.
 */
class StandardDefectDetailActivity : ScopedActivity(), KodeinAware,
    AdapterView.OnItemClickListener {
    override val kodein by closestKodein()

    /**
     * Each view property is a getter that calls findViewById on every access, so it works only
     * after setContentView and always returns the current view.
     */
    private val autoCompleteTextViewCipher: AutoCompleteTextView get() = findViewById(R.id.autoCompleteTextViewCipher)
    private val btnMinus: Button get() = findViewById(R.id.btnMinus)
    private val btnPlus: Button get() = findViewById(R.id.btnPlus)
    private val btnSave: Button get() = findViewById(R.id.btnSave)
    private val editTextQuantity: EditText get() = findViewById(R.id.editTextQuantity)
    private val editTextTextMultiLine: EditText get() = findViewById(R.id.editTextTextMultiLine)
    private val imageViewBackFromDetailStandard: ImageView get() = findViewById(R.id.imageViewBackFromDetailStandard)
    private val imageViewCapturePicture: ImageView get() = findViewById(R.id.imageViewCapturePicture)
    private val switch1: SwitchCompat get() = findViewById(R.id.switch1)
    private val textViewGPSValueStandardDetail: TextView get() = findViewById(R.id.textViewGPSValueStandardDetail)
    private val textViewMeasureLinear: TextView get() = findViewById(R.id.textViewMeasureLinear)
    private val textViewRegionStandard: TextView get() = findViewById(R.id.textViewRegionStandard)
    private val textViewUserStandard: TextView get() = findViewById(R.id.textViewUserStandard)
    private val tvCipherMeasure: TextView get() = findViewById(R.id.tvCipherMeasure)
    private val tvNo: TextView get() = findViewById(R.id.tvNo)
    private val tvYes: TextView get() = findViewById(R.id.tvYes)

    /**
     * The view models are assigned in onCreate. The factories below are resolved by Kodein through
     * property delegates.
     */
    private lateinit var cipherViewModel: CipherViewModel

    private val cipherListViewModelFactory by instance<CipherViewModelFactory>()

    lateinit var mediaViewModel: MediaViewModel

    private val mediaViewModelFactory by instance<MediaViewModelFactory>()

    lateinit var defectViewModel: DefectViewModel

    private val defectViewModelFactory by instance<DefectViewModelFactory>()

    lateinit var taskListViewModel: TaskListViewModel

    private val taskListViewModelFactory by instance<TaskListViewModelFactory>()

    /**
     * Set by createImageFile when a photo is started and restored from the saved state in
     * onCreate. onActivityResult reads it, so it must be initialised before a successful camera
     * result arrives.
     */
    private lateinit var currentPhotoPath: String

    /**
     * Starts as an empty entry, so its measurementUnit can be read before the user picks anything.
     */
    private lateinit var selectedJobCipher: JobCipherEntry

    lateinit var newDefectPost: NewDefectPost

    var mediaIds: MutableList<Long>? = null

    /**
     * A main-looper handler that runs backgroundTask on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The cipher from the intent. Photos are stored under it, and it becomes newDefectPost.cipher,
     * which the media filter matches on save.
     */
    private var cipher: String = ""
    /**
     * An empty value means there is no parent cipher. It then decides whether linear tasks are
     * cleared and which cipher the favorite list receives.
     */
    var parentCipher = ""
    /**
     * Defaults to 0 when the extra is missing, and the save check rejects a task id of 0 or less.
     */
    private var activeTaskId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onCreate(savedInstanceState)
        // This is restored before anything else, so a screen recreated while the camera was open
        // can still register the photo.
        savedInstanceState?.getString("currentPhotoPath")?.let { currentPhotoPath = it }
        setContentView(R.layout.activity_standard_defect_detail)
        trackPosition()

        selectedJobCipher = JobCipherEntry("", 0L, "", "")
        // Reads the switch state, which is why it comes after setContentView.
        newDefectPost = NewDefectPost(0,"", "", RoadSide.left, 0, null, null, switch1.isChecked,
            null, null, null)

        // Filters the comment field through EmojiFilter before the text is sent as
        // newDefectPost.comment.
        editTextTextMultiLine.filters = arrayOf(EmojiFilter())

        cipherViewModel = ViewModelProvider(this, cipherListViewModelFactory).get(CipherViewModel::class.java)
        mediaViewModel = ViewModelProvider(this, mediaViewModelFactory).get(MediaViewModel::class.java)
        defectViewModel = ViewModelProvider(this, defectViewModelFactory).get(DefectViewModel::class.java)
        taskListViewModel = ViewModelProvider(this, taskListViewModelFactory).get(TaskListViewModel::class.java)

        activeTaskId = this.intent.getLongExtra("activeTaskId", 0)
        cipher = this.intent.getStringExtra("cipher") ?: ""
        val jobCipherIds = this.intent.getLongArrayExtra("jobCipherIds")
        // The cast has no fallback, so every caller must put a RoadSide under "roadSideEnum".
        val roadSide = this.intent.getSerializableExtra("roadSideEnum") as RoadSide
        val roadNumber = this.intent.getStringExtra("roadNumber") ?: ""
        val roadStart = this.intent.getLongExtra("roadStart", 0)
        val roadEnd = this.intent.getLongExtra("roadEnd", 0)
        parentCipher = this.intent.getStringExtra("parentCipher") ?: ""
        val canBeNotMarginal = this.intent.getBooleanExtra("canBeNotMarginal", false)

        // When the defect cannot be non-marginal, the switch is locked and both labels take the
        // second colour. Otherwise the switch stays active and the labels use the first colour.
        if(!canBeNotMarginal){

            switch1.isEnabled = false
            tvNo.setTextColor(Color.parseColor("#979b9c"))
            tvYes.setTextColor(Color.parseColor("#979b9c"))
        }
        else{
            switch1.isEnabled = true
            tvNo.setTextColor(Color.parseColor("#27343c"))
            tvYes.setTextColor(Color.parseColor("#27343c"))
        }
        switch1.isEnabled = canBeNotMarginal
        // Copies the intent data into the request. The job cipher and amount are set later by the
        // selection and the save click.
        newDefectPost.taskId = activeTaskId
        newDefectPost.cipher = cipher;
        newDefectPost.roadSide = roadSide
        newDefectPost.roadNumber = roadNumber
        newDefectPost.roadFrom = roadStart
        newDefectPost.roadTo = roadEnd

        // The back icon cancels the activity's coroutine scope before finishing. The system back
        // button and back key are swallowed below, so this icon is how the user leaves.
        imageViewBackFromDetailStandard.setOnClickListener{
            cancel()
            finish()
        }

        textViewUserStandard.text = Globals.currentUserName
        textViewRegionStandard.text = Globals.currentUserSubunit

        // Lowers the amount by one only while it is above zero, so 3.0 becomes 2.0 and 0.0 stays
        // 0.0. The value is written back as a Double string, for example "2.0".
        btnMinus.setOnClickListener{
            var quantity = LogicHelper.isNullDouble(editTextQuantity.text.toString())
            if(quantity > 0.0){
                quantity -= 1
            }
            editTextQuantity.setText(quantity.toString())

            newDefectPost.jobAmount = quantity
        }

        // Raises the parsed amount by one, so "2" becomes 3.0 and is shown as "3.0".
        btnPlus.setOnClickListener{
            var quantity = LogicHelper.isNullDouble(editTextQuantity.text.toString())
            quantity += 1
            editTextQuantity.setText(quantity.toString())

            newDefectPost.jobAmount = quantity
        }

        // Copies the switch state into reachesLimit on every toggle, so the request always holds
        // the last position.
        switch1.setOnCheckedChangeListener { _, _ ->
            newDefectPost.reachesLimit = switch1.isChecked
        }

        // This also installs the save handler. If loading the cipher list fails, the save button
        // gets no listener.
        bindCipherList2(jobCipherIds)

        imageViewCapturePicture.setOnClickListener {
            dispatchTakePictureIntent()
        }
    }

    /**
     * runBlocking holds the calling thread until the cipher list has loaded, so onCreate returns
     * only after the dropdown is set up.
     */
    private fun bindCipherList2(jobCipherIds: LongArray?) = runBlocking{
        val cipherResponse = cipherViewModel.getCipherListNew()
        // On failure the method returns early. The dropdown stays empty, save is not wired and the
        // amount field is not reset.
        if (!cipherResponse.success){
            Toast.makeText(this@StandardDefectDetailActivity, cipherResponse.message, Toast.LENGTH_SHORT).show()
            return@runBlocking
        }
        // The code takes a successful response to carry a non-null list.
        var listCipher = cipherResponse.data!!

        // A null or empty id array keeps the full list. With ids [3, 7], only the entries whose id
        // is 3 or 7 stay.
        if(jobCipherIds != null) {
            if (jobCipherIds.isNotEmpty())
                listCipher = listCipher.filter { i -> jobCipherIds.contains(i.id) }
        }

        // Rows use the dropdown_item layout with the text in textView5, and ArrayAdapter shows
        // each entry's toString.
        val dropdownAdapter: ArrayAdapter<JobCipherEntry> = ArrayAdapter<JobCipherEntry>(this@StandardDefectDetailActivity, R.layout.dropdown_item, R.id.textView5, listCipher)

        autoCompleteTextViewCipher.onItemClickListener = this@StandardDefectDetailActivity
        autoCompleteTextViewCipher.setAdapter(dropdownAdapter)

        // With exactly one job on offer, it is selected as if the user had tapped it: title, unit,
        // jobCipher and a zero amount are set. filter(null) resets the adapter's filter after
        // setText.
        if (listCipher.size == 1)
        {
            val firstRow = listCipher[0]
            autoCompleteTextViewCipher.setText(firstRow.title)
            dropdownAdapter.filter.filter(null)
            autoCompleteTextViewCipher.setSelection(0)
            selectedJobCipher = firstRow
            tvCipherMeasure.text = firstRow.measurementUnit

            newDefectPost.jobCipher = firstRow.cipher
            newDefectPost.jobAmount = 0.0
        }

        // Checks run in order: a valid task, then a non-null and non-empty job cipher, then an
        // amount that parses above 0.0. The first check that fails shows a toast and stops the
        // save.
        btnSave.setSafeOnClickListener{

            if(newDefectPost.taskId <= 0L) {
                Toast.makeText(this@StandardDefectDetailActivity, "Nepavyko išsaugoti defekto.", Toast.LENGTH_SHORT).show()
                return@setSafeOnClickListener
            }

            if(newDefectPost.jobCipher == null){
                Toast.makeText(this@StandardDefectDetailActivity, "Pasirinkite darbą.", Toast.LENGTH_SHORT).show()
                return@setSafeOnClickListener
            }

            if(newDefectPost.jobCipher!!.isEmpty()){
                Toast.makeText(this@StandardDefectDetailActivity, "Pasirinkite darbą.", Toast.LENGTH_SHORT).show()
                return@setSafeOnClickListener
            }

            val quantity = LogicHelper.isNullDouble(editTextQuantity.text.toString())

            if(quantity <= 0.0){
                Toast.makeText(this@StandardDefectDetailActivity, "Nurodykite darbo kiekį.", Toast.LENGTH_SHORT).show()
                return@setSafeOnClickListener
            }

            // The amount is taken from the text field, so a typed value wins over one set by the
            // plus and minus buttons.
            newDefectPost.jobAmount = quantity

            btnSave.text = "Palaukite..."

            bindCreateNewDefect2()
        }

        // This runs after any auto-selection, so the amount field always starts at 0, and the user
        // must enter a positive amount before saving. The unit stays that of an auto-selected job.
        editTextQuantity.setText("0")
        tvCipherMeasure.text = selectedJobCipher.measurementUnit

    }

    /**
     * Runs on Main with a nested runBlocking. It collects the photos, sets the comment, posts the
     * defect and, on success, resets the task cipher and opens the favorite list. The button label
     * is restored after the blocking part ends, on success and failure alike.
     */
    fun bindCreateNewDefect2() = launch(Dispatchers.Main) {

        btnSave.text = "Palaukite..."

        runBlocking{
            val mediaList = mediaViewModel.getMediaList(newDefectPost.taskId)

            // Keeps only the photos whose task and cipher match the request. Photos taken under
            // another cipher of the same task are left out.
            val filteredMedia = mediaList.filter { m -> m.taskId == newDefectPost.taskId && m.cipher == newDefectPost.cipher }
            for (media in filteredMedia) {
                // Every matched entry must have a mediaId.
                mediaIds?.add(media.mediaId!!)
            }
            newDefectPost.comment = editTextTextMultiLine.text.toString()
            newDefectPost.mediaIds = mediaIds
            val defectResponse = defectViewModel.createNewDefectNew(this@StandardDefectDetailActivity, newDefectPost)
            var success = false
            // On failure a long toast shows the server message. The screen stays open with the
            // input intact, so the user can retry.
            if (!defectResponse.success){
                Toast.makeText(this@StandardDefectDetailActivity, "Nepavyko užfiksuoti defekto. " + defectResponse.message, Toast.LENGTH_LONG).show()
                return@runBlocking
            }

            if (success){
                val clearResponse = mediaViewModel.clearTaskMedia(newDefectPost.taskId, newDefectPost.cipher)
                if (!clearResponse){
                    Toast.makeText(this@StandardDefectDetailActivity, "Nepavyko išvalyti priskirtų nuotraukų, po defekto sukūrimo.", Toast.LENGTH_SHORT).show()
                    return@runBlocking
                }
            }
            // Clears the task's active cipher. When there is no parent cipher, all linear tasks
            // are cleared as well.
            runBlocking {
                taskListViewModel.updateActiveTaskCipher(newDefectPost.taskId, "")

                if (parentCipher == ""){
                    taskListViewModel.clearLinearTasks()
                }
            }

            // Passes the task id and parentCipher, which is empty when there is none. With
            // FLAG_ACTIVITY_CLEAR_TOP, an existing favorite list in the back stack is reused and
            // the activities above it are closed.
            val intent = Intent(this@StandardDefectDetailActivity, DefectFavoriteListActivity::class.java)
            intent.putExtra("currentTaskId", newDefectPost.taskId)
            if(parentCipher != "") {
                intent.putExtra("currentCipher", parentCipher)
            }
            else{
                intent.putExtra("currentCipher", "")
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        // Reached after the blocking part returns, so a failed save gets its normal label back.
        btnSave.text = "IŠSAUGOTI"
    }

    private suspend fun uploadedAllFiles(mediaFiles: List<MediaStorageEntry>): Response<Long> {
        val output = Response<Long>()
        try {
            for (media in mediaFiles) {
                val imagePath = File(media.filePath)
                var compressedImagePath = "${imagePath.parentFile}/${imagePath.nameWithoutExtension}_compressed.${imagePath.extension}"

                val compressImageFile = lifecycleScope.async {
                    Compressor.compress(this@StandardDefectDetailActivity, imagePath, Dispatchers.Main){
                        size(2_097_152)
                        destination(File(compressedImagePath))
                    }
                }.await()

                val response = mediaViewModel.uploadNewMedia3New(this@StandardDefectDetailActivity, compressImageFile.absolutePath)

                if (!response.success){
                    if(response.data!! == -1L) {
                        output.success = false
                        output.message = response.message
                        output.data = response.data!!
                        return output
                    }
                    else{
                        Toast.makeText(this@StandardDefectDetailActivity, "Nepavyko įkelti failo '${compressImageFile.name}'. " + response.message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    mediaIds?.add(response.data!!)
                }
            }
            output.success = true;
            output.message = "Operacija atlikta."
            output.data = 0

            return output

        } catch (e: Exception) {
            Log.e("Unhandled", e.message.toString());
            output.success = false;
            output.message = e.message.toString()
            output.data = 0
            return output    }
    }

    /**
     * A dropdown pick sets the unit label and jobCipher and resets the request amount to 0.0. The
     * text field keeps its value, and save reads that field.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long){

        selectedJobCipher = parent?.getItemAtPosition(position) as JobCipherEntry
        tvCipherMeasure.text = selectedJobCipher.measurementUnit

        newDefectPost.jobCipher = selectedJobCipher.cipher
        newDefectPost.jobAmount = 0.0

        // Looks the field up again by id and hides the keyboard only if the view exists.
        val input = findViewById<AutoCompleteTextView>(R.id.autoCompleteTextViewCipher)
        if(input != null){

            hideKeyboard(input)
        }
    }

    /**
     * Uses the view's window token. Flag 0 closes the keyboard no matter how it was opened.
     */
    private fun hideKeyboard(v: View) {
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * createTempFile adds a unique suffix to the timestamped prefix, so two photos taken in the
     * same second do not collide. If the external pictures directory is null, Java places the file
     * in the default temporary directory.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir).apply {
            // Save a file: path for use with ACTION_VIEW intents
            currentPhotoPath = absolutePath
        }
    }

    /**
     * Proceeds only when an app can handle the capture intent and the file was created; otherwise
     * the tap does nothing. The authority must match the FileProvider declared for the app.
     */
    private fun dispatchTakePictureIntent() {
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
                    val photoURI: Uri = FileProvider.getUriForFile(
                            this,
                            "com.example.patrulinesapziurosmvvm.provider",
                            it
                    )
                    // With EXTRA_OUTPUT, the camera writes the full image into the file. That is
                    // why onActivityResult uses currentPhotoPath and not the returned data.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    @Suppress("DEPRECATION")
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
                }
            }
        }
    }

    /**
     * On RESULT_OK, the file at currentPhotoPath is stored under activeTaskId and cipher, the same
     * pair the save step filters by.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            mediaViewModel.insertTaskMedia(activeTaskId, cipher, currentPhotoPath)
        }
    }

    /**
     * Keeps the path of the photo being taken, so a screen that the system recreates while the
     * camera is in front still registers the photo.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard is needed because the path exists only after a photo has been started. Reading
        // it earlier would throw.
        if (::currentPhotoPath.isInitialized) outState.putString("currentPhotoPath", currentPhotoPath)
    }

    /**
     * After each run the task reposts itself 5000 ms later. onResume starts it and onPause removes
     * it, so it runs only while the screen is resumed.
     */
    private val backgroundTask = object : Runnable {
        override fun run() {
            doJob()
            handler.postDelayed(this, 5000)
        }
    }

    /**
     * The defect GPS text has priority and hides the measure label. The general GPS text shows the
     * label. With neither, the label is hidden and the detecting_location string is shown.
     */
    private fun doJob() = launch(Dispatchers.Main) {
        if (Globals.textGPSValueDefect.isNotBlank()){
            textViewMeasureLinear.visibility = View.INVISIBLE
            textViewGPSValueStandardDetail.text = Globals.textGPSValueDefect
        }
        else if (Globals.textGPSValue.isNotBlank()){
            textViewMeasureLinear.visibility = View.VISIBLE
            textViewGPSValueStandardDetail.text = Globals.textGPSValue
        }
        else{
            textViewMeasureLinear.visibility = View.INVISIBLE
            textViewGPSValueStandardDetail.text = getString(R.string.detecting_location)
        }
    }

    override fun onStart() {
        // Hiding the navigation and status bars is repeated in each lifecycle, touch and focus
        // callback, so the bars are hidden again whenever they come back.
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onStart()
    }

    override fun onPause() {
        ActivityHelper.hideNavigationAndStatusBar(this)
        handler.removeCallbacks(backgroundTask)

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
        // post runs the first refresh at once rather than after the first delay.
        handler.post(backgroundTask)

        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Left empty, so the system back action does nothing on this screen.
     */
    override fun onBackPressed() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // BACK returns false without calling super, so the default key handling for it is skipped.
        // All other keys go through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
