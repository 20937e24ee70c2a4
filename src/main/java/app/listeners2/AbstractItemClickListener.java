/*
 * Base for item click hooks. Subclasses implement onItemClick. Both view getters return null by
 * default, so a subclass overrides them to name the views the hook applies to.
 */
package app.listeners2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;

import java.util.List;

import javax.annotation.Nullable;

public abstract class AbstractItemClickListener<Item extends IItem<?>> implements ItemEventHook<Item> {

    /**
     * Called when the item is clicked
     */
    public abstract void onItemClick(View v, int position, FastAdapter<Item> adapter, Item item);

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
