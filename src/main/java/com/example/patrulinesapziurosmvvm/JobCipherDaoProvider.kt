package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.JobCipherDao
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Throws ClassCastException when the context is not DKodeinAware. Otherwise it returns the
 * database's DAO.
 */
internal object JobCipherDaoProvider : Function1<NoArgSimpleBindingKodein<*>, JobCipherDao> {
    override fun invoke(factory: NoArgSimpleBindingKodein<*>): JobCipherDao =
        (factory as DKodeinAware).dkodein.Instance(TT(JobCipherDaoDatabaseType()), null).jobCipherDao()
}
