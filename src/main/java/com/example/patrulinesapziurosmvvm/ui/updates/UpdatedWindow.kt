/*
 * Shows a full-screen message screen with a text and an OK button that closes it. The immersive
 * flags are set in onCreate, then OR-ed onto the current ones in onStart, onResume and
 * onWindowFocusChanged, so they are restored whenever the screen starts, resumes or changes focus.
 * Back presses are swallowed and the display stays on while the screen is visible.
 */
package com.example.patrulinesapziurosmvvm.ui.updates

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.ui.base.ScopedActivity

class UpdatedWindow : ScopedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Placed before super.onCreate and setContentView, because a window feature has to be
        // requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Hides the status and navigation bars and dims system UI; with IMMERSIVE_STICKY, a swipe
        // shows the bars only briefly before they hide again.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        super.onCreate(savedInstanceState)

        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.updated_window)

        val messageWindowText = findViewById<TextView>(R.id.textView1)
        messageWindowText.typeface = ResourcesCompat.getFont(this, R.font.raleway_bold)
        val messageOkButton = findViewById<Button>(R.id.button1Ok)
        messageOkButton.typeface = ResourcesCompat.getFont(this, R.font.raleway_bold)


    }

    /**
     * Ends the activity with finish(); the View parameter matches the signature Android requires
     * for click handlers named in a layout.
     */
    fun button1Click(view: View) {
        finish()
    }

    override fun onStart() {
        // Starts from the current flags and ORs in the immersive ones, so any other visibility
        // bits already set are kept.
        var uiOptions = window.decorView.systemUiVisibility
        @Suppress("DEPRECATION") var newUiOptions = uiOptions
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_LOW_PROFILE
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_FULLSCREEN
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.decorView.systemUiVisibility = newUiOptions
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // FORCE_NOT_FULLSCREEN would keep the window out of full-screen mode, so it is cleared
        // when FLAG_FULLSCREEN is added.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        super.onStart()
    }

    override fun onResume() {
        var uiOptions = window.decorView.systemUiVisibility
        @Suppress("DEPRECATION") var newUiOptions = uiOptions
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_LOW_PROFILE
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_FULLSCREEN
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.decorView.systemUiVisibility = newUiOptions
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        super.onResume()

    }

    /**
     * Re-applies the flags on both gaining and losing focus, without checking hasFocus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        var uiOptions = window.decorView.systemUiVisibility
        @Suppress("DEPRECATION") var newUiOptions = uiOptions
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_LOW_PROFILE
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_FULLSCREEN
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.decorView.systemUiVisibility = newUiOptions
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        super.onWindowFocusChanged(hasFocus)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // For HOME and BACK it returns false without calling super, so the activity's default key
        // handling is skipped for them; every other key goes to super.
        return when (keyCode) {
            KeyEvent.KEYCODE_HOME -> false
            KeyEvent.KEYCODE_BACK -> false
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
