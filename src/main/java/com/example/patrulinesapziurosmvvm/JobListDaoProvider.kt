/*
 * Kodein provider function in which each call resolves the untagged database through
 * JobListDaoDatabaseType and returns the JobListDao it exposes.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.JobListDao
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object JobListDaoProvider : Function1<NoArgSimpleBindingKodein<*>, JobListDao> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): JobListDao =
        bindingKodein.Instance(TT(JobListDaoDatabaseType()), null).jobListDao()
}
