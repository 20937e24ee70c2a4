/*
 * Base for item touch hooks. Subclasses implement onItemTouch, which gets the MotionEvent,
 * position, adapter and item and returns a boolean. Both view getters return null by default.
 */
package app.listeners2;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;

import java.util.List;

import javax.annotation.Nullable;

public abstract class AbstractItemTouchListener<Item extends IItem<?>> implements ItemEventHook<Item> {

    /**
     * Called for a touch event on the item
     */
    public abstract boolean onItemTouch(View v, MotionEvent event, int position, FastAdapter<Item> adapter, Item item);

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
