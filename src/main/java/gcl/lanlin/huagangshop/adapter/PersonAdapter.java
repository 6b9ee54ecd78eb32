/*
 * Binds salesman beans to RecyclerView rows showing the user name and phone, and reports taps
 * through an optional OnItemClickListener with the row's current adapter position. The list is
 * shared with the caller; setDatas swaps the reference and redraws every row.
 */
package gcl.lanlin.huagangshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gcl.lanlin.huagangshop.R;
import gcl.lanlin.huagangshop.net.model.SettlementList_Data;

import java.util.List;

/**
 * 选择业务员列表适配器: one row per salesman (name and phone); a tap reports the row's position.
 */
public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.ViewHolder> {

    private Context context;
    private List<SettlementList_Data.DataBean.SalesmanListBean> list;
    private OnItemClickListener onItemClickListener;

    public PersonAdapter(Context context, List<SettlementList_Data.DataBean.SalesmanListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Takes the list itself (PersonActivity passes the same list it gave the constructor) and
     * redraws.
     */
    public void setDatas(List<SettlementList_Data.DataBean.SalesmanListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickLister(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_person, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SettlementList_Data.DataBean.SalesmanListBean bean = list.get(position);
        // Concatenating with an empty string shows a null user name as the text "null", while a
        // null phone is shown as an empty field.
        holder.tv_name.setText("" + bean.getUserName());
        holder.tv_phone.setText(bean.getPhone() != null ? bean.getPhone() : "");
        holder.itemView.setOnClickListener(v -> {
            // A tap with no listener set does nothing.
            if (onItemClickListener != null) {
                // The position is read at tap time rather than captured at bind, so it stays right
                // after inserts or moves without a rebind. It can be NO_POSITION (-1) while the
                // row is being removed.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_phone;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
