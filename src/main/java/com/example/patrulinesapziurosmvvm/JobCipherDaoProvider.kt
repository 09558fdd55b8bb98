/*
 * Bridges Kodein to JobCipherDao: invoke looks up the untagged PatrolInspectionDatabase via
 * JobCipherDaoDatabaseType and calls jobCipherDao() on the result.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.JobCipherDao
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Returns the database's DAO.
 */
internal object JobCipherDaoProvider : Function1<NoArgSimpleBindingKodein<*>, JobCipherDao> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): JobCipherDao =
        bindingKodein.Instance(TT(JobCipherDaoDatabaseType()), null).jobCipherDao()
}
