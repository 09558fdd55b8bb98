/*
 * Captures LinearTaskDao as a generic type token for Kodein lookups.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.LinearTaskDao

import org.kodein.di.TypeReference

class LinearTaskDaoType : TypeReference<LinearTaskDao>()
