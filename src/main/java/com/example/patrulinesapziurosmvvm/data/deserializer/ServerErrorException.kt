/*
 * Unchecked exception that uses the given ServerError's errorMsg as its message.
 */
package com.example.patrulinesapziurosmvvm.data.deserializer

class ServerErrorException(serverError: ServerError) : RuntimeException(serverError.errorMsg)
