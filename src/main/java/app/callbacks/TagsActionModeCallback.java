package app.callbacks;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.tallatia.save_photo_video_stories.Activities.TagsActivity;
import com.nexa.saverforinsta.R;

/**
 * Action-mode callback for multi-select in TagsActivity; a creates the menu, b prepares it, c
 * handles item clicks, d tears down.
 */
public class TagsActionModeCallback implements n.a_2.a_3 {

    public final TagsActivity activity;

    public TagsActionModeCallback(TagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(n.a_2 mode, Menu menu) {
        mode.f().inflate(R.menu.action_mode_menu, menu);
        // Only the close item is shown; delete and share do not apply to tag results.
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_close).setVisible(true);

        return true;
    }


    @Override
    public boolean b(n.a_2 mode, Menu menu) {
        menu.findItem(R.id.action_close).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Entering selection mode here means it starts each time the mode is prepared.
        activity.adapter.enterSelectionMode();
        activity.remainDownloadLayout.setVisibility(View.VISIBLE);
        // The download button stays disabled until a selection enables it elsewhere.
        activity.selectDownloadButton.setEnabled(false);
        activity.selectDownloadButton.setText(activity.getString(R.string.download));

        return true;
    }

    @Override
    public boolean c(n.a_2 mode, MenuItem item) {
        if (item.getItemId() == R.id.action_close) {
            try {
                // Finishing the mode leads to d(), which clears the selection and restores the
                // button.
                mode.c();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void d(n.a_2 mode) {
        activity.adapter.clearSelection();
        if (activity.actionMode != null) {
            activity.actionMode = null;
        }
        // Restores the views changed in b so the screen returns to normal browsing.
        activity.remainDownloadLayout.setVisibility(View.GONE);
        activity.selectDownloadButton.setEnabled(true);
        activity.selectDownloadButton.setText(R.string.selectDownload);

    }
}
