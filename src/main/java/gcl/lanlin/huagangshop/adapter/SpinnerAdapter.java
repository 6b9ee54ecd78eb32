/*
 * Feeds a Spinner with a list of strings, one row per entry, each row inflated from item_spinner
 * with its string put in tv_name. The list is held by reference and is set through the method
 * SpinnerAdapter(List), not the constructor; until that call getCount reports 0, so nothing is
 * drawn.
 */
package gcl.lanlin.huagangshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gcl.lanlin.huagangshop.R;

import java.util.List;

/**
 * 业务员下拉适配器: the salesman names of the settlement Spinner (or the one "暂无" entry).
 * BaseAdapter also serves the drop-down rows.
 */
public class SpinnerAdapter extends BaseAdapter {

    private List<String> data;

    public SpinnerAdapter() {
    }

    /**
     * A plain void method despite its name, so it has to be called explicitly after new
     * SpinnerAdapter() to give the adapter its list.
     */
    public void SpinnerAdapter(List<String> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.get(position));
        return convertView;
    }
}
