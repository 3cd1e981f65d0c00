/*
 * Callbacks for a Retrofit call, with hooks for a raw success, a failure, and two status outcomes
 * of a response.
 */
package com.telsara.tool.sticker.function;

import retrofit2.Call;
import retrofit2.Response;

public interface CommonApiResponseListener {
    void success(Call call, Response response);

    void statusTrue(Response response);

    void statusFalse(Response response);

    void failed(Call call, Throwable t);
}
