/*
 * Base for item long-click hooks. Subclasses implement onItemLongClick, returning a boolean. Both
 * clickable-view getters return null unless overridden.
 */
package app.listeners2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;

import java.util.List;

import javax.annotation.Nullable;

public abstract class AbstractItemLongClickListener<Item extends IItem<?>> implements ItemEventHook<Item> {
    /**
     * Called when the item is long clicked
     */
    public abstract boolean onItemLongClick(View v, int position, FastAdapter<Item> adapter, Item item);

    @Override
    @Nullable
    public View getClickableView(RecyclerView.ViewHolder viewHolder) {
        return null;
    }

    @Override
    @Nullable
    public List<View> getClickableViews(RecyclerView.ViewHolder viewHolder) {
        return null;
    }
}
