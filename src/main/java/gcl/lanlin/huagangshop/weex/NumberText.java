/*
 * Weex component that shows a number in a TextView, formatted by a DecimalFormat pattern: prop "p"
 * stores the pattern and prop "v" formats the value and displays it.
 */
package gcl.lanlin.huagangshop.weex;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.text.DecimalFormat;

/**
 * 数字型TextView，按指定格式显示数字类型
 */
public class NumberText extends WXComponent<TextView> {

    /**
     * With the default pattern, 0.5 shows ".50" (no integer digit), and 3.14159 shows "3.14".
     */
    private String pattern = ".00";

    public NumberText(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected TextView initComponentHostView(@NonNull Context context) {
        return new TextView(context);
    }

    @WXComponentProp(name="p")
    public void setParrtern(String parrtern)
    {
        this.pattern = parrtern;
    }

    @WXComponentProp(name="v")
    public void setText(Double value)
    {
        // The pattern is read only here, so "p" must arrive before "v" to take effect, and a later
        // pattern change leaves shown text unchanged.
        getHostView().setText(new DecimalFormat(pattern).format(value));
    }
}
