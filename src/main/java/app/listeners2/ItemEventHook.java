package app.listeners2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.IItem;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Tells the adapter which views of a holder get an event; either getter may return null.
 */
public interface ItemEventHook<Item extends IItem> {
    /**
     * @return the view which has the specific event
     */
    @Nullable
    View getClickableView(RecyclerView.ViewHolder viewHolder);

    /**
     * @return all views which have this event assigned for the given viewHolder
     */
    @Nullable
    List<? extends View> getClickableViews(RecyclerView.ViewHolder viewHolder);
}
