package com.example.patrulinesapziurosmvvm.internals

/**
 * The update service: its namespace, its address (the system property patrol.soap, where set,
 * points the app at another server), the method that tells the newest version of a product and
 * where its files lie.
 */
object Utils {
    const val SOAP_NAMESPACE = "http://service.example/updates/"
    val SOAP_URL: String get() = System.getProperty("patrol.soap", "https://service.example/UpdateService.asmx")

    /** Asked with Product and Version, it answers "<newest version>;<file link>", or "" when none is newer. */
    const val UPDATE_METHOD = "GetNewestVersion"
    const val UPDATE_ANSWER_SEPARATOR = ";"

    /** Where the update files lie: the system property patrol.updates, where set, points elsewhere. */
    val UPDATE_FILES_URL: String
        get() = System.getProperty("patrol.updates", "http://www.examplesoft.example//Updates/Keliu Prieziura Patrulis/")
}
