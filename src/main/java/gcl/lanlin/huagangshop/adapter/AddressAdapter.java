/*
 * Binds a list of delivery addresses to rows showing name, phone and full address, each row with
 * edit, set-default and delete actions. The caller supplies the context and list through
 * setAddressAdapter and registers one listener per action. Each row's buttons report the row
 * position back through those listeners, plus the address id for default and delete, and the
 * caller makes the actual change.
 */
package gcl.lanlin.huagangshop.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.net.model.AddressList_Data;

import java.util.List;

/**
 * 个人中心地址管理适配器
 */
public class AddressAdapter extends BaseAdapter {

    private List<AddressList_Data.DataBean> addresses;
    private Context mContext;
    private EditInterface editInterface;
    private DefaultInterface defaultInterface;
    private DeleteInterface deleteInterface;

    /**
     * Must be called before the adapter is attached, since getCount and getView use the list
     * without a null check.
     */
    public void setAddressAdapter(Context context, List<AddressList_Data.DataBean> addresses) {
        this.mContext = context;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A recycled row reuses the views stored in its tag, so findViewById runs only when a row
        // view is first inflated.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_address, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.llSplit = (LinearLayout) convertView.findViewById(R.id.ll_split);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tv_selected = (TextView) convertView.findViewById(R.id.tv_selected);
            viewHolder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            viewHolder.tv_delete = (TextView ) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final AddressList_Data.DataBean listBean = addresses.get(position);
        // The "" + prefix turns each value into a String before it is set.
        viewHolder.tv_name.setText("" + listBean.getDelivery_name());
        viewHolder.tv_phone.setText("" + listBean.getPhone());
        // Province, city and district are joined with no separator, then a space and the receive
        // field follow.
        viewHolder.tv_address.setText(listBean.getProvince_name() + listBean.getCity_name() + listBean.getDistrict_name() + " " + listBean.getReceive());

        // Listeners are set again on each bind so a recycled row reports its current position and
        // id, not those of the row it showed before.
        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editInterface.editPos(position);
            }
        });

        //默认地址逻辑
        if (listBean.getDef() == 1) {
            viewHolder.tv_selected.setText("默认地址");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.spxzx);
            viewHolder.tv_selected.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            viewHolder.tv_selected.setText("设为默认");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.spxz);
            viewHolder.tv_selected.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        }

        viewHolder.tv_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultInterface.defaultPos(position,listBean.getId());

            }
        });

        //删除功能
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteInterface.deletePos(position,listBean.getId());
            }
        });
        // Hides the divider on the last row only. indexOf returns the first equal element, which
        // matches position when no two entries are equal; with three addresses, position 2 gives 2
        // + 1 = 3, the size, so the split is hidden.
        if(addresses.size() == addresses.indexOf(addresses.get(position))+1){
            viewHolder.llSplit.setVisibility(View.GONE);
        }else{

            viewHolder.llSplit.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Each of the three listeners must be set before a matching tap, because the click handlers
     * call them without a null check.
     */
    public void setEditInterface(EditInterface editInterface) {
        this.editInterface = editInterface;
    }


    public void setDefaultInterface(DefaultInterface defaultInterface) {
        this.defaultInterface = defaultInterface;
    }


    public void setDeleteInterface(DeleteInterface deleteInterface) {
        this.deleteInterface = deleteInterface;
    }

    class ViewHolder {

        TextView  tv_name;
        TextView  tv_phone;
        LinearLayout  llSplit;
        TextView  tv_address;
        TextView  tv_selected;
        TextView  tv_edit;
        TextView tv_delete;
    }

    //编辑接口
    public interface EditInterface {
        void editPos(int position);
    }

    //设置默认地址接口
    public interface DefaultInterface {
        void defaultPos(int position,int id);
    }

    //删除地址接口
    public interface DeleteInterface {
        void deletePos(int position,int id);
    }
}
