/*
 * Base for item adapters, holding the FastAdapter that later receives change notifications.
 */
package app.adapter;

import app.core.Adapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.FastAdapter;

public abstract class AbstractItemAdapter<Item extends IItem<?>> implements Adapter<Item> {

    public FastAdapter<Item> fastAdapter;

}
