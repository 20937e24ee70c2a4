/*
 * Runs the highlight screen's selection mode through the androidx ActionMode.Callback lifecycle.
 * It changes the activity's adapter, download layout and download button directly through their
 * public fields. Starting the mode leaves close as the only menu item, switches the adapter into
 * selection and shows the remaining-downloads layout with a disabled Download button. Ending the
 * mode undoes each of these steps and clears the activity's actionMode reference.
 */
package app.callbacks;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.tallatia.save_photo_video_stories.Activities.HighlightActivity;
import com.nexa.saverforinsta.R;

import androidx.appcompat.view.ActionMode;

/**
 * Selection-mode callbacks for HighlightActivity: onCreateActionMode sets up the menu,
 * onPrepareActionMode enters selection, onActionItemClicked handles clicks, onDestroyActionMode
 * tears down.
 */
public class HighlightActionModeCallback  implements ActionMode.Callback {
    public final HighlightActivity activity;

    public HighlightActionModeCallback(HighlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The shared action-mode menu is inflated, then delete and share are hidden, so close is
        // the only visible item.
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
        // ActionMode calls onPrepareActionMode again after each invalidate, so every call
        // re-enters selection on the adapter and resets the button to disabled with the Download
        // label.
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
        if (id == R.id.action_close) {
            try {
                mode.finish(); // Action picked, so close the CAB
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Only the close item does anything, but every click is reported as handled.
        return true;

    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the selection, dropping actionMode and restoring the selectDownload label
        // return the screen to how it was before selection; the null check only guards an
        // assignment, so actionMode is null afterwards either way.
        activity.adapter.clearSelection();
        if (activity.actionMode != null) {
            activity.actionMode = null;
        }
        activity.remainDownloadLayout.setVisibility(View.GONE);
        activity.selectDownloadButton.setEnabled(true);
        activity.selectDownloadButton.setText(R.string.selectDownload);
    }
}
