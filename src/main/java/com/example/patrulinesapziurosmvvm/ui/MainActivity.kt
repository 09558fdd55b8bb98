package com.example.patrulinesapziurosmvvm.ui

/**
 * Request code for permission requests; results are matched against this value.
 */
const val PERMISSIONS_REQUEST_CODE = 1
