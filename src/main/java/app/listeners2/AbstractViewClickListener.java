/*
 * Base for view click hooks. The callback gets only the view and its ViewHolder, with no item or
 * position. Both clickable-view getters return null unless overridden.
 */
package app.listeners2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.IItem;

import java.util.List;

import javax.annotation.Nullable;

public abstract class AbstractViewClickListener<Item extends IItem> implements ItemEventHook<Item> {

    public abstract void onViewClick(View v, RecyclerView.ViewHolder viewHolder);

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
