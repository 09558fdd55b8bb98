/*
 * Starts PatrolServer and sets up the launcher activity under Robolectric. It then prints the
 * server root and walks the window's view tree depth first, printing each TextView whose own
 * visibility is VISIBLE, with the hint in place of empty text. Last, it stops the server.
 */
package com.example.patrulinesapziurosmvvm

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.patrulinesapziurosmvvm.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.PatrolServer

/** The host's part: starts the replacement server, launches the app at its launcher and prints what it shows. */
@RunWith(RobolectricTestRunner::class)
class LaunchExample {
    @Test
    fun launch() {
        val server = PatrolServer.startForApp()
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work posted to the main looper during setup before any view is read.
        ShadowLooper.idleMainLooper()
        fun show(view: View) {
            if (view is TextView && view.visibility == View.VISIBLE) println("${view.javaClass.simpleName}: ${view.text.ifEmpty { view.hint }}")
            if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it)) }
        }
        println("Server: ${server.root}")
        show(launcher.window.decorView)
        server.stop()
    }
}
