/*
 * Captures JobCipherDao as a generic type token for Kodein lookups.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.JobCipherDao

import org.kodein.di.TypeReference

class JobCipherDaoType : TypeReference<JobCipherDao>()
