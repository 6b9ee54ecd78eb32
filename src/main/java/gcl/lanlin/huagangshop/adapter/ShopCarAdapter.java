/*
 * Renders cart lines with a checkbox, goods details, stock, price and single weight, a reason
 * badge for lines that cannot be ordered, and quantity controls that are hidden in edit mode. The
 * -, + and checkbox only forward the position and the row's count view; the adapter itself changes
 * no state for them. Only the typed-quantity dialog writes into the bean, after a range check.
 * Both interfaces must be set before any tap, since the listeners call them without a null check.
 */
package gcl.lanlin.huagangshop.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.net.model.ShopCarList_Data;
import gcl.lanlin.huagangshop.utils.MyUtils;
import gcl.lanlin.huagangshop.utils.ToastUtils;

import java.util.List;

/**
 * 购物车适配器. A row shows one cart line with its checkbox and quantity controls; the checkbox
 * and the -, + and typed quantity go to the host's CheckInterface / ModifyCountInterface, which
 * change the bean and redraw.
 */
public class ShopCarAdapter extends BaseAdapter {

    private Context context;
    private List<ShopCarList_Data.DataBean> list;
    /**
     * Edit (delete) mode: the quantity controls are hidden.
     */
    private boolean editMode;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;

    /**
     * Data comes later through setDatas.
     */
    public ShopCarAdapter(Context context) {
        // Leaves list null, so getCount is 0 until setDatas is called.
        this.context = context;
    }

    public ShopCarAdapter(List<ShopCarList_Data.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * The only place editMode changes. Passing the same list with a new mode is enough to toggle
     * the quantity controls on every row.
     */
    public void setDatas(List<ShopCarList_Data.DataBean> list, boolean editMode) {
        this.list = list;
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * The cart line (ShopCarList_Data.DataBean) at this position.
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_car, parent, false);
            vh = new ViewHolder();
            vh.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            vh.tv_warehouse = (TextView) convertView.findViewById(R.id.tv_warehouse);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            vh.ll_count = (LinearLayout) convertView.findViewById(R.id.ll_count);
            vh.tv_reduce = (TextView) convertView.findViewById(R.id.tv_reduce);
            vh.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            vh.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The bean is read fresh for this position on each bind. The listeners below capture it
        // along with the position, so a recycled row acts on the line it now shows.
        final ShopCarList_Data.DataBean bean = list.get(position);
        // The checkbox reports through a click listener, not a change listener, so restoring the
        // state here never calls doCheck.
        vh.cb_check.setChecked(bean.isChecked());
        vh.tv_name.setText(bean.getSteelName() + "  " + bean.getProductPlace());
        vh.tv_type.setText(bean.getSteelTextureName() + "  " + bean.getSteelStandardName()
                + "  " + bean.getThickness() + "*" + bean.getWidth() + "*" + bean.getLength());
        vh.tv_warehouse.setText(bean.getWarehouseCompanyName() + "  库存:" + bean.getSupplyQuantity() + bean.getNumberUnit());
        vh.tv_price.setText("￥" + MyUtils.moneyFormat(bean.getSellPrice()) + "/" + bean.getWeightUnit()
                + "  单重:" + MyUtils.moneyFormat4(bean.getSingleWeight()) + bean.getWeightUnit());
        // Lines that cannot be ordered say why.
        String state = null;
        // Checked in this order, so a line that is both off-shelf and frozen shows only 已下架. For
        // example, putaway 0, isFreeze 0 and stock 0 shows 暂无库存.
        if (bean.getPutaway() == 1) {
            state = "已下架";
        } else if (bean.getIsFreeze() == 1) {
            state = "已冻结";
        } else if (bean.getSupplyQuantity() == 0) {
            state = "暂无库存";
        }
        // With state null the badge is hidden and setText(null) empties it, so a recycled row
        // drops an old reason.
        vh.tv_state.setVisibility(state == null ? View.GONE : View.VISIBLE);
        vh.tv_state.setText(state);
        vh.tv_count.setText(String.valueOf(bean.getNumber()));
        // Edit mode hides -, the count and + together, but the checkbox stays visible.
        vh.ll_count.setVisibility(editMode ? View.GONE : View.VISIBLE);

        final CheckBox cb_check = vh.cb_check;
        final TextView tv_count = vh.tv_count;
        // isChecked is read inside the listener, after the tap has already toggled the box, so it
        // gives the new state.
        cb_check.setOnClickListener(v -> checkInterface.doCheck(position, cb_check.isChecked(), tv_count));
        vh.tv_add.setOnClickListener(v -> modifyCountInterface.doIncrease(position, tv_count));
        vh.tv_reduce.setOnClickListener(v -> modifyCountInterface.doDecrease(position, tv_count));
        // Tapping the number opens the typed-quantity dialog instead of going to the host first.
        tv_count.setOnClickListener(v -> inputCount(position, bean, tv_count));
        return convertView;
    }

    /**
     * 直接输入数量: writes a typed quantity (1 up to the stock) into the bean, then lets the host
     * send it (doUpdate re-sends the bean's number).
     */
    private void inputCount(final int position, final ShopCarList_Data.DataBean bean, final TextView tv_count) {
        // With no stock there is no valid quantity (the range would be 1 to 0), so the dialog is
        // not opened.
        if (bean.getSupplyQuantity() == 0) {
            ToastUtils.showToast(context, "暂无库存");
            return;
        }
        final EditText et_count = new EditText(context);
        et_count.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_count.setText(String.valueOf(bean.getNumber()));
        new AlertDialog.Builder(context)
                .setTitle("修改数量")
                .setView(et_count)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    int count;
                    try {
                        // Empty text, or a number too large for int, throws NumberFormatException,
                        // and mapping it to 0 leads to the too-small message. For example, with
                        // stock 20, "0" or "" is refused, "25" gives 数量不可大于库存, and "12" is stored.
                        count = Integer.parseInt(et_count.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        count = 0;
                    }
                    if (count < 1) {
                        ToastUtils.showToast(context, "请输入正确的数量");
                    } else if (count > bean.getSupplyQuantity()) {
                        ToastUtils.showToast(context, "数量不可大于库存");
                    } else {
                        // The bean is changed before doUpdate so the host finds the new number in
                        // its list. A refused entry leaves both the bean and the count view
                        // unchanged.
                        bean.setNumber(count);
                        modifyCountInterface.doUpdate(position, tv_count);
                    }
                })
                .create().show();
    }

    class ViewHolder {
        CheckBox cb_check;
        TextView tv_name, tv_type, tv_warehouse, tv_price, tv_state;
        LinearLayout ll_count;
        TextView tv_reduce, tv_count, tv_add;
    }

    /**
     * 勾选: the row's position, the new state and the row's count view.
     */
    public interface CheckInterface {
        void doCheck(int position, boolean isChecked, View showCountView);
    }

    /**
     * 数量增减与直接输入; showCountView is the row's count TextView.
     */
    public interface ModifyCountInterface {
        void doIncrease(int position, View showCountView);

        void doDecrease(int position, View showCountView);

        void doUpdate(int position, View showCountView);
    }
}
