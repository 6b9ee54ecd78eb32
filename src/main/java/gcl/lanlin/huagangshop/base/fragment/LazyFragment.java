package gcl.lanlin.huagangshop.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose content is built in onCreateViewLazy, when the fragment's view is created;
 * subclasses call setContentView there instead of returning a view from onCreateView.
 */
public class LazyFragment extends Fragment {

    /**
     * Inflater and container of the current onCreateView, kept for setContentView.
     */
    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;
    private Context applicationContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that callbacks arriving after the fragment is detached still have a context.
        applicationContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onCreateViewLazy(savedInstanceState);
        // Null unless the subclass called setContentView, and the fragment then has no view.
        return contentView;
    }

    /**
     * 创建内容视图,子类在这里调用setContentView
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    /**
     * Only valid from onCreateViewLazy onward; before the first onCreateView the inflater is null.
     */
    public void setContentView(int layoutResID) {
        // Not attached: the fragment manager adds the returned view to the container.
        contentView = inflater.inflate(layoutResID, container, false);
    }

    public View getContentView() {
        return contentView;
    }

    public View findViewById(int id) {
        // Returns null before setContentView instead of throwing.
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * Null before the first onAttach.
     */
    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * The inflater this fragment's view was created with (support-fragment 25 has no no-argument
     * getLayoutInflater()).
     */
    public LayoutInflater getLayoutInflater() {
        return inflater != null ? inflater : LayoutInflater.from(getActivity());
    }
}
