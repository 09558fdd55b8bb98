/*
 * Captures JobListDao as a generic type token for Kodein lookups.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.JobListDao

import org.kodein.di.TypeReference

class JobListDaoType : TypeReference<JobListDao>()
