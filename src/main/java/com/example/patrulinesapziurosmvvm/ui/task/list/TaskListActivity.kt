package com.example.patrulinesapziurosmvvm.ui.task.list

/**
 * Top-level constant, so it can be used anywhere in the package without an instance.
 */
const val ACTIVITY_TITLE = "Suformuotos užduotys"
