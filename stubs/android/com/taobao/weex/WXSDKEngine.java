// Stand-in for the Weex SDK (com.taobao.weex): the engine set-up and its registry of custom components.
// A plain stand-in, not a renderer.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXComponent>> components = new HashMap<>();
    /** Starts the engine; this stand-in has nothing to set up. */
    public static void init(Application app) {
    }

    /**
     * Registers a component class under its tag name; a missing name or class is refused.
     */
    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        if (type == null || type.isEmpty() || clazz == null) {
            throw new WXException("Invalid component type or class: " + type);
        }
        synchronized (components) {
            components.put(type, clazz);
        }
        return true;
    }

    /** The class registered under the tag name, or null. */
    public static Class<? extends WXComponent> getComponent(String type) {
        synchronized (components) {
            return components.get(type);
        }
    }
}
