/*
 * Drawer item handler that wipes the app's web state. It clears all WebView cookies and Web
 * Storage data, then removes one item from the activity's drawer.
 */
package app.callbacks;

import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class ClearDataItemListener implements Drawer.OnDrawerItemClickListener {

    public final StartServiceActivity activity;

    public ClearDataItemListener(StartServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem<?> item) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // removeSessionCookies, removeAllCookies and flush exist only from API 21, so on older
        // devices the cookies stay and only Web Storage is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        }
        WebStorage.getInstance().deleteAllData();
        activity.drawer.removeItemByPosition(activity.drawer.getDrawerItems().size());
        // Returning false reports the click as not consumed, so the drawer library still runs its
        // own default handling.
        return false;
    }
}
