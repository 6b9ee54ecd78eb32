// Stand-in for the okhttputils library (com.zhy.http.okhttp): the result callback of a request.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * parseNetworkResponse runs on the worker thread; onError and onResponse on the main thread.
 */
public abstract class Callback<T> {

    /**
     * No onBefore, onAfter or inProgress hooks, unlike the library.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
