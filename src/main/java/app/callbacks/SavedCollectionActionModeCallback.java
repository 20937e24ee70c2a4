/*
 * Runs the saved-collection screen's selection mode with androidx ActionMode callbacks. Creating
 * the mode leaves only the close item visible. Preparing it puts the adapter into selection, shows
 * the remaining-downloads layout and disables the Download button. Destroying it clears the
 * selection, nulls the activity's actionMode and restores the select-download button, so each step
 * of preparation has a matching undo.
 */
package app.callbacks;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.tallatia.save_photo_video_stories.Activities.SavedCollectionActivity;
import com.nexa.saverforinsta.R;

import androidx.appcompat.view.ActionMode;

public class SavedCollectionActionModeCallback  implements ActionMode.Callback {
    public final SavedCollectionActivity activity;

    public SavedCollectionActionModeCallback(SavedCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Delete and share come from the shared action-mode menu but are hidden here.
        mode.getMenuInflater().inflate(R.menu.action_mode_menu, menu);
        MenuItem item = menu.findItem(R.id.action_delete);
        item.setVisible(false);
        MenuItem item1 = menu.findItem(R.id.action_share);
        item1.setVisible(false);
        MenuItem item2 = menu.findItem(R.id.action_close);
        item2.setVisible(true);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Because invalidate triggers onPrepareActionMode again, this block can run several times
        // during one mode and re-applies the same selection state each time.
        MenuItem item = menu.findItem(R.id.action_close);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        activity.adapter.enterSelectionMode();
        activity.remainDownloadLayout.setVisibility(View.VISIBLE);
        activity.selectDownloadButton.setEnabled(false);
        activity.selectDownloadButton.setText(activity.getString(R.string.download));
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int id = item.getItemId();
        // A failure to finish the mode is caught and only printed; clicks on any other id do
        // nothing, yet true is still returned.
        if (id == R.id.action_close) {
            try {
                mode.finish(); // Action picked, so close the CAB
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs whether the mode ended through the close item or in another way, so the restore
        // steps belong here and not in the click handler.
        activity.adapter.clearSelection();
        if (activity.actionMode != null) {
            activity.actionMode = null;
        }
        activity.remainDownloadLayout.setVisibility(View.GONE);
        activity.selectDownloadButton.setEnabled(true);
        activity.selectDownloadButton.setText(R.string.selectDownload);
    }
}
