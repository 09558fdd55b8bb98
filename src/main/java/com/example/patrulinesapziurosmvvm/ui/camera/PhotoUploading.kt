/*
 * PhotoUploading compresses the photo at the path it receives, uploads the compressed copy, and
 * links the returned media id to the task and cipher from its intent extras. The work runs as one
 * coroutine started from onCreate, after mediaViewModel has been set. Upload failure, link failure
 * and success each end in finish(), and the two failures also show a toast.
 */
package com.example.patrulinesapziurosmvvm.ui.camera

import android.os.Bundle
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.internals.ActivityHelper
import com.example.patrulinesapziurosmvvm.ui.base.ScopedActivity
import com.example.patrulinesapziurosmvvm.ui.media.MediaViewModel
import com.example.patrulinesapziurosmvvm.ui.media.MediaViewModelFactory

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.destination
import id.zelory.compressor.constraint.size

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class PhotoUploading : ScopedActivity(), KodeinAware {

    override val kodein by closestKodein()
    private val mediaViewModelFactory : MediaViewModelFactory by instance()
    lateinit var mediaViewModel : MediaViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.hideNavigationAndStatusBar(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_uploading)
        mediaViewModel = ViewModelProvider(this, mediaViewModelFactory).get(MediaViewModel::class.java)

        // Missing extras become an empty path, task id 0 and an empty cipher, never null.
        val currentPhotoPath = intent.getStringExtra("currentPhotoPath") ?: ""
        val activeTaskId = intent.getLongExtra("activeTaskId",0L)
        val cipher = intent.getStringExtra("cipher") ?: ""

        uploadPhoto(currentPhotoPath, activeTaskId, cipher)
    }

    private fun uploadPhoto(currentPhotoPath: String, activeTaskId: Long, cipher: String) {
        GlobalScope.launch(Dispatchers.Main) {

            // Take file from storage.
            val imageFile = File(currentPhotoPath) // getting the captured image

            // The compressed copy sits beside the original: /dir/IMG_1.jpg gives
            // /dir/IMG_1_compressed.jpg.
            val destinationPath = imageFile.parentFile.toString() + "/" +  imageFile.nameWithoutExtension + "_compressed." + imageFile.extension

            // The compression runs on Dispatchers.IO inside lifecycleScope, so it is tied to this
            // activity's lifecycle while the outer GlobalScope coroutine waits on await.
            val compression = lifecycleScope.async {

                val destinationFile = File(destinationPath)

                Compressor.compress(this@PhotoUploading, imageFile, Dispatchers.IO) {
                    // 2_097_152 bytes is 2 × 1024 × 1024; Compressor lowers the quality in steps,
                    // aiming for a file no larger than that.
                    size(2_097_152) // compress to 2 MB
                    destination(destinationFile)
                }
            }

            val compressedFile = compression.await()

            // The compressed file is uploaded, not the original.
            val response = mediaViewModel.uploadNewMedia3New(this@PhotoUploading, compressedFile.absolutePath)
            if (!response.success) {
                Toast.makeText(
                    this@PhotoUploading,
                    "Nepavyko įkelti failo '${compressedFile.name}'. ${response.message}",
                    Toast.LENGTH_LONG
                ).show()
                // cancel() here cancels this launched coroutine as the activity closes.
                this.cancel()
                finish()
                return@launch
            }
            // On success, data holds the server's id for the uploaded media.
            val mediaId: Long = response.data!!

            // Records the new media id against the task id and cipher read from the intent.
            val retValue = mediaViewModel.insertTaskMedia(
                activeTaskId, cipher, mediaId
            )
            if (!retValue.success) {
                Toast.makeText(
                    this@PhotoUploading,
                    retValue.message,
                    Toast.LENGTH_LONG
                ).show()
                this.cancel()
                finish()
            }

            finish()
        }
    }
}
