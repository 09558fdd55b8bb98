/*
 * Kodein type reference for PatrolInspectionDatabase, consumed by the DefectFavoriteDaoProvider
 * lookup.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import org.kodein.di.TypeReference

class DefectFavoriteDaoDatabaseType : TypeReference<PatrolInspectionDatabase>()
