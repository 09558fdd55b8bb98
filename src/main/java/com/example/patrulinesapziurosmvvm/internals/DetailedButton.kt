/*
 * Pairs a Button with a cipher string, and equality compares both.
 */
package com.example.patrulinesapziurosmvvm.internals

import android.widget.Button

data class DetailedButton(
    val cipher: String,
    val button: Button
)
