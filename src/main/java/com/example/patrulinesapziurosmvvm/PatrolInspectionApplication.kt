package com.example.patrulinesapziurosmvvm

import android.app.Application
import androidx.room.Room
import com.jakewharton.threetenabp.AndroidThreeTen
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

class PatrolInspectionApplication: Application(), KodeinAware{

    /**
     * Lazy, so the container is built only on first lookup. By then onCreate has run and the
     * application context is usable.
     */
    override val kodein = Kodein.lazy {
        import(androidXModule(this@PatrolInspectionApplication))

        // The Context comes from androidXModule imported above. As a singleton, every DAO and
        // repository shares this one Room database.
        bind() from singleton { Room.databaseBuilder(instance(), ShapeManagementDatabase::class.java, ShapeManagementDatabase.DATABASE_NAME).build() }

        // Each DAO is taken from the shared database once and then reused.
        bind() from singleton { instance<ShapeManagementDatabase>().shapeDao() }

        bind() from singleton { instance<ShapeManagementDatabase>().enterpriseDao() }

        bind() from singleton { instance<ShapeManagementDatabase>().routeDao() }

        bind() from singleton { instance<ShapeManagementDatabase>().resourceDao() }

        bind() from singleton { instance<ShapeManagementDatabase>().checklistDao() }

        bind() from singleton { instance<ShapeManagementDatabase>().checklistDetailsDao() }

        bind() from singleton { instance<ShapeManagementDatabase>().checklistRouteDao() }

        bind() from singleton { instance<ShapeManagementDatabase>().focusedInspectionFormDataDao() }

        bind() from singleton { instance<ShapeManagementDatabase>().regularInspectionFormDataDao() }

        bind() from singleton { instance<ShapeManagementDatabase>().inspectionNamesDao() }

        bind() from singleton { instance<ShapeManagementDatabase>().enterpriseSynchronizationDao() }

        bind() from singleton { instance<ShapeManagementDatabase>().shapeSynchronizationDao() }

        bind() from singleton { instance<ShapeManagementDatabase>().resourceSynchronizationDao() }

        bind() from singleton { instance<ShapeManagementDatabase>().routeSynchronizationDao() }

        // Each instance() resolves by the type of the matching constructor parameter. Each of
        // those types must have exactly one binding, or lookup fails at runtime.
        bind<ShapeRepository>() with singleton { ShapeRepo(instance(), instance(), instance(), instance()) }

        // Bound after ShapeRepo, which is allowed: Kodein resolves bindings when they are
        // retrieved, not in declaration order.
        bind() from singleton { instance<ShapeManagementDatabase>().checklistSynchronizationDao() }

        bind<ResourceRepository>() with singleton { ResourceRepo(instance(), instance(), instance()) }

        bind<EnterpriseRepository>() with singleton { EnterpriseRepo(instance()) }

        bind<RouteRepository>() with singleton { RouteRepo(instance()) }

        bind<ChecklistRepository>() with singleton { ChecklistRepo(instance(), instance(), instance(), instance()) }

        bind<InspectionDataRepository>() with singleton { InspectionDataRepo(instance(), instance(), instance(), instance(), instance(), instance(), instance()) }

        bind<InspectionRepository>() with singleton { InspectionRepo(instance(), instance()) }

        bind<EnterpriseSynchronizationRepository>() with singleton { EnterpriseSynchronizationRepo(instance(), instance()) }

        bind<ShapeSynchronizationRepository>() with singleton { ShapeSynchronizationRepo(instance(), instance(), instance(), instance()) }

        // provider, unlike singleton, builds a new object on every lookup, so these helpers hold
        // no shared state.
        bind() from provider { GeoJsonGsonConvertor() }

        bind() from provider { ZiurosTouchHelper() }

        bind() from provider { ZiurosTimeHelper() }

        bind() from provider { CoroutineContextProviderImpl() }

        // Factories are rebuilt per request, but the repositories they receive are the shared
        // singletons.
        bind() from provider { RouteManagementViewModelFactory(instance(),instance(),instance(), instance(), instance()) }

        bind() from provider { HomeViewModelFactory(instance(), instance(), instance(), instance()) }

        bind() from provider { EnterpriseManagementViewModelFactory(instance(), instance(), instance()) }

        bind() from provider { ResourceManagementViewModelFactory(instance(), instance()) }

        bind() from provider { ShapeViewModelFactory(instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance()) }

        bind() from provider { ChecklistManagementViewModelFactory(instance(), instance(), instance(), instance(), instance()) }

        bind() from provider { InspectionManagementViewModelFactory(instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance()) }

        bind() from provider { ConfirmationWaitViewModelFactory(instance()) }
    }

    override fun onCreate() {
        super.onCreate()
        // Loads the ThreeTen time-zone data. Any time-zone work before this call fails.
        AndroidThreeTen.init(this)
    }
}
