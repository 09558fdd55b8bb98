/*
 * Captures ActiveTaskDao as a generic type token for Kodein lookups.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.ActiveTaskDao

import org.kodein.di.TypeReference

class ActiveTaskDaoType : TypeReference<ActiveTaskDao>()
