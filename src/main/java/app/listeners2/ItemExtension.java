/*
 * Marker interface, generic over an IItem type, with no methods.
 */
package app.listeners2;

import com.mikepenz.fastadapter.IItem;

public interface ItemExtension<Item extends IItem> {
}
