/*
 * Declares the patrol-inspection REST endpoints as Retrofit calls returning
 * Deferred<Response<...>>. The companion invoke operator builds the configured client, so
 * PatrolInspectionApiService(interceptor) yields a ready service. Each request first passes
 * through an interceptor that adds the auth token header, then through the connectivity check,
 * then goes out with 60-second connect, write and read timeouts. Bodies are converted by
 * GsonBodyWithErrorConverterFactory, so a 2xx JSON body with an "error" field fails the call with
 * ServerErrorException. Calls typed Response<ResponseBody> receive the raw body untouched.
 */
package com.example.patrulinesapziurosmvvm.data.network

import com.example.patrulinesapziurosmvvm.data.db.entity.CurrentOrganizationStructureEntry
import com.example.patrulinesapziurosmvvm.data.deserializer.GsonBodyWithErrorConverterFactory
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
import com.example.patrulinesapziurosmvvm.data.network.response.MediaUploadEntryResponse
import com.example.patrulinesapziurosmvvm.data.network.response.NewTaskEntryResponse
import com.example.patrulinesapziurosmvvm.data.network.response.RoadEntryResponse
import com.example.patrulinesapziurosmvvm.data.network.response.VehiclesEntryResponse
import com.example.patrulinesapziurosmvvm.internals.Globals
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import kotlinx.coroutines.Deferred
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.concurrent.TimeUnit

/**
 * Relative paths resolve against Globals.BASE_URL; for example, getJobList with taskId 42 requests
 * patrol-inspection/tasks/42 under that base. Retrofit rejects a base URL that does not end in
 * '/'. getValidateRoadPoint and getValidateRoadLine share one endpoint and differ only in whether
 * roadSectionEnd is sent.
 */
interface PatrolInspectionApiService {

    // Naudojamas prisijungimui prie sistemos, gaunama naudotojo informacija ir tokenas
    @POST("auth/login")
    fun postAuthorization(
        @Body
        loginPost: LoginPost
    ): Deferred<Response<AuthEntryResponse>>

    // gaunami uzduoties darbai
    @GET("patrol-inspection/tasks/{taskId}")
    fun getJobList(
        @Path("taskId")
        taskId: Long
    ): Deferred<Response<CurrentJobsResponse>>

    // gaunamos uzduotys
    @GET("patrol-inspection/tasks")
    fun getTaskList(
    ): Deferred<Response<CurrentTasksResponse>>

    // gaunamas vartotoju organizacijos struktura
    @GET("organization/structure/flat")
    fun getOrganizationStructure(
    ): Deferred<Response<List<CurrentOrganizationStructureEntry>>>

    // gaunama naudotoju su tuo vartotoju susijusias masinas
    @GET("vehicles/user")
    fun getUserVehicles(
    ): Deferred<Response<List<VehiclesEntryResponse>>>

    // gaunami visi keliai sistemoje
    @GET("location/roads")
    fun getRoads(
    ): Deferred<Response<List<RoadEntryResponse>>>

    // validuoja kelio taska
    @GET("location/validate-road")
    fun getValidateRoadPoint(
        @Query("roadNumber") roadNumber: String,
        @Query("roadSectionStart") roadSectionStart: Long
    ): Deferred<Response<ResponseBody>>

    // validuoja kelio ruoza
    @GET("location/validate-road")
    fun getValidateRoadLine(
        @Query("roadNumber") roadNumber: String,
        @Query("roadSectionStart") roadSectionStart: Long,
        @Query("roadSectionEnd") roadSectionEnd: Long
    ): Deferred<Response<ResponseBody>>

    //Taskas startinimas
    @POST("patrol-inspection/tasks/{taskId}/start")
    fun postStartTask(
        @Path("taskId")
        taskId: Long,
        @Body
        startTaskPost: StartTaskPost
    ): Deferred<Response<ResponseBody>>

    //Naujo tasko sukurimas
    @POST("patrol-inspection/tasks")
    fun postCreateNewTask(
        @Body
        newTaskPost: NewTaskPost
    ): Deferred<Response<NewTaskEntryResponse>>

    //Finisuojamas taskas
    @POST("patrol-inspection/tasks/{taskId}/finish")
    fun postFinishTask(
        @Path("taskId")
        taskId: Long,
        @Body
        finishTaskPost: FinishTaskPost
    ): Deferred<Response<ResponseBody>>

    // Rasti kelia ir atkarpa pagal lokacijos koordinates
    @GET("location/locate-road")
    fun getRoadNumberByCoordinates(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Deferred<Response<List<LocationEntryResponse>>>

    // defekto failo ikelimas
    @Multipart
    @POST("patrol-inspection/defects/media-upload")
    fun postMediaUpload(
        @Part
        file: MultipartBody.Part
    ): Deferred<Response<MediaUploadEntryResponse>>

    // gaunami defektu klasifikatoriai
    @GET("patrol-inspection/classifiers/defects")
    fun getDefectClassifiers(
    ): Deferred<Response<DefectClassifiersResponse>>

    /**
     * Creates a defect from NewDefectPost. The raw ResponseBody is returned, so nothing is parsed
     * or error-checked by the converter.
     */
    @POST("patrol-inspection/defects")
    fun postCreateDefect(
        @Body
        post: NewDefectPost
    ): Deferred<Response<ResponseBody>>

    companion object {
        // Each call builds a fresh OkHttpClient, with its own connection pool, and a fresh
        // Retrofit. The token interceptor is added before the connectivity one, so it runs first.
        // When the device is offline, the connectivity interceptor throws NoConnectivityException
        // before the request leaves.
        operator fun invoke(
            connectivityInterceptor: ConnectivityInterceptor
        ): PatrolInspectionApiService {
            // prie uzklausu pridedamas tokenas, jei jis yra
            val requestInterceptor = Interceptor { chain ->
                val url = chain.request()
                    .url()
                    .newBuilder()
                    .build()

                // The token and a JSON Content-Type are added only when Globals.TOKEN_VALUE is
                // non-empty, so requests sent while it is empty carry neither header. The value is
                // read on every request, so a token set after this service is built still takes
                // effect.
                if (Globals.TOKEN_VALUE != "") {
                    val request = chain.request()
                        .newBuilder()
                        .addHeader("X-AUTH-TOKEN", Globals.TOKEN_VALUE)
                        .addHeader("Content-Type", "application/json")
                        .url(url)
                        .build()
                    return@Interceptor chain.proceed(request)
                } else {
                    // Without a token the request keeps its original headers. In both branches,
                    // url is the request's own URL rebuilt unchanged, so the address stays the
                    // same.
                    val request = chain.request()
                        .newBuilder()
                        .url(url)
                        .build()
                    return@Interceptor chain.proceed(request)
                }
            }
            // 60 sekunziu DELAY'as
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(requestInterceptor)
                .addInterceptor(connectivityInterceptor)
                .build()

            val gson = GsonBuilder().create()

            // CoroutineCallAdapterFactory makes the Deferred return types above work.
            // GsonBodyWithErrorConverterFactory is the only converter factory added, so it handles
            // every body except those Retrofit's built-ins take first, such as ResponseBody.
            return Retrofit.Builder()
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .addConverterFactory(GsonBodyWithErrorConverterFactory())
                .baseUrl(Globals.BASE_URL)
                .client(okHttpClient)
                .build()
                .create(PatrolInspectionApiService::class.java)
        }
    }
}
