/*
 * Decides for each item whether it passes, given its adapter, original position and an integer
 * constraint.
 */
package app.adapter;

import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.IAdapter;

public interface ItemFilter<Item extends IItem<?>> {


    boolean filter(IAdapter<Item> fastAdapter, int originalPosoton, Item item, int constraint);


}
