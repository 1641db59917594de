/*
 * Retrofit asks each registered factory in turn about a service method's return type. This one
 * unwraps LiveData<ApiResponse<T>> down to T and hands T to a LiveDataCallAdapter, which tells
 * Retrofit what to decode the body as.
 */
package com.product.app.network.adapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import androidx.lifecycle.LiveData;

import app.network2.ApiResponse;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Retrofit call adapter factory for the service methods declared as
 * {@code LiveData<ApiResponse<T>>} (app.network2.YonlyApi, GifApi): each call becomes a
 * {@link LiveDataCallAdapter}. Other return types are left to the other factories.
 */
public final class ApiCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Null tells Retrofit to ask the next factory, so methods that do not return LiveData are
        // untouched.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("LiveData return type must be parameterized");
        }
        // For LiveData<ApiResponse<User>> this yields ApiResponse<User>, and the second unwrap
        // yields User. Taking the upper bound means a wildcard such as ? extends User also gives
        // User.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(observableType) != ApiResponse.class) {
            throw new IllegalArgumentException("LiveData type must be ApiResponse");
        }
        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("ApiResponse must be parameterized");
        }
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) observableType);
        return new LiveDataCallAdapter<>(bodyType);
    }
}
