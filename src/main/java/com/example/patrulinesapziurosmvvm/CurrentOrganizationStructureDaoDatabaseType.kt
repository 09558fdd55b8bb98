/*
 * Captures PatrolInspectionDatabase as a Kodein type reference for the organization-structure DAO
 * lookup.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.PatrolInspectionDatabase
import org.kodein.di.TypeReference

class CurrentOrganizationStructureDaoDatabaseType : TypeReference<PatrolInspectionDatabase>()
