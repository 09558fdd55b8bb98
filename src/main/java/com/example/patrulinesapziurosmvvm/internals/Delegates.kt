/*
 * Wraps a suspend block in a lazily created Deferred in GlobalScope that does not start by itself.
 * The block runs once, on the first start or await.
 */
package com.example.patrulinesapziurosmvvm.internals

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

fun <T> lazyDeferred(block: suspend CoroutineScope.() -> T): Lazy<Deferred<T>> {
    return lazy {
        GlobalScope.async(start = CoroutineStart.LAZY) {
            block.invoke(this)
        }
    }
}
