package gcl.lanlin.huagangshop.base.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import gcl.lanlin.huagangshop.R;

/**
 * 自定义标题栏: a left, a centre and right title views plus a bottom line; each setter returns the
 * bar so calls can be chained.
 */
public class ActionBar extends LinearLayout {
    // Package-private: ActionBar_ViewBinding assigns them.
    TextView bar_center;
    TextView bar_left;
    TextView bar_right_1;
    TextView bar_right_2;
    TextView bar_right_3;
    ImageView bar_line;

    /**
     * This is the only constructor, the one used when the bar is inflated from XML.
     */
    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true puts the layout's views inside this bar.
        LayoutInflater.from(context).inflate(R.layout.layout_action_bar, this, true);
        // Binds after inflating, since the fields are looked up in the views just added.
        ButterKnife.bind(this, this);
    }

    //是否显示底部线条
    public ActionBar isShowBottemLine(boolean show) {
        // GONE also frees the line's space.
        bar_line.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    //标题文字
    public ActionBar setBarCenter(String text, int drawableRes, OnClickListener listener) {
        setBar(bar_center, text, drawableRes, listener);
        return this;
    }

    //左边,通常为返回键
    public ActionBar setBarLeft(String text, int drawableRes, OnClickListener listener) {
        setBar(bar_left, text, drawableRes, listener);
        return this;
    }

    //右边第一个
    public ActionBar setBarRight1(String text, int drawableRes, OnClickListener listener) {
        setBar(bar_right_1, text, drawableRes, listener);
        return this;
    }

    /**
     * Sets the text, the icon left of it (0 = none) and the click listener (null = none), and shows
     * the view.
     */
    private void setBar(TextView view, String text, int drawableRes, OnClickListener listener) {
        view.setText(text);
        // The icon goes on the left only; 0 clears it.
        view.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        view.setOnClickListener(listener);
        // Visibility is only ever turned on here; a view that is never set keeps what the layout
        // gives it.
        view.setVisibility(View.VISIBLE);
    }
}
