/*
 * Captures android Context as a generic type token for Kodein lookups.
 */
package com.example.patrulinesapziurosmvvm

import android.content.Context

import org.kodein.di.TypeReference

class ContextType : TypeReference<Context>()
