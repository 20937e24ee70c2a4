package app.core;

/** Stand-in for FastAdapter's item-list type (IItemList), only named by app.adapter. */
public interface Adapter<Item> {
}
