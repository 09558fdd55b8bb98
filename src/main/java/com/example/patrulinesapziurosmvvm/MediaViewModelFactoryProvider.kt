/*
 * Kodein provider that builds a MediaViewModelFactory around the MediaRepository resolved from the
 * binding context.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.MediaRepository
import com.example.patrulinesapziurosmvvm.ui.media.MediaViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Makes one untagged MediaRepository lookup.
 */
internal object MediaViewModelFactoryProvider :
    Function1<NoArgBindingKodein<*>, MediaViewModelFactory> {
    /**
     * A new factory is constructed per invoke, and whether the repository instance is shared
     * depends on how MediaRepository is bound.
     */
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): MediaViewModelFactory =
        MediaViewModelFactory(
            bindingKodein.Instance(TT(MediaRepositoryProviderType()), null)
        )
}
