/*
 * MainActivity gets its four view models from factories supplied by Kodein, starts the version
 * check and wires the login button. A login runs as one coroutine, in order: authenticate, store
 * the token and user in Globals, look up the subunit name, cache the roads, send the offline
 * queue, then open TaskListActivity. Only a failed login stops that chain; the later steps report
 * or ignore their own failures. The version check runs alongside the login and may open its own
 * screen.
 */
package com.example.patrulinesapziurosmvvm.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.example.patrulinesapziurosmvvm.R
import com.example.patrulinesapziurosmvvm.internals.CallWebService
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.example.patrulinesapziurosmvvm.internals.Utils
import com.example.patrulinesapziurosmvvm.internals.setSafeOnClickListener
import com.example.patrulinesapziurosmvvm.io.OfflineDataViewModel
import com.example.patrulinesapziurosmvvm.io.OfflineDataViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.base.ScopedActivity
import com.example.patrulinesapziurosmvvm.ui.defect.location.LocationViewModel
import com.example.patrulinesapziurosmvvm.ui.defect.location.LocationViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.organization.CurrentOrganizationStructureViewModel
import com.example.patrulinesapziurosmvvm.ui.organization.CurrentOrganizationStructureViewModelFactory
import com.example.patrulinesapziurosmvvm.ui.task.list.TaskListActivity
import com.example.patrulinesapziurosmvvm.ui.updates.UpdateApplicationWindow
import com.example.patrulinesapziurosmvvm.ui.updates.UpdatedWindow
import com.example.patrulinesapziurosmvvm.ui.user.CurrentUserViewModel
import com.example.patrulinesapziurosmvvm.ui.user.CurrentUserViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

/**
 * Request code that trackPosition sends with its ACCESS_FINE_LOCATION permission request.
 */
const val PERMISSIONS_REQUEST_CODE = 1

/**
 * The launcher: checks for a newer version, logs the user in, caches the roads, sends the offline
 * queue and opens the task list.
 */
class MainActivity : ScopedActivity(), KodeinAware {

    override val kodein by closestKodein()
    private val currentUserViewModelFactory: CurrentUserViewModelFactory by instance()
    private val currentOrganizationStructureViewModelFactory: CurrentOrganizationStructureViewModelFactory by instance()
    private val offlineDataViewModelFactory: OfflineDataViewModelFactory by instance()
    private val locationViewModelFactory: LocationViewModelFactory by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Each ViewModelProvider call returns the view model kept for this activity, and uses the
        // given factory only when none exists yet.
        val currentUserViewModel = ViewModelProvider(this, currentUserViewModelFactory).get(CurrentUserViewModel::class.java)
        val organizationViewModel = ViewModelProvider(this, currentOrganizationStructureViewModelFactory)
            .get(CurrentOrganizationStructureViewModel::class.java)
        val offlineDataViewModel = ViewModelProvider(this, offlineDataViewModelFactory).get(OfflineDataViewModel::class.java)
        val locationViewModel = ViewModelProvider(this, locationViewModelFactory).get(LocationViewModel::class.java)

        // Because the check is launched here and not awaited, an update screen can open while the
        // user is still typing.
        checkForUpdate()

        findViewById<Button>(R.id.buttonLogin).setSafeOnClickListener {
            launch {
                val auth = currentUserViewModel.getAuthKeyNew(
                    findViewById<EditText>(R.id.editTextUserName).text.toString(),
                    findViewById<EditText>(R.id.editTextPassword).text.toString()
                )
                val user = auth.data?.user
                // A failed call or a missing user ends this click with the server message, and
                // nothing is stored in Globals.
                if (!auth.success || user == null) {
                    Toast.makeText(this@MainActivity, auth.message, Toast.LENGTH_LONG).show()
                    return@launch
                }
                // data cannot be null here, since user came from it. The token and user fields are
                // stored before the subunit, road and offline calls run.
                Globals.TOKEN_VALUE = auth.data!!.apiToken
                Globals.currentUserId = user.id
                Globals.currentUserName = user.fullName
                // An absent subunit result leaves the name empty instead of failing the login.
                Globals.currentUserSubunit =
                    organizationViewModel.getSubunitName(this@MainActivity, user.organizationUnitId).data?.name ?: ""
                // With signal, the roads are cached for the offline road checks of the defect screens.
                locationViewModel.getRoads(this@MainActivity)

                // A failed send only shows its message; the task list still opens.
                val sent = offlineDataViewModel.doTheJob(this@MainActivity)
                if (!sent.success) {
                    Toast.makeText(this@MainActivity, sent.message, Toast.LENGTH_LONG).show()
                }
                startActivity(Intent(this@MainActivity, TaskListActivity::class.java))
            }
        }
    }

    /**
     * After an update, the version UpdateApplicationWindow stored is this one: UpdatedWindow shows
     * once. Otherwise the update service is asked for a newer version.
     */
    private fun checkForUpdate() = launch {
        val preferences = getSharedPreferences(Globals.PrefName, Context.MODE_PRIVATE)
        // When CurrentVersion equals this build's version, the entry is removed before
        // UpdatedWindow starts, so the next launch asks the update service again.
        if (preferences.getString("CurrentVersion", null) == Globals.APP_VERSION.toString()) {
            preferences.edit().remove("CurrentVersion").apply()
            startActivity(Intent(this@MainActivity, UpdatedWindow::class.java))
            return@launch
        }
        // The update service call runs on the IO dispatcher, and the coroutine then resumes in
        // this launch's context with the answer.
        val answer = withContext(Dispatchers.IO) {
            CallWebService().callApi(Utils.UPDATE_METHOD, Globals.APP_NAME, Globals.APP_VERSION.toString())
        }
        // An empty answer means there is no newer version, so nothing opens.
        if (answer == "") return@launch
        val intent = Intent(this@MainActivity, UpdateApplicationWindow::class.java)
        // The version number comes before Utils.UPDATE_ANSWER_SEPARATOR and the download link
        // after it. If the separator were ';', the answer '12;link' would give NewFileVersion 12
        // and NewFileLink 'link'.
        intent.putExtra("NewFileVersion", answer.substringBefore(Utils.UPDATE_ANSWER_SEPARATOR).toInt())
        intent.putExtra("CurrentVersion", Globals.APP_VERSION)
        intent.putExtra("NewFileLink", answer.substringAfter(Utils.UPDATE_ANSWER_SEPARATOR))
        startActivity(intent)
    }
}
