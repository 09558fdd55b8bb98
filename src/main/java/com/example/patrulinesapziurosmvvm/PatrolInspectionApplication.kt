/*
 * Sets up the app-wide dependency container and prepares the date-time backport when the process
 * starts. The Kodein container holds the database, DAOs, network classes and repositories as
 * singletons, and the view-model factories as providers. Code that gets this Application's kodein
 * resolves its dependencies from that container. Because the container is lazy, none of these
 * objects are built until the first lookup.
 */
package com.example.patrulinesapziurosmvvm

import android.app.Application
import com.example.patrulinesapziurosmvvm.data.db.*
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.network.ConnectivityInterceptor
import com.example.patrulinesapziurosmvvm.data.network.PatrolInspectionApiService
import com.example.patrulinesapziurosmvvm.data.repository.*
import com.jakewharton.threetenabp.AndroidThreeTen
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

/**
 * Implementing KodeinAware exposes the kodein property, so code holding this Application can
 * retrieve bindings from it.
 */
class PatrolInspectionApplication: Application(), KodeinAware{

    /**
     * Kodein.lazy defers building the container until kodein is first read, so the Application is
     * already created when androidXModule receives it.
     */
    override val kodein = Kodein.lazy {
        import(androidXModule(this@PatrolInspectionApplication))

        // A singleton binding runs its creator on the first retrieval and returns that same
        // instance on every later lookup.
        bind<PatrolInspectionDatabase>() with singleton(creator = PatrolInspectionDatabaseBinding)

        bind<ActiveTaskDao>() with singleton(creator = ActiveTaskDaoBinding)
        bind<AuthDao>() with singleton(creator = AuthDaoBinding)
        bind<LinearTaskDao>() with singleton(creator = LinearTaskDaoBinding)
        bind<LocationDao>() with singleton(creator = LocationDaoBinding)
        bind<MediaStorageDao>() with singleton(creator = MediaStorageDaoBinding)
        bind<OfflineDataDao>() with singleton(creator = OfflineDataDaoBinding)
        bind<VehicleDao>() with singleton(creator = VehicleDaoBinding)
        bind<TaskListDao>() with singleton(creator = TaskListDaoBinding)
        bind<CurrentOrganizationStructureDao>() with singleton(creator = CurrentOrganizationStructureDaoProvider)
        bind<DefectDao>() with singleton(creator = DefectDaoProvider)
        bind<DefectFavoriteDao>() with singleton(creator = DefectFavoriteDaoProvider)
        bind<DefectGroupDao>() with singleton(creator = DefectGroupDaoProvider)
        bind<JobCipherDao>() with singleton(creator = JobCipherDaoProvider)
        bind<JobListDao>() with singleton(creator = JobListDaoProvider)

        // Binding order does not affect resolution, because each creator looks up its own
        // dependencies only when it runs.
        bind<ConnectivityInterceptor>() with singleton(creator = ConnectivityInterceptorBinding)
        bind<PatrolInspectionApiService>() with singleton(creator = ApiServiceBinding)
        bind<AppNetworkDataSource>() with singleton(creator = AppNetworkDataSourceBinding)

        bind<TaskRepository>() with singleton(creator = TaskRepositoryBinding)
        bind<DefectRepository>() with singleton(creator = DefectRepositoryBinding)
        bind<LocationRepository>() with singleton(creator = LocationRepositoryBinding)
        bind<MediaRepository>() with singleton(creator = MediaRepositoryBinding)
        bind<UserRepository>() with singleton(creator = UserRepositoryBinding)
        bind<VehicleRepository>() with singleton(creator = VehicleRepositoryBinding)
        bind<OfflineDataRepository>() with singleton(creator = OfflineDataRepositoryBinding)

        // A provider binding runs its creator on every retrieval, so each lookup gets a new
        // factory. The bound type is inferred from the creator's return type.
        bind() from provider(CipherViewModelFactoryBinding)
        bind() from provider(CurrentOrganizationStructureViewModelFactoryBinding)
        bind() from provider(CurrentUserViewModelFactoryBinding)
        bind() from provider(DefectFavoriteViewModelFactoryBinding)
        bind() from provider(DefectGroupViewModelFactoryBinding)
        bind() from provider(DefectViewModelFactoryBinding)
        bind() from provider(TaskDetailViewModelFactoryBinding)
        bind() from provider(TaskListViewModelFactoryBinding)
        bind() from provider(LocationViewModelFactoryProvider)
        bind() from provider(MediaViewModelFactoryProvider)
        bind() from provider(OfflineDataViewModelFactoryProvider)
        bind() from provider(VehicleViewModelFactoryProvider)
    }

    override fun onCreate() {
        super.onCreate()
        // Loads the time-zone data for the ThreeTen backport. It must run before any zoned
        // date-time use, and Application.onCreate runs before any activity, service or receiver is
        // created.
        AndroidThreeTen.init(this)
    }
}
