package gcl.lanlin.huagangshop.base.http_utils;

import com.google.gson.Gson;

/**
 * Maps a JSON body onto the model class by field name (Gson); malformed JSON throws, which the
 * request reports through onError.
 */
public class JsonGenericsSerializator implements IGenericsSerializator {
    /**
     * One Gson serves every call; Gson instances can be shared across threads.
     */
    private Gson mGson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        // Keys absent from the JSON leave fields at their Java default.
        return mGson.fromJson(response, classOfT);
    }
}
