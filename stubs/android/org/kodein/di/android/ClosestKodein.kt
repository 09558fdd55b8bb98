// Stand-in for Kodein-DI 6's Android module (not served by Maven Central at 6.5.5): only the
// member the screens call. The closest Kodein of a Context is the one of its Application.
package org.kodein.di.android

import android.content.Context
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware

fun Context.closestKodein(): Lazy<Kodein> = lazy { (applicationContext as KodeinAware).kodein }
