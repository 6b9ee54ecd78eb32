/*
 * Shows one row per home-page category, each with a title, a nested grid of its products and a
 * more button. setData supplies the categories and the token, and the token is handed to a new
 * HomePageItemAdapter built for each row. Taps on the more button report the row position through
 * HomeInterface.
 */
package gcl.lanlin.huagangshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.net.model.HomePageList_Data;
import gcl.lanlin.huagangshop.view.MyGridView;

import java.util.List;

public class HomePageListAdapter extends BaseAdapter {

    private List<HomePageList_Data.DataBean> dataBeanList;
    private Context context;
    private String token;
    private HomeInterface homeInterface;

    public void setData(List<HomePageList_Data.DataBean> dataBeanList, String token) {
        this.dataBeanList = dataBeanList;
        this.token = token;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return dataBeanList != null ? dataBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        context = parent.getContext();
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_home_page, parent, false);
            vh.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            vh.gv_homePage = (MyGridView) convertView.findViewById(R.id.gv_homePage);
            vh.img_more = (ImageView) convertView.findViewById(R.id.img_more);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        HomePageList_Data.DataBean dataBean = dataBeanList.get(position);
        vh.tv_type.setText(dataBean.getCategoryName());
        // A new inner adapter is built on every bind, so a recycled row's grid always shows this
        // category's items with the current token.
        HomePageItemAdapter homePageItemAdapter = new HomePageItemAdapter();
        homePageItemAdapter.setItems(dataBean.getItem(), token);
        vh.gv_homePage.setAdapter(homePageItemAdapter);

        // homeInterface must be set through setHomeInterface before a tap, as it is called without
        // a check; the lambda captures this bind's position.
        vh.img_more.setOnClickListener(v->{
            homeInterface.message(position);
        });

        return convertView;
    }

    public void setHomeInterface(HomeInterface homeInterface) {
        this.homeInterface = homeInterface;
    }

    class ViewHolder {
        private TextView tv_type;
        private MyGridView gv_homePage;
        ImageView img_more;
    }

    public interface HomeInterface{
        void message(int position );
    }
}
