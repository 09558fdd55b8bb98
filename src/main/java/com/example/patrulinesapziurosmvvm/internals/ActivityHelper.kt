/*
 * Screen helpers for an activity. One puts the window into sticky immersive full-screen mode and
 * keeps the display on. The other shows a yes/no dialog built from R.layout.dialog_box, whose yes
 * button finishes the whole activity. Neither keeps state, so each call acts only on the activity
 * passed in.
 */
package com.example.patrulinesapziurosmvvm.internals

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.example.patrulinesapziurosmvvm.R

object ActivityHelper {

    fun hideNavigationAndStatusBar(activity: Activity){

        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        // This is separate from the UI flags above: it keeps the display awake while this window
        // is visible.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun showDialog(activity: Activity, title: String){
        val dialogBuilder = Dialog(activity)
        dialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps are ignored, so only the two buttons close the dialog.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setContentView(R.layout.dialog_box)

        val textTitle = dialogBuilder.findViewById<TextView>(R.id.textViewMessage)
        textTitle.text = title

        val yesBtn = dialogBuilder.findViewById<Button>(R.id.btnYes)
        val noBtn = dialogBuilder.findViewById<TextView>(R.id.btnNo)

        yesBtn.setOnClickListener {
            dialogBuilder.dismiss()
            activity.finish()
        }
        noBtn.setOnClickListener {
            dialogBuilder.dismiss()
        }

        dialogBuilder.show()
    }
}
