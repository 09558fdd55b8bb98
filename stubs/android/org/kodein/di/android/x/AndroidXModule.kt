// Stand-in for Kodein-DI 6's AndroidX module (not served by Maven Central at 6.5.5): binds the
// Application and its Context, the only Android bindings this app's container looks up.
package org.kodein.di.android.x

import android.app.Application
import android.content.Context
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance

fun androidXModule(app: Application) = Kodein.Module("androidXModule") {
    bind<Application>() with instance(app)
    bind<Context>() with instance(app)
}
