/*
 * Empty ItemExtensionProvider implementation with no members of its own.
 */
package app.listeners2;

import com.mikepenz.fastadapter.IItem;

public class ExtensionBase<Item extends IItem> implements ItemExtensionProvider<Item> {
}
