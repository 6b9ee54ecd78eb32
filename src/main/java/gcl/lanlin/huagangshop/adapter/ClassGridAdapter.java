/*
 * Shows category beans as grid cells labelled with the category name. A cell whose checked flag is
 * set is drawn in the title-bar colour with white text; any other cell is white with black text.
 * The list arrives through the void ClassGridAdapter method, not the constructor. getView reads
 * the checked flag on every draw, so a screen that changes flags in its own list only has to
 * notify to recolour the grid.
 */
package gcl.lanlin.huagangshop.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.net.model.class_Data;

import java.util.List;

/**
 * 筛选分类网格适配器: one cell per category, the checked one highlighted. Clicks are handled by
 * the screens through the grid's item listener.
 */
public class ClassGridAdapter extends BaseAdapter {

    private List<class_Data.DataBean> list;

    /**
     * Leaves list null, so getCount reports 0 until ClassGridAdapter(list) is called.
     */
    public ClassGridAdapter() {
    }

    /**
     * Keeps the caller's list itself; the screens change its checked flags and then notify.
     */
    public void ClassGridAdapter(List<class_Data.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        TextView tv_name;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_grid, parent, false);
        }
        // The label is looked up on every call because no holder is kept. Both colours are set in
        // each branch, so a recycled cell never keeps the previous cell's highlight.
        tv_name = (TextView) convertView.findViewById(R.id.tv_name);

        class_Data.DataBean bean = list.get(position);
        tv_name.setText(bean.getCategoryName());
        if (bean.isChecked()) {
            tv_name.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTitleBar));
            tv_name.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        } else {
            tv_name.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
            tv_name.setTextColor(ContextCompat.getColor(context, android.R.color.black));
        }
        return convertView;
    }
}
