package app.data

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.core.AppExecutors
import app.network2.ApiResponse

/**
 * A generic class that can provide a resource backed by both the local database and the network.
 */
abstract class NetworkBoundResource<ResultType, RequestType> @MainThread constructor(@JvmField val appExecutors: AppExecutors) {

    /**
     * Single output stream. Sources are swapped in and out as the load moves through its stages.
     */
    @JvmField val result: MediatorLiveData<Resource<ResultType>> = MediatorLiveData()

    init {
        // Emits LOADING before the first database value arrives.
        result.value = Resource(Status.LOADING, null, null)
        val dbSource = loadFromDb()
        // The first database value only decides whether to fetch. The source is removed so that
        // decision is made once.
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                // No fetch is needed, so database values are passed on as SUCCESS from now on.
                result.addSource(dbSource) { newData -> setResult(Resource(Status.SUCCESS, newData, null)) }
            }
        }
    }

    /**
     * 1) Observe local db
     * 2) if needed, query the network
     * 3) stop observing the local db
     * 4) insert new data into local db
     * 5) begin observing local db again to see the refreshed data from network
     */
    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        // The call is created before dbSource is attached again.
        val apiResponse = createCall()
        // we re-attach dbSource as a new source, it will dispatch its latest value quickly
        result.addSource(dbSource) { newData -> setResult(Resource(Status.LOADING, newData, null)) }
        // Both sources are active: cached data shows as LOADING until the response arrives.
        result.addSource(apiResponse, ResponseObserver(apiResponse, dbSource))
    }

    private fun setResult(newValue: Resource<ResultType>) {
        // Skips equal values so observers do not get duplicate emissions.
        if (this.result.value != newValue) {
            result.value = newValue
        }
    }

    /**
     * Called to save the result of the API response into the database.
     */
    @WorkerThread
    abstract fun saveCallResult(item: RequestType)

    /**
     * Called with the data in the database to decide whether to fetch
     * potentially updated data from the network.
     */
    @MainThread
    abstract fun shouldFetch(data: ResultType?): Boolean

    /**
     * Called to get the cached data from the database.
     */
    @MainThread
    abstract fun loadFromDb(): LiveData<ResultType>

    /**
     * Called to create the API call.
     */
    @MainThread
    abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    /**
     * Returns a LiveData object that represents the resource that's implemented
     * in the base class.
     */
    fun getAsLiveData(): LiveData<Resource<ResultType>> {
        return result
    }

    /** The name the repository calls [getAsLiveData] by. */
    fun asLiveData(): LiveData<Resource<ResultType>> = getAsLiveData()

    companion object {
        /**
         * [setResult] for the Java helpers of this class (ResourceObserver, ResponseObserver and
         * the runnables beside it), which pass the owning resource.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun setResult(owner: NetworkBoundResource<*, *>, newValue: Resource<*>) {
            (owner as NetworkBoundResource<Any?, Any?>).setResult(newValue as Resource<Any?>)
        }
    }

    private inner class ResponseObserver internal constructor(private val apiResponse: LiveData<ApiResponse<RequestType>>,
                                                              private val dbSource: LiveData<ResultType>) : Observer<ApiResponse<RequestType>> {

        override fun onChanged(requestTypeResponse: ApiResponse<RequestType>?) {
            // Both sources are detached first, so the stale database stream no longer overrides
            // the final state.
            result.removeSource(apiResponse)
            result.removeSource(dbSource)
            // Saving runs on the disk executor. addSource must run on the main thread, so it is
            // posted back there.
            if (requestTypeResponse!!.isSuccess()) {
                appExecutors.diskIO.execute {
                    saveCallResult(requestTypeResponse.body!!)
                    appExecutors.mainThread.execute {
                        // A fresh loadFromDb() is used so the saved data is read.
                        result.addSource(loadFromDb()) { newData -> setResult(Resource(Status.SUCCESS, newData, null)) }
                    }
                }
            } else {
                // On failure, cached data is still delivered, as ERROR with the response message.
                result.addSource(dbSource
                ) { newData -> setResult(Resource(Status.ERROR, newData, requestTypeResponse.errorMessage)) }
            }
        }
    }
}
