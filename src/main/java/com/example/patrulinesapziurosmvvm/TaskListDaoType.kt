/*
 * Captures TaskListDao as a generic type token for Kodein lookups.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.TaskListDao

import org.kodein.di.TypeReference

class TaskListDaoType : TypeReference<TaskListDao>()
