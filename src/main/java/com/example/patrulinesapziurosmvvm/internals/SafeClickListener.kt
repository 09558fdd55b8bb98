package com.example.patrulinesapziurosmvvm.internals

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores clicks coming within a second of the last one it took, so a
 * double tap does not run the action twice.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener { view ->
        if (lastClickTime != 0L && SystemClock.elapsedRealtime() - lastClickTime < 1000) return@setOnClickListener
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeClick(view)
    }
}
