package com.example.patrulinesapziurosmvvm.internals

object Globals {
    const val APP_NAME = "Inspection App"
    const val APP_VERSION_TEXT = "Versija: "
    const val APP_VERSION = 18
    const val BASE_URL = "https://service.example/api/v2/"
    const val BASE_URLPING = "https://service.example/"

    const val OfflineModeAlways = true

    /**
     * Process-wide mutable state, reset to these defaults whenever the process restarts.
     */
    var TOKEN_VALUE = ""
    var CurrentUserId = 0L
    var CurrentUserName = ""
    var CurrentUserSubunit = ""

    var UpdateCheckTimeInSeconds : Long = 10L
    var UpdaterIntervalTimeInSecondsAfterFail : Long = 3600 // 1 h

    const val PrefName = "keliai"

    /**
     * Stays 0.0 until a location is assigned.
     */
    var currentLatitude = 0.0
    var currentLongitude = 0.0
    var textGPSValue = ""
    var textGPSValueDefect = ""
    const val DaysCountToAlert = 30L

    var WaitForUpdateAnswer = false

    var CurrentOrganizationUnitIdForTest = 0L
}
