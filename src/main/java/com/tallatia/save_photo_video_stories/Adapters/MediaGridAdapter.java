/*
 * Binds a grid of media tiles that can be picked for download and then shows each picked tile's
 * download progress. Picks live in selectedPositions. getSelectedFiles copies them into
 * selectionSnapshot and expands saved entries into their children. The download callbacks match
 * the "downloadableFileId" extra against the location of each checked snapshot position. A tile
 * draws as downloading while its file's isSelected is true and downloadInfos holds an item for its
 * position. An InstagramFile payload redraws only overlay, check box, action button and progress;
 * a full bind also sets icons, image and the tap handler. getSelectedFiles must run before any
 * download callback.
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

import com.tallatia.save_photo_video_stories.Activities.FullScreenShow;
import com.tallatia.save_photo_video_stories.Activities.HighlightActivity;
import com.tallatia.save_photo_video_stories.Model.CircleProgressBar;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2core.Extras;

import app.callbacks.DownloadActionClickListener;
import app.callbacks.DownloadButtonClickListener;
import app.callbacks.ErrorRetryClickListener;
import app.listeners.ConfirmActionClickListener;
import app.listeners.ItemErrorClickListener;
import app.media.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MediaGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, tiles show the caption in nameText, hide the play icon, and taps open
     * HighlightActivity instead of FullScreenShow.
     */
    public final boolean highlightMode;
    /**
     * Keyed by adapter position, not by download id. An entry is added when a download starts for
     * a matching position and removed when that download ends or completes.
     */
    public final HashMap<Integer, FileAdapter.DownloadItem> downloadInfos = new HashMap<Integer, FileAdapter.DownloadItem>();
    /**
     * Maps position to true for each checked tile. Unchecking deletes the key rather than storing
     * false.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();
    public boolean selectionMode = false;
    public List<InstagramFile> files;
    public Context context;
    /**
     * Starts null and is set only by getSelectedFiles, so every download callback depends on that
     * call having run first. A position is deleted from it once its download completes, and later
     * callbacks then ignore that tile.
     */
    public SparseBooleanArray selectionSnapshot;

    /**
     * Gives every checked snapshot position whose file location equals the download's id extra,
     * ignoring case, a fresh DownloadItem holding this download. It also marks that file as
     * downloading and fully redraws the tile. Example: snapshot {3:true, 5:true} with locations
     * "abc" and "xyz" and extra "abc" gives an item to position 3 only. A missing extra is
     * compared as "0".
     */
    public void onDownloadForClonedFilesStarted(Download download) {

        Extras extras = download.getExtras();
        final String downloadableFileId = extras.getString("downloadableFileId","0");

        // Several positions may share one location, and each of them gets its own item for the
        // same download.
        for(int i = 0; i < selectionSnapshot.size(); i++) {
            final boolean isChecked = selectionSnapshot.valueAt(i);
            if(isChecked && downloadableFileId.equalsIgnoreCase(files.get(selectionSnapshot.keyAt(i)).location)) {
                int position = selectionSnapshot.keyAt(i);
                files.get(selectionSnapshot.keyAt(i)).isSelected = true;
                //add download item now
                FileAdapter.DownloadItem di = new FileAdapter.DownloadItem();
                di.downloadId = download.getId();
                di.download = download;
                downloadInfos.put(selectionSnapshot.keyAt(i),di);

                notifyItemChanged(position);
            }
        }


    }

    /**
     * Builds the list to hand to the downloader and rebuilds selectionSnapshot from
     * selectedPositions in the same pass, so the callbacks see exactly the selection that was
     * downloaded. An unchecked or plain file is added as itself. A saved file is replaced by all
     * its children after its fields are copied onto the first child.
     */
    public List<InstagramFile> getSelectedFiles() {
        List<InstagramFile> ifs = new ArrayList<>();
        // A new snapshot each call drops positions from any earlier request, so their downloads no
        // longer update the grid.
        selectionSnapshot = new SparseBooleanArray();
        for(int i = 0; i < selectedPositions.size(); i++) {
            // Every entry is copied, including any false values, but only true ones match in the
            // callbacks.
            selectionSnapshot.put(selectedPositions.keyAt(i),selectedPositions.valueAt(i));


            if(selectedPositions.valueAt(i)){
                InstagramFile file = files.get(selectedPositions.keyAt(i));

                if(file.isSaved){
                    try {
                        // After this copy the first child has the same location as the grid entry,
                        // which is the value the download callbacks compare with.
                        file.getChildren().get(0).mediaType = file.mediaType;
                        file.getChildren().get(0).isSelected = file.isSelected;
                        file.getChildren().get(0).location = file.location;
                        file.getChildren().get(0).createdAt = file.createdAt;
                        file.getChildren().get(0).size = file.size;
                        file.getChildren().get(0).mediaId = file.mediaId;
                        file.getChildren().get(0).title = file.title;
                        file.getChildren().get(0).filePath = file.filePath;
                        file.getChildren().get(0).isEnabled = file.isEnabled;
                        file.getChildren().get(0).ownerName = file.ownerName;
                        file.getChildren().get(0).caption = file.caption;
                        file.getChildren().get(0).fileName = file.fileName;
                        file.getChildren().get(0).previewUrl = file.previewUrl;
                        file.getChildren().get(0).videoUrl = file.videoUrl;
                        file.getChildren().get(0).ownerId =  file.ownerId;
                        file.getChildren().get(0).thumbnailUrl = file.thumbnailUrl;
                        file.getChildren().get(0).url = file.url;
                        file.getChildren().get(0).isSponsored = file.isSponsored;
                        file.getChildren().get(0).source = file.source;
                        file.getChildren().get(0).isSaved = file.isSaved;


                    }
                    catch (Exception e){
                        // The copy may stop partway, leaving the first child with only some of the
                        // parent's fields.
                        e.printStackTrace();
                        // Without children to stand for it, the parent itself is downloaded.
                        ifs.add(file);
                        // Skips the addAll below, so a parent added here is not followed by its
                        // children.
                        continue;
                    }

                    ifs.addAll(file.getChildren());
                }
                else{
                    ifs.add(file);
                }
            }

        }

        return ifs;
    }

    /**
     * Non-static, so the constructor can read the adapter's context to size the tile.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public final ImageView playButtonImage;
        public final ImageView playButtonVideoImage;
        public final ImageView thumbnail;
        public final ImageView actionButton;
        public final FrameLayout container;
        public final CircleProgressBar progressBar;
        public final RelativeLayout selectedOverlay;
        public final TextView nameText;
        public final CheckBox checkBox;

        public MediaViewHolder(View row) {
            super(row);
            thumbnail = row.findViewById(R.id.iv);
            actionButton = row.findViewById(R.id.actionButton);
            container = row.findViewById(R.id.fl);
            playButtonImage = row.findViewById(R.id.playButtonImage);
            playButtonVideoImage = row.findViewById(R.id.playButtonImageVideo);
            selectedOverlay = row.findViewById(R.id.rlSelected);
            nameText = row.findViewById(R.id.tvName);
            checkBox = row.findViewById(R.id.selectedCheckBox);
            progressBar = row.findViewById(R.id.pb);
            //resize to always square

            int[] screenDimen = ScreenUtils.getGridSizes(MediaGridAdapter.this.context);

            thumbnail.getLayoutParams().height = screenDimen[1];
            thumbnail.getLayoutParams().width = screenDimen[1];
            selectedOverlay.getLayoutParams().height = screenDimen[1];
            selectedOverlay.getLayoutParams().width = screenDimen[1];
            //change width of name text also
            nameText.getLayoutParams().width = screenDimen[1];
        }

    }

    /**
     * Answers from App.saveManager by the file's location, not from any flag on the file. A
     * negative position, such as -1 from a detached holder, returns false before the list is read.
     */
    public boolean isDownloaded(int adapterPosition) {

        if(adapterPosition < 0){
            return false;
        }

        InstagramFile file = files.get(adapterPosition);
        boolean isSaved = App.saveManager.existsByDownloadableFileId(file.location);
        return isSaved;
    }

    /**
     * Leaves selection mode, empties the picks, clears isSelected on every file and sends each
     * tile a payload redraw. Because isSelected is cleared, a tile that was showing a download
     * also falls back to the plain look.
     */
    public void clearSelection() {
        try {
            selectionMode = false;
            if (selectedPositions != null) {
                selectedPositions.clear();
            }
            selectedPositions = new SparseBooleanArray();
            for(int i = 0; i < files.size(); i++) {
                files.get(i).isSelected = false;
                notifyItemChanged(i,files.get(i));
            }
        }
        catch (Exception e){
            // Any exception, for instance from a null files list, is logged, and the state changed
            // before it is kept.
            e.printStackTrace();
        }
    }

    /**
     * A position is either present with true or absent, so getSelectedCount() equals the number of
     * checked tiles. The put below always stores true.
     */
    public void toggleSelection(int position) {
        Log.i("Toggle",position+" ---  "+!selectedPositions.get(position));
        if (!selectedPositions.get(position)) {
            selectedPositions.put(position, !selectedPositions.get(position));
        }
        else {
            selectedPositions.delete(position);
        }
        // A redraw without a payload runs the full bind, which reapplies the checked state.
        notifyItemChanged(position);
    }

    /**
     * Acts only on downloads whose extras set isCountDownload. It updates existing items for
     * matching checked positions and never creates one, so progress that arrives before the start
     * callback is dropped. The file passed as payload limits the redraw to the progress part.
     */
    public void onDownloadProgress(Download download,long etaInMilliSeconds,long downloadedBytesPerSecond) {
        Extras extras = download.getExtras();
        final String downloadableFileId = extras.getString("downloadableFileId","0");
        final boolean isCountDownload = extras.getBoolean("isCountDownload",false);
        for(int i = 0; i < selectionSnapshot.size(); i++) {
            final boolean isChecked = selectionSnapshot.valueAt(i);
            if(isChecked && downloadableFileId.equalsIgnoreCase(files.get(selectionSnapshot.keyAt(i)).location)) {
                if(isCountDownload){
                    int position = selectionSnapshot.keyAt(i);
                    files.get(position).isSelected = true;
                    FileAdapter.DownloadItem di = downloadInfos.get(position);
                    if (di != null) {
                        di.download = download;
                        // The per-second rate is what gets stored in downloadedBytes.
                        di.downloadedBytes = downloadedBytesPerSecond;

                        downloadInfos.put(position,di);
                        notifyItemChanged(position, files.get(position));
                    }
                }

            }
        }
    }

    /**
     * Handles every download regardless of isCountDownload, and only at checked snapshot positions
     * that already have an item. Ordinals 7 and 8 end tracking. Ordinal 4 swaps in the saved file
     * found by path. Any other ordinal refreshes the item and redraws the progress part.
     */
    public void onDownloadStatusChanged(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond, String savePath) {
        Extras extras = download.getExtras();
        final String downloadableFileId = extras.getString("downloadableFileId","0");
        for(int i = 0; i < selectionSnapshot.size(); i++) {

            final boolean isChecked = selectionSnapshot.valueAt(i);
            if(isChecked && downloadableFileId.equalsIgnoreCase(files.get(selectionSnapshot.keyAt(i)).location)) {
                int position = selectionSnapshot.keyAt(i);
                files.get(position).isSelected = true;
                FileAdapter.DownloadItem di = downloadInfos.get(position);

                if (di != null) {

                    // switch on the ordinal of the download status
                    switch (download.getStatus().ordinal()) {
                        case 7:
                        case 8:
                            // Only the tracked download's removal ends tracking; an earlier
                            // download of the same file may be removed after a new one started.
                            if (di.downloadId != download.getId()) break;
                            // With the flag cleared and the item gone, the full redraw shows the
                            // tile as a plain tile again.
                            files.get(position).isSelected = false;
                            downloadInfos.remove(position);
                            notifyItemChanged(position);
                            break;
                        case 4:

                            try {
                                InstagramFile f = null;
                                // The save path from the caller is preferred; when it is null or
                                // empty, the download's own file path is looked up instead.
                                if (savePath != null && !savePath.equalsIgnoreCase("")) {
                                    f = App.saveManager.findByFilePath(savePath);
                                } else {
                                    f = App.saveManager.findByFilePath(download.getFile());
                                }

                                // Carries the old entry's children and isSaved flag over to the
                                // newly loaded file. A null result from findByFilePath throws here,
                                // or at the flag below before the list is touched, and the catch
                                // leaves the tile unchanged.
                                if (files.get(selectionSnapshot.keyAt(i)).isSaved) {
                                    f.children = files.get(selectionSnapshot.keyAt(i)).getChildren();
                                    f.isSaved = true;
                                }


                                // The loaded file starts unselected, so the redraw treats it as a
                                // normal tile, and isDownloaded then decides its tick icon.
                                f.isSelected = false;
                                files.set(position, f);
                                // Deleting the snapshot key stops later callbacks for this
                                // download from matching the tile.
                                selectionSnapshot.delete(position);
                                notifyItemChanged(position);
                                downloadInfos.remove(position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        default:
                            // The newest download object is kept so the payload bind reads its
                            // current status and progress.
                            di.download = download;
                            di.downloadedBytes = downloadedBytesPerSecond;

                            downloadInfos.put(position, di);
                            notifyItemChanged(position, files.get(position));

                    }

                }
            }
        }

    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * Starts selection with no picks and sends every tile a payload redraw. Check boxes and
     * overlays then appear without reloading the images.
     */
    public void enterSelectionMode() {
        selectionMode = true;
        if (selectedPositions != null) {
            selectedPositions.clear();
        }
        selectedPositions = new SparseBooleanArray();
        for(int i = 0; i < files.size(); i++) {
            notifyItemChanged(i,files.get(i));
        }
    }

    /**
     * Keeps the caller's list itself, not a copy. Callers that change it must issue their own
     * notify calls.
     */
    public MediaGridAdapter(Context context, List<InstagramFile> files,boolean highlightMode) {
        this.files = files;
        this.context = context;
        this.highlightMode = highlightMode;
    }

    @Override
    public int getItemCount() {
        // A null list reports an empty grid.
        if (files != null) {
            return files.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null list entry renders as a loading row of type 1; any other entry renders as a tile
        // of type 0.
        return files.get(position) != null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
            holder = new MediaViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_progress_item, parent, false);
            // The loading row reuses FileGridAdapter's holder. The full bind skips it because it
            // is not a MediaViewHolder.
            holder = new FileGridAdapter.LoadingViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is read, and only when it is an InstagramFile; any other payload
        // changes nothing. A notifyItemChanged call without a payload reaches the full bind
        // through super.
        if (!payloads.isEmpty()) {

            if (payloads.get(0) instanceof InstagramFile) {
                final MediaGridAdapter.MediaViewHolder mediaViewHolder = (MediaGridAdapter.MediaViewHolder) holder;
                // Each caller in this adapter passes files.get(position), so the payload is the
                // tile's own current file.
                InstagramFile file = (InstagramFile) payloads.get(0);

                //handle progress here
                if (file.isSelected) {

                    FileAdapter.DownloadItem di = downloadInfos.get(position);
                    if (di != null) {
                        if (di.download != null) {
                            // switch on the ordinal of the download status
                            switch (di.download.getStatus().ordinal()) {
                                case 1:
                                case 2:
                                case 4:
                                case 9:
                                    mediaViewHolder.actionButton.setVisibility(View.GONE);
                                    mediaViewHolder.progressBar.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    mediaViewHolder.actionButton.setVisibility(View.VISIBLE);
                                    mediaViewHolder.progressBar.setVisibility(View.GONE);
                                    mediaViewHolder.actionButton.setImageResource(R.drawable.ic_added_download);
                                    mediaViewHolder.actionButton.setOnClickListener(new DownloadButtonClickListener(mediaViewHolder, di));
                                    break;
                                case 5:
                                    mediaViewHolder.actionButton.setVisibility(View.VISIBLE);
                                    mediaViewHolder.progressBar.setVisibility(View.GONE);
                                    mediaViewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                                    mediaViewHolder.actionButton.setOnClickListener(new ErrorRetryClickListener(mediaViewHolder, di));
                                    break;
                                case 6:
                                    mediaViewHolder.actionButton.setVisibility(View.VISIBLE);
                                    mediaViewHolder.progressBar.setVisibility(View.GONE);
                                    mediaViewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                                    mediaViewHolder.actionButton.setOnClickListener(new ItemErrorClickListener(this, mediaViewHolder, di, file, 0));
                                    break;
                                default:
                                    break;
                            }
                            // Progress is applied in every case, so a hidden bar still holds the
                            // latest value. For example, -1 becomes 0.
                            int progress = di.download.getProgress();
                            if (progress == -1) { // Download progress is undetermined at the moment.
                                progress = 0;
                            }
                            mediaViewHolder.progressBar.setProgress(progress);
                            return;
                        }
                    }

                    return;
                }
                final boolean isDownloaded = isDownloaded(position);
                // Only files not yet downloaded get an overlay and check box during selection, so
                // downloaded tiles can't appear checked.
                if (selectionMode && !isDownloaded) {
                    mediaViewHolder.selectedOverlay.setVisibility(View.VISIBLE);

                    mediaViewHolder.actionButton.setVisibility(View.GONE);
                    mediaViewHolder.checkBox.setVisibility(View.VISIBLE);

                } else {
                    mediaViewHolder.selectedOverlay.setVisibility(View.GONE);

                    mediaViewHolder.actionButton.setVisibility(View.GONE);
                    mediaViewHolder.checkBox.setVisibility(View.GONE);
                }
                mediaViewHolder.progressBar.setVisibility(View.GONE);
                // Absent positions read as false, so tiles never picked show unchecked.
                if (selectedPositions.get(position)) {
                    mediaViewHolder.checkBox.setChecked(true);
                } else {
                    mediaViewHolder.checkBox.setChecked(false);
                }
            }


        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows get no binding.
        if (holder instanceof MediaViewHolder) {
            final MediaGridAdapter.MediaViewHolder mediaViewHolder = (MediaGridAdapter.MediaViewHolder) holder;
            // The file, its download info and its downloaded state are all read at the bound position.
            final InstagramFile file = files.get(position);
            final boolean isDownloaded = isDownloaded(position);
            // A file flagged as downloading without a download item binds like any other tile.
            if (file.isSelected && downloadInfos.get(position) != null) {
                mediaViewHolder.playButtonImage.setVisibility(View.GONE);
                mediaViewHolder.playButtonVideoImage.setVisibility(View.GONE);
                mediaViewHolder.checkBox.setVisibility(View.GONE);
                mediaViewHolder.selectedOverlay.setVisibility(View.VISIBLE);
                mediaViewHolder.actionButton.setVisibility(View.GONE);
                mediaViewHolder.progressBar.setVisibility(View.VISIBLE);

                // Looked up again after the null check above, so di is non-null here.
                final FileAdapter.DownloadItem di = downloadInfos.get(position);
                // With no download object yet, the tile keeps the overlay and progress bar, but no
                // status or progress is applied.
                if (di.download == null) return;

                // switch on the ordinal of the download status
                switch (di.download.getStatus().ordinal()) {
                    // Same ordinal groups as the payload bind, but states 3 and 5 get
                    // ConfirmActionClickListener and DownloadActionClickListener, and
                    // ItemErrorClickListener receives 1.
                    case 1:
                    case 2:
                    case 4:
                    case 9:
                        mediaViewHolder.actionButton.setVisibility(View.GONE);
                        mediaViewHolder.progressBar.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mediaViewHolder.actionButton.setVisibility(View.VISIBLE);
                        mediaViewHolder.progressBar.setVisibility(View.GONE);
                        mediaViewHolder.actionButton.setImageResource(R.drawable.ic_added_download);
                        mediaViewHolder.actionButton.setOnClickListener(new ConfirmActionClickListener(mediaViewHolder, di));
                        break;
                    case 5:
                        mediaViewHolder.actionButton.setVisibility(View.VISIBLE);
                        mediaViewHolder.progressBar.setVisibility(View.GONE);
                        mediaViewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                        mediaViewHolder.actionButton.setOnClickListener(new DownloadActionClickListener(mediaViewHolder, di));
                        break;
                    case 6:
                        mediaViewHolder.actionButton.setVisibility(View.VISIBLE);
                        mediaViewHolder.progressBar.setVisibility(View.GONE);
                        mediaViewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                        mediaViewHolder.actionButton.setOnClickListener(new ItemErrorClickListener(MediaGridAdapter.this,mediaViewHolder, di,file,1));
                        break;
                    default:
                        break;
                }
                int progress = di.download.getProgress();
                if (progress == -1) { // Download progress is undetermined at the moment.
                    progress = 0;
                }
                mediaViewHolder.progressBar.setProgress(progress);

            } else {

                // A downloaded file shows the tick, and videos also show the second play image on
                // top.
                if (isDownloaded) {

                    mediaViewHolder.playButtonImage.setImageResource(R.drawable.tick);
                    mediaViewHolder.playButtonImage.setVisibility(View.VISIBLE);
                    if (file.isVideo) {
                        mediaViewHolder.playButtonVideoImage.setVisibility(View.VISIBLE);


                    } else {
                        mediaViewHolder.playButtonVideoImage.setVisibility(View.GONE);

                    }

                } else {
                    // For files not yet downloaded, a saved entry shows ic_display. A video shows
                    // ic_igtv when its thumbnail URL contains "/tv/", otherwise ic_video_camera.
                    // An image shows no icon.
                    if(file.isSaved){
                        mediaViewHolder.playButtonImage.setImageResource(R.drawable.ic_display);
                        mediaViewHolder.playButtonImage.setVisibility(View.VISIBLE);
                    }
                    else {
                        if(file.isVideo){
                            if(!file.thumbnailUrl.contains("/tv/")) {
                                mediaViewHolder.playButtonImage.setImageResource(R.drawable.ic_video_camera);
                            }
                            else{
                                mediaViewHolder.playButtonImage.setImageResource(R.drawable.ic_igtv);
                            }
                            mediaViewHolder.playButtonImage.setVisibility(View.VISIBLE);
                        }
                        else {
                            mediaViewHolder.playButtonImage.setVisibility(View.GONE);
                        }
                    }

                    mediaViewHolder.playButtonVideoImage.setVisibility(View.GONE);
                }
                if (selectionMode && !isDownloaded) {
                    mediaViewHolder.selectedOverlay.setVisibility(View.VISIBLE);
                    mediaViewHolder.checkBox.setVisibility(View.VISIBLE);

                } else {
                    mediaViewHolder.selectedOverlay.setVisibility(View.GONE);
                    mediaViewHolder.checkBox.setVisibility(View.GONE);
                }
                // Outside downloads, the action button and progress bar are always hidden.
                mediaViewHolder.actionButton.setVisibility(View.GONE);
                mediaViewHolder.progressBar.setVisibility(View.GONE);
                if (selectedPositions.get(position)) {
                    mediaViewHolder.checkBox.setChecked(true);
                } else {
                    mediaViewHolder.checkBox.setChecked(false);
                }
            }
            // Runs for downloading tiles too. INVISIBLE hides the play icon but keeps its layout
            // space, unlike GONE.
            if(highlightMode){
                mediaViewHolder.nameText.setVisibility(View.VISIBLE);
                mediaViewHolder.nameText.setText(file.caption);
                mediaViewHolder.playButtonImage.setVisibility(View.INVISIBLE);
            }
            else{
                mediaViewHolder.nameText.setVisibility(View.GONE);
            }



            // Loads the image addressed by file.ownerName, sized to the same square as the tile
            // and center-cropped. Both the memory and disk caches are used, and the placeholder
            // drawable is shown while loading and on error.
            final int[] screenDimen = ScreenUtils.getGridSizes(context);

            Glide.with(context).load(file.ownerName)
                    .apply(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder).override(screenDimen[1], screenDimen[1]).centerCrop())
                    .into(mediaViewHolder.thumbnail);

            // The listener captures file and isDownloaded from this bind, so a tap uses the state
            // at bind time until the tile is bound again.
            mediaViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Downloaded tiles open even during selection. Other tiles open only when
                        // nothing is picked and selection mode is off, so during selection a tap
                        // on them does nothing here.
                        if (isDownloaded) {

                            // -1 means the holder is no longer bound to a position, so the tap is
                            // ignored.
                            if (mediaViewHolder.getAdapterPosition() == -1) {
                                return;
                            }


                            if(highlightMode){

                                Intent i = new Intent(context, HighlightActivity.class);
                                i.putExtra("instagramFile", (Parcelable) file);
                                context.startActivity(i);
                            }
                            else{
                                Intent i = new Intent(context, FullScreenShow.class);
                                i.putExtra("instagramFile", (Parcelable) file);
                                context.startActivity(i);

                            }





                        } else {
                            if (getSelectedCount() > 0 || selectionMode) {
                                return;
                            }

                            if (mediaViewHolder.getAdapterPosition() == -1) {
                                return;
                            }

                            if(highlightMode){

                                Intent i = new Intent(context, HighlightActivity.class);
                                i.putExtra("instagramFile", (Parcelable) file);
                                context.startActivity(i);
                            }
                            else {
                                Intent i = new Intent(context, FullScreenShow.class);
                                i.putExtra("instagramFile", (Parcelable) file);
                                context.startActivity(i);
                            }

                        }
                    } catch (Exception e) {
                        // A failure to start either screen is only logged, and the grid stays as
                        // it is.
                        e.printStackTrace();
                    }
                }
            });
        }




    }
}
