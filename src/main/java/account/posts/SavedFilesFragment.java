/*
 * Lists saved files newest first in a vertical list, reading the first page from the local
 * instainfo table and passing later paging to a scroll listener. loadFiles is the single entry
 * point: it builds a fresh FileAdapter and scroll listener and resets the offset, so each call
 * rebuilds the list rather than appending to it. The same call requests a native ad, which
 * NativeAdCallback places at adPosition, and asks the download manager for downloads through
 * DownloadListCallback. onResume calls it again after an ad was shown.
 */
package account.posts;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DownloadListCallback;
import app.media.AdFlags;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import java.util.ArrayList;
import java.util.Locale;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.appcompat.app.AppCompatActivity;

public class SavedFilesFragment extends Fragment {
    public LinearLayout noItemsLayout;
    public FileAdapter adapter;
    public RecyclerView recyclerView;
    public View rootView;
    public static final int FIRST_PAGE = 0;
    public int offset = 0;
    /**
     * Rows per page, used as the LIMIT of the first-page query.
     */
    public int pageSize = 10;
    public int totalItemCount;
    /**
     * List position passed to NativeAdCallback for the native ad that loadFiles requests.
     */
    public int adPosition = 2;
    public boolean loading = false, hasMore = true;
    public int firstVisibleItem;
    public int visibleItemCount;
    public LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_files, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(App.currentActivity);
        noItemsLayout = rootView.findViewById(R.id.ll_no_items);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        loadFiles();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one shown ad triggers one reload.
        if (AdFlags.adShowing) {
            AdFlags.adShowing = false;
            loadFiles();
        }
    }

    public final void loadFiles() {
        offset = 0;
        hasMore = false;
        // Delete and retry actions from the list go straight to the download manager by download
        // id.
        adapter = new FileAdapter(App.currentActivity, recyclerView,
                noItemsLayout, layoutManager, new DownloadActions() {
            @Override
            public void onDeleteDownload(int downloadid) {
                Log.i("Fetch", "onRemoveDownload");
                App.getFetchInstance().remove(downloadid);
            }

            @Override
            public void onRetryDownload(int downloadid) {
                Log.i("Fetch", "onRetryDownload");
                App.getFetchInstance().retry(downloadid);
            }
        });
        recyclerView.setAdapter(adapter);
        loading = false;
        // The listener of an earlier call is removed, so a reload does not add another one.
        recyclerView.clearOnScrollListeners();
        // The scroll listener receives this fragment to load later pages.
        recyclerView.addOnScrollListener(new FeedScrollListener(this));

        // Load the first page of saved files from the local database
        FileAdapter fileAdapter = adapter;
        int limit = pageSize;
        SQLiteOpenHelper dbHelper = App.saveManager;
        ArrayList<InstagramFile> files = new ArrayList<>();
        // Newest rows come first because _id is sorted descending, and the first page always
        // starts at offset 0.
        Cursor cursor = dbHelper.getReadableDatabase()
                .rawQuery("SELECT * FROM instainfo ORDER BY _id DESC  LIMIT " + limit + " OFFSET 0 ", null);
        // Each column is looked up by name, so every name used here must exist in instainfo; a
        // missing name gives index -1 and the read throws.
        while (cursor.moveToNext()) {
            InstagramFile file = new InstagramFile();
            file.mediaType = cursor.getInt(cursor.getColumnIndex("_id"));
            file.title = cursor.getString(cursor.getColumnIndex("cid"));
            file.url = cursor.getString(cursor.getColumnIndex("pageName"));
            file.location = cursor.getString(cursor.getColumnIndex("downloadableFileId"));
            file.thumbnailUrl = cursor.getString(cursor.getColumnIndex("instagramPostLink"));
            file.fileName = cursor.getString(cursor.getColumnIndex("instagramProfileImageLink"));
            file.filePath = cursor.getString(cursor.getColumnIndex("username"));
            file.caption = cursor.getString(cursor.getColumnIndex("desc"));
            file.ownerId = cursor.getString(cursor.getColumnIndex("filePath"));
            file.ownerUsername = cursor.getString(cursor.getColumnIndex("downloadableUrl"));
            file.ownerName = cursor.getString(cursor.getColumnIndex("videoCoverSrc"));
            file.ownerAvatarUrl = cursor.getString(cursor.getColumnIndex("ext"));
            // isVideo is true only for the text 1, compared ignoring case; a null in that column
            // throws here.
            file.isVideo = cursor.getString(cursor.getColumnIndex("isVideo")).equalsIgnoreCase("1");
            file.videoUrl = cursor.getString(cursor.getColumnIndex("videoDuration"));
            file.previewUrl = cursor.getString(cursor.getColumnIndex("fileSize"));
            file.source = cursor.getString(cursor.getColumnIndex("others"));
            file.isSponsored = true;
            files.add(file);
        }
        cursor.close();
        boolean reachedEnd;
        if (files.size() > 0) {
            // The completed header string is added only if the list lacks it, and the page's files
            // follow it.
            if (!fileAdapter.items.contains(fileAdapter.context.getString(R.string.completed))) {
                fileAdapter.items.add(fileAdapter.context.getString(R.string.completed));
            }
            fileAdapter.items.addAll(files);
            fileAdapter.notifyDataSetChanged();
            // Example: the header plus 10 files gives 11 items, so loadNativeAd gets 11; the
            // header plus 4 files gives 5 items and no ad is requested here.
            if (fileAdapter.items.size() >= 7) {
                fileAdapter.loadNativeAd(fileAdapter.items.size());
            }
            if (files.size() < limit) {
                reachedEnd = true;
            } else {
                reachedEnd = false;
            }
        } else {
            reachedEnd = false;
        }
        hasMore = reachedEnd;
        // The list is made visible only when it has items; otherwise the visibility is left
        // unchanged here.
        if (adapter.items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noItemsLayout.setVisibility(View.GONE);
        }

        // Request a native ad to be placed inside the list
        int adPosition = this.adPosition;
        // 1 for any language other than Arabic and 0 for Arabic, passed as the AdChoices placement
        // value.
        int notArabic = !Locale.getDefault().getLanguage().equalsIgnoreCase("ar") ? 1 : 0;
        AppCompatActivity activity = App.currentActivity;
        String adUnitId = getString(R.string.admob_native);
        // A second native ad request, separate from loadNativeAd above; NativeAdCallback inserts
        // its result at adPosition, and AdLoadListener receives failures and does nothing with
        // them.
        new AdLoader.Builder(activity, adUnitId).forNativeAd(new NativeAdCallback(this, adPosition)).withAdListener(new AdLoadListener(this))
                .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(notArabic).build())
                .build().loadAd(new AdRequest.Builder().build());
        try {
            // Fetches the downloads of a fixed group for DownloadListCallback; an exception is
            // printed and the rest of the load stands.
            App.getFetchInstance().getDownloadsInGroup(28056832, new DownloadListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
