/*
 * Declares the suspending network operations the app calls: login, tasks and their jobs,
 * organization structure, vehicles, roads, road validation, road lookup by coordinates, media
 * upload, defect classifiers and defect creation. Every result comes wrapped in the project's
 * internals.Response type, written out in full. PatrolInspectionApiService's Deferred calls use
 * retrofit2.Response instead. Several result types here differ from those of the similarly named
 * service calls, as noted on each.
 */
package com.example.patrulinesapziurosmvvm.data.network

import com.example.patrulinesapziurosmvvm.data.db.entity.CurrentOrganizationStructureEntry
import com.example.patrulinesapziurosmvvm.data.network.request.FinishTaskPost
import com.example.patrulinesapziurosmvvm.data.network.request.LoginPost
import com.example.patrulinesapziurosmvvm.data.network.request.NewDefectPost
import com.example.patrulinesapziurosmvvm.data.network.request.NewTaskPost
import com.example.patrulinesapziurosmvvm.data.network.request.StartTaskPost
import com.example.patrulinesapziurosmvvm.data.network.response.AuthEntryResponse
import com.example.patrulinesapziurosmvvm.data.network.response.CurrentJobsResponse
import com.example.patrulinesapziurosmvvm.data.network.response.CurrentTasksResponse
import com.example.patrulinesapziurosmvvm.data.network.response.DefectClassifiersResponse
import com.example.patrulinesapziurosmvvm.data.network.response.LocationEntryResponse
import com.example.patrulinesapziurosmvvm.data.network.response.NewTaskEntryResponse
import com.example.patrulinesapziurosmvvm.data.network.response.RoadEntryResponse
import com.example.patrulinesapziurosmvvm.data.network.response.VehiclesEntryResponse
import okhttp3.MultipartBody

interface AppNetworkDataSource {

    suspend fun postAuthorizationNew(
        loginPost: LoginPost
    ): com.example.patrulinesapziurosmvvm.internals.Response<AuthEntryResponse>

    suspend fun getJobListNew(taskId: Long): com.example.patrulinesapziurosmvvm.internals.Response<CurrentJobsResponse>

    suspend fun getTaskListNew(): com.example.patrulinesapziurosmvvm.internals.Response<CurrentTasksResponse>

    /**
     * Yields database entity objects straight from the network, with no separate response class in
     * between.
     */
    suspend fun getOrganizationStructureNew(): com.example.patrulinesapziurosmvvm.internals.Response<List<CurrentOrganizationStructureEntry>>

    suspend fun getUserVehiclesNew(): com.example.patrulinesapziurosmvvm.internals.Response<List<VehiclesEntryResponse>>

    suspend fun getRoads(): com.example.patrulinesapziurosmvvm.internals.Response<List<RoadEntryResponse>>

    /**
     * Yields Boolean, while PatrolInspectionApiService.getValidateRoadPoint with the same query
     * values returns only a raw ResponseBody.
     */
    suspend fun getValidateRoadPoint(
        roadNumber: String,
        roadSectionStart: Long
    ): com.example.patrulinesapziurosmvvm.internals.Response<Boolean>

    /**
     * Adds a section end to the point check's road number and start. The service sends both checks
     * to location/validate-road.
     */
    suspend fun getValidateRoadLine(
        roadNumber: String,
        roadSectionStart: Long,
        roadSectionEnd: Long
    ): com.example.patrulinesapziurosmvvm.internals.Response<Boolean>

    /**
     * Boolean result, whereas the service's postStartTask, like its postFinishTask and
     * postCreateDefect, returns a raw ResponseBody.
     */
    suspend fun postStartTask2New(
        taskId: Long,
        startTaskPost: StartTaskPost
    ): com.example.patrulinesapziurosmvvm.internals.Response<Boolean>

    suspend fun postCreateNewTask2New(
        newTaskPost: NewTaskPost
    ): com.example.patrulinesapziurosmvvm.internals.Response<NewTaskEntryResponse>

    suspend fun postFinishTaskNew(
        taskId: Long,
        finishTaskPost: FinishTaskPost
    ): com.example.patrulinesapziurosmvvm.internals.Response<Boolean>

    suspend fun getRoadNumberByCoordinatesNew(
        latitude: Double,
        longitude: Double
    ): com.example.patrulinesapziurosmvvm.internals.Response<List<LocationEntryResponse>>

    /**
     * Yields a Long, while the service's postMediaUpload returns a MediaUploadEntryResponse for
     * the same multipart part.
     */
    suspend fun postMediaUpload2New(
        file: MultipartBody.Part
    ): com.example.patrulinesapziurosmvvm.internals.Response<Long>

    suspend fun getDefectClassifiersNew(

    ): com.example.patrulinesapziurosmvvm.internals.Response<DefectClassifiersResponse>

    suspend fun postCreateNewDefectNew(
        newDefectPost: NewDefectPost
    ): com.example.patrulinesapziurosmvvm.internals.Response<Boolean>
}
