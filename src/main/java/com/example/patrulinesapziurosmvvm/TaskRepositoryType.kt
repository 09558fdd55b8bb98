/*
 * Kodein type reference capturing TaskRepository for binding and retrieval.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.TaskRepository
import org.kodein.di.TypeReference

class TaskRepositoryType : TypeReference<TaskRepository>()
