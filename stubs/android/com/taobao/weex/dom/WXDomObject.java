// Stand-in for the Weex SDK (com.taobao.weex): the DOM node a component is made for (a type only here).
package com.taobao.weex.dom;

public class WXDomObject {
}
