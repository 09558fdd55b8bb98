// Stand-in for ksoap2-android (not served by Maven Central): a SOAP 1.1 request body of simple
// properties, and the envelope that writes it and holds the reply's result.
package org.ksoap2.serialization

import org.ksoap2.SoapEnvelope

class SoapObject(val namespace: String, val name: String) {
    val properties = mutableListOf<Pair<String, Any?>>()

    fun addProperty(name: String, value: Any?): SoapObject {
        properties.add(name to value)
        return this
    }
}

class SoapSerializationEnvelope(version: Int) : SoapEnvelope(version) {
    /** .NET services expect the parameters in the method's namespace. */
    @JvmField var dotNet = false
    var bodyOut: SoapObject? = null
    /** The text of the first element inside the method's response, set by the transport. */
    var response: Any? = null

    fun setOutputSoapObject(soapObject: SoapObject) {
        bodyOut = soapObject
    }

    fun toXml(): String {
        val body = bodyOut!!
        val params = body.properties.joinToString("") { (key, value) ->
            "<$key>${escape(value?.toString() ?: "")}</$key>"
        }
        val method = if (dotNet) "<${body.name} xmlns=\"${body.namespace}\">$params</${body.name}>"
        else "<n0:${body.name} xmlns:n0=\"${body.namespace}\">$params</n0:${body.name}>"
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"$ENV\"><v:Body>$method</v:Body></v:Envelope>"
    }

    private fun escape(text: String) =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}
