package com.example.patrulinesapziurosmvvm

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.EditText
import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import com.example.patrulinesapziurosmvvm.internals.Globals
import androidx.core.content.FileProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import org.robolectric.shadows.ShadowToast

/**
 * Each test gets a device of its own: the empty database of its application (the database object
 * is kept in a static field, which outlives the application Robolectric made for the test before),
 * file-provider roots of its own folders (kept in a static cache too), and external storage that
 * holds the public folders, as on a device.
 */
fun freshDevice() {
    PatrolInspectionDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    ShadowEnvironment.setExternalStorageDirectory(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
}

/** Runs the main looper until the condition holds, while the app's IO work and the server answer. */
fun waitUntil(seconds: Int = 20, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
}

/** The next started intent that matches, skipping others the screen started before it. */
fun Activity.waitForStarted(matches: (Intent) -> Boolean): Intent {
    var found: Intent? = null
    waitUntil { generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull(matches)?.also { found = it } != null }
    return found!!
}

fun <T : Activity> Activity.waitForStarted(type: Class<T>): Intent = waitForStarted { it.component?.className == type.name }

fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
    (if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)).setup().get()

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

/** A click a moment after the last one, so the screens' double-click guard lets it through. */
fun Activity.click(id: Int): Boolean {
    ShadowSystemClock.advanceBy(Duration.ofMillis(1100))
    return findViewById<View>(id).performClick()
}

fun latestToast(): String? = ShadowToast.getTextOfLatestToast()

/** A logged-in user, as the launcher leaves it. */
fun loginAs(token: String, id: Long, name: String, subunit: String) {
    Globals.TOKEN_VALUE = token
    Globals.currentUserId = id
    Globals.currentUserName = name
    Globals.currentUserSubunit = subunit
}
