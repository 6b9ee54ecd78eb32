/*
 * Fills a grid of steel product cells for one home-page category, showing name with origin place,
 * standard, texture, weight and price. setItems passes both the products and the access token. The
 * token only decides whether each cell shows its price or a lock icon.
 */
package gcl.lanlin.huagangshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.net.model.HomePageList_Data;
import gcl.lanlin.huagangshop.utils.MyUtils;

import java.util.List;

public class HomePageItemAdapter extends BaseAdapter {

    private List<HomePageList_Data.DataBean.ItemBean> items;
    private String token;
    private Context context;

    public void setItems(List<HomePageList_Data.DataBean.ItemBean> items, String token) {
        this.items = items;
        this.token = token;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid can be shown before setItems is called.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // The context is taken from the parent on each bind, as the adapter has no constructor
        // that receives one.
        context = parent.getContext();
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_page, parent, false);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            vh.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tv_steelTexture = (TextView) convertView.findViewById(R.id.tv_steelTexture);
            vh.iv_lock = (ImageView) convertView.findViewById(R.id.iv_lock);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        HomePageList_Data.DataBean.ItemBean itemBean = items.get(position);

        // Steel name and origin place are joined with two spaces.
        vh.tv_name.setText(itemBean.getSteelName() + "  "+itemBean.getProductPlace());

        vh.tv_type.setText(""+itemBean.getSteelStandardName());

        vh.tv_type.setSelected(true);

        // Weight is formatted with moneyFormat4, while the price below uses moneyFormat.
        vh.tv_number.setText("重量:" + MyUtils.moneyFormat4
                (itemBean.getSupplyWeight()));

        vh.tv_steelTexture.setText(""+itemBean.getSteelTextureName());

        vh.tv_price.setText("￥" + MyUtils.moneyFormat(
                itemBean.getSellPrice()));

        // With no token the price is hidden and the lock shown; a non-empty token reverses both.
        // Setting both ways matters because a recycled cell keeps its last visibility.
        if (TextUtils.isEmpty(token)) {
            vh.iv_lock.setVisibility(View.VISIBLE);
            vh.tv_price.setVisibility(View.GONE);
        } else {

            vh.iv_lock.setVisibility(View.GONE);
            vh.tv_price.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView tv_name, tv_type, tv_number, tv_price, tv_steelTexture;
        private ImageView iv_lock;
    }
}
