package com.example.patrulinesapziurosmvvm.ui.defect.location.linear

/**
 * Public top-level constant, importable by name from any file.
 */
const val REQUEST_IMAGE_CAPTURE=1
