package app.adapter;

import app.core.ItemBase;
import app.core.ParentAdapter;

public interface ItemFilter<Item extends ItemBase> {


    /**
     * Decides for one item, using its originalPosoton and the integer constraint.
     */
    boolean filter(ParentAdapter<Item> fastAdapter, int originalPosoton, Item item, int constraint);


}
