/*
 * Captures DefectGroupDao as a generic type token for Kodein lookups.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.DefectGroupDao

import org.kodein.di.TypeReference

class DefectGroupDaoType : TypeReference<DefectGroupDao>()
