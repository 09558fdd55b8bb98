/*
 * Answers location and road questions by combining a network data source with a local DAO cache,
 * wrapping every outcome in a Response whose success, message and data are filled in by hand. Each
 * public method runs on Dispatchers.IO and turns any exception into a failed Response carrying the
 * exception message. Coordinate lookups replace the cached locations with the network result, and
 * getRoads refreshes the cached road table when online. Road validation asks the network when
 * online; otherwise it filters the cached roads through findRoadByRoadIdAndKilometer, so
 * validation depends on getRoads having filled the cache earlier.
 */
package com.example.patrulinesapziurosmvvm.data.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.example.patrulinesapziurosmvvm.data.db.LocationDao
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.network.response.LocationEntryResponse
import com.example.patrulinesapziurosmvvm.data.network.response.RoadEntryResponse
import com.example.patrulinesapziurosmvvm.internals.LogicHelper
import com.example.patrulinesapziurosmvvm.internals.Response

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The constructor context only drives the connectivity check in getLocationListNew; the validation
 * methods and getRoads check connectivity with the context passed to them instead.
 */
class LocationRepositoryImpl(
    private val locationDao: LocationDao,
    private val appNetworkDataSource: AppNetworkDataSource,
    private val context: Context
) : LocationRepository {

    /**
     * A new MutableLiveData is built on every call and filled with postValue, which sets the value
     * asynchronously on the main thread, so observers rather than an immediate read of value get
     * the result.
     */
    override suspend fun getLocationListNew(latitude: Double, longitude: Double): LiveData<out Response<List<LocationEntryResponse>>> = withContext(Dispatchers.IO) {
        return@withContext try {
            val dataNetwork = MutableLiveData<Response<List<LocationEntryResponse>>>()
            val data = Response<List<LocationEntryResponse>>()
            if (LogicHelper.isOnline(context)) {
                val fetchedLocationList = appNetworkDataSource.getRoadNumberByCoordinatesNew(latitude, longitude)
                if(!fetchedLocationList.success) {
                    data.success = false
                    data.message = fetchedLocationList.message
                    data.data = null
                    dataNetwork.postValue(data)
                    return@withContext dataNetwork
                }
                // The cache keeps only the latest fetch: old locations are deleted before the new
                // list is inserted, and if the insert throws, the catch below reports failure with
                // the table already emptied.
                locationDao.deleteAllLocations()
                locationDao.insert(fetchedLocationList.data!!)
                data.success = true
                data.message = "Operacija atlikta."
                data.data = fetchedLocationList.data!!
                dataNetwork.postValue(data)
                return@withContext dataNetwork
            }
            // Offline, the cached locations are left untouched and not returned.
            data.success = false
            data.message = "Nėra interneto."
            data.data = null
            dataNetwork.postValue(data)
            return@withContext dataNetwork
        } catch (e: java.lang.Exception) {
            val dataNetwork = MutableLiveData<Response<List<LocationEntryResponse>>>()
            val data = Response<List<LocationEntryResponse>>()
            data.success = false
            // When the exception has no message, toString on the null message yields the text
            // "null".
            data.message = e.message.toString()
            data.data = null
            dataNetwork.postValue(data)
            return@withContext dataNetwork
        }
    }

    /**
     * Same flow as getLocationListNew but with no connectivity check and a plain Response result,
     * so an offline call fails through whatever the network source returns or throws.
     */
    override suspend fun getLocationList2New(latitude: Double, longitude: Double): Response<List<LocationEntryResponse>> = withContext(Dispatchers.IO) {
        return@withContext try {
            val data = Response<List<LocationEntryResponse>>()
            val fetchedLocationList = appNetworkDataSource.getRoadNumberByCoordinatesNew(latitude, longitude)
            if(!fetchedLocationList.success) {
                data.success = false
                data.message = fetchedLocationList.message
                data.data = null
                return@withContext data
            }
            locationDao.deleteAllLocations()
            locationDao.insert(fetchedLocationList.data!!)
            data.success = true
            data.message = "Operacija atlikta."
            data.data = fetchedLocationList.data!!
            return@withContext data
        } catch (e: java.lang.Exception) {
            val data = Response<List<LocationEntryResponse>>()
            data.success = false
            data.message = e.message.toString()
            data.data = null
            return@withContext data
        }
    }

    /**
     * Offline, success means some cached road entry covers the whole requested section; online,
     * the network's Boolean is passed through unchanged.
     */
    override suspend fun getValidateRoadLine(context: Context, roadNumber: String, roadSectionStart: Long, roadSectionEnd: Long): Response<Boolean> = withContext(Dispatchers.IO) {
        return@withContext try {
            val data = Response<Boolean>()
            if (!LogicHelper.isOnline(context)) {
                val roadsList = locationDao.getRoads()
                val response: List<RoadEntryResponse>? = findRoadByRoadIdAndKilometer(roadsList, roadNumber, roadSectionStart, roadSectionEnd)
                // A null result (findRoadByRoadIdAndKilometer caught an exception) and an empty
                // match are both reported as the road not being found in the local DB.
                if(response.isNullOrEmpty()) {
                    data.success = false
                    data.message = "Kelias nerastas vidinėje DB."
                    data.data = null
                    return@withContext data
                }
                data.success = true
                data.message = "Operacija atlikta."
                data.data = true
                return@withContext data
            }
            val fetchedRoad = appNetworkDataSource.getValidateRoadLine(roadNumber, roadSectionStart, roadSectionEnd)
            if (!fetchedRoad.success) {
                data.success = false
                data.message = fetchedRoad.message
                data.data = null
                return@withContext data
            }
            data.success = true
            data.message = "Operacija atlikta."
            data.data = fetchedRoad.data!!
            return@withContext data
        } catch (e: java.lang.Exception) {
            val data = Response<Boolean>()
            data.success = false
            data.message = e.message.toString()
            data.data = null
            return@withContext data
        }
    }

    /**
     * Unlike getValidateRoadLine, the online branch comes first; the cached check below runs only
     * when offline and tests a single point.
     */
    override suspend fun getValidateRoadPoint(context: Context, roadNumber: String, roadSectionStart: Long): Response<Boolean> = withContext(Dispatchers.IO) {
        return@withContext try {
            val data = Response<Boolean>()
            if (LogicHelper.isOnline(context)) {
                val fetchedRoad = appNetworkDataSource.getValidateRoadPoint(roadNumber, roadSectionStart)
                if (!fetchedRoad.success) {
                    data.success = false
                    data.message = fetchedRoad.message
                    data.data = null
                    return@withContext data
                }
                data.success = true
                data.message = "Operacija atlikta."
                data.data = fetchedRoad.data!!
                return@withContext data
            }
            val roadsList = locationDao.getRoads()
            if (roadsList.isEmpty() && LogicHelper.isOnline(context)) {
                try {
                    getRoads(context)
                } catch (e: Exception) {
                    // a failed refresh is ignored
                }
            }
            // Passing null as the section end selects the single-point filter.
            val response: List<RoadEntryResponse>? = findRoadByRoadIdAndKilometer(roadsList, roadNumber, roadSectionStart, null)
            if(response.isNullOrEmpty()) {
                data.success = false
                data.message = "Kelias nerastas vidinėje DB."
                data.data = null
                return@withContext data
            }
            data.success = true
            data.message = "Operacija atlikta."
            data.data = true
            return@withContext data
        } catch (e: java.lang.Exception) {
            val data = Response<Boolean>()
            data.success = false
            data.message = e.message.toString()
            data.data = null
            return@withContext data
        }
    }

    /**
     * Offline, this still reports success and returns whatever roads are cached, which is an empty
     * list if the cache was never filled.
     */
    override suspend fun getRoads(context: Context): Response<List<RoadEntryResponse>> = withContext(Dispatchers.IO) {
        return@withContext try {
            val data = Response<List<RoadEntryResponse>>()
            if (LogicHelper.isOnline(context)) {
                val fetchedRoads = appNetworkDataSource.getRoads()
                if(!fetchedRoads.success) {
                    data.success = false
                    data.message = fetchedRoads.message
                    data.data = null
                    return@withContext data
                }
                // Old roads are removed before the fresh list is inserted, so the cache mirrors
                // the last successful fetch rather than accumulating entries.
                locationDao.deleteAllRoads()
                locationDao.insertRoads(fetchedRoads.data!!)
            }
            data.success = true
            data.message = "Operacija atlikta."
            data.data = locationDao.getRoads()
            return@withContext data
        } catch (e: java.lang.Exception) {
            val data = Response<List<RoadEntryResponse>>()
            data.success = false
            data.message = e.message.toString()
            data.data = null
            return@withContext data
        }
    }

    private fun findRoadByRoadIdAndKilometer(roadsList: List<RoadEntryResponse>, roadId: String, sectionStart: Long, sectionEnd: Long?): List<RoadEntryResponse>? {
        try {
            var kilometerStart = sectionStart.toLong()
            var kilometerEnd: Long? = sectionEnd
            var response: List<RoadEntryResponse>
            // a section with equal ends is treated as a single point
            if (kilometerEnd == kilometerStart) kilometerEnd = null
            if (kilometerEnd != null) {
                // Reversed input such as 5000..3000 is swapped to 3000..5000 so the containment
                // test below works either way round.
                if (kilometerStart > kilometerEnd) {
                    val temp = kilometerStart
                    kilometerStart = kilometerEnd
                    kilometerEnd = temp
                }
                // A line matches only when one entry contains the whole section; a section
                // spanning two adjacent entries, such as 10..20 and 20..30 queried with
                // 15000..25000, matches neither. The road id is uppercased but the stored number
                // is compared as is, so stored numbers match only if already uppercase.
                response = roadsList.filter { _response ->
                    ((_response.roadNumber == roadId.uppercase()) && ((_response.roadSectionStart * 1000) <= kilometerStart) && ((_response.roadSectionEnd * 1000) >= kilometerEnd))
                }
                return response
            } else {
                // The point test is half-open, start inclusive and end exclusive, so a point on a
                // shared boundary matches only the entry that starts there.
                response = roadsList.filter { _response ->
                    ((_response.roadNumber == roadId.uppercase()) && ((_response.roadSectionStart * 1000) <= kilometerStart) && ((_response.roadSectionEnd * 1000) > kilometerStart))
                }
                return response
            }
        } catch (e: java.lang.Exception) {
            // Callers treat this null exactly like an empty result.
            return null
        }
    }
}
