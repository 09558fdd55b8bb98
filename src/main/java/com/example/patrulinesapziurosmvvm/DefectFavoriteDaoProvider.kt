/*
 * Supplies DefectFavoriteDao to Kodein as a function of the binding context, so the DAO comes from
 * whichever PatrolInspectionDatabase is bound without a tag.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.DefectFavoriteDao
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Looks up the untagged database, then calls its DefectFavoriteDao accessor.
 */
internal object DefectFavoriteDaoProvider : Function1<NoArgSimpleBindingKodein<*>, DefectFavoriteDao> {
    /**
     * The null tag selects the untagged binding, and a missing database binding makes the lookup
     * fail rather than return null.
     */
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): DefectFavoriteDao =
        bindingKodein.Instance(TT(DefectFavoriteDaoDatabaseType()), null).defectFavoriteDao()
}
