/*
 * Wraps each call to the patrol-inspection HTTP API in one result object (success flag,
 * user-facing message and payload), so callers never deal with HTTP status codes or exceptions.
 * Every method follows the same path. It awaits the service call. A 2xx reply produces a success
 * result carrying the body, or a fixed value for boolean and id methods. A non-2xx reply has its
 * JSON error body reduced to one message and passed through Messages.translate. Connectivity
 * failures and any other exception are also turned into failed results. A few methods also send
 * request/response text to Sentry through sentryLog.
 */
package com.example.patrulinesapziurosmvvm.data.network

import android.util.Log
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
import com.example.patrulinesapziurosmvvm.internals.Messages
import com.example.patrulinesapziurosmvvm.internals.NoConnectivityException
import com.example.patrulinesapziurosmvvm.internals.Response
import io.sentry.Sentry
import io.sentry.SentryLevel
import okhttp3.MultipartBody
import org.json.JSONObject

/**
 * Keeps no mutable state besides the injected service; every method builds and returns its own
 * Response instance, so results are never shared between calls.
 */
class AppNetworkDataSourceImpl(
    private val patrolInspectionApiService: PatrolInspectionApiService
) : AppNetworkDataSource {

    /**
     * Sends the login request and returns the decoded auth entry on a 2xx reply. Any failure comes
     * back as success = false with data = null and a translated message, and is never thrown to
     * the caller.
     */
    override suspend fun postAuthorizationNew(loginPost: LoginPost): Response<AuthEntryResponse> {
        try {
            val response =
                Response<AuthEntryResponse>()
            // await suspends until the deferred call completes; exceptions raised while performing
            // the request, such as NoConnectivityException, surface here and are handled by the
            // catch blocks below.
            val fetchedCurrentAuth = patrolInspectionApiService
                .postAuthorization(loginPost).await()

            // isSuccessful is true only for 2xx statuses; every other status is treated as an API
            // error whose details are in errorBody, not body.
            if (!fetchedCurrentAuth.isSuccessful) {
                // The error body is read fully as text and parsed as JSON. A missing error body
                // (the !! fails) or text that is not a JSON object throws, which lands in the
                // general Exception handler instead of this branch.
                val err = JSONObject(
                    fetchedCurrentAuth.errorBody()!!.charStream().readText()
                )
                var message: String
                // Keys are checked in a fixed order. An "errors" object wins and is combined with
                // "message" by Messages.getErrorMessage. Otherwise "message" alone is used, and
                // otherwise "error". Example: {"message":"m","errors":{...}} takes the first path,
                // while {"error":"e"} yields "e". A body with none of these keys makes getString
                // throw, and the reply is reported through the general handler.
                message = if (err.has("errors")) {
                    val errMsg = err.getString("message")
                    val errErr = err.getJSONObject("errors")
                    Messages.getErrorMessage(errMsg, errErr)

                } else if (err.has("message"))
                    err.getString("message")
                else err.getString("error")

                response.success = false
                // The server text is translated before it reaches the UI, so callers receive only
                // the translated form.
                response.message = Messages.translate(message)
                response.data = null
                return response
            }
            // On success the message is a fixed literal, not translated, and data is body() as is,
            // which may still be null if the server sent no content.
            response.success = true
            response.message = "Operacija atlikta"
            response.data = fetchedCurrentAuth.body()
            return response

        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            val response =
                Response<AuthEntryResponse>()
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: Exception) {
            Log.e("Unhandled", e.message.toString())
            val response =
                Response<AuthEntryResponse>()
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = null
            return response
        }
    }

    /**
     * Fetches the organization structure and returns it already typed as database entity entries,
     * so the list can be stored without conversion. Errors are mapped exactly as in
     * postAuthorizationNew, with data = null.
     */
    override suspend fun getOrganizationStructureNew(): Response<List<CurrentOrganizationStructureEntry>> {
        try {
            val response = Response<List<CurrentOrganizationStructureEntry>>()
            val fetchedCurrentOrganizationStructure = patrolInspectionApiService
                .getOrganizationStructure().await()

            // Non-2xx replies follow the shared error-body parsing, with the same key order and
            // the same exception fallback to the general handler.
            if (!fetchedCurrentOrganizationStructure.isSuccessful)
            {
                val err = JSONObject(
                    fetchedCurrentOrganizationStructure.errorBody()!!.charStream().readText()
                )
                var message: String
                message = if (err.has("errors"))
                {
                    val errMsg = err.getString("message")
                    val errErr = err.getJSONObject("errors")
                    Messages.getErrorMessage(errMsg, errErr)
                }
                else if (err.has("message"))
                    err.getString("message")
                else err.getString("error")

                response.success = false
                response.message = Messages.translate(message)
                response.data = null
                return response
            }
            response.success = true
            response.message = "Operacija atlikta"
            // The list comes straight from the body; an empty list and a missing body (null) are
            // both passed through unchanged with success = true.
            response.data = fetchedCurrentOrganizationStructure.body()
            return response

        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            val response = Response<List<CurrentOrganizationStructureEntry>>()
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: Exception) {
            Log.e("Unhandled", e.message.toString())
            val response = Response<List<CurrentOrganizationStructureEntry>>()
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = null
            return response
        }
    }

    /**
     * Fetches the current task list. Unlike most methods here, a non-2xx reply also has its raw
     * error body sent to Sentry at ERROR level before it is parsed.
     */
    override suspend fun getTaskListNew(): Response<CurrentTasksResponse> {
        // Used only as the request label in the Sentry message; this method sends no request
        // details.
        val funcName = "getTaskListNew"
        try {
            val response = Response<CurrentTasksResponse>()
            val fetchedTaskList = patrolInspectionApiService
                .getTaskList().await()

            if (!fetchedTaskList.isSuccessful) {
                val err = fetchedTaskList.errorBody()!!.charStream().readText()
                // Logging happens before JSON parsing, so the raw text reaches Sentry even when
                // parsing later fails and the general handler takes over.
                sentryLog(funcName, err, true)
                // The error body stream can only be read once, so the text read above is reused
                val err2 = JSONObject(err)
                var message: String
                // Same key precedence as the other methods: "errors" with "message", then
                // "message", then "error".
                message = if (err2.has("errors")) {
                    val errMsg = err2.getString("message")
                    val errErr = err2.getJSONObject("errors")
                    Messages.getErrorMessage(errMsg, errErr)

                } else if (err2.has("message"))
                    err2.getString("message")
                else err2.getString("error")

                response.success = false
                response.message = Messages.translate(message)
                response.data = null
                return response
            }
            response.success = true
            response.message = "Operacija atlikta"
            response.data = fetchedTaskList.body()
            return response

        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            val response = Response<CurrentTasksResponse>()
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: Exception) {
            // Exceptions here, including connectivity loss, are only written to Logcat and not
            // sent to Sentry.
            Log.e("Unhandled", e.message.toString())
            val response = Response<CurrentTasksResponse>()
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = null
            return response
        }
    }

    /**
     * Fetches the jobs of one task, with taskId passed through to the service unchanged. Results
     * and failures are mapped like the other list-returning methods, with data = null on every
     * failure.
     */
    override suspend fun getJobListNew(taskId: Long): Response<CurrentJobsResponse> {
        try {
            val response =
                Response<CurrentJobsResponse>()
            val fetchedJobListResponse = patrolInspectionApiService
                .getJobList(taskId).await()

            // Error handling matches the shared pattern; the failed result carries no partial job
            // data.
            if (!fetchedJobListResponse.isSuccessful)
            {
                val err = JSONObject(
                    fetchedJobListResponse.errorBody()!!.charStream().readText()
                )
                var message: String
                message = if (err.has("errors"))
                {
                    val errMsg = err.getString("message")
                    val errErr = err.getJSONObject("errors")
                    Messages.getErrorMessage(errMsg, errErr)

                } else if (err.has("message"))
                    err.getString("message")
                else err.getString("error")

                response.success = false
                response.message = Messages.translate(message)
                response.data = null
                return response
            }
            response.success = true
            response.message = "Operacija atlikta"
            // body() may be null even on a 2xx status, and callers receive that null with success
            // = true.
            response.data = fetchedJobListResponse.body()
            return response
        }

        catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            val response = Response<CurrentJobsResponse>()
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: Exception) {
            Log.e("Unhandled", e.message.toString())
            val response = Response<CurrentJobsResponse>()
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = null
            return response
        }
    }

    /**
     * Creates a task and returns the server's description of it from the body. On any failure data
     * is null and the message explains why.
     */
    override suspend fun postCreateNewTask2New(newTaskPost: NewTaskPost): Response<NewTaskEntryResponse> {
        try {
            val response =
                Response<NewTaskEntryResponse>()
            val fetchedNewTaskResponse = patrolInspectionApiService
                .postCreateNewTask(newTaskPost).await()

            if (!fetchedNewTaskResponse.isSuccessful) {

                val err = JSONObject(
                    fetchedNewTaskResponse.errorBody()!!.charStream().readText()
                )
                // The empty initial value is always replaced by the if/else chain below; it has no
                // effect.
                var message: String = ""
                message = if (err.has("errors")) {
                    val errMsg = err.getString("message")
                    val errErr = err.getJSONObject("errors")
                    Messages.getErrorMessage(errMsg, errErr)
                } else if (err.has("message")) {
                    err.getString("message")
                } else err.getString("error")

                response.success = false
                response.message = Messages.translate(message)
                response.data = null
                return response
            }
            response.success = true
            response.message = "Operacija atlikta"
            response.data = fetchedNewTaskResponse.body()
            return response

        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            val response =
                Response<NewTaskEntryResponse>()
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: Exception) {
            Log.e("Unhandled", e.message.toString())
            val response =
                Response<NewTaskEntryResponse>()
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = null
            return response
        }
    }

    /**
     * Starts the task identified by taskId. Only the HTTP status decides the outcome: data is true
     * on 2xx and the body is never read.
     */
    override suspend fun postStartTask2New(taskId: Long, startTaskPost: StartTaskPost): Response<Boolean> {
        try {

            val response = Response<Boolean>()
            val fetchedStartTaskResponse = patrolInspectionApiService
                .postStartTask(taskId, startTaskPost).await()

            // A rejected start returns data = false with the server's translated reason.
            if (!fetchedStartTaskResponse.isSuccessful) {
                val err = JSONObject(
                    fetchedStartTaskResponse.errorBody()!!.charStream().readText()
                )

                val message: String =
                    if (err.has("errors")) {
                        val errMsg = err.getString("message")
                        val errErr = err.getJSONObject("errors")
                        Messages.getErrorMessage(errMsg, errErr)
                    } else if (err.has("message"))
                        err.getString("message")
                    else err.getString("error")

                response.success = false
                response.message = Messages.translate(message)
                // The three data values mean different things to callers: true means started,
                // false means a server rejection or an exception, and null (set in the
                // connectivity handler) means no connection.
                response.data = false
                return response
            }
                response.success = true
                response.message = "Operacija atlikta"
                response.data = true
                return response


        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            val response =
                Response<Boolean>()
            response.success = false
            response.message = Messages.translate("No Connection")
            // null rather than false, so callers that check data alone can tell "offline" apart
            // from "rejected".
            response.data = null
            return response
        } catch (e: Exception) {
            Log.e("Unhandled", e.message.toString())
            val response =
                Response<Boolean>()
            response.success = false
            response.message = Messages.translate(e.message.toString())
            // Any other exception, such as an unparseable error body, reports data = false, like a
            // server rejection.
            response.data = false
            return response
        }
    }

    /**
     * Finishes the task identified by taskId. Success is decided by status alone (data =
     * true/false), and a non-2xx reply is also reported to Sentry.
     */
    override suspend fun postFinishTaskNew(taskId: Long, finishTaskPost: FinishTaskPost): Response<Boolean> {
        // The Sentry request label combines the task id with the request object's toString(), so
        // the logged entry shows what was submitted.
        val funcName = "TaskId:$taskId $finishTaskPost"
        try {

            val response = Response<Boolean>()
            val fetchedFinishTaskResponse = patrolInspectionApiService
                .postFinishTask(taskId, finishTaskPost).await()

            if (!fetchedFinishTaskResponse.isSuccessful) {
                val err = fetchedFinishTaskResponse.errorBody()!!.charStream().readText()
                // Sent at ERROR level before the body is parsed, so the raw server text is kept
                // even if JSON parsing throws afterwards.
                sentryLog(funcName, err,true)
                val err2 = JSONObject(err)
                // Same message precedence as elsewhere; the result is translated before being
                // returned.
                val message: String =
                    if (err2.has("errors")) {
                        val errMsg = err2.getString("message")
                        val errErr = err2.getJSONObject("errors")
                        Messages.getErrorMessage(errMsg, errErr)
                    } else if (err2.has("message"))
                        err2.getString("message")
                    else err2.getString("error")

                response.success = false
                response.message = Messages.translate(message)
                response.data = false
                return response
            }
            response.success = true
            response.message = "Operacija atlikta"
            response.data = true
            return response
        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            val response =
                Response<Boolean>()
            response.success = false
            response.message = Messages.translate("No Connection")
            // As in postStartTask2New, a lost connection yields data = null while other failures
            // yield false.
            response.data = null
            return response
        } catch (e: Exception) {
            Log.e("Unhandled", e.message.toString())
            val response =
                Response<Boolean>()
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = false
            return response
        }
    }

    /**
     * Fetches the defect classifier data. The whole body object is returned as data on success,
     * and data = null on every failure path.
     */
    override suspend fun getDefectClassifiersNew(): Response<DefectClassifiersResponse> {
        try {
            val response =
                Response<DefectClassifiersResponse>()
            val fetchedDefectClassifiers =
                patrolInspectionApiService.getDefectClassifiers().await()

            // Non-2xx handling is the shared one; a body without "errors", "message" or "error"
            // ends in the general handler.
            if (!fetchedDefectClassifiers.isSuccessful) {
                val err = JSONObject(
                    fetchedDefectClassifiers.errorBody()!!.charStream().readText()
                )
                var message: String
                message = if (err.has("errors")) {
                    val errMsg = err.getString("message")
                    val errErr = err.getJSONObject("errors")
                    Messages.getErrorMessage(errMsg, errErr)
                } else if (err.has("message"))
                    err.getString("message")
                else err.getString("error")

                response.success = false
                response.message = Messages.translate(message)
                response.data = null
                return response
            }
            response.success = true
            response.message = "Operacija atlikta"
            response.data = fetchedDefectClassifiers.body()
            return response

        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            val response =
                Response<DefectClassifiersResponse>()
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: Exception) {
            Log.e("Unhandled", e.message.toString())
            val response =
                Response<DefectClassifiersResponse>()
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = null
            return response
        }
    }

    /**
     * Looks up road location entries for a latitude/longitude pair. Both values are passed
     * unchanged to the service, and the list is returned as data.
     */
    override suspend fun getRoadNumberByCoordinatesNew(
        latitude: Double,
        longitude: Double
    ): Response<List<LocationEntryResponse>> {
        try {
            val response = Response<List<LocationEntryResponse>>()
            val fetchedRoadNumberByCoordinates = patrolInspectionApiService
                .getRoadNumberByCoordinates(latitude, longitude).await()

            // Any non-2xx status, whatever the reason, is reported with data = null, so callers
            // cannot tell a bad coordinate from another server error except by the message text.
            if (!fetchedRoadNumberByCoordinates.isSuccessful) {
                val err = JSONObject(
                    fetchedRoadNumberByCoordinates.errorBody()!!.charStream().readText()
                )
                var message: String
                message = if (err.has("errors")) {
                    val errMsg = err.getString("message")
                    val errErr = err.getJSONObject("errors")
                    Messages.getErrorMessage(errMsg, errErr)
                } else if (err.has("message"))
                    err.getString("message")
                else err.getString("error")

                response.success = false
                response.message = Messages.translate(message)
                response.data = null
                return response
            }
            response.success = true
            response.message = "Operacija atlikta"
            // An empty list is still a success; callers must handle "no road found" themselves.
            response.data = fetchedRoadNumberByCoordinates.body()
            return response

        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            val response = Response<List<LocationEntryResponse>>()
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: Exception) {
            Log.e("Unhandled", e.message.toString())
            val response = Response<List<LocationEntryResponse>>()
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = null
            return response
        }
    }

    /**
     * Fetches the vehicles available to the current user and returns the list from the body
     * unchanged.
     */
    override suspend fun getUserVehiclesNew(): Response<List<VehiclesEntryResponse>> {
        try {
            val response = Response<List<VehiclesEntryResponse>>()
            val fetchedPatrolVehicles = patrolInspectionApiService
                .getUserVehicles().await()

            // Error replies are reduced to one translated message through the shared key order.
            if (!fetchedPatrolVehicles.isSuccessful) {
                val err = JSONObject(
                    fetchedPatrolVehicles.errorBody()!!.charStream().readText()
                )
                var message: String
                message = if (err.has("errors")) {
                    val errMsg = err.getString("message")
                    val errErr = err.getJSONObject("errors")
                    Messages.getErrorMessage(errMsg, errErr)
                } else if (err.has("message"))
                    err.getString("message")
                else err.getString("error")

                response.success = false
                response.message = Messages.translate(message)
                response.data = null
                return response
            }
            response.success = true
            response.message = "Operacija atlikta"
            // The body list is passed through as is; a null body yields success = true with data =
            // null.
            response.data = fetchedPatrolVehicles.body()
            return response

        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            val response = Response<List<VehiclesEntryResponse>>()
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: Exception) {
            Log.e("Unhandled", e.message.toString())
            val response = Response<List<VehiclesEntryResponse>>()
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = null
            return response
        }
    }

    /**
     * Uploads one multipart file part and returns the server-assigned id as data.
     */
    override suspend fun postMediaUpload2New(file: MultipartBody.Part): Response<Long> {
        try {

            val response = Response<Long>()
            val fetchedPostMediaUploadResponse = patrolInspectionApiService
                .postMediaUpload(file).await()

            // On failure data is 0, not null, so callers that only look at data must treat 0 as
            // "no id".
            if (!fetchedPostMediaUploadResponse.isSuccessful) {
                val err = JSONObject(
                    fetchedPostMediaUploadResponse.errorBody()!!.charStream().readText()
                )

                val message: String =
                    if (err.has("errors")) {
                        val errMsg = err.getString("message")
                        val errErr = err.getJSONObject("errors")
                        Messages.getErrorMessage(errMsg, errErr)
                    } else if (err.has("message"))
                        err.getString("message")
                    else err.getString("error")

                response.success = false
                response.message = Messages.translate(message)
                // The same 0 is used in the general exception handler; only the connectivity
                // handler returns null.
                response.data = 0
                return response
            }

            response.success = true
            response.message = "Operacija atlikta"
            // The id is read from the decoded body. If the body is missing, the !! throws and the
            // general handler returns success = false with data = 0, even though the status was
            // 2xx.
            response.data = fetchedPostMediaUploadResponse.body()!!.id
            return response


        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            val response =
                Response<Long>()
            response.success = false
            response.message = Messages.translate("No Connection")
            // null here lets callers tell an offline upload apart from a failed one, which reports
            // 0.
            response.data = null
            return response
        } catch (e: Exception) {
            Log.e("Unhandled", e.message.toString())
            val response =
                Response<Long>()
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = 0
            return response
        }
    }

    /**
     * Creates a defect and reports only success or failure (data true/false). Unlike the other
     * methods, it sends Sentry entries for failed replies, for the successful reply body and for
     * every caught exception.
     */
    override suspend fun postCreateNewDefectNew(newDefectPost: NewDefectPost): Response<Boolean> {
        // The whole request object, rendered with toString(), becomes the Sentry request label, so
        // each entry shows the submitted defect data.
        val funcName = newDefectPost.toString()
        try {
            val response = Response<Boolean>()
            val fetchedNewDefectResponse = patrolInspectionApiService
                .postCreateDefect(newDefectPost).await()

            if (!fetchedNewDefectResponse.isSuccessful) {
                val err = fetchedNewDefectResponse.errorBody()!!.charStream().readText()
                // Logged at ERROR level with the raw error text before it is parsed as JSON.
                sentryLog(funcName, err,true)
                val err2 = JSONObject(
                    err
                )

                // The message is chosen with the same precedence as in every other method:
                // "errors" plus "message", then "message", then "error".
                var message: String = if (err2.has("errors")) {
                    val errMsg = err2.getString("message")
                    val errErr = err2.getJSONObject("errors")
                    Messages.getErrorMessage(errMsg, errErr)
                } else if (err2.has("message"))
                    err2.getString("message")
                else err2.getString("error")

                response.success = false
                response.message = Messages.translate(message)
                response.data = false
                return response
            }
            // The success body is read as raw text and logged at DEBUG level. This consumes the
            // body, and the result carries only true. A missing body makes the !! throw, which
            // sends the call to the general handler and reports success = false.
            sentryLog(funcName, fetchedNewDefectResponse.body()!!.charStream().readText(),false)
            response.success = true
            response.message = "Operacija atlikta"
            response.data = true
            return response


        } catch (e: NoConnectivityException) {
            // Connectivity loss is also reported to Sentry at ERROR level, with the exception's
            // message as the response text.
            sentryLog(funcName, e.message.toString(), true)
            Log.e("Connectivity", "No Connection")
            val response =
                Response<Boolean>()
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: Exception) {
            // Every other exception is reported to Sentry too, including parsing failures from the
            // error branch and a failure in the success logging above.
            sentryLog(funcName, e.message.toString(), true)
            Log.e("Unhandled", e.message.toString())
            val response =
                Response<Boolean>()
            response.success = false
            response.message = Messages.translate(e.message.toString())
            // data = false for unexpected exceptions, null only for connectivity loss, matching
            // the other boolean-returning methods.
            response.data = false
            return response
        }
    }


    /**
     * Sends one Sentry message in the form "REQUEST:[label]; RESPONSE:[text];" at ERROR level when
     * isError is true and at DEBUG level otherwise. Both texts are inserted verbatim, so an empty
     * string leaves empty brackets.
     */
    fun sentryLog(requestString: String, responseString: String, isError: Boolean) {
        Sentry.captureMessage(
            "REQUEST:[$requestString]; RESPONSE:[$responseString];",
            if (isError) SentryLevel.ERROR else SentryLevel.DEBUG
        )
    }

    /**
     * Asks the server whether a road number with a section start and end is valid. Validity is
     * decided by the HTTP status alone: 2xx gives data = true.
     */
    override suspend fun getValidateRoadLine(
        roadNumber: String,
        roadSectionStart: Long,
        roadSectionEnd: Long
    ): Response<Boolean> {

        try {
            val response =
                Response<Boolean>()
            val fetchedValidateRoadLineResponse = patrolInspectionApiService
                .getValidateRoadLine(roadNumber, roadSectionStart, roadSectionEnd).await()

            // A non-2xx reply means invalid or rejected. data = false and the translated server
            // text explains why, so callers can show the reason.
            if (!fetchedValidateRoadLineResponse.isSuccessful) {
                val err = JSONObject(
                    fetchedValidateRoadLineResponse.errorBody()!!.charStream().readText()
                )

                val message: String =
                    if (err.has("errors")) {
                        val errMsg = err.getString("message")
                        val errErr = err.getJSONObject("errors")
                        Messages.getErrorMessage(errMsg, errErr)
                    } else if (err.has("message"))
                        err.getString("message")
                    else err.getString("error")

                response.success = false
                response.message = Messages.translate(message)
                response.data = false
                return response
            }

            response.success = true
            response.message = "Operacija atlikta"
            // The body of a successful reply is never read; only the status carries the answer.
            response.data = true
            return response


        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            val response =
                Response<Boolean>()
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            // A lost connection gives data = null, so "could not check" differs from "invalid"
            // (false).
            return response
        } catch (e: Exception) {
            Log.e("Unhandled", e.message.toString())
            val response =
                Response<Boolean>()
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = false
            return response
        }
    }

    /**
     * Checks a single point on a road (road number plus section start) and follows the same
     * status-only rule as getValidateRoadLine: true on 2xx, false on rejection or exception, null
     * when offline.
     */
    override suspend fun getValidateRoadPoint(
        roadNumber: String,
        roadSectionStart: Long
    ): Response<Boolean> {
        try {
            val response =
                Response<Boolean>()
            val fetchedValidateRoadPointResponse = patrolInspectionApiService
                .getValidateRoadPoint(roadNumber, roadSectionStart).await()

            // Non-2xx replies are parsed with the shared key precedence, and the translated reason
            // is returned with data = false.
            if (!fetchedValidateRoadPointResponse.isSuccessful) {
                val err = JSONObject(
                    fetchedValidateRoadPointResponse.errorBody()!!.charStream().readText()
                )

                val message: String =
                    if (err.has("errors")) {
                        val errMsg = err.getString("message")
                        val errErr = err.getJSONObject("errors")
                        Messages.getErrorMessage(errMsg, errErr)
                    } else if (err.has("message"))
                        err.getString("message")
                    else err.getString("error")

                response.success = false
                response.message = Messages.translate(message)
                response.data = false
                return response
            }

            response.success = true
            response.message = "Operacija atlikta"
            response.data = true
            // No body data is used; a 2xx status alone marks the point as valid.
            return response


        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            val response =
                Response<Boolean>()
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: Exception) {
            Log.e("Unhandled", e.message.toString())
            val response =
                Response<Boolean>()
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = false
            return response
        }
    }

    /**
     * Fetches the full road list and returns it from the body unchanged. Every failure gives data
     * = null with a translated message.
     */
    override suspend fun getRoads(): Response<List<RoadEntryResponse>> {

        try {
            val response = Response<List<RoadEntryResponse>>()
            val roads = patrolInspectionApiService.getRoads().await()

            // Error handling matches the other list methods, including the fallback to the general
            // handler when the error body cannot be parsed.
            if (!roads.isSuccessful) {
                val err = JSONObject(
                    roads.errorBody()!!.charStream().readText()
                )
                var message: String
                message = if (err.has("errors")) {
                    val errMsg = err.getString("message")
                    val errErr = err.getJSONObject("errors")
                    Messages.getErrorMessage(errMsg, errErr)
                } else if (err.has("message"))
                    err.getString("message")
                else err.getString("error")

                response.success = false
                response.message = Messages.translate(message)
                response.data = null
                return response
            }
            response.success = true
            response.message = "Operacija atlikta"
            // The list may be empty or null even on success; callers see it unchanged.
            response.data = roads.body()
            return response

        } catch (e: NoConnectivityException) {
            Log.e("Connectivity", "No Connection")
            val response = Response<List<RoadEntryResponse>>()
            response.success = false
            response.message = Messages.translate("No Connection")
            response.data = null
            return response
        } catch (e: Exception) {
            Log.e("Unhandled", e.message.toString())
            val response = Response<List<RoadEntryResponse>>()
            response.success = false
            response.message = Messages.translate(e.message.toString())
            response.data = null
            return response
        }
    }
}
