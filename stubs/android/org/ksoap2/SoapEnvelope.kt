// Stand-in for ksoap2-android (not served by Maven Central): the members CallWebService calls.
package org.ksoap2

open class SoapEnvelope(val version: Int) {
    companion object {
        const val VER11 = 110
        const val ENV = "http://schemas.xmlsoap.org/soap/envelope/"
    }
}

class SoapFault(message: String) : Exception(message)
