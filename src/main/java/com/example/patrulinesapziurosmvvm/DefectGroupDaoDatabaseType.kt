/*
 * Kodein type reference for PatrolInspectionDatabase, used when resolving DefectGroupDao.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import org.kodein.di.TypeReference

class DefectGroupDaoDatabaseType : TypeReference<PatrolInspectionDatabase>()
