/*
 * Turns an HTTP response body into the type the subclass names: a String target gets the raw text,
 * and any other class goes to the serializator with that text.
 */
package gcl.lanlin.huagangshop.base.http_utils;

import android.util.Log;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T> {
    IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        // A response body can be read only once, so the text is kept here for both branches.
        String string = response.body().string();
        T bean = null;
        Log.e("GenericsCallback", "999=" + response);
        //从子类声明的泛型参数取得目标类型
        @SuppressWarnings("unchecked")
        Class<T> entityClass = (Class<T>) ((ParameterizedType) (this.getClass().getGenericSuperclass()))
                .getActualTypeArguments()[0];

        // The type lookup above needs a direct subclass that names a concrete type, such as an
        // anonymous GenericsCallback<Commend_Data>; otherwise the ParameterizedType cast fails.
        if (entityClass == String.class) {
            bean = (T) string;
        } else {
            Log.e("GenericsCallback", "string---" + string);
            bean = mGenericsSerializator.transform(string, entityClass);
        }

        return bean;
    }
}
