package com.example.patrulinesapziurosmvvm.internals

/**
 * The result of every data-source and repository call: success, the text shown to the user and
 * the data, if any.
 */
class Response<T> {
    var success: Boolean = false
    var message: String = ""
    var data: T? = null
}
