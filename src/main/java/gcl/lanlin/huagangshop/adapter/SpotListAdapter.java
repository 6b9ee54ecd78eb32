/*
 * Binds steel resource rows to a list and remembers, per resourceCode, the quantity the user has
 * picked. getView fills the texts, hides the price when no token was given, and wires the minus,
 * plus and cart buttons. The minus and plus handlers change the counts map and the row's count
 * text together. The cart handler passes the resourceCode and the current count to the
 * InterfaceToShopCar listener. The method SpotListAdapter(...) must be called to supply context,
 * list and token; until then getCount is 0 and no row is built.
 */
package gcl.lanlin.huagangshop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.net.model.SpotList_Data;
import gcl.lanlin.huagangshop.utils.MyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 现货/期货资源列表适配器. Each row has a quantity chooser (1 up to the stock) and an "add to cart"
 * button that hands the row's resourceCode and the chosen quantity to the screen. Without a token
 * the price is not shown, as on the home page.
 */
public class SpotListAdapter extends BaseAdapter {

    private Context context;
    private List<SpotList_Data.DataBean> list;
    /**
     * Read on every bind, so a token obtained later takes effect only after SpotListAdapter(...)
     * is called again with it and the list is redrawn.
     */
    private String token;
    /**
     * May stay null; the cart button then does nothing when tapped.
     */
    private InterfaceToShopCar interfaceToShopCar;
    /**
     * Chosen quantity per resourceCode, so it survives row recycling and list reloads.
     */
    private Map<String, Integer> counts = new HashMap<>();

    public SpotListAdapter() {
    }

    /**
     * Keeps the caller's list itself; the screen changes it in place and then notifies.
     */
    public void SpotListAdapter(Context context, List<SpotList_Data.DataBean> list, String token) {
        this.context = context;
        this.list = list;
        this.token = token;
    }

    public void setInterfaceToShopCar(InterfaceToShopCar interfaceToShopCar) {
        this.interfaceToShopCar = interfaceToShopCar;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spot_list, parent, false);
            vh = new ViewHolder();
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            vh.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
            vh.tv_quantity = (TextView) convertView.findViewById(R.id.tv_quantity);
            vh.tv_warehouse = (TextView) convertView.findViewById(R.id.tv_warehouse);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tv_reduce = (TextView) convertView.findViewById(R.id.tv_reduce);
            vh.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            vh.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
            vh.tv_shopCar = (TextView) convertView.findViewById(R.id.tv_shopCar);
            // The holder rides on the row view, so a recycled view skips the ten findViewById
            // lookups.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // bean and tv_count are final so the click lambdas below capture this binding; because the
        // listeners are set again on every getView, a recycled row's buttons act on the bean it
        // now shows.
        final SpotList_Data.DataBean bean = list.get(position);
        vh.tv_name.setText(bean.getSteelName() + "  " + bean.getProductPlace());
        vh.tv_type.setText(bean.getSteelTextureName() + "  " + bean.getSteelStandardName());
        vh.tv_size.setText("规格:" + bean.getThickness() + "*" + bean.getWidth() + "*" + bean.getLength());
        vh.tv_quantity.setText("库存:" + bean.getSupplyQuantity() + bean.getNumberUnit()
                + "  重量:" + MyUtils.moneyFormat4(bean.getSupplyWeight()) + bean.getWeightUnit());
        vh.tv_warehouse.setText(bean.getWarehouseCompanyName() + "  " + bean.getWarehouseRegional());
        // An empty or null token counts as logged out: the price stays hidden.
        if (TextUtils.isEmpty(token)) {
            vh.tv_price.setText("登录后查看价格");
        } else {
            vh.tv_price.setText("￥" + bean.getSellPrice() + "/" + bean.getWeightUnit());
        }

        final TextView tv_count = vh.tv_count;
        // The number shown comes from counts, not from the view, so a recycled row shows its own
        // resource's choice instead of the previous row's.
        tv_count.setText(String.valueOf(getChosen(bean)));
        vh.tv_reduce.setOnClickListener(v -> {
            int count = getChosen(bean);
            // Lower bound 1: from 2 a tap gives 1, and at 1 further taps are ignored.
            if (count > 1) {
                counts.put(bean.getResourceCode(), count - 1);
                tv_count.setText(String.valueOf(count - 1));
            }
        });
        vh.tv_add.setOnClickListener(v -> {
            int count = getChosen(bean);
            // Upper bound is the stock: with supplyQuantity 3 taps go 1 → 2 → 3 and further taps
            // are ignored; with a stock of 0 or 1 the count stays at 1.
            if (count < bean.getSupplyQuantity()) {
                counts.put(bean.getResourceCode(), count + 1);
                tv_count.setText(String.valueOf(count + 1));
            }
        });
        vh.tv_shopCar.setOnClickListener(v -> {
            if (interfaceToShopCar != null) {
                // Sends the count as it is at click time; the chosen count is kept afterwards, not
                // reset to 1.
                interfaceToShopCar.toShopCarData(bean.getResourceCode(), getChosen(bean));
            }
        });
        return convertView;
    }

    /**
     * The quantity chosen for this resource, 1 until changed.
     */
    private int getChosen(SpotList_Data.DataBean bean) {
        // Rows with the same resourceCode share one entry; a code never touched by minus or plus
        // gives the default 1.
        Integer count = counts.get(bean.getResourceCode());
        return count != null ? count : 1;
    }

    class ViewHolder {
        TextView tv_name, tv_type, tv_size, tv_quantity, tv_warehouse, tv_price;
        TextView tv_reduce, tv_count, tv_add, tv_shopCar;
    }

    /**
     * 加入购物车: the row's resourceCode and the chosen quantity.
     */
    public interface InterfaceToShopCar {
        void toShopCarData(String resourceCode, int count);
    }
}
