/*
 * Drives the tags screen's multi-select mode. Entering it shows only the close action, switches
 * the adapter into selection mode and reveals the remaining-downloads bar with a disabled Download
 * button. Leaving it clears the selection, nulls the activity's action-mode reference and restores
 * the select-download button.
 */
package app.callbacks;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.tallatia.save_photo_video_stories.Activities.TagsActivity;
import com.nexa.saverforinsta.R;

import androidx.appcompat.view.ActionMode;

/**
 * Action-mode callback for multi-select in TagsActivity; onCreateActionMode creates the menu,
 * onPrepareActionMode prepares it, onActionItemClicked handles item clicks, onDestroyActionMode tears down.
 */
public class TagsActionModeCallback implements ActionMode.Callback {

    public final TagsActivity activity;

    public TagsActionModeCallback(TagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.action_mode_menu, menu);
        // Delete and share are hidden, so close is the only action this mode offers.
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_close).setVisible(true);

        return true;
    }


    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        menu.findItem(R.id.action_close).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The framework calls onPrepareActionMode again whenever the mode is invalidated, so
        // entering selection mode and resetting the button repeat each time it runs.
        activity.adapter.enterSelectionMode();
        activity.remainDownloadLayout.setVisibility(View.VISIBLE);
        activity.selectDownloadButton.setEnabled(false);
        activity.selectDownloadButton.setText(activity.getString(R.string.download));

        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_close) {
            try {
                // Finishing the mode leads to onDestroyActionMode(), which clears the selection and restores the
                // button.
                mode.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning true marks every item click as handled, including items other than close.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        activity.adapter.clearSelection();
        // actionMode ends up null in every case, so after this the activity holds no reference to
        // the finished mode.
        if (activity.actionMode != null) {
            activity.actionMode = null;
        }
        activity.remainDownloadLayout.setVisibility(View.GONE);
        activity.selectDownloadButton.setEnabled(true);
        activity.selectDownloadButton.setText(R.string.selectDownload);

    }
}
