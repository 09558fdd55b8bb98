package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.MediaRepository
import com.example.patrulinesapziurosmvvm.ui.media.MediaViewModelFactory
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Makes one untagged MediaRepository lookup. The cast throws when the context is not DKodeinAware.
 */
internal object MediaViewModelFactoryProvider :
    Function1<NoArgBindingKodein<*>, MediaViewModelFactory> {
    override fun invoke(factory: NoArgBindingKodein<*>): MediaViewModelFactory =
        MediaViewModelFactory(
            (factory as DKodeinAware).dkodein.Instance(TT(MediaRepositoryProviderType()), null)
        )
}
