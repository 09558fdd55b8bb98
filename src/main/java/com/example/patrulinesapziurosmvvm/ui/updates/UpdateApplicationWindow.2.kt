package com.example.patrulinesapziurosmvvm.ui.updates

/**
 * Request code with the value 2. Codes handled by the same result callback must stay distinct.
 */
const val PERMISSIONS_REQUEST_CODE2 = 2
