package gcl.lanlin.huagangshop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.net.model.SpecialArea_Data;

import java.util.List;

/**
 * 产地专区网格适配器: one cell per steel works. Clicks are handled by SpecialAreaActivity.
 */
public class SpecialAreaAdapter extends BaseAdapter {

    private Context context;
    private List<SpecialArea_Data.DataBean> list;

    /**
     * The context may be the application context, so the cell layout sets its own colours.
     */
    public SpecialAreaAdapter(Context context, List<SpecialArea_Data.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycled cells are reused as they are, so the name is set again on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached; the GridView
            // adds the cell itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_special_area, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        SpecialArea_Data.DataBean bean = list.get(position);
        // The name key is not fixed by the server contract; the value is the place itself.
        tv_name.setText(TextUtils.isEmpty(bean.getConfigName()) ? bean.getConfigValue() : bean.getConfigName());
        return convertView;
    }
}
