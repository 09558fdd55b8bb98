/*
 * Builds a MediaRepositoryImpl from a MediaStorageDao and the network source, both resolved
 * through Kodein. Each is resolved as an untagged instance by its captured type.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.MediaStorageDao
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.repository.MediaRepositoryImpl

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * This function object is meant to serve as a Kodein binding's creation function.
 */
internal object MediaRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> MediaRepositoryImpl {
    /**
     * Resolution fails if either type has no untagged binding.
     */
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): MediaRepositoryImpl {
        // The storage DAO comes first and the network source second, matching the constructor's
        // positional order.
        return MediaRepositoryImpl(
            bindingKodein.Instance<MediaStorageDao>(TT(MediaStorageDaoType()), null),
            bindingKodein.Instance<AppNetworkDataSource>(TT(MediaNetworkSourceType()), null)
        )
    }
}
