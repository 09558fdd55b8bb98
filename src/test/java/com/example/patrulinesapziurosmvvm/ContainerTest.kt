/*
 * Checks that the application's Kodein container resolves each repository and ViewModel factory
 * the screens use. It takes the container from the Robolectric application and asks twice for
 * TaskRepository, to show both requests share one object. It then resolves the rest, and Kodein
 * throws on a missing binding, so a binding that was never added fails the test.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.repository.*
import com.example.patrulinesapziurosmvvm.io.OfflineDataViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.defect.DefectViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.defect.favorite.DefectFavoriteViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.defect.group.DefectGroupViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.defect.location.LocationViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.job.TaskDetailViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.job.cipher.CipherViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.mechanism.VehicleViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.media.MediaViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.organization.CurrentOrganizationStructureViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.user.CurrentUserViewModelFactory
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContainerTest {

    @Test
    fun containerHandsOutEveryRepositoryAndFactoryTheScreensAskFor() {
        // direct gives a plain synchronous view of the container, so instances can be taken with
        // instance() without property delegates.
        val kodein = (RuntimeEnvironment.getApplication() as PatrolInspectionApplication).kodein.direct
        // Both requests must return the very same object, so every caller shares one
        // TaskRepository and its state.
        assertSame(kodein.instance<TaskRepository>(), kodein.instance<TaskRepository>())
        // These are only checked to resolve and be non-null; nothing here says whether each one is
        // shared or built anew per request.
        listOf(
            kodein.instance<DefectRepository>(), kodein.instance<LocationRepository>(), kodein.instance<MediaRepository>(),
            kodein.instance<UserRepository>(), kodein.instance<VehicleRepository>(), kodein.instance<OfflineDataRepository>(),
            kodein.instance<CipherViewModelFactory>(), kodein.instance<CurrentOrganizationStructureViewModelFactory>(),
            kodein.instance<CurrentUserViewModelFactory>(), kodein.instance<DefectFavoriteViewModelFactory>(),
            kodein.instance<DefectGroupViewModelFactory>(), kodein.instance<DefectViewModelFactory>(),
            kodein.instance<TaskDetailViewModelFactory>(), kodein.instance<TaskListViewModelFactory>(),
            kodein.instance<LocationViewModelFactory>(), kodein.instance<MediaViewModelFactory>(),
            kodein.instance<OfflineDataViewModelFactory>(), kodein.instance<VehicleViewModelFactory>()
        ).forEach { assertNotNull(it) }
    }
}
