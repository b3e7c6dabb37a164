/*
 * Shows any list as two-line rows built from Android's simple_list_item_2, taking each line's text
 * from one of two functions given at construction. The functions run at bind time on the item at
 * that position, so a row shows its item as it is when bound. The three subclasses here only fix
 * the item type and the two functions, and all pass fill as false.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.Function;

/** Two-line rows; fill makes each row fill the list, as ViewPager2 pages must. */
public class TwoLineAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept as passed, not copied, and its size sets the row count.
     */
    public final List<T> items;
    private final Function<T, String> title;
    private final Function<T, String> detail;
    private final boolean fill;

    public TwoLineAdapter(List<T> items, Function<T, String> title, Function<T, String> detail, boolean fill) {
        this.items = items;
        this.title = title;
        this.detail = detail;
        this.fill = fill;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        // Without fill, the row keeps the params it was inflated with, sized as one list row.
        if (fill) {
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the two
        // text views are looked up by id at each bind.
        return new RecyclerView.ViewHolder(row) { };
    }

    /**
     * Both functions run again on every bind, so a game named Kalyan with a null result shows
     * "Kalyan" over an empty second line.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(title.apply(items.get(position)));
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(detail.apply(items.get(position)));
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size.
        return items.size();
    }
}
