// Stand-in for ksoap2-android (not served by Maven Central): posts the envelope over HTTP as SOAP
// 1.1 and reads the method's result, or throws SoapFault for a fault.
package org.ksoap2.transport

import java.net.HttpURLConnection
import java.net.URL
import javax.xml.parsers.DocumentBuilderFactory
import org.ksoap2.SoapEnvelope
import org.ksoap2.SoapFault
import org.ksoap2.serialization.SoapSerializationEnvelope
import org.w3c.dom.Element

class HttpTransportSE(private val url: String) {

    fun call(soapAction: String, envelope: SoapSerializationEnvelope) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8")
            connection.setRequestProperty("SOAPAction", "\"$soapAction\"")
            connection.outputStream.use { it.write(envelope.toXml().toByteArray(Charsets.UTF_8)) }
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            val factory = DocumentBuilderFactory.newInstance()
            factory.isNamespaceAware = true
            val document = stream.use { factory.newDocumentBuilder().parse(it) }
            val body = document.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0) as Element
            val reply = firstElement(body) ?: throw SoapFault("Empty SOAP body")
            if (reply.localName == "Fault") {
                throw SoapFault(reply.getElementsByTagName("faultstring").item(0)?.textContent ?: "SOAP fault")
            }
            // The reply's result is kept only as the plain text of the first element inside the
            // method's response. ksoap2 instead builds a SoapPrimitive or SoapObject that
            // getResponse() returns.
            envelope.response = firstElement(reply)?.textContent
        } finally {
            connection.disconnect()
        }
    }

    private fun firstElement(parent: Element): Element? {
        val children = parent.childNodes
        for (i in 0 until children.length) {
            val node = children.item(i)
            if (node is Element) return node
        }
        return null
    }
}
