package com.example.patrulinesapziurosmvvm.internals

/**
 * The update service: its namespace, its address (the system property patrol.soap, where set,
 * points the app at another server) and the method that tells the newest version of a product.
 */
object Utils {
    const val SOAP_NAMESPACE = "http://service.example/updates/"
    val SOAP_URL: String get() = System.getProperty("patrol.soap", "https://service.example/UpdateService.asmx")

    /** Asked with Product and Version, it answers "<newest version>;<file link>", or "" when none is newer. */
    const val UPDATE_METHOD = "GetNewestVersion"
    const val UPDATE_ANSWER_SEPARATOR = ";"
}
