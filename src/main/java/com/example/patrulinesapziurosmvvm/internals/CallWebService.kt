/*
 * Sends one SOAP 1.1 request per call to the service at Utils.SOAP_URL and returns the reply as
 * text. The two methods differ only in the properties they add: Product and Version, or URL. Each
 * call builds its own request, envelope and transport, so calls share no state.
 */
package com.example.patrulinesapziurosmvvm.internals

import org.ksoap2.SoapEnvelope
import org.ksoap2.serialization.SoapObject
import org.ksoap2.serialization.SoapSerializationEnvelope
import org.ksoap2.transport.HttpTransportSE

class CallWebService {

    /**
     * Calls a SOAP method with the given product and version values
     *
     * @param methodName String : Method name to execute
     * @return String : the response, or an empty string on failure
     *
     */
    suspend fun callApi(methodName: String, product: String, version: String): String {
        // The action header is the namespace with the operation name appended, and the request
        // element uses the same namespace and name.
        val SOAP_ACTION = Utils.SOAP_NAMESPACE + methodName
        val request = SoapObject(Utils.SOAP_NAMESPACE, methodName)
        request.addProperty("Product",
            product
        )
        request.addProperty("Version",
            version
        )
        val envelope =
            SoapSerializationEnvelope(SoapEnvelope.VER11)
        envelope.setOutputSoapObject(request)
        // This makes ksoap2 encode the body in the style .NET services expect.
        envelope.dotNet = true

        val androidHttpTransport = HttpTransportSE(Utils.SOAP_URL)
        return try {
            // This blocks until the reply arrives or the transport fails.
            androidHttpTransport.call(SOAP_ACTION, envelope)
            envelope.response.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    suspend fun callApi2(methodName: String, url: String): String {
        val SOAP_ACTION = Utils.SOAP_NAMESPACE + methodName
        val request = SoapObject(Utils.SOAP_NAMESPACE, methodName)
        request.addProperty("URL",
            url
        )
        val envelope =
            SoapSerializationEnvelope(SoapEnvelope.VER11)
        envelope.setOutputSoapObject(request)
        envelope.dotNet = true

        val androidHttpTransport = HttpTransportSE(Utils.SOAP_URL)
        return try {
            androidHttpTransport.call(SOAP_ACTION, envelope)
            envelope.response.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
