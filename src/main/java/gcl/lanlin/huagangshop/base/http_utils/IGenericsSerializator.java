/*
 * Pluggable conversion from response text to an object, used by GenericsCallback for non-String
 * targets.
 */
package gcl.lanlin.huagangshop.base.http_utils;

public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
