/*
 * Captures Android Context as a Kodein type token, used to resolve the untagged Context binding.
 */
package com.example.patrulinesapziurosmvvm

import android.content.Context
import org.kodein.di.TypeReference

class ContextProviderType : TypeReference<Context>()
