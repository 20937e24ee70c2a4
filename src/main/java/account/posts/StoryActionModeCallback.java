package account.posts;

import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.tallatia.save_photo_video_stories.Adapters.InstagramFileAdapter;
import com.nexa.saverforinsta.R;

import androidx.appcompat.view.ActionMode;

/**
 * Selection mode for the stories grid. It shows only the close action and switches the shared
 * button into its "download" role.
 */
public class StoryActionModeCallback implements ActionMode.Callback {
    public final AccountStoriesFragment fragment;

    public StoryActionModeCallback(AccountStoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.action_mode_menu, menu);
        // Delete and share do not apply to stories, so only close is shown.
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_close).setVisible(true);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        MenuItem closeItem = menu.findItem(R.id.action_close);
        // Value 2 corresponds to MenuItem.SHOW_AS_ACTION_ALWAYS.
        closeItem.setShowAsAction(2);

        InstagramFileAdapter adapter = fragment.adapter;
        // Starts with an empty selection and redraws every item so the selection controls appear.
        adapter.selectionMode = true;
        SparseBooleanArray selectedItems = adapter.selectedItems;
        if (selectedItems != null) {
            selectedItems.clear();
        }
        adapter.selectedItems = new SparseBooleanArray();
        for (int i = 0; i < adapter.files.size(); i++) {
            adapter.notifyItemChanged(i, adapter.files.get(i));
        }
        fragment.remainDownloadLayout.setVisibility(View.VISIBLE);
        fragment.selectDownloadButton.setEnabled(false);
        fragment.selectDownloadButton.setText(fragment.getString(R.string.download));
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        InstagramFileAdapter adapter = fragment.adapter;
        adapter.selectionMode = false;
        SparseBooleanArray selectedItems = adapter.selectedItems;
        if (selectedItems != null) {
            selectedItems.clear();
        }
        adapter.selectedItems = new SparseBooleanArray();
        for (int i = 0; i < adapter.files.size(); i++) {
            // Each file's selected flag is cleared as well, so no item stays drawn as selected.
            adapter.files.get(i).isSelected = false;
            adapter.notifyItemChanged(i, adapter.files.get(i));
        }
        fragment.actionMode = null;

        fragment.remainDownloadLayout.setVisibility(View.GONE);
        fragment.selectDownloadButton.setEnabled(true);
        // Restores the button's first role as the entry point to selection mode.
        fragment.selectDownloadButton.setText(R.string.selectDownload);
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_close) {
            try {
                actionMode.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
