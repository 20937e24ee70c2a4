/*
 * Backs a RecyclerView grid of InstagramFile rows, where a null entry in files is a loading row
 * with its own view type. Taps and selection are kept by adapter position: selectedItems holds the
 * positions picked in selection mode, and extractSelected copies them into lastSelection before
 * starting one extraction per pick. The download callbacks match each download's
 * downloadableFileId extra to a file's location among those positions, track it in downloadStates
 * under the same position and rebind the row, often with an InstagramFile payload for a light
 * update. lastSelection starts null, so extractSelected must run before any download callback
 * arrives.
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

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DownloadActionClickListener;
import app.callbacks.DownloadButtonClickListener;
import app.callbacks.ErrorRetryClickListener;
import app.listeners.ConfirmActionClickListener;
import app.listeners.DownloadErrorListener;
import app.listeners.ExtractionCallback;
import app.media.ScreenUtils;

import com.tallatia.save_photo_video_stories.Activities.FullScreenShow;
import com.tallatia.save_photo_video_stories.Model.CircleProgressBar;
import com.tallatia.save_photo_video_stories.Model.DotProgressBar;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;
import com.tonyodev.fetch2.Download;

import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class FileGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for Glide loads, for grid sizing in FileViewHolder and for starting FullScreenShow.
     */
    public Context context;
    public List<InstagramFile> files;
    /**
     * Snapshot of selectedItems taken by extractSelected. The three download callbacks read only
     * this, so positions picked afterwards are not matched.
     */
    public SparseBooleanArray lastSelection;
    /**
     * While true, unsaved rows show the overlay and checkbox, and taps on unsaved rows do not open
     * files.
     */
    public boolean selectionMode = false;
    /**
     * Holds one DownloadItem per row position. An entry is created in onDownloadQueued and removed
     * when the tracked download finishes or is removed. A row shows download UI only while it has
     * an entry and its file is flagged isSelected.
     */
    public final HashMap<Integer, FileAdapter.DownloadItem> downloadStates = new HashMap<>();
    /**
     * Only true values are kept, because toggleSelection deletes a position when it is unpicked,
     * so size() is the number of picked rows.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();

    /**
     * Full bind for file rows; a LoadingViewHolder fails the type check and binds nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FileViewHolder) {
            final FileViewHolder viewHolder = (FileViewHolder) holder;
            // The file, its saved check and its download lookup all use the bound position.
            final InstagramFile file = this.files.get(position);
            // Saved means the save manager holds a stored copy whose downloadable id equals this
            // file's location. This is separate from the file's own isSaved flag.
            final boolean saved = isSaved(position);
            // A file flagged as downloading without a download entry binds like any other file.
            if (file.isSelected && this.downloadStates.get(position) != null) {
                viewHolder.playIcon.setVisibility(View.GONE);
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.selectedOverlay.setVisibility(View.VISIBLE);
                viewHolder.actionButton.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                FileAdapter.DownloadItem item = this.downloadStates.get(position);
                Download download = item.download;
                // With no Download yet, the method returns here, before the thumbnail load and the
                // click listener below are set.
                if (download == null) {
                    return;
                }
                // The download status ordinal decides between the progress bar and an action button
                int ordinal = download.getStatus().ordinal();
                // Ordinals 1, 2, 4 and 9 keep the progress bar. Ordinals 3, 5 and 6 swap it for
                // the action button, each with its own icon and listener. Any other ordinal leaves
                // the progress bar shown as set above. For example, ordinal 5 shows the retry icon
                // with a ConfirmActionClickListener.
                if (ordinal != 9) {
                    switch (ordinal) {
                        case 1:
                        case 2:
                        case 4:
                            viewHolder.actionButton.setVisibility(View.GONE);
                            viewHolder.progressBar.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            viewHolder.actionButton.setVisibility(View.VISIBLE);
                            viewHolder.progressBar.setVisibility(View.GONE);
                            viewHolder.actionButton.setImageResource(R.drawable.ic_added_download);
                            viewHolder.actionButton.setOnClickListener(new DownloadActionClickListener(viewHolder, item));
                            break;
                        case 5:
                            viewHolder.actionButton.setVisibility(View.VISIBLE);
                            viewHolder.progressBar.setVisibility(View.GONE);
                            viewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                            viewHolder.actionButton.setOnClickListener(new ConfirmActionClickListener(viewHolder, item));
                            break;
                        case 6:
                            viewHolder.actionButton.setVisibility(View.VISIBLE);
                            viewHolder.progressBar.setVisibility(View.GONE);
                            viewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                            viewHolder.actionButton.setOnClickListener(new DownloadErrorListener(this, viewHolder, item, file));
                            break;
                        default:
                            break;
                    }
                } else {
                    viewHolder.actionButton.setVisibility(View.GONE);
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                }
                int progress = item.download.getProgress();
                // A progress of -1 is drawn as 0, so the bar never gets a negative value.
                viewHolder.progressBar.setProgress(progress == -1 ? 0 : progress);
            } else {
                if (saved) {
                    // A row with a stored copy always shows the tick, and the second icon marks it
                    // as a video.
                    viewHolder.playIcon.setImageResource(R.drawable.tick);
                    viewHolder.playIcon.setVisibility(View.VISIBLE);
                    if (file.isVideo) {
                        viewHolder.videoPlayIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.videoPlayIcon.setVisibility(View.GONE);
                    }
                } else {
                    // Unsaved rows pick the icon from the file's own flags: isSaved first, then
                    // isVideo. For a video, a thumbnailUrl containing /tv/ picks the IGTV icon
                    // over the camera one.
                    if (file.isSaved) {
                        viewHolder.playIcon.setImageResource(R.drawable.ic_display);
                        viewHolder.playIcon.setVisibility(View.VISIBLE);
                    } else if (file.isVideo) {
                        int icon;
                        if (!file.thumbnailUrl.contains("/tv/")) {
                            icon = R.drawable.ic_video_camera;
                        } else {
                            icon = R.drawable.ic_igtv;
                        }
                        viewHolder.playIcon.setImageResource(icon);
                        viewHolder.playIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.playIcon.setVisibility(View.GONE);
                    }
                    viewHolder.videoPlayIcon.setVisibility(View.GONE);
                }
                if (this.selectionMode) {
                    // Saved rows never show the checkbox, so only unsaved rows can be picked
                    // visually.
                    if (!saved) {
                        viewHolder.selectedOverlay.setVisibility(View.VISIBLE);
                        viewHolder.checkBox.setVisibility(View.VISIBLE);
                        viewHolder.actionButton.setVisibility(View.GONE);
                    } else {
                        viewHolder.selectedOverlay.setVisibility(View.GONE);
                        viewHolder.checkBox.setVisibility(View.GONE);
                        viewHolder.actionButton.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.selectedOverlay.setVisibility(View.GONE);
                    viewHolder.checkBox.setVisibility(View.GONE);
                    viewHolder.actionButton.setVisibility(View.GONE);
                }
                // Without an active download, the progress bar is always hidden and the checkbox
                // mirrors selectedItems.
                viewHolder.progressBar.setVisibility(View.GONE);
                if (this.selectedItems.get(position)) {
                    viewHolder.checkBox.setChecked(true);
                } else {
                    viewHolder.checkBox.setChecked(false);
                }
            }
            // size[1] is used for both sides, so the image is loaded as a centre-cropped square
            // matching the holder's square views.
            int[] size = ScreenUtils.getGridSizes(this.context);
            String displayUrl = file.ownerName;
            String previewPath = file.downloadedAt;
            // A non-empty preview path is shown instead of the display URL
            String imageSource = previewPath != null && !previewPath.equalsIgnoreCase("") ? file.downloadedAt : displayUrl;
            // Glide caches both the source and the transformed image on disk, and shows the
            // placeholder while loading and on error.
            Glide.with(this.context).load(imageSource)
                    .apply(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder).override(size[1], size[1]).centerCrop()).into(viewHolder.thumbnail);
            // The listener captures saved as it was at bind time, but it re-reads the holder's
            // position on each tap because the row may have moved.
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Saved rows open even in selection mode. When the file is not flagged
                        // isSaved, the stored copy found by its location is opened directly;
                        // otherwise the tap falls through to openFile. Unsaved rows reach openFile
                        // only when nothing is selected, selection mode is off and the holder is
                        // bound.
                        if (saved) {
                            if (viewHolder.getAdapterPosition() == -1) {
                                return;
                            }
                            if (!file.isSaved) {
                                InstagramFile savedFile = App.saveManager.findByDownloadableFileId(file.location);
                                Intent intent = new Intent(FileGridAdapter.this.context, FullScreenShow.class);
                                intent.putExtra("instagramFile", (Parcelable) savedFile);
                                FileGridAdapter.this.context.startActivity(intent);
                                return;
                            }
                        } else if (getSelectedCount() > 0 || selectionMode || viewHolder.getAdapterPosition() == -1) {
                            return;
                        }
                        FileGridAdapter.openFile(FileGridAdapter.this, viewHolder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Partial bind for rows notified with an InstagramFile payload, as clearSelection,
     * enterSelectionMode and the download callbacks send. It updates the overlay, checkbox and
     * progress but leaves the thumbnail and click listener untouched. Empty payloads go to super,
     * which calls the full bind; a payload of any other type changes nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (!payloads.isEmpty()) {
            if (payloads.get(0) instanceof InstagramFile) {
                FileViewHolder viewHolder = (FileViewHolder) holder;
                InstagramFile file = (InstagramFile) payloads.get(0);
                // A row flagged isSelected only redraws its download state. It returns unchanged
                // if it has no DownloadItem or no Download yet.
                if (file.isSelected) {
                    FileAdapter.DownloadItem item = this.downloadStates.get(position);
                    if (item == null) {
                        return;
                    }
                    Download download = item.download;
                    if (download == null) {
                        return;
                    }
                    // The download status ordinal decides between the progress bar and an action button
                    int ordinal = download.getStatus().ordinal();
                    // Same ordinal split as the full bind: 1, 2, 4 and 9 show progress, while 3, 5
                    // and 6 show the action button.
                    if (ordinal != 9) {
                        switch (ordinal) {
                            case 1:
                            case 2:
                            case 4:
                                viewHolder.actionButton.setVisibility(View.GONE);
                                viewHolder.progressBar.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                viewHolder.actionButton.setVisibility(View.VISIBLE);
                                viewHolder.progressBar.setVisibility(View.GONE);
                                viewHolder.actionButton.setImageResource(R.drawable.ic_added_download);
                                viewHolder.actionButton.setOnClickListener(new DownloadButtonClickListener(viewHolder, item));
                                break;
                            case 5:
                                viewHolder.actionButton.setVisibility(View.VISIBLE);
                                viewHolder.progressBar.setVisibility(View.GONE);
                                viewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                                viewHolder.actionButton.setOnClickListener(new ErrorRetryClickListener(viewHolder, item));
                                break;
                            case 6:
                                viewHolder.actionButton.setVisibility(View.VISIBLE);
                                viewHolder.progressBar.setVisibility(View.GONE);
                                viewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                                viewHolder.actionButton.setOnClickListener(new DownloadErrorListener(this, viewHolder, file, item));
                                break;
                            default:
                                break;
                        }
                    } else {
                        viewHolder.actionButton.setVisibility(View.GONE);
                        viewHolder.progressBar.setVisibility(View.VISIBLE);
                    }
                    int progress = item.download.getProgress();
                    viewHolder.progressBar.setProgress(progress != -1 ? progress : 0);
                    return;
                }
                // The rest mirrors the non-download part of the full bind, without touching the
                // icons.
                boolean saved = isSaved(position);
                if (this.selectionMode) {
                    if (!saved) {
                        viewHolder.selectedOverlay.setVisibility(View.VISIBLE);
                        viewHolder.actionButton.setVisibility(View.GONE);
                        viewHolder.checkBox.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.selectedOverlay.setVisibility(View.GONE);
                        viewHolder.actionButton.setVisibility(View.GONE);
                        viewHolder.checkBox.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.selectedOverlay.setVisibility(View.GONE);
                    viewHolder.actionButton.setVisibility(View.GONE);
                    viewHolder.checkBox.setVisibility(View.GONE);
                }
                viewHolder.progressBar.setVisibility(View.GONE);
                if (this.selectedItems.get(position)) {
                    viewHolder.checkBox.setChecked(true);
                } else {
                    viewHolder.checkBox.setChecked(false);
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * An inner class, so it can size its views from the adapter's context. The thumbnail and
     * overlay are forced to a square of size[1] pixels, and the name label is hidden.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView actionButton;
        public final ImageView playIcon;
        public final ImageView videoPlayIcon;
        public final ImageView thumbnail;
        public final FrameLayout container;
        public final RelativeLayout selectedOverlay;
        public final CheckBox checkBox;
        public final CircleProgressBar progressBar;

        public FileViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.iv);
            this.actionButton = itemView.findViewById(R.id.actionButton);
            this.container = itemView.findViewById(R.id.fl);
            this.playIcon = itemView.findViewById(R.id.playButtonImage);
            this.videoPlayIcon = itemView.findViewById(R.id.playButtonImageVideo);
            this.selectedOverlay = itemView.findViewById(R.id.rlSelected);
            TextView tvName = itemView.findViewById(R.id.tvName);
            this.checkBox = itemView.findViewById(R.id.selectedCheckBox);
            this.progressBar = itemView.findViewById(R.id.pb);
            tvName.setVisibility(View.GONE);
            int[] size = ScreenUtils.getGridSizes(context);
            this.thumbnail.getLayoutParams().height = size[1];
            this.thumbnail.getLayoutParams().width = size[1];
            this.selectedOverlay.getLayoutParams().height = size[1];
            this.selectedOverlay.getLayoutParams().width = size[1];
            tvName.getLayoutParams().width = size[1];
        }
    }

    /**
     * View for the loading row added by addLoadingItem; it binds no data.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);

            DotProgressBar loadingMorePB;
            loadingMorePB = view.findViewById(R.id.loadingMoreProgressBar);
        }
    }

    /**
     * Appends only when files already has entries; for an empty list the new items are dropped.
     * With 10 rows and 5 new ones, rows 10 to 14 are reported as inserted.
     */
    public void addFiles(List<InstagramFile> list) {
        if (this.files.size() > 0) {
            int size = this.files.size();
            this.files.addAll(list);
            notifyItemRangeInserted(size, list.size());
        }
    }

    /**
     * A null entry stands for the loading row, which getItemViewType maps to type 1.
     */
    public void addLoadingItem() {
        this.files.add(null);
        notifyItemInserted(this.files.size() - 1);
    }

    public int getSelectedCount() {
        return this.selectedItems.size();
    }

    /**
     * A null files list counts as an empty grid.
     */
    @Override
    public int getItemCount() {
        List<InstagramFile> list = this.files;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        // Type 0 is a file row and type 1 is the loading row, matching onCreateViewHolder.
        return this.files.get(i) != null ? 0 : 1;
    }

    /**
     * Removes the last entry, which is expected to be the loading row. The new size equals the
     * removed index, so with 11 entries index 10 is removed and reported. An empty list makes
     * remove throw.
     */
    public void removeLoadingItem() {
        List<InstagramFile> list = this.files;
        list.remove(list.size() - 1);
        notifyItemRemoved(this.files.size());
    }

    /**
     * Leaves selection mode, replaces selectedItems with an empty array and clears every file's
     * isSelected flag. Each file is sent as a payload for a partial rebind.
     */
    public void clearSelection() {
        this.selectionMode = false;
        SparseBooleanArray sparseBooleanArray = this.selectedItems;
        if (sparseBooleanArray != null) {
            sparseBooleanArray.clear();
        }
        this.selectedItems = new SparseBooleanArray();
        for (int i = 0; i < this.files.size(); i++) {
            // The loading row (a null entry) has no flag to clear.
            if (this.files.get(i) == null) continue;
            this.files.get(i).isSelected = false;
            notifyItemChanged(i, this.files.get(i));
        }
    }

    /**
     * Starts selection mode with nothing picked, then notifies every row with its file as payload,
     * so unsaved rows show the overlay and checkbox.
     */
    public void enterSelectionMode() {
        this.selectionMode = true;
        SparseBooleanArray sparseBooleanArray = this.selectedItems;
        if (sparseBooleanArray != null) {
            sparseBooleanArray.clear();
        }
        this.selectedItems = new SparseBooleanArray();
        for (int i = 0; i < this.files.size(); i++) {
            notifyItemChanged(i, this.files.get(i));
        }
    }

    public void extractSelected() {
        // The snapshot is filled as the loop runs, so every earlier pick is recorded before the
        // extraction for a later one starts. A new call replaces it, so downloads from an earlier
        // selection no longer match.
        this.lastSelection = new SparseBooleanArray();
        for (int i = 0; i < this.selectedItems.size(); i++) {
            this.lastSelection.put(this.selectedItems.keyAt(i), this.selectedItems.valueAt(i));
            if (this.selectedItems.valueAt(i)) {
                InstagramFile instagramFile = this.files.get(this.selectedItems.keyAt(i));
                // Each pick is extracted on its own; a failure is printed and the loop moves on to
                // the next position.
                try {
                    new ExtractionCallback(this).extract(false, this.context, instagramFile.thumbnailUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void toggleSelection(int position) {
        // Flips the flag. A picked position is deleted rather than stored as false, which keeps
        // selectedItems limited to picked rows, and the row then gets a full rebind. Toggling
        // position 3 twice leaves selectedItems empty.
        Log.i("Toggle", position + " ---  " + !this.selectedItems.get(position));
        boolean value = !this.selectedItems.get(position);
        if (value) {
            this.selectedItems.put(position, value);
        } else {
            this.selectedItems.delete(position);
        }
        notifyItemChanged(position);
    }

    public boolean isSaved(int position) {
        // A negative position, such as an unbound holder's -1, is never saved.
        if (position < 0) {
            return false;
        }
        return App.saveManager.existsByDownloadableFileId(this.files.get(position).location);
    }

    /**
     * View type 0 inflates grid_item, and any other value inflates the loading row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            viewHolder = new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false));
        } else {
            viewHolder = new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_progress_item, parent, false));
        }
        return viewHolder;
    }

    public void onDownloadQueued(Download download) {
        // Downloads are matched by their downloadableFileId extra, defaulting to "0". It is
        // compared case-insensitively with the location of each snapshotted file, and only
        // positions recorded as true are checked.
        String idFile = download.getExtras().getString("downloadableFileId", "0");
        for (int i = 0; i < this.lastSelection.size(); i++) {
            if (this.lastSelection.valueAt(i) && idFile.equalsIgnoreCase(this.files.get(this.lastSelection.keyAt(i)).location)) {
                int position = this.lastSelection.keyAt(i);
                // Setting isSelected and adding the DownloadItem together is what makes the bind
                // show download UI for this row. The item records the download's id, so
                // onDownloadStatusChanged can tell this download from another of the same file.
                this.files.get(this.lastSelection.keyAt(i)).isSelected = true;
                FileAdapter.DownloadItem item = new FileAdapter.DownloadItem();
                item.downloadId = download.getId();
                item.download = download;
                this.downloadStates.put(this.lastSelection.keyAt(i), item);
                notifyItemChanged(position);
            }
        }
    }

    public void onDownloadStatusChanged(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond, String filePath) {
        String idFile = download.getExtras().getString("downloadableFileId", "0");
        for (int i = 0; i < this.lastSelection.size(); i++) {
            if (this.lastSelection.valueAt(i) && idFile.equalsIgnoreCase(this.files.get(this.lastSelection.keyAt(i)).location)) {
                int position = this.lastSelection.keyAt(i);
                this.files.get(position).isSelected = true;
                FileAdapter.DownloadItem item = this.downloadStates.get(position);
                // Only rows that already have a DownloadItem from onDownloadQueued are handled;
                // others are skipped.
                if (item != null) {
                    // Ordinal 4 stores the finished file, ordinals 7 and 8 stop tracking, and any
                    // other ordinal updates the item and sends a payload rebind.
                    int ordinal = download.getStatus().ordinal();
                    if (ordinal != 4) {
                        if (ordinal != 7 && ordinal != 8) {
                            item.download = download;
                            item.downloadedBytes = downloadedBytesPerSecond;
                            this.downloadStates.put(position, item);
                            notifyItemChanged(position, this.files.get(position));
                        } else if (item.downloadId == download.getId()) {
                            // Only the tracked download's removal ends tracking; an earlier
                            // download of the same file may be removed after a new one started.
                            this.files.get(position).isSelected = false;
                            this.downloadStates.remove(Integer.valueOf(position));
                            notifyItemChanged(position);
                        }
                    } else {
                        // Finished: replace the item with the stored file
                        try {
                            InstagramFile savedFile;
                            // The stored copy is looked up by the reported filePath, or by the
                            // Download's own file when filePath is null or empty.
                            if (filePath != null && !filePath.equalsIgnoreCase("")) {
                                savedFile = App.saveManager.findByFilePath(filePath);
                            } else {
                                savedFile = App.saveManager.findByFilePath(download.getFile());
                            }
                            // If the old row was flagged isSaved, its children and that flag move
                            // to the stored copy.
                            if (this.files.get(this.lastSelection.keyAt(i)).isSaved) {
                                savedFile.children = this.files.get(this.lastSelection.keyAt(i)).getChildren();
                                savedFile.isSaved = true;
                            }
                            savedFile.isSelected = false;
                            this.files.set(position, savedFile);
                            // Dropping the position from lastSelection and from downloadStates
                            // means later callbacks for this file no longer touch the row.
                            this.lastSelection.delete(position);
                            notifyItemChanged(position);
                            this.downloadStates.remove(Integer.valueOf(position));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void onDownloadProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
        // Progress only updates rows that already have a DownloadItem. Each update replaces the
        // item's Download and sends the file as payload for a partial rebind.
        String idFile = download.getExtras().getString("downloadableFileId", "0");
        for (int i = 0; i < this.lastSelection.size(); i++) {
            if (this.lastSelection.valueAt(i) && idFile.equalsIgnoreCase(this.files.get(this.lastSelection.keyAt(i)).location)) {
                int position = this.lastSelection.keyAt(i);
                this.files.get(position).isSelected = true;
                FileAdapter.DownloadItem item = this.downloadStates.get(position);
                if (item != null) {
                    item.download = download;
                    item.downloadedBytes = downloadedBytesPerSecond;
                    this.downloadStates.put(position, item);
                    notifyItemChanged(position, this.files.get(position));
                }
            }
        }
    }

    /**
     * Starts an extraction for the row at the holder's current position. Its result opens
     * FullScreenShow with the whole extracted list. The click handler checks for -1 before
     * calling.
     */
    public static void openFile(FileGridAdapter fileGridAdapter, FileViewHolder fileViewHolder) {
        try {
            new ExtractionOpenCallback(fileGridAdapter).extract(false, fileGridAdapter.context, fileGridAdapter.files.get(fileViewHolder.getAdapterPosition()).thumbnailUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * files is kept by reference, so addFiles, the loading-row methods and the download callbacks
     * change the caller's list.
     */
    public FileGridAdapter(Context context, List<InstagramFile> files, boolean isSelectable) {
        this.files = files;
        this.context = context;
    }
}
