package com.example.patrulinesapziurosmvvm.internals

object Globals {
    const val APP_NAME = "Inspection App"
    const val APP_VERSION_TEXT = "Versija: "
    const val APP_VERSION = 18
    /**
     * The server's root address: the system property patrol.server, where set, points the app at
     * another server (runs and tests use the replacement on this machine).
     */
    val SERVER_URL: String get() = System.getProperty("patrol.server", "https://service.example/")
    val BASE_URL get() = SERVER_URL + "api/v2/"
    val BASE_URLPING get() = SERVER_URL

    const val OfflineModeAlways = true

    /**
     * Process-wide mutable state, reset to these defaults whenever the process restarts.
     */
    var TOKEN_VALUE = ""
    var currentUserId = 0L
    var currentUserName = ""
    var currentUserSubunit = ""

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
