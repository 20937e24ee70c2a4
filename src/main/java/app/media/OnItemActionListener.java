/*
 * Callback for a tap or long press on a list item.
 */
package app.media;

import android.view.View;

public interface OnItemActionListener {
    void onItemClick(View v,int position);
    void onItemLongClick(View v,int position);
}
