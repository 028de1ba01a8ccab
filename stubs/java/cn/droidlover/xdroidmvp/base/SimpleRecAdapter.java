/* Stand-in for XDroidMvp's SimpleRecAdapter (the app's MVP helper library, not served): an adapter whose rows are
   inflated from one layout. */
package cn.droidlover.xdroidmvp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.droidlover.xrecyclerview.RecyclerAdapter;

public abstract class SimpleRecAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerAdapter<T, H> {

    public SimpleRecAdapter(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract H newViewHolder(View itemView);

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }
}
