/* Stand-in for ARecyclerView's RecyclerItemCallback (the list widget library, not served): item click callbacks. */
package cn.droidlover.xrecyclerview;

public abstract class RecyclerItemCallback<T, H> {

    public void onItemClick(int position, T model, int tag, H holder) {
    }

    public void onItemLongClick(int position, T model, int tag, H holder) {
    }
}
