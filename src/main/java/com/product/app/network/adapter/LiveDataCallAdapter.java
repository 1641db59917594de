/*
 * Each service call gets its own LiveData. responseType tells Retrofit the body type, and adapt
 * wraps the Call so nothing goes over the network until something observes it.
 */
package com.product.app.network.adapter;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.lifecycle.LiveData;

import app.network2.ApiResponse;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a Retrofit call into a LiveData of its ApiResponse. The call is enqueued once, when the
 * LiveData gets its first active observer; the outcome is posted as ApiResponse.create(response),
 * or as the error form when the call fails.
 */
public final class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<ApiResponse<R>>> {

    private final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<ApiResponse<R>> adapt(final Call<R> call) {
        return new LiveData<ApiResponse<R>>() {
            private final AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                // onActive runs again each time observers return after all have left. The flag
                // lets only the first time enqueue, since a Retrofit Call can run only once; later
                // observers get the value LiveData keeps.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(Call<R> call, Response<R> response) {
                            // postValue is used because the callback may run off the main thread;
                            // the value is set later on the main thread.
                            postValue(ApiResponse.create(response));
                        }

                        @Override
                        public void onFailure(Call<R> call, Throwable throwable) {
                            postValue(ApiResponse.<R>create(throwable));
                        }
                    });
                }
            }
        };
    }
}
