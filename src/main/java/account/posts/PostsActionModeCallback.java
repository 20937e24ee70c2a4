package account.posts;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nexa.saverforinsta.R;

import androidx.appcompat.view.ActionMode;

/**
 * Drives the contextual action bar while grid items are being selected for download.
 */
public class PostsActionModeCallback implements ActionMode.Callback {
    /**
     * Reads the fragment's adapter, actionMode, button and remaining-downloads layout directly.
     */
    public final  AccountPostsFragment fragment;

    public PostsActionModeCallback(AccountPostsFragment fragment) {
        this.fragment = fragment;
    }

    // Creates the action mode menu with only the close action visible
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Delete and share are hidden, leaving close as the only visible action.
        mode.getMenuInflater().inflate(R.menu.action_mode_menu, menu);
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_close).setVisible(true);
        return true;
    }

    // Prepares the action mode and switches the adapter into selection mode
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Entering selection mode disables the download button until toggleSelection finds at
        // least one item selected.
        menu.findItem(R.id.action_close).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // This runs on each invalidate as well as at creation, so entering selection mode again
        // must be harmless.
        fragment.adapter.enterSelectionMode();
        fragment.remainDownloadLayout.setVisibility(View.VISIBLE);
        fragment.selectDownloadButton.setEnabled(false);
        // The download label marks that the mode is active for the fragment's button handler.
        fragment.selectDownloadButton.setText(fragment.getString(R.string.download));
        return true;
    }

    // Handles a click on an action mode menu item
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_close) {
            try {
                // Finishing the mode leads to onDestroyActionMode(), which clears the selection and resets the
                // button.
                mode.finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }
        // Any other item is also reported as handled, so nothing else reacts to it.
        return true;
    }

    // Leaves selection mode and restores the download button
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing actionMode lets the next selection start a fresh action mode.
        fragment.adapter.clearSelection();
        if (fragment.actionMode != null) {
            fragment.actionMode = null;
        }
        fragment.remainDownloadLayout.setVisibility(View.GONE);
        // Enabled again so the select label can be tapped while nothing is selected.
        fragment.selectDownloadButton.setEnabled(true);
        // The button text returns to the select label, which the fragment's click handler checks
        // to choose between downloading and selecting.
        fragment.selectDownloadButton.setText(R.string.selectDownload);
    }
}
