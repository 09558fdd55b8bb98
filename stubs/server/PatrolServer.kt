// Replacement for the app's REST server and SOAP update service, which can't be had here. It
// listens on loopback, keeps its state in memory, seeded from seed.json beside it, and answers with
// the JSON keys and error forms the app's network layer reads.
package stubs.server

import com.example.patrulinesapziurosmvvm.internals.Utils
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class PatrolServer(seedFile: File = File("stubs/server/seed.json")) {
    private val seed = JsonParser().parse(seedFile.readText()).asJsonObject
    private val users = seed.getAsJsonArray("users").map { it.asJsonObject }
    private val units = seed.getAsJsonArray("organization_units").map { it.asJsonObject }
    private val vehicles = seed.getAsJsonArray("vehicles").map { it.asJsonObject }
    private val roads = seed.getAsJsonArray("roads").map { it.asJsonObject }
    private val roadPoints = seed.getAsJsonArray("road_points").map { it.asJsonObject }
    private val updates = seed.getAsJsonArray("updates").map { it.asJsonObject }
    private val tokens = mutableMapOf<String, JsonObject>()

    /** The server's state, which the app's calls change. */
    val tasks = seed.getAsJsonArray("tasks").map { it.asJsonObject }.toMutableList()
    val defects = mutableListOf<JsonObject>()
    val media = mutableMapOf<Long, ByteArray>()

    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val port: Int get() = http.address.port
    val root: String get() = "http://127.0.0.1:$port/"

    init {
        http.createContext("/") { exchange ->
            val answer = try {
                route(exchange)
            } catch (e: Exception) {
                Answer(500, message(e.toString()))
            }
            val bytes = answer.bytes ?: answer.json.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", answer.type)
            exchange.sendResponseHeaders(answer.status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start(): PatrolServer = apply { http.start() }

    fun stop() = http.stop(0)

    private class Answer(
        val status: Int,
        val json: JsonElement = JsonObject(),
        val bytes: ByteArray? = null,
        val type: String = "application/json; charset=utf-8"
    )

    private fun message(text: String) = JsonObject().apply { addProperty("message", text) }

    private fun invalid(field: String, text: String) = Answer(422, message("Neteisingi duomenys.").apply {
        add("errors", JsonObject().apply { add(field, JsonArray().apply { add(text) }) })
    })

    private fun route(exchange: HttpExchange): Answer {
        val path = exchange.requestURI.path
        val method = exchange.requestMethod
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = exchange.requestBody.readBytes()
        if (path == "/") return Answer(200, message("OK"))
        if (path == UPDATE_SERVICE_PATH && method == "POST") return soap(String(body, Charsets.UTF_8))
        if (path.startsWith(UPDATE_FILES_PATH) && method == "GET") return updateFile(path.removePrefix(UPDATE_FILES_PATH))
        val api = path.removePrefix("/api/v2/")
        if (api == "auth/login" && method == "POST") return login(JsonParser().parse(String(body, Charsets.UTF_8)).asJsonObject)
        val user = tokens[exchange.requestHeaders.getFirst("X-AUTH-TOKEN")] ?: return Answer(401, JsonObject().apply { addProperty("error", "Unauthorized") })
        val taskId = Regex("patrol-inspection/tasks/(\\d+)(/start|/finish)?").matchEntire(api)
        return when {
            api == "organization/structure/flat" && method == "GET" -> Answer(200, JsonArray().apply { units.forEach { add(it) } })
            api == "vehicles/user" && method == "GET" -> Answer(200, JsonArray().apply {
                vehicles.filter { v -> v.getAsJsonArray("user_ids").any { it.asLong == user["id"].asLong } }
                    .forEach { v -> add(v.deepCopy().apply { remove("user_ids") }) }
            })
            api == "patrol-inspection/tasks" && method == "GET" -> taskList(user)
            api == "patrol-inspection/tasks" && method == "POST" -> createTask(user, JsonParser().parse(String(body, Charsets.UTF_8)).asJsonObject)
            taskId != null -> {
                val task = tasks.firstOrNull { it["id"].asLong == taskId.groupValues[1].toLong() }
                    ?: return Answer(404, message("Nerasta užduotis."))
                when (taskId.groupValues[2]) {
                    "" -> Answer(200, task)
                    "/start" -> changeStatus(task, "in_progress", "started_at", body)
                    else -> changeStatus(task, "finished", "finished_at", body)
                }
            }
            api == "location/roads" && method == "GET" -> Answer(200, JsonArray().apply { roads.forEach { add(it) } })
            api == "location/validate-road" && method == "GET" -> validateRoad(query)
            api == "location/locate-road" && method == "GET" -> locateRoad(query)
            api == "patrol-inspection/defects/media-upload" && method == "POST" ->
                uploadMedia(exchange.requestHeaders.getFirst("Content-Type") ?: "", body)
            api == "patrol-inspection/classifiers/defects" && method == "GET" -> Answer(200, seed["classifiers"])
            api == "patrol-inspection/defects" && method == "POST" -> createDefect(user, JsonParser().parse(String(body, Charsets.UTF_8)).asJsonObject)
            else -> Answer(404, message("Not found"))
        }
    }

    private fun login(request: JsonObject): Answer {
        val user = users.firstOrNull {
            it["username"].asString == request["username"]?.asString && it["password"].asString == request["password"]?.asString
        } ?: return Answer(401, message("Neteisingas vartotojo vardas arba slaptažodis."))
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return Answer(200, JsonObject().apply {
            addProperty("api_token", token)
            add("user", JsonObject().apply {
                for (key in listOf("full_name", "id", "organization_unit_id", "username")) add(key, user[key])
            })
        })
    }

    private fun taskList(user: JsonObject): Answer {
        val visible = tasks.filter {
            it["organization_unit_id"] == user["organization_unit_id"] || it["worker_id"] == user["id"]
        }
        return Answer(200, JsonObject().apply {
            add("items", JsonArray().apply { visible.forEach { add(it.deepCopy().apply { remove("jobs") }) } })
            addProperty("page_number", 1)
            addProperty("page_size", visible.size)
            addProperty("total_items", visible.size)
            addProperty("total_pages", 1)
        })
    }

    private fun createTask(user: JsonObject, request: JsonObject): Answer {
        val worker = users.firstOrNull { it["id"].asLong == request["user_id"]?.asLong }
            ?: return invalid("user_id", "Nerastas vartotojas.")
        val vehicle = vehicles.firstOrNull { it["id"].asLong == request["mechanism_id"]?.asLong }
            ?: return invalid("mechanism_id", "Nerastas mechanizmas.")
        val dateTime = request["date_time"]?.asString ?: return invalid("date_time", "Nenurodyta data.")
        val task = JsonObject().apply {
            addProperty("id", (tasks.maxOfOrNull { it["id"].asLong } ?: 0) + 1)
            addProperty("title", "${vehicle["vehicleName"].asString} $dateTime")
            add("deadline", JsonNull.INSTANCE)
            add("license_plate", vehicle["licensePlate"])
            add("note", JsonNull.INSTANCE)
            add("organization_unit_id", worker["organization_unit_id"])
            addProperty("status", "planned")
            add("worker_id", worker["id"])
            addProperty("created_at", dateTime)
            addProperty("created_by", user["id"].asLong)
            add("jobs", JsonArray())
        }
        tasks.add(task)
        return Answer(201, JsonObject().apply { add("id", task["id"]) })
    }

    private fun changeStatus(task: JsonObject, status: String, stamp: String, body: ByteArray): Answer {
        val dateTime = JsonParser().parse(String(body, Charsets.UTF_8)).asJsonObject["date_time"]
            ?: return invalid("date_time", "Nenurodyta data.")
        if (task["status"].asString != status) {
            task.addProperty("status", status)
            task.add(stamp, dateTime)
        }
        return Answer(200, task)
    }

    private fun validateRoad(query: Map<String, String>): Answer {
        val number = query["roadNumber"]?.uppercase() ?: return Answer(400, message("Nenurodytas kelio numeris."))
        val start = query["roadSectionStart"]?.toLongOrNull() ?: return Answer(400, message("Nenurodyta kelio atkarpos pradžia."))
        val end = query["roadSectionEnd"]?.toLongOrNull()
        val sections = roads.filter { it["roadNumber"].asString.uppercase() == number }
            .map { (it["roadSectionStart"].asDouble * 1000).toLong() to (it["roadSectionEnd"].asDouble * 1000).toLong() }
        val valid = if (end == null || end == start) sections.any { start >= it.first && start < it.second }
        else sections.any { minOf(start, end) >= it.first && maxOf(start, end) <= it.second }
        return if (valid) Answer(200, JsonObject().apply { addProperty("valid", true) })
        else Answer(422, message("Kelias $number tokioje atkarpoje nerastas."))
    }

    private fun locateRoad(query: Map<String, String>): Answer {
        val latitude = query["latitude"]?.toDoubleOrNull() ?: return Answer(400, message("Nenurodyta platuma."))
        val longitude = query["longitude"]?.toDoubleOrNull() ?: return Answer(400, message("Nenurodyta ilguma."))
        val nearest = roadPoints.map { it to distance(latitude, longitude, it["latitude"].asDouble, it["longitude"].asDouble) }
            .filter { it.second <= LOCATE_RADIUS_M }.sortedBy { it.second }.distinctBy { it.first["road_number"].asString }
        val found = JsonArray()
        nearest.forEach { (point, metres) ->
            found.add(JsonObject().apply {
                addProperty("distance", metres)
                add("road_number", point["road_number"])
                add("road_position", point["km"])
            })
        }
        if (found.size() == 0) found.add(JsonObject().apply {
            addProperty("distance", 0)
            addProperty("road_number", "0")
            addProperty("road_position", 0)
        })
        return Answer(200, found)
    }

    /** Great-circle distance in metres. */
    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
        return 2 * 6_371_000 * asin(sqrt(a))
    }

    private fun uploadMedia(contentType: String, body: ByteArray): Answer {
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return invalid("file", "Failas nepateiktas.")
        val text = String(body, Charsets.ISO_8859_1)
        val part = text.split("--$boundary").firstOrNull { it.contains("name=\"file\"") }
            ?: return invalid("file", "Failas nepateiktas.")
        val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        val id = (media.keys.maxOrNull() ?: 0) + 1
        media[id] = content.toByteArray(Charsets.ISO_8859_1)
        return Answer(201, JsonObject().apply { addProperty("id", id) })
    }

    private fun createDefect(user: JsonObject, request: JsonObject): Answer {
        val taskId = request["task_id"]?.asLong ?: return invalid("task_id", "Nenurodyta užduotis.")
        tasks.firstOrNull { it["id"].asLong == taskId } ?: return Answer(404, message("Nerasta nurodyta užduotis."))
        for (field in listOf("cipher", "road_number", "road_side", "road_from")) {
            if (request[field] == null || request[field].isJsonNull) return invalid(field, "Laukas $field privalomas.")
        }
        if (request["road_side"].asString !in ROAD_SIDES) return invalid("road_side", "Neteisinga kelio pusė.")
        request.getAsJsonArray("media_ids")?.forEach {
            if (it.asLong !in media) return invalid("media_ids", "Nerastas failas ${it.asLong}.")
        }
        val defect = request.deepCopy().apply {
            addProperty("id", defects.size + 1)
            addProperty("created_by", user["id"].asLong)
        }
        defects.add(defect)
        return Answer(201, defect)
    }

    private fun newestUpdate(product: String) = updates.filter { it["product"].asString == product }.maxByOrNull { it["version"].asInt }

    /** The update service: SOAP 1.1, one method, answered from the seeded updates. */
    private fun soap(envelope: String): Answer {
        val document = javax.xml.parsers.DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
            .newDocumentBuilder().parse(envelope.byteInputStream())
        val body = document.getElementsByTagNameNS(SOAP_ENV, "Body").item(0)
        val call = (0 until body.childNodes.length).map { body.childNodes.item(it) }.first { it is org.w3c.dom.Element } as org.w3c.dom.Element
        fun param(name: String) = call.getElementsByTagName(name).item(0)?.textContent
        val result = when (call.localName) {
            UPDATE_METHOD -> {
                val update = newestUpdate(param("Product") ?: "")
                val version = param("Version")?.toIntOrNull() ?: 0
                if (update == null || update["version"].asInt <= version) ""
                else "${update["version"].asInt}$UPDATE_ANSWER_SEPARATOR$root${UPDATE_FILES_PATH.removePrefix("/")}${update["file"].asString}"
            }
            else -> return soapFault("Unknown method ${call.localName}")
        }
        val xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"$SOAP_ENV\"><soap:Body>" +
            "<${call.localName}Response xmlns=\"${call.namespaceURI}\"><${call.localName}Result>${result.replace("&", "&amp;")}" +
            "</${call.localName}Result></${call.localName}Response></soap:Body></soap:Envelope>"
        return Answer(200, bytes = xml.toByteArray(), type = "text/xml; charset=utf-8")
    }

    private fun soapFault(text: String): Answer {
        val xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"$SOAP_ENV\"><soap:Body><soap:Fault>" +
            "<faultcode>soap:Client</faultcode><faultstring>$text</faultstring></soap:Fault></soap:Body></soap:Envelope>"
        return Answer(500, bytes = xml.toByteArray(), type = "text/xml; charset=utf-8")
    }

    /** The zip of an update, holding its apk at the root. */
    private fun updateFile(name: String): Answer {
        val update = updates.firstOrNull { it["file"].asString == URLDecoder.decode(name, "UTF-8") }
            ?: return Answer(404, message("Nerastas failas."))
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use {
            it.putNextEntry(ZipEntry(update["apk"].asString))
            // The entry named as the apk holds only the product name and version as text, not an
            // installable package.
            it.write("${update["product"].asString} ${update["version"].asInt}".toByteArray())
            it.closeEntry()
        }
        return Answer(200, bytes = zip.toByteArray(), type = "application/zip")
    }

    companion object {
        const val UPDATE_SERVICE_PATH = "/UpdateService.asmx"
        const val UPDATE_FILES_PATH = "/Updates/"
        const val UPDATE_METHOD = Utils.UPDATE_METHOD
        const val UPDATE_ANSWER_SEPARATOR = Utils.UPDATE_ANSWER_SEPARATOR
        const val SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/"
        const val LOCATE_RADIUS_M = 500.0
        val ROAD_SIDES = setOf("left", "right", "both", "left_road_dividing_bar", "right_road_dividing_bar", "axis")

        /** Starts the server and points the app's settings at it. */
        fun startForApp(): PatrolServer {
            val server = PatrolServer().start()
            System.setProperty("patrol.server", server.root)
            System.setProperty("patrol.soap", server.root + UPDATE_SERVICE_PATH.removePrefix("/"))
            System.setProperty("patrol.updates", server.root + UPDATE_FILES_PATH.removePrefix("/"))
            return server
        }
    }
}
