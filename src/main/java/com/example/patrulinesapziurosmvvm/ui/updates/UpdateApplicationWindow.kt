/*
 * Shows an update screen that takes the current version, the new version and a download link from
 * the launching Intent, and downloads the linked file into an ExampleSoft folder under public
 * Downloads when the button is pressed. The download runs on the IO dispatcher inside a coroutine
 * launched on Main. On success it records the new version in shared preferences, extracts the
 * archive's entries into that same folder, and calls install(), which passes app-release.apk from
 * there to an ACTION_VIEW intent. The window is forced fullscreen and immersive on create, start,
 * resume and focus change, and the back press handler does nothing.
 */
package com.example.patrulinesapziurosmvvm.ui.updates

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.example.patrulinesapziurosmvvm.internals.Utils
import com.example.patrulinesapziurosmvvm.ui.PERMISSIONS_REQUEST_CODE
import com.example.patrulinesapziurosmvvm.ui.base.ScopedActivity
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Suppresses warnings about blocking stream I/O inside coroutines. That I/O runs inside
 * withContext(Dispatchers.IO) or on Main during extraction.
 */
@Suppress("BlockingMethodInNonBlockingContext", "EXPERIMENTAL_API_USAGE")
class UpdateApplicationWindow: ScopedActivity() {

    /**
     * Fixed name that install() opens. The download itself is saved under fileName, so an APK is
     * found only if the archive holds an entry with exactly this name at its root.
     */
    private val FILE_NAME = "app-release.apk"
    private val FILE_BASE_PATH = "file://"
    /**
     * MIME type for an Android package, set on the pre-N install intent.
     */
    private val APP_INSTALL_PATH = "application/vnd.android.package-archive"
    /**
     * Appended to the package name to form the FileProvider authority, for example
     * "com.example.patrulinesapziurosmvvm.provider". getUriForFile throws if no provider is
     * registered under that authority.
     */
    private val PROVIDER_PATH = ".provider"
    /**
     * Filled from the "NewFileLink" extra. If that extra is absent, toString() on the null result
     * gives the text "null".
     */
    var newFileLink:String = ""
    /**
     * Both version fields default to 0 when their Intent extras are missing.
     */
    var newFileVersion:Int = 0
    var currentVersion:Int = 0
    /**
     * Set in buttonClick by removing every occurrence of Utils.UPDATE_FILES_URL from the link,
     * case-sensitively. For example, UPDATE_FILES_URL + "v5.zip" becomes "v5.zip".
     */
    var fileName:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        // requestFeature has to run before any content is added, so it comes ahead of
        // super.onCreate and setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        // Permissions
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
            // The request is asynchronous and onCreate does not wait for the answer, so storage
            // access may still be denied when the download starts.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSIONS_REQUEST_CODE)
        }
        window
            .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Hides the status and navigation bars. The sticky immersive flag lets swiped-in bars hide
        // again on their own.
        window.decorView.systemUiVisibility =(View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        setContentView(R.layout.update_application_window)

        // Gets intent extra values.
        newFileVersion = intent.getIntExtra("NewFileVersion", 0)
        currentVersion = intent.getIntExtra("CurrentVersion", 0)
        // The link stored here is read later by buttonClick and download2, so this must run before
        // the button can be pressed.
        newFileLink = intent.getStringExtra("NewFileLink").toString()

        val tv1 = findViewById<TextView>(R.id.textView1)
        val tvCurrentVersion = findViewById<TextView>(R.id.tv_CurrentVersion)
        val tvNewVersion = findViewById<TextView>(R.id.tv_NewVersion)
        val tvStatus = findViewById<TextView>(R.id.tv_Status)
        val button1 = findViewById<Button>(R.id.button1)

        // The same bold font is applied to every label and to the button.
        tv1.typeface = ResourcesCompat.getFont(this, R.font.raleway_bold)
        tvCurrentVersion.typeface = ResourcesCompat.getFont(this, R.font.raleway_bold)
        tvCurrentVersion.text = "Dabartinė versija: $currentVersion"
        tvNewVersion.typeface = ResourcesCompat.getFont(this, R.font.raleway_bold)
        tvNewVersion.text = "Naujausia versija: $newFileVersion"
        tvStatus.typeface = ResourcesCompat.getFont(this, R.font.raleway_bold)
        tvStatus.text = ""
        button1.typeface = ResourcesCompat.getFont(this, R.font.raleway_bold)

        // This is the only entry point to the download, extraction and install chain.
        button1.setOnClickListener {
            buttonClick()
        }
    }



    // Button action to update file.
    private fun buttonClick(){
        val tvStatus = findViewById<TextView>(R.id.tv_Status)
        tvStatus.text = "Atsisiunčiamas failas..."
        // The path is built from the link's remaining text, so a link with subfolders after the
        // base URL gives a nested file name.
        fileName = newFileLink.replace(Utils.UPDATE_FILES_URL, "", false)
        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val dir = File(downloadsDir, "/ExampleSoft")
        val appFile = File(downloadsDir, "/ExampleSoft" + "/" + fileName)
        // The return value of mkdirs is not checked. If it fails, the FileOutputStream in
        // downloadUpdateFile throws and the download reports failure.
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // download2 only launches a Job and returns it. runBlocking therefore finishes at once,
        // and the download keeps running in the activity's coroutine scope.
        runBlocking {
            download2(newFileLink, appFile.path)
        }
    }

    /**
     * Returns true only if the whole stream was copied. Any exception, such as a bad URL, no
     * network or an unwritable path, prints a stack trace and returns false, which can leave a
     * partial file behind. use closes both streams either way.
     */
    private suspend fun downloadUpdateFile(link: String, path: String): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                URL(link).openStream().use { input ->
                    FileOutputStream(File(path)).use { output ->
                        input.copyTo(output)
                    }
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Runs on Main so the status TextView can be updated after the suspend call.
     * downloadUpdateFile switches to IO on its own.
     */
    private fun download2(link: String, path: String) = launch(Dispatchers.Main) {
        val success = downloadUpdateFile(link, path)
        if (success) {

            //Writes new app version to shared preferences.
            val sharedPref: SharedPreferences = this@UpdateApplicationWindow.getSharedPreferences(
                Globals.PrefName,
                Context.MODE_PRIVATE
            )
            // The version is saved as a string under "CurrentVersion" before extraction, so it
            // stays saved even if extraction later fails. apply() writes in the background.
            val editor = sharedPref.edit()
            editor.putString("CurrentVersion", newFileVersion.toString())
            editor.apply()

            //Extracting project from Zip file.
            val tvStatus = findViewById<TextView>(R.id.tv_Status)
            tvStatus.text = "Išskleidžiamas failas..."
            try {
                val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                // A downloaded file that is not a valid zip throws here, which takes the catch
                // path and closes the screen.
                ZipFile(path).use { zip ->
                    zip.entries().asSequence().forEach { entry ->
                        zip.getInputStream(entry).use { input ->
                            val targetDir = downloadsDir.absolutePath + "/ExampleSoft"
                            // Worked check: with targetDir /…/Download/ExampleSoft, entry
                            // "../x.apk" resolves to /…/Download/x.apk. That path lacks the
                            // "…/ExampleSoft/" prefix, so it is skipped. The appended separator
                            // also stops a sibling folder like ExampleSoft2 from matching.
                            val outFile = File(targetDir + "/" + entry.name)
                            // Skips entries that would be written outside the target folder.
                            if (outFile.canonicalPath.startsWith(File(targetDir).canonicalPath + File.separator)) {
                                outFile.outputStream().use { output ->
                                    input.copyTo(output)
                                }
                            }
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // Finishing here means install() is skipped, while the version already written
                // above remains.
                this@UpdateApplicationWindow.finish()
                return@launch
            }
            install()
        }
        else {
            // The button stays active, so pressing it again retries the full download into the
            // same path.
            val tvStatus = findViewById<TextView>(R.id.tv_Status)
            tvStatus.text = "Nepavyko atsisiųsti atnaujinimo failo. Patikrinkite ryšį ir pabandykite dar kartą."
        }
    }

    /**
     * Looks for FILE_NAME in the ExampleSoft folder regardless of which archive was downloaded.
     * The chosen URI scheme depends on the SDK level.
     */
    fun install(){
        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val dir = File(downloadsDir, "/ExampleSoft")
        val appFile = File(downloadsDir, "/ExampleSoft" + "/" + FILE_NAME)
        if (!dir.exists()) {
            dir.mkdirs()
        }

        // File URI used on older Android versions.
        val uri = Uri.parse("$FILE_BASE_PATH$appFile")

        // Checks for android version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val apkFile = File(appFile.absolutePath)
            // The second argument false makes the file readable by everyone, not just the owner.
            apkFile.setReadable(true, false)
            // Content URI for the APK. This throws if the file's path is outside the provider's
            // configured paths.
            val uri = FileProvider.getUriForFile(this@UpdateApplicationWindow, "com.example.patrulinesapziurosmvvm" + PROVIDER_PATH, apkFile)
            val intent = Intent(Intent.ACTION_VIEW)
            // Lets the app that handles the intent read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
            intent.data = uri

            //Writes new app version to shared preferences.
            val sharedPref: SharedPreferences = this@UpdateApplicationWindow.getSharedPreferences(
                Globals.PrefName,
                Context.MODE_PRIVATE
            )
            // The same preference write also happened in download2, so after a successful
            // extraction the value is written twice.
            val editor = sharedPref.edit()
            editor.putString("CurrentVersion", newFileVersion.toString())
            editor.apply()

            //Init new app installation.
            startActivity(intent)
        }
        else {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.setDataAndType(uri, APP_INSTALL_PATH)

            //Writes new app version to shared preferences.
            val sharedPref: SharedPreferences = this@UpdateApplicationWindow.getSharedPreferences(
                Globals.PrefName,
                Context.MODE_PRIVATE
            )
            val editor = sharedPref.edit()
            editor.putString("CurrentVersion", newFileVersion.toString())
            editor.apply()

            //Init new app installation.
            startActivity(intent)
        }
    }
    /**
     * Reapplies the fullscreen flags before super.onStart.
     */
    override fun onStart() {
        val newUiOptions = (this@UpdateApplicationWindow.window.decorView.systemUiVisibility
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        this@UpdateApplicationWindow.window.decorView.systemUiVisibility = newUiOptions
        this@UpdateApplicationWindow.window
            .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        this@UpdateApplicationWindow.window
            .clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        super.onStart()
        // Asks for both install permissions with code 2 on every start, separately from the
        // storage request that uses PERMISSIONS_REQUEST_CODE.
        ActivityCompat.requestPermissions(
            this@UpdateApplicationWindow, arrayOf(
                Manifest.permission.INSTALL_PACKAGES,
                Manifest.permission.REQUEST_INSTALL_PACKAGES
            ), PERMISSIONS_REQUEST_CODE2
        )
    }
    /**
     * Repeats the immersive and fullscreen setup each time the activity resumes.
     */
    override fun onResume() {
        val newUiOptions = (this@UpdateApplicationWindow.window.decorView.systemUiVisibility
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        this@UpdateApplicationWindow.window.decorView.systemUiVisibility = newUiOptions
        this@UpdateApplicationWindow.window
            .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        this@UpdateApplicationWindow.window
            .clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        super.onResume()
    }
    /**
     * Reapplies the same flags on every focus change, whether focus is gained or lost.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        val newUiOptions = (this@UpdateApplicationWindow.window.decorView.systemUiVisibility
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        this@UpdateApplicationWindow.window.decorView.systemUiVisibility = newUiOptions
        this@UpdateApplicationWindow.window
            .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        this@UpdateApplicationWindow.window
            .clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Returns false for HOME and BACK without calling super, so the superclass key handling is
     * skipped for those keys. All other keys go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //Disables home and back keys
        return if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            false
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Left empty so a back press does not close the update screen.
     */
    override fun onBackPressed() {}
}

/**
 * Request code with the value 2. Codes handled by the same result callback must stay distinct.
 */
const val PERMISSIONS_REQUEST_CODE2 = 2
