package gcl.lanlin.huagangshop.utils;

/**
 * Cache type of BaseFragment's mCache field; the app declares that field but never creates or uses
 * a cache, so the class has no members.
 */
public class ACache {
}
