package com.seltanex.soltefen.network;

import com.seltanex.soltefen.repository.server.model.ServerError;

/**
 * Result callback of the app's server calls. THRetrofitCallback calls dataLoadSuccess with the HTTP
 * status and the parsed body for a successful response, and dataLoadFail with the HTTP status (0 for
 * a transport failure) and the parsed ServerError otherwise. Callers that don't care about failures
 * need not override dataLoadFail.
 */
public interface THDataCallback<T> {

    void dataLoadSuccess(int code, T data);

    default void dataLoadFail(int code, ServerError error) {
    }
}
