package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.DefectFavoriteDao
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Casts the context, looks up the untagged database, then calls its DefectFavoriteDao accessor.
 */
internal object DefectFavoriteDaoProvider : Function1<NoArgSimpleBindingKodein<*>, DefectFavoriteDao> {
    override fun invoke(factory: NoArgSimpleBindingKodein<*>): DefectFavoriteDao =
        (factory as DKodeinAware).dkodein.Instance(TT(DefectFavoriteDaoDatabaseType()), null).defectFavoriteDao()
}
