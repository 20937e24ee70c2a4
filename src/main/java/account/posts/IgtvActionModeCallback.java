/*
 * Drives the contextual action bar for selecting items in AccountIgtvFragment. While the mode is
 * active, the adapter is in selection mode, the remaining-downloads row is shown, and the download
 * button is relabelled and disabled until something is picked. Ending the mode, through the close
 * item or otherwise, undoes all of this and clears the fragment's actionMode so a new mode can
 * start.
 */
package account.posts;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;

import com.nexa.saverforinsta.R;

public class IgtvActionModeCallback implements ActionMode.Callback {
    public final AccountIgtvFragment fragment;

    public IgtvActionModeCallback(AccountIgtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // inflate contextual menu
        mode.getMenuInflater().inflate(R.menu.action_mode_menu, menu);
        // Only the close item stays visible from the shared menu.
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_close).setVisible(true);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        menu.findItem(R.id.action_close).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        fragment.postsAdapter.enterSelectionMode();
        fragment.remainDownloadLayout.setVisibility(View.VISIBLE);
        fragment. selectDownloadButton.setEnabled(false);
        fragment.selectDownloadButton.setText(fragment.getString(R.string.download));
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        if (item.getItemId() == R.id.action_close) {
            try {
                mode.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns true for every item, so items not handled above are consumed as well.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // remove selection
        fragment. postsAdapter.clearSelection();
        if (fragment.actionMode != null) {
            fragment.actionMode = null;
        }
        fragment. remainDownloadLayout.setVisibility(View.GONE);
        fragment. selectDownloadButton.setEnabled(true);
        fragment.selectDownloadButton.setText(R.string.selectDownload);
    }
}
