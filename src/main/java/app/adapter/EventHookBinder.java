package app.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.FastAdapter;

import com.nexa.saverforinsta.R;

import app.listeners2.AbstractItemClickListener;
import app.listeners2.AbstractItemLongClickListener;
import app.listeners2.AbstractItemTouchListener;
import app.listeners2.AbstractViewClickListener;
import app.listeners2.ItemEventHook;

public class EventHookBinder {

    /**
     * Only the first matching hook type is bound. Each set call replaces any listener of that kind
     * already on the view. AbstractViewClickListener is handed the view and holder directly, and
     * no listener is set here.
     */
    public static <Item extends IItem<?>> void bindEventHooks(final ItemEventHook<Item> eventHook, final RecyclerView.ViewHolder viewHolder, View view) {
        // attach the listener that matches the type of the event hook
        if (eventHook instanceof AbstractItemClickListener) {
            // Adapter, position and item are read at click time, because the holder may since have
            // been rebound or moved.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // first we get the tag for binding the viewHolder to the item
                    Object tag = viewHolder.itemView.getTag(R.id.fastadapter_item_adapter);
                    // we also check if the tag is not null and instance of the main adapter
                    if (tag instanceof FastAdapter) {
                        // Unchecked cast; the tag must hold an adapter of this item type.
                        FastAdapter<Item> adapter = (FastAdapter<Item>) tag;
                        //now check the position and retrieve the item an pass it to the event hook
                        int position = viewHolder.getAdapterPosition();
                        // NO_POSITION while adapter updates are pending or after removal, and such
                        // clicks are dropped.
                        if (position != RecyclerView.NO_POSITION) {
                            Item item = adapter.getItem(position);
                            // A missing item drops the event silently.
                            if (item != null) {
                                ((AbstractItemClickListener<Item>) eventHook).onItemClick(v, position, adapter, item);
                            }
                        }
                    }
                }
            });
        } else if (eventHook instanceof AbstractItemLongClickListener) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // first we get the tag for binding the viewHolder to the item
                    Object tag = viewHolder.itemView.getTag(R.id.fastadapter_item_adapter);
                    // we also check if the tag is not null and instance of the main adapter
                    if (tag instanceof FastAdapter) {
                        FastAdapter<Item> adapter = (FastAdapter<Item>) tag;
                        //now check the position and retrieve the item an pass it to the event hook
                        int position = viewHolder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            Item item = adapter.getItem(position);
                            if (item != null) {
                                // The hook's result decides whether the long press is consumed.
                                // When it returns false, the view may also treat the press as a
                                // click.
                                return ((AbstractItemLongClickListener<Item>) eventHook).onItemLongClick(v, position, adapter, item);
                            }
                        }
                    }
                    // Not consumed when the adapter, position or item is missing.
                    return false;
                }
            });
        } else if (eventHook instanceof AbstractItemTouchListener) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // first we get the tag for binding the viewHolder to the item
                    Object tag = viewHolder.itemView.getTag(R.id.fastadapter_item_adapter);
                    // we also check if the tag is not null and instance of the main adapter
                    if (tag instanceof FastAdapter) {
                        // Same lookup as for clicks, repeated for every touch event.
                        FastAdapter<Item> adapter = (FastAdapter<Item>) tag;
                        //now check the position and retrieve the item an pass it to the event hook
                        int position = viewHolder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            Item item = adapter.getItem(position);
                            if (item != null) {
                                // False lets the view's own touch handling run. True stops it.
                                return ((AbstractItemTouchListener<Item>) eventHook).onItemTouch(v, event, position, adapter, item);
                            }
                        }
                    }
                    // Unmatched touches go on to the view's default handling.
                    return false;
                }
            });
        } else if (eventHook instanceof AbstractViewClickListener) {
            ((AbstractViewClickListener<?>) eventHook).onViewClick(view, viewHolder);
        }
    }
}
