/*
 * Kodein type reference capturing DefectRepository for type-safe binding and retrieval.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.DefectRepository
import org.kodein.di.TypeReference

class DefectRepositoryType : TypeReference<DefectRepository>()
