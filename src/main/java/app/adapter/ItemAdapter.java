package app.adapter;

import com.mikepenz.fastadapter.IItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of items and reports additions to the attached adapter.
 */
public class ItemAdapter<Item extends IItem<?>> extends AbstractItemAdapter<Item> {

    public List<Item> items = new ArrayList<>();

    /**
     * Add a list of items to the adapter
     */
    public void addItems(List<Item> items, int index) {
        // Read before addAll so it marks where the new items begin.
        int itemCount = this.items.size();
        this.items.addAll(items);
        if (this.fastAdapter != null) {
            // With 5 items held and index 10, adding 3 reports 3 inserted items starting at
            // position 15.
            this.fastAdapter.notifyAdapterItemRangeInserted(itemCount + index, items.size());
        }
    }
}
