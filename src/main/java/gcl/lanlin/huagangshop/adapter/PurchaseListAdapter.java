/*
 * Shows purchase-request beans as rows: steel name, a long-term-buy badge, texture, standard and
 * origin, unit price, quantity and weight, region, and creation time. The list and context come
 * through the void PurchaseListAdapter method, not the constructor, and getCount is 0 until it is
 * called. Because the screen appends pages to the same list, a notify is enough to show them.
 */
package gcl.lanlin.huagangshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.net.model.PurchaseList_Data;
import gcl.lanlin.huagangshop.utils.MyUtils;

import java.util.List;

/**
 * 求购列表适配器. A row tap is handled by PurchaseListActivity, which opens the details.
 */
public class PurchaseListAdapter extends BaseAdapter {

    private Context context;
    private List<PurchaseList_Data.DataBean> list;

    /**
     * Leaves context and list null. The void PurchaseListAdapter method must run before the list
     * is shown, since getView inflates with context.
     */
    public PurchaseListAdapter() {
    }

    /**
     * Keeps the caller's list itself; the screen appends pages to it and then notifies.
     */
    public void PurchaseListAdapter(Context context, List<PurchaseList_Data.DataBean> list) {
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
        // Views are looked up once per new row and kept in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_purchase_list, parent, false);
            vh = new ViewHolder();
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_longBuy = (TextView) convertView.findViewById(R.id.tv_longBuy);
            vh.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tv_weight = (TextView) convertView.findViewById(R.id.tv_weight);
            vh.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            vh.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        PurchaseList_Data.DataBean bean = list.get(position);
        // Concatenating with "" turns a null steel name into the text "null" instead of throwing.
        vh.tv_name.setText("" + bean.getSteel_name());
        // Only long_buy == 1 shows the badge. Visibility is set in both cases so a recycled row
        // loses a badge it no longer needs.
        vh.tv_longBuy.setVisibility(bean.getLong_buy() == 1 ? View.VISIBLE : View.GONE);
        vh.tv_type.setText(bean.getSteel_texture_name() + "   " + bean.getSteel_standard_name() + "   " + bean.getProduct_place());
        vh.tv_price.setText("￥" + MyUtils.moneyFormat(bean.getPrice()) + "/" + bean.getWeight_unit());
        vh.tv_weight.setText("数量:" + bean.getQuantity() + "  重量:" + MyUtils.moneyFormat4(bean.getWeight()) + bean.getWeight_unit());
        vh.tv_address.setText(bean.getProvince_name() + bean.getCity_name() + bean.getDistrict_name());
        vh.tv_date.setText(MyUtils.getTimeAll(bean.getCreate_time()));
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_longBuy, tv_type, tv_price, tv_weight, tv_address, tv_date;
    }
}
