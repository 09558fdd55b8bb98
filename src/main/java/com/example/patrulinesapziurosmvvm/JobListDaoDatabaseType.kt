/*
 * Kodein type reference for PatrolInspectionDatabase, used by the JobListDaoProvider lookup.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import org.kodein.di.TypeReference

class JobListDaoDatabaseType : TypeReference<PatrolInspectionDatabase>()
