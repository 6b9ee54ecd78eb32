package gcl.lanlin.huagangshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import gcl.lanlin.huagangshop.R;

import java.util.List;

/**
 * The order lists' shared part: the caller's orders in item_order rows, their goods as
 * item_order_goods lines, and the listener L of the row actions; a subclass fills each row.
 */
public abstract class OrderAdapter<T, L> extends BaseAdapter {

    /**
     * Set by setNewData, which must run before any row is drawn, because this context inflates
     * every row and goods line.
     */
    protected Context context;
    protected List<T> list;
    protected L orderSetInterface;

    public void setOrderSetInterface(L orderSetInterface) {
        this.orderSetInterface = orderSetInterface;
    }

    /**
     * Keeps the caller's list itself; the screen changes it in place and then notifies.
     */
    public void setNewData(Context context, List<T> list) {
        this.context = context;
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
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // A recycled row still holds the previous order's goods lines; they are cleared before
        // bind adds this order's.
        vh.ll_goods.removeAllViews();
        // bind must set the visibility of every optional view it uses, since the row may have been
        // bound to another order before.
        bind(vh, list.get(position), position);
        return convertView;
    }

    /**
     * Fills the row of one order.
     */
    protected abstract void bind(ViewHolder vh, T bean, int position);

    /**
     * Adds a goods line to the row; its 修改价格 button (tv_change) stays hidden unless the caller
     * shows it.
     */
    protected TextView addGoods(ViewHolder vh, String name, String type, String price, String number) {
        // Inflated with attachToRoot false and then added, so ll_goods' layout params apply to the
        // line.
        View line = LayoutInflater.from(context).inflate(R.layout.item_order_goods, vh.ll_goods, false);
        ((TextView) line.findViewById(R.id.tv_name)).setText(name);
        ((TextView) line.findViewById(R.id.tv_type)).setText(type);
        ((TextView) line.findViewById(R.id.tv_price)).setText(price);
        ((TextView) line.findViewById(R.id.tv_number)).setText(number);
        vh.ll_goods.addView(line);
        // Returned so the caller can show this line's tv_change and wire its click.
        return (TextView) line.findViewById(R.id.tv_change);
    }

    /**
     * Built once per inflated row and kept in its tag; tv_person, tv_refuse and tv_sure are used
     * only by some subclasses.
     */
    static class ViewHolder {
        final TextView tv_code, tv_state, tv_date, tv_person, tv_total;
        final LinearLayout ll_goods;
        final TextView tv_cancel, tv_delete, tv_pay, tv_refuse, tv_sure;

        ViewHolder(View row) {
            tv_code = (TextView) row.findViewById(R.id.tv_code);
            tv_state = (TextView) row.findViewById(R.id.tv_state);
            tv_date = (TextView) row.findViewById(R.id.tv_date);
            tv_person = (TextView) row.findViewById(R.id.tv_person);
            tv_total = (TextView) row.findViewById(R.id.tv_total);
            ll_goods = (LinearLayout) row.findViewById(R.id.ll_goods);
            tv_cancel = (TextView) row.findViewById(R.id.tv_cancel);
            tv_delete = (TextView) row.findViewById(R.id.tv_delete);
            tv_pay = (TextView) row.findViewById(R.id.tv_pay);
            tv_refuse = (TextView) row.findViewById(R.id.tv_refuse);
            tv_sure = (TextView) row.findViewById(R.id.tv_sure);
        }
    }
}
