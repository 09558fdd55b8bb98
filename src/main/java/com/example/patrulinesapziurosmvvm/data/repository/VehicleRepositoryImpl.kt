/*
 * Loads the user's vehicles and delivers them through a freshly created LiveData. When the device
 * is online, it downloads the list and replaces the whole local vehicle table, then reads the
 * table back. When offline, it reads the table as it stands. Every outcome, including any thrown
 * exception, is posted as a Response, so observers only have to check success and message.
 */
package com.example.patrulinesapziurosmvvm.data.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.example.patrulinesapziurosmvvm.data.db.VehicleDao
import com.example.patrulinesapziurosmvvm.data.network.AppNetworkDataSource
import com.example.patrulinesapziurosmvvm.data.network.response.VehiclesEntryResponse
import com.example.patrulinesapziurosmvvm.internals.LogicHelper
import com.example.patrulinesapziurosmvvm.internals.Response

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VehicleRepositoryImpl(
    private val vehicleDao: VehicleDao,
    private val appNetworkDataSource: AppNetworkDataSource
) : VehicleRepository{
    override suspend fun getUserVehiclesNew(context: Context):
            LiveData<Response<List<VehiclesEntryResponse>>> = withContext(Dispatchers.IO){
        try{
            // postValue is used because this code runs on an IO thread. The value arrives on the
            // main thread later, so the returned LiveData may not hold it yet when the call
            // returns.
            val result: MutableLiveData<Response<List<VehiclesEntryResponse>>> = MutableLiveData()
            val response: Response<List<VehiclesEntryResponse>> = Response()

            // Replace the cached vehicles when online; otherwise serve the local copy
            if(LogicHelper.isOnline(context)){
                val networkResponse = appNetworkDataSource.getUserVehiclesNew()
                if(!networkResponse.success){
                    response.success = false
                    response.message = networkResponse.message
                    response.data = null
                    result.postValue(response)
                    return@withContext result
                }

                // Clears the table before inserting, so vehicles missing from the new download do
                // not stay in the cache.
                vehicleDao.deleteAllVehicles()
                vehicleDao.insert(networkResponse.data!!)
            }

            response.success = true
            response.message = "Operacija atlikta."
            // The data is read back from the DAO, not taken from the network result, so online and
            // offline calls return the same shape.
            response.data = vehicleDao.getUserVehiclesNew()
            result.postValue(response)
            return@withContext result

        }catch(e: Exception){
            val result: MutableLiveData<Response<List<VehiclesEntryResponse>>> = MutableLiveData()
            val response: Response<List<VehiclesEntryResponse>> = Response()
            response.success = false
            response.message = e.message.toString()
            response.data = null
            result.postValue(response)
            return@withContext result
        }
    }
}
