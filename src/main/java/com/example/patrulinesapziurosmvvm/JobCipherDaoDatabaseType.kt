/*
 * Kodein type reference for PatrolInspectionDatabase, used by the JobCipherDaoProvider lookup.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import org.kodein.di.TypeReference

class JobCipherDaoDatabaseType : TypeReference<PatrolInspectionDatabase>()
