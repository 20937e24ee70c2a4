package app.adapter;

import app.core.Adapter;
import app.core.ItemBase;
import app.core.MainAdapter;

public abstract class AbstractItemAdapter<Item extends ItemBase> implements Adapter<Item> {

    /**
     * Null until attached; ItemAdapter sends no notifications while it is null.
     */
    public MainAdapter<Item> fastAdapter;

}
