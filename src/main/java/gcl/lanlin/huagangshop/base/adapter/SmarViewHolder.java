package gcl.lanlin.huagangshop.base.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of BaseSmartAdapter: looks views up by id once and offers setters for them.
 */
public class SmarViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views by id for this row only; the row's views never change, so entries stay valid.
     */
    private SparseArray<View> mViews = new SparseArray<>();

    public SmarViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not in the row gives null each time, and the setters then throw
        // NullPointerException.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked: an id of the wrong view type fails with ClassCastException where the result
        // is assigned, e.g. setText on an ImageView id.
        return (V) view;
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    /**
     * @param colorRes a colour resource id, e.g. R.color.colorBlue
     */
    public void setTextColor(int viewId, int colorRes) {
        TextView textView = getView(viewId);
        // Passing a colour value instead of a resource id throws Resources.NotFoundException.
        textView.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
    }

    /**
     * @param drawableRes a drawable resource id used as the (LinearLayout) background
     */
    public void setLLBackgroundColor(int viewId, int drawableRes) {
        // Same as setBackgroundResource; any view works despite the name.
        getView(viewId).setBackgroundResource(drawableRes);
    }

    public void setBackgroundResource(int viewId, int drawableRes) {
        getView(viewId).setBackgroundResource(drawableRes);
    }
}
