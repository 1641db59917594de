/*
 * RecyclerView adapter base that shows items in pages of 10, capped at 30 rows. getItemCount
 * returns the smaller of the item count and the limit, and loadMore raises the limit and notifies
 * the new rows.
 */
package app.details.dialog;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class PagedAdapter<T extends RecyclerView.ViewHolder, Z> extends RecyclerView.Adapter<T> {

    public PagedAdapter() {
        super();
    }

    public abstract int getLimit();

    public abstract void setLimit(int i);

    public abstract List<Z> getItems();

    @Override
    public int getItemCount() {
        if (getItems().size() > getLimit()) {
            return getLimit();
        }
        return getItems().size();
    }

    /**
     * Example: limit 10 with 25 items rebinds row 9, sets the limit to 20, inserts rows 10 to 19
     * and returns true; the next call rebinds row 19, sets 30, inserts rows 20 to 24 and returns
     * false.
     */
    public final boolean loadMore() {
        if (getLimit() == 30) {
            return false;
        }
        notifyItemChanged(getLimit() - 1);
        setLimit(getLimit() + 10);
        int start = getLimit() - 10;
        int end = Math.min(getLimit(), getItems().size());
        notifyItemRangeInserted(start, end - start);
        if (getLimit() == 30) {
            return false;
        }
        return getLimit() < getItems().size();
    }
}
