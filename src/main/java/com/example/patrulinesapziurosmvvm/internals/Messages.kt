package com.example.patrulinesapziurosmvvm.internals

import org.json.JSONObject

/**
 * Turns the server's and the client's error texts into the messages shown to the user.
 */
object Messages {
    private val translations = mapOf(
        "No Connection" to "Nepavyko prisijungti prie serverio. Nėra interneto ryšio."
    )

    /**
     * The server's message followed by each field's own messages, from an "errors" object of the
     * form {"field": ["text", ...]}.
     */
    fun getErrorMessage(message: String, errors: JSONObject): String {
        val texts = mutableListOf(message)
        for (field in errors.keys()) {
            val fieldErrors = errors.optJSONArray(field)
            if (fieldErrors == null) texts.add(errors.getString(field))
            else for (i in 0 until fieldErrors.length()) texts.add(fieldErrors.getString(i))
        }
        return texts.joinToString(" ")
    }

    /**
     * A known text in Lithuanian; any other text is returned unchanged.
     */
    fun translate(message: String): String = translations[message] ?: message
}
