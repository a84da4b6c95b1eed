// Replacement for okhttputils (see com.zhy.http.okhttp.OkHttpUtils): the callback that RequestCall.execute takes.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * parseNetworkResponse turns a successful response into T (off the main thread); onResponse gets that T and
 * onError any failure, both on the main thread. id is the request's id (0).
 */
public abstract class Callback<T> {

    /**
     * okhttputils' onBefore, onAfter and inProgress hooks are absent here.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
