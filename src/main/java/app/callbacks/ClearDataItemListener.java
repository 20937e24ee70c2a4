package app.callbacks;

import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;

import drawer.AdapterHolder;
import draweritems.MenuEntry;
import itemlists.DefaultItemList;
import itemmodel.ItemAdapter;
import itemmodel.ItemList;
import sections.ItemSection;

/**
 * Drawer item listener that wipes WebView cookies and web storage, then drops the drawer entry
 * that follows the fixed items.
 */
public class ClearDataItemListener implements AdapterHolder.ItemClickListener {

    public final StartServiceActivity activity;

    public ClearDataItemListener(StartServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(View view, int position, MenuEntry item) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // removeSessionCookies, removeAllCookies and flush exist only from API 21, so older
        // devices keep their cookies and only web storage is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        }
        WebStorage.getInstance().deleteAllData();
        // The entry at index size sits just past the drawer's own items; a null there means it is
        // absent and nothing is removed.
        AdapterHolder holder = activity.drawer;
        int size = holder.getItems().size();
        // remove the entry placed right after the drawer items, if there is one
        if (holder.builder.getAdapter().getItem(size) != null) {
            ItemSection section = holder.builder.itemSection;
            ItemList itemList = section.itemList;
            // The adapter position is turned into an index in the section's list by subtracting
            // the section offset, e.g. size 5 with offset 2 removes list index 3.
            int offset = section.positions.getOffset(size);
            DefaultItemList defaultList = (DefaultItemList) itemList;
            defaultList.items.remove(size - offset);
            ItemAdapter adapter = defaultList.adapter;
            if (adapter != null) {
                adapter.notifyRemoved(size, 1);
            }
        }
        // Returning false leaves the click unconsumed.
        return false;
    }
}
