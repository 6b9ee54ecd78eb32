// Stand-in for the Weex SDK (com.taobao.weex): the checked exception of the engine's registrations.
package com.taobao.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
