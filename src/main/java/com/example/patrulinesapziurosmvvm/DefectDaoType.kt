/*
 * Captures DefectDao as a generic type token for Kodein lookups.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.DefectDao

import org.kodein.di.TypeReference

class DefectDaoType : TypeReference<DefectDao>()
