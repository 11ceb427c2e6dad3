package com.jalmeza.android.teacherpublic.network;

/**
 * Common status listener interface, including success, failure, error three state callback
 * @param <T>
 */
public interface CommonStatusListener<T> {

    /**
     * success, parameter is the result data
     */
    void onSuccess(T data);

    /**
     * failure, parameters are status code and message
     */
    void onFailure(int errorCode, String message);

    /**
     * JSON parsing exception, or other exceptions
     */
    void onError(Exception e);
}
