/*
 * Callback that receives either a result code with data, or a status code with a parsed server
 * error.
 */
package app.network;

import com.seltanex.soltefen.repository.server.model.ServerError;

public interface ServerCallback<T> {
    void onSuccess(int resultCode, T data);
    void onError(int statusCode, ServerError serverError);
}
