package gcl.lanlin.huagangshop.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over one row layout and the caller's list (kept by reference, so changes to
 * it show after notifyDataSetChanged); subclasses fill each row in bindData.
 */
public abstract class BaseSmartAdapter<T> extends RecyclerView.Adapter<SmarViewHolder> {

    private Context mContext;
    private int mLayoutId;
    private List<T> mList;

    public BaseSmartAdapter(Context context, int layoutId, List<T> list) {
        mContext = context;
        mLayoutId = layoutId;
        mList = list;
    }

    @Override
    public SmarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot must be false: RecyclerView adds the row itself, and an attached row would
        // already have a parent.
        return new SmarViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(SmarViewHolder holder, int position) {
        // Holders are reused, so bindData has to set every view of the row, not just the ones that
        // differ.
        bindData(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    //绑定每一行的数据
    public abstract void bindData(SmarViewHolder holder, T t, int position);
}
