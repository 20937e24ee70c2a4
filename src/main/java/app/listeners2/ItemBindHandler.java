package app.listeners2;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.nexa.saverforinsta.R;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class ItemBindHandler {
    //bind the given item to the ViewHolder and record the tag
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The FastAdapter is found through a view tag; if the tag is missing or of another type,
        // nothing is bound.
        Object idAdapterTag = holder.itemView.getTag(R.id.fastadapter_item_adapter);
        if (idAdapterTag instanceof FastAdapter) {
            IItem item = ((FastAdapter) idAdapterTag).getItem(position);
            // A null item skips binding and leaves any earlier item tag on the view unchanged.
            if (item != null) {
                item.bindView(holder, payloads);
                if (holder instanceof FastAdapter.ViewHolder) {
                    ((FastAdapter.ViewHolder) holder).bindView(item, payloads);
                }
                //set the item in the tag of the ViewHolder
                holder.itemView.setTag(R.id.fastadapter_item, item);
            }
        }
    }
}
