/*
 * Binds a grid of InstagramFile items and tracks their downloads by adapter position. Each
 * download callback (added, progress, status change) scans selectedPositions and matches the
 * download's "downloadableFileId" extra against each selected file's location. It then records or
 * updates a FileAdapter.DownloadItem in downloadTasks under that position and requests a rebind;
 * progress-style updates pass the file as a payload so the partial bind redraws only the status
 * views. The full bind picks between a downloading look and a saved or unsaved look, loads the
 * thumbnail with Glide and sets the click handler. checkedPositions holds the user's checked cells
 * and feeds the checkbox state and getSelectedCount.
 */
package com.tallatia.save_photo_video_stories.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DownloadActionClickListener;
import app.callbacks.DownloadButtonClickListener;
import app.callbacks.ErrorRetryClickListener;
import app.listeners.ConfirmActionClickListener;
import app.listeners.ErrorDialogListener;
import app.media.ScreenUtils;

import com.tallatia.save_photo_video_stories.Activities.FullScreenShow;
import com.tallatia.save_photo_video_stories.Activities.HighlightActivity;
import com.tallatia.save_photo_video_stories.Model.CircleProgressBar;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;
import com.tonyodev.fetch2.Download;

import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Grid adapter for Instagram files. Download rows are found by matching a download's
 * "downloadableFileId" extra against location at each position marked true in selectedPositions, so
 * a file that is not selected never receives download updates.
 */
public class InstagramFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list; its positions are the keys of selectedPositions, checkedPositions and
     * downloadTasks, so those maps assume this list keeps its order while they hold entries.
     */
    public final List<InstagramFile> files;
    /**
     * When true, unsaved files show the overlay and checkbox, and a tap on them opens nothing.
     */
    public boolean selectionMode = false;
    /**
     * Tracked downloads keyed by adapter position; an entry lives from onDownloadAdded until
     * completion or status ordinal 7 or 8 removes it.
     */
    public final HashMap<Integer, FileAdapter.DownloadItem> downloadTasks = new HashMap<>();
    /**
     * Holds only true values, because unchecking deletes the key, so size() is the number of
     * checked cells.
     */
    public SparseBooleanArray checkedPositions = new SparseBooleanArray();
    public Context context;
    /**
     * Not set in the constructor, so it must be assigned before any download callback runs, since
     * every callback iterates it.
     */
    public SparseBooleanArray selectedPositions;

    /**
     * Fixed at construction; it switches captions on, hides the play icon and routes taps to
     * HighlightActivity.
     */
    public final boolean highlightMode;


    /**
     * Starts tracking a download for each selected position whose file matches it. The new
     * DownloadItem replaces any earlier one at that position, and the rebind has no payload, so
     * the full bind redraws the cell in its downloading look.
     */
    public void onDownloadAdded(Download download) {


        // The id defaults to "0" when the extra is absent, which only matches a file whose location
        // is "0" (compared ignoring case).
        String instagramFileId = download.getExtras()
                .getString("downloadableFileId", "0");

        for (int i = 0; i < selectedPositions.size(); i++) {
            if (selectedPositions.valueAt(i)) {

                if (instagramFileId.equalsIgnoreCase(files.get(selectedPositions.keyAt(i)).location)) {
                    // This is relevant item
                    int reqPosition = selectedPositions.keyAt(i);

                    // set this file's flag to be in-download processing
                    files.get(selectedPositions.keyAt(i)).isSelected = true;

                    // The new item carries only the id and snapshot; downloadedBytes is filled in
                    // by later progress or status events.
                    FileAdapter.DownloadItem d = new FileAdapter.DownloadItem();

                    d.downloadId = download.getId(); // Fetch2 download identifier
                    d.download = download;

                    // Keyed by position, so a second download for the same file overwrites the
                    // first entry.
                    downloadTasks.put(selectedPositions.keyAt(i), d);

                    notifyItemChanged(reqPosition);
                }
            }
        }
    }

    /**
     * Negative positions such as RecyclerView's NO_POSITION (-1) count as not saved without
     * touching the list; otherwise the file's location is looked up as a downloadable-file id in
     * the save manager.
     */
    public boolean isFileSaved(int adapterPos) {
        if (adapterPos < 0) return false;
        InstagramFile instagramFile = files.get(adapterPos);
        return App.saveManager.existsByDownloadableFileId(instagramFile.location);
    }

    /**
     * Routes a status change to the matching selected position. Ordinal 4 swaps in the saved
     * record and ends tracking, and ordinals 7 and 8 end tracking for the same download id. Any
     * other status refreshes the tracked item and redraws the status views through a payload. eta
     * is not read here.
     */
    public void onDownloadStatusChanged(
            Download download,
            long eta,
            long downloadedBytesPerSecond,
            @Nullable String fullMediaFilePath
    ) {

        String instagramFileId = download.getExtras()
                .getString("downloadableFileId", "0");

        for (int i = 0; i < selectedPositions.size(); i++) {
            if (selectedPositions.valueAt(i)) {

                if (instagramFileId
                        .equalsIgnoreCase(files.get(selectedPositions.keyAt(i)).location)) {
                    // This is relevant item
                    int reqPosition = selectedPositions.keyAt(i);

                    // set this file's flag to be in-download processing
                    files.get(reqPosition).isSelected = true;

                    FileAdapter.DownloadItem d = downloadTasks.get(reqPosition);

                    // A status for a position with no tracked item, such as one arriving before
                    // onDownloadAdded, is ignored.
                    if (d == null) continue;

                    // cases are ordinals of the download's status
                    switch (download.getStatus().ordinal()) {
                        case 4:

                            try {
                                // The saved record is looked up by fullMediaFilePath when it is
                                // non-empty, otherwise by the download's own file path; for
                                // example, a null fullMediaFilePath looks up download.getFile().
                                if (fullMediaFilePath == null ||
                                        fullMediaFilePath.equalsIgnoreCase("")) {

                                    files.set(reqPosition,
                                            App.saveManager.findByFilePath(
                                                    download.getFile()));
                                } else {
                                    files.set(reqPosition,
                                            App.saveManager.findByFilePath(fullMediaFilePath));

                                }
                                // The replacement object comes from findByFilePath, so the flag
                                // is cleared on it and not on the old entry.
                                files.get(reqPosition).isSelected = false;

                                // Removing the position from selectedPositions stops further
                                // callbacks from reaching it; the full rebind then draws it
                                // through the non-downloading branch.
                                selectedPositions.delete(reqPosition);
                                notifyItemChanged(reqPosition);
                                downloadTasks.remove(reqPosition);
                            } catch (Exception e) {
                                // Any exception in the lookup or replacement lands here, and
                                // because the delete and remove come after it in the try, the
                                // position then stays selected and tracked.
                                e.printStackTrace();
                            }

                            break;

                        // Statuses 7 and 8 of the tracked download stop tracking and clear
                        // isSelected, so the row binds as a file that is not downloading. An
                        // earlier download of the same file, removed after a new one started,
                        // leaves the new one tracked.
                        case 7:
                        case 8:

                            if (d.downloadId != download.getId()) break;
                            files.get(reqPosition).isSelected = false;
                            downloadTasks.remove(reqPosition);
                            notifyItemChanged(reqPosition);
                            break;

                        default:
                            // Keeps the newest Download snapshot for the bind; the per-second rate
                            // passed in is stored in downloadedBytes.
                            d.download = download;
                            d.downloadedBytes = downloadedBytesPerSecond;
                            downloadTasks.put(reqPosition, d);

                            // The payload sends this to the partial bind, which updates only the
                            // action button and progress without reloading the thumbnail.
                            notifyItemChanged(reqPosition, files.get(reqPosition));
                            break;
                    }
                }
            }
        }


    }

    /**
     * Same matching as onDownloadStatusChanged but with no status switch: every progress event for
     * a tracked position stores the snapshot and triggers the payload rebind, whatever its status.
     * eta is unused.
     */
    public void onDownloadProgress(
            Download download,
            long eta,
            long downloadedBytesPerSecond
    ) {

        String instagramFileId = download.getExtras()
                .getString("downloadableFileId", "0");

        for (int i = 0; i < selectedPositions.size(); i++) {
            if (selectedPositions.valueAt(i)) {

                if (instagramFileId
                        .equalsIgnoreCase(files.get(selectedPositions.keyAt(i)).location)) {
                    // This is relevant item
                    int reqPosition = selectedPositions.keyAt(i);

                    // set this file's flag to be in-download processing
                    files.get(reqPosition).isSelected = true;

                    FileAdapter.DownloadItem d = downloadTasks.get(reqPosition);

                    // Progress for a position that onDownloadAdded never registered is dropped.
                    if (d == null) continue;

                    d.download = download;
                    d.downloadedBytes = downloadedBytesPerSecond;
                    downloadTasks.put(reqPosition, d);

                    notifyItemChanged(reqPosition, files.get(reqPosition));
                }
            }
        }

    }

    /**
     * The list is kept by reference, so the caller's later changes to it show up after a notify
     * call.
     */
    public InstagramFileAdapter(Context context, List<InstagramFile> files, boolean highlightMode) {
        this.files = files;
        this.context = context;

        this.highlightMode = highlightMode;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.grid_item, parent, false);
        // Every row inflates grid_item into a GridItemViewHolder, which both bind methods cast to
        // without checking.
        return new GridItemViewHolder(itemView);
    }

    /**
     * Flips the checked state of one cell and redraws it. Example: the first toggle of 3 puts (3,
     * true) and getSelectedCount becomes 1; the second deletes 3 and the count returns to 0.
     */
    public void toggleSelection(int position) {
        Log.i("Toggle", position + " ---  " + !checkedPositions.get(position));
        boolean isChecked = !checkedPositions.get(position);
        if (isChecked)
            checkedPositions.put(position, isChecked);
        else checkedPositions.delete(position);
        // Full rebind with no payload, so the thumbnail is reloaded too.
        notifyItemChanged(position);
    }


    public int getSelectedCount() {
        return checkedPositions.size();
    }


    /**
     * Full bind. A cell shows its downloading look only when its file is flagged isSelected and
     * downloadTasks has an entry at this position; otherwise it shows the saved or unsaved look.
     * Then the caption, the Glide thumbnail and the click handler are set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final GridItemViewHolder gridItemViewHolder = (GridItemViewHolder) holder;
        // The file, its saved state and its tracked download are all read at the bound position.
        final InstagramFile instagramFile = files.get(position);

        // Computed once per bind and captured by the click handler, so a tap uses the saved state
        // as of this bind.
        final boolean isThisFileComplete = isFileSaved(position);


        // A file flagged as downloading without a tracked download binds like any other file.
        if (instagramFile.isSelected && downloadTasks.get(position) != null) {  // if is this file listed as downloading one this time.

            gridItemViewHolder.playButtonImage.setVisibility(View.GONE);
            gridItemViewHolder.selectedCheckBox.setVisibility(View.GONE);
            gridItemViewHolder.selectedOverlay.setVisibility(View.VISIBLE);

            gridItemViewHolder.actionButton.setVisibility(View.GONE);
            gridItemViewHolder.progressBar.setVisibility(View.VISIBLE);

            // Show in-progress statue
            FileAdapter.DownloadItem downloadItem = downloadTasks.get(position);

            // With no Download snapshot the method returns here, before the caption, thumbnail and
            // click handler are set.
            if (downloadItem.download == null)
                return;

            // Checking saved download progress and updating UI accordingly
            // (cases are ordinals of the download's status)
            switch (downloadItem.download.getStatus().ordinal()) {

                // Ordinals 9, 1, 2 and 4 show the progress ring; 3, 5 and 6 show the action button
                // with an icon and a listener for that status; any other ordinal keeps the
                // progress ring shown just above.
                case 9:
                    gridItemViewHolder.actionButton.setVisibility(View.GONE);
                    gridItemViewHolder.progressBar.setVisibility(View.VISIBLE);

                    break;

                case 1:
                case 2:
                case 4:
                    gridItemViewHolder.actionButton.setVisibility(View.GONE);
                    gridItemViewHolder.progressBar.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    gridItemViewHolder.actionButton.setVisibility(View.VISIBLE);
                    gridItemViewHolder.progressBar.setVisibility(View.GONE);
                    gridItemViewHolder.actionButton.setImageResource(R.drawable.ic_added_download);
                    gridItemViewHolder.actionButton.setOnClickListener(
                            new DownloadButtonClickListener(gridItemViewHolder,downloadItem));

                    break;

                case 5:
                    gridItemViewHolder.actionButton.setVisibility(View.VISIBLE);
                    gridItemViewHolder.progressBar.setVisibility(View.GONE);
                    gridItemViewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                    gridItemViewHolder.actionButton
                            .setOnClickListener(new DownloadActionClickListener(gridItemViewHolder,
                                    downloadItem));

                    break;

                case 6:
                    gridItemViewHolder.actionButton.setVisibility(View.VISIBLE);
                    gridItemViewHolder.progressBar.setVisibility(View.GONE);
                    gridItemViewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                    // Here ErrorDialogListener receives 1; the partial bind passes 0 for the same
                    // status.
                    gridItemViewHolder.actionButton
                            .setOnClickListener(new ErrorDialogListener(InstagramFileAdapter.this,
                                    gridItemViewHolder,
                                    downloadItem,
                                    instagramFile,
                                    1));
                    break;

                default:
                    break;
            }

            int progress = downloadItem.download.getProgress();
            if (progress == -1) progress = 0; // a progress of -1 is shown as 0
            gridItemViewHolder.progressBar.setProgress(progress);

        } else {

            // Saved files get the tick, plus the video marker when the file is a video; unsaved
            // files never show that marker.
            if (isThisFileComplete) { // if this file is downloaded successfully
                gridItemViewHolder.playButtonImage
                        .setImageResource(R.drawable.tick);
                gridItemViewHolder.playButtonImage.setVisibility(View.VISIBLE);


                if (instagramFile.isVideo) {
                    gridItemViewHolder.playButtonVideoImage
                            .setVisibility(View.VISIBLE);
                } else {
                    gridItemViewHolder.playButtonVideoImage
                            .setVisibility(View.GONE);
                }
            } else {
                // isSaved on the file itself, separate from the save manager check above, picks
                // the display icon.
                if (instagramFile.isSaved) {
                    gridItemViewHolder.playButtonImage
                            .setImageResource(R.drawable.ic_display);
                    gridItemViewHolder.playButtonImage.setVisibility(View.VISIBLE);
                } else if (instagramFile.isVideo) {

                    // Example: a thumbnailUrl containing "/tv/" gets the IGTV icon, and any other
                    // video URL gets the camera icon.
                    if (instagramFile.thumbnailUrl.contains("/tv/")) {
                        // This is IGTV vid
                        gridItemViewHolder.playButtonImage
                                .setImageResource(R.drawable.ic_igtv);
                    } else {
                        // This is ordinary post vid
                        gridItemViewHolder.playButtonImage
                                .setImageResource(R.drawable.ic_video_camera);
                    }

                    gridItemViewHolder.playButtonImage.setVisibility(View.VISIBLE);
                } else {
                    gridItemViewHolder.playButtonImage.setVisibility(View.GONE);
                }
                gridItemViewHolder.playButtonVideoImage.setVisibility(View.GONE);
            }

            // Saved files never show the overlay or checkbox, even in selection mode.
            if (selectionMode && !isThisFileComplete) {

                gridItemViewHolder.selectedOverlay.setVisibility(View.VISIBLE);


                gridItemViewHolder.selectedCheckBox.setVisibility(View.VISIBLE);
            } else {
                gridItemViewHolder.selectedOverlay.setVisibility(View.GONE);
                gridItemViewHolder.selectedCheckBox.setVisibility(View.GONE);
            }

            // The non-downloading look never shows the action button or progress ring.
            gridItemViewHolder.actionButton.setVisibility(View.GONE);
            gridItemViewHolder.progressBar.setVisibility(View.GONE);


            // Both states are set explicitly because a recycled holder may carry the previous
            // cell's check.
            if (checkedPositions.get(position))
                gridItemViewHolder.selectedCheckBox.setChecked(true);
            else
                gridItemViewHolder.selectedCheckBox.setChecked(false);
        }

        // Applied after both branches, so in highlight mode the play icon is always INVISIBLE (its
        // space kept) and the caption shows, whatever was chosen above.
        if (highlightMode) {
            gridItemViewHolder.nameText.setVisibility(View.VISIBLE);
            gridItemViewHolder.nameText.setText(instagramFile.caption);
            gridItemViewHolder.playButtonImage.setVisibility(View.INVISIBLE);
        } else
            gridItemViewHolder.nameText.setVisibility(View.GONE);


        // dimensions[1] serves as both width and height, so the request is a square crop matching
        // the holder's view size. The model passed is instagramFile.ownerName, and the placeholder
        // drawable also stands in on error.
        int[] dimensions = ScreenUtils.getGridSizes(context);
        Glide.with(context).load(instagramFile.ownerName)
                .apply(new RequestOptions()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder)
                        .override(dimensions[1], dimensions[1])
                        .centerCrop()
                )
                .into(gridItemViewHolder.thumbnailView);

        // Saved files open on tap whatever the selection state; unsaved files open only when
        // selection mode is off and nothing is checked. Either way the holder must still have a
        // position.
        gridItemViewHolder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isThisFileComplete) {

                    if (gridItemViewHolder.getAdapterPosition() == -1) {
                        // if this is some problem, then do nothing
                        return;
                    } else {
                        // open this file
                        if (highlightMode) {
                            Intent intent = new Intent(context, HighlightActivity.class);
                            // The extra is cast to Parcelable, so InstagramFile must implement it
                            // or the tap throws ClassCastException.
                            intent.putExtra("instagramFile", (Parcelable) instagramFile);
                            context.startActivity(intent);
                        } else {
                            Intent fullScreenIntent = new Intent(context, FullScreenShow.class);
                            fullScreenIntent.putExtra("instagramFile", (Parcelable) instagramFile);
                            context.startActivity(fullScreenIntent);

                        }
                    }
                } else {

                    // Any checked cell blocks opening an unsaved file, even while selectionMode is
                    // false.
                    if (getSelectedCount() > 0) {
                        // if the selection mode has even one selection then do nothing
                        return;
                    }
                    if (selectionMode) {
                        // if selection mode is on, then do nothing
                        return;
                    } else if (gridItemViewHolder.getAdapterPosition() == -1) {
                        // if this is some problem, then do nothing
                        return;
                    } else {
                        // open this file
                        if (highlightMode) {
                            Intent intent = new Intent(context, HighlightActivity.class);
                            intent.putExtra("instagramFile", (Parcelable) instagramFile);
                            context.startActivity(intent);
                        } else {
                            Intent fullScreenIntent = new Intent(context, FullScreenShow.class);
                            fullScreenIntent.putExtra("instagramFile", (Parcelable) instagramFile);
                            context.startActivity(fullScreenIntent);

                        }
                    }
                }
            }
        });

    }

    /**
     * Partial bind for payload updates. With no payload it defers to the full bind. With an
     * InstagramFile as the first payload it redraws only the download status views or the
     * selection views, leaving the thumbnail, caption and click handler from the last full bind.
     * Other payload types change nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads);
        else if (payloads.get(0) instanceof InstagramFile) {

            GridItemViewHolder gridItemViewHolder = (GridItemViewHolder) holder;

            // Only the first payload is read; its isSelected decides the branch, while the tracked
            // item is still looked up by position.
            InstagramFile instagramFile = (InstagramFile) payloads.get(0);

            if (instagramFile.isSelected) {  // if is this file listed as downloading one this time.


                // Show in-progress statue
                FileAdapter.DownloadItem downloadItem = downloadTasks.get(position);

                // Unlike the full bind, this branch leaves the play icon, overlay and checkbox as
                // they were.
                if (downloadItem != null) {

                    if (downloadItem.download == null)
                        return;

                    // Checking saved download progress and updating UI accordingly
                    // (cases are ordinals of the download's status)
                    switch (downloadItem.download.getStatus().ordinal()) {

                        case 9:
                            gridItemViewHolder.actionButton.setVisibility(View.GONE);
                            gridItemViewHolder.progressBar.setVisibility(View.VISIBLE);

                            break;

                        case 1:
                        case 2:
                        case 4:
                            gridItemViewHolder.actionButton.setVisibility(View.GONE);
                            gridItemViewHolder.progressBar.setVisibility(View.VISIBLE);
                            break;

                        // For ordinals 3 and 5 this bind attaches ConfirmActionClickListener and
                        // ErrorRetryClickListener, where the full bind attaches
                        // DownloadButtonClickListener and DownloadActionClickListener.
                        case 3:
                            gridItemViewHolder.actionButton.setVisibility(View.VISIBLE);
                            gridItemViewHolder.progressBar.setVisibility(View.GONE);
                            gridItemViewHolder.actionButton.setImageResource(R.drawable.ic_added_download);
                            gridItemViewHolder.actionButton.setOnClickListener(
                                    new ConfirmActionClickListener(gridItemViewHolder,downloadItem));

                            break;

                        case 5:
                            gridItemViewHolder.actionButton.setVisibility(View.VISIBLE);
                            gridItemViewHolder.progressBar.setVisibility(View.GONE);
                            gridItemViewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                            gridItemViewHolder.actionButton
                                    .setOnClickListener(new ErrorRetryClickListener(gridItemViewHolder,
                                            downloadItem));

                            break;

                        case 6:
                            gridItemViewHolder.actionButton.setVisibility(View.VISIBLE);
                            gridItemViewHolder.progressBar.setVisibility(View.GONE);
                            gridItemViewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                            gridItemViewHolder.actionButton
                                    .setOnClickListener(new ErrorDialogListener(InstagramFileAdapter.this,
                                            gridItemViewHolder,
                                            downloadItem,
                                            instagramFile,
                                            0));
                            break;

                        default:
                            break;
                    }

                    int progress = downloadItem.download.getProgress();
                    if (progress == -1) progress = 0; // a progress of -1 is shown as 0
                    gridItemViewHolder.progressBar.setProgress(progress);
                }

            } else {

                // The saved state is read fresh here; the play icons and thumbnail are left from
                // the last full bind.
                boolean isThisFileComplete = isFileSaved(position);

                if (selectionMode && !isThisFileComplete) {

                    gridItemViewHolder.selectedOverlay.setVisibility(View.VISIBLE);
                    gridItemViewHolder.actionButton.setVisibility(View.GONE);


                    gridItemViewHolder.selectedCheckBox.setVisibility(View.VISIBLE);
                } else {
                    gridItemViewHolder.selectedOverlay.setVisibility(View.GONE);
                    gridItemViewHolder.actionButton.setVisibility(View.GONE);


                    gridItemViewHolder.selectedCheckBox.setVisibility(View.GONE);
                }

                gridItemViewHolder.progressBar.setVisibility(View.GONE);

                if (checkedPositions.get(position))
                    gridItemViewHolder.selectedCheckBox.setChecked(true);
                else
                    gridItemViewHolder.selectedCheckBox.setChecked(false);
            }

        }

    }

    /**
     * Null-safe: a null list reports zero items.
     */
    @Override
    public int getItemCount() {
        if (files != null)
            return files.size();
        else
            return 0;
    }


    /**
     * Inner class, so its constructor can read the adapter's context for the grid sizes.
     */
    public class GridItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnailView, playButtonImage, playButtonVideoImage;
        public final RelativeLayout selectedOverlay;
        public final ImageView actionButton;
        public final TextView nameText;
        public final FrameLayout clickArea;

        public final CheckBox selectedCheckBox;
        public final CircleProgressBar progressBar;

        public GridItemViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.iv);
            actionButton = itemView.findViewById(R.id.actionButton);
            clickArea = itemView.findViewById(R.id.fl);
            playButtonImage = itemView.findViewById(R.id.playButtonImage);
            playButtonVideoImage = itemView.findViewById(R.id.playButtonImageVideo);

            selectedOverlay = itemView.findViewById(R.id.rlSelected);

            nameText = itemView.findViewById(R.id.tvName);
            selectedCheckBox = itemView.findViewById(R.id.selectedCheckBox);
            progressBar = itemView.findViewById(R.id.pb);

            // Sizes the thumbnail and overlay as dimensions[1] squares and the caption to the same
            // width, matching the Glide override size used in the bind.
            int[] dimensions = ScreenUtils.getGridSizes(context);
            thumbnailView.getLayoutParams().height = dimensions[1];
            thumbnailView.getLayoutParams().width = dimensions[1];

            selectedOverlay.getLayoutParams().height = dimensions[1];
            selectedOverlay.getLayoutParams().width = dimensions[1];

            nameText.getLayoutParams().width = dimensions[1];
        }
    }

}
