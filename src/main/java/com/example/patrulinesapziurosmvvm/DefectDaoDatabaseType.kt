/*
 * Kodein type reference to PatrolInspectionDatabase, used by the DefectDaoProvider database
 * lookup.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import org.kodein.di.TypeReference

class DefectDaoDatabaseType : TypeReference<PatrolInspectionDatabase>()
