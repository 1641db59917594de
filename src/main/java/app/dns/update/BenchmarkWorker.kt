/*
 * Ranks DNS-over-HTTPS servers by measured latency and posts the ranked server strings to results.
 * doBenchmark throttles and cancels any earlier job under lock, then launches a coroutine that
 * fans out one measureLatency call per server and orders the returned pairs with
 * LatencyComparator. lastRunTime and job carry state between calls.
 */
package app.dns.update

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.xbill.DNS.DClass
import org.xbill.DNS.Flags
import org.xbill.DNS.Message
import org.xbill.DNS.Name
import org.xbill.DNS.Opcode
import org.xbill.DNS.Record
import org.xbill.DNS.Section
import org.xbill.DNS.TextParseException
import org.xbill.DNS.Type

class BenchmarkWorker {

    /**
     * Holds SystemClock.elapsedRealtime() of the last started run, in milliseconds since boot.
     */
    var lastRunTime: Long = 0

    private var job: Job? = null
    /**
     * The supervisor parent keeps one failed child from cancelling the scope, so later runs can
     * still launch.
     */
    private val supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + supervisorJob)

    private val client = OkHttpClient()

    @JvmField val results: MutableLiveData<List<String>> = MutableLiveData()

    private val lock = Any()

    /**
     * Schedules the benchmark for the given servers.
     *
     * Results will be available from the [results] LiveData, if any.
     */
    fun doBenchmark(serversList: List<String>, force: Boolean) {
        synchronized(lock) {
            if (!force) {
                val time = SystemClock.elapsedRealtime()
                // Unless forced, a run is skipped when at most 10 minutes (600000 ms) have passed
                // or the clock is not past lastRunTime; with the initial 0, a call 5 minutes after
                // boot gives 300000 <= 600000 and returns.
                if (time <= lastRunTime || time - lastRunTime <= 10 * 60 * 1000) return
            }

            job?.cancel()
            lastRunTime = SystemClock.elapsedRealtime()
        }
        job = scope.launch {
            // The copy keeps later changes by the caller out of the running benchmark.
            val servers = serversList.toList()
            val results = runBenchmarks(servers)
            val sorted = results.sortedWith(LatencyComparator()).map { t -> t.first }
            // postValue is used because this runs on a background dispatcher.
            this@BenchmarkWorker.results.postValue(sorted)
        }
    }

    /** The name the Java callers (DnsForwarder, UpdateCallback) use for [doBenchmark]. */
    fun scheduleBenchmark(serversList: List<String>, force: Boolean) = doBenchmark(serversList, force)

    private suspend fun runBenchmarks(servers: List<String>): List<Pair<String, Double>> {
        return withContext(Dispatchers.IO) {
            // All servers are measured concurrently on the IO dispatcher because measureLatency
            // blocks on network calls; awaitAll keeps input order.
            val tasks = servers.map { async { measureLatency(it) } }
            awaitAll(*tasks.toTypedArray())
        }
    }

    /**
     * Measures the average latency of [server] by sending 10 DoH queries.
     */
    private fun measureLatency(server: String): Pair<String, Double> {
        var message: Message? = try {
            Message().apply {
                header.opcode = Opcode.QUERY
                header.setFlag(Flags.RD.toInt())
                addRecord(Record.newRecord(Name.fromString("strongdns.enabled."), Type.A, DClass.IN), Section.QUESTION)
            }
        } catch (e: TextParseException) {
            null
        }
        if (message == null) {
            // A query that cannot be built ranks the server last with Double.MAX_VALUE.
            return Pair(server, Double.MAX_VALUE)
        }

        val wire = message.toWire()

        val url = "https://$server/dns-query"
        val requestBody = wire.toRequestBody("application/dns-message".toMediaType())
        val request = Request.Builder()
            .url(url)
            .method("POST", requestBody)
            .build()

        var latency: Long = 0

        // The same POST is sent 10 times and each failed or unsuccessful attempt adds 10000 ms, so
        // 9 answers at 50 ms plus one failure average (450 + 10000) / 10 = 1045.0.
        for (i in 0 until 10) {
            try {
                client.newCall(request).execute().use { response ->
                    when  {
                        response.isSuccessful -> { latency += response.receivedResponseAtMillis - response.sentRequestAtMillis }
                        else -> { latency += 10_000 }
                    }
                }
            } catch (e: IOException) {
                latency += 10_000
            }
        }

        return Pair(server, latency / 10.0)
    }
}
