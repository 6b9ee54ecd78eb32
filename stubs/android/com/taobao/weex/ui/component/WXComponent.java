// Stand-in for the Weex SDK (com.taobao.weex): a custom component with its host view and its property
// setters (methods annotated @WXComponentProp), which updateProperty calls the way the host would.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private T hostView;

    /** {@code dom} and {@code parent} are not used by this stand-in. */
    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        this.instance = instance;
    }

    protected abstract T initComponentHostView(@NonNull Context context);

    /** The host view, made through initComponentHostView with the instance's context on first use. */
    public T getHostView() {
        // Made on first call in this stub; Weex's getHostView only returns the view built when the
        // component was created, and gives null before that.
        if (hostView == null) {
            hostView = initComponentHostView(instance.getContext());
        }
        return hostView;
    }

    /**
     * Calls the public one-argument method annotated {@code @WXComponentProp(name = name)} with the
     * value converted to its parameter type (String, the number types, boolean). Returns false when
     * the component has no such property.
     */
    public boolean updateProperty(String name, Object value) {
        for (Method method : getClass().getMethods()) {
            WXComponentProp prop = method.getAnnotation(WXComponentProp.class);
            if (prop == null || !prop.name().equals(name) || method.getParameterTypes().length != 1) {
                continue;
            }
            try {
                method.invoke(this, convert(value, method.getParameterTypes()[0]));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            }
            return true;
        }
        return false;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        String text = String.valueOf(value);
        if (type == String.class) {
            return text;
        } else if (type == Double.class || type == double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text);
        } else if (type == Float.class || type == float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text);
        } else if (type == Integer.class || type == int.class) {
            return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(text);
        } else if (type == Long.class || type == long.class) {
            return value instanceof Number ? ((Number) value).longValue() : (long) Double.parseDouble(text);
        } else if (type == Boolean.class || type == boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return value;
    }
}
