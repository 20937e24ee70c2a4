/*
 * Loads further pages of saved rows into a list as the user scrolls down. Each downward scroll
 * copies the layout position into fields of the SavedFilesFragment held here. When the end is
 * reached, it marks that fragment as loading, advances its page counter and posts a delayed task.
 * That task queries the database, appends the rows to the fragment's adapter and clears the
 * loading flag. All paging state lives on the fragment, so the listener and the fragment must
 * agree on those fields.
 */
package account.posts;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import java.util.ArrayList;

public class FeedScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The fragment whose paging fields this listener reads and writes; it is set once, at
     * construction.
     */
    public final SavedFilesFragment home;

    public FeedScrollListener(SavedFilesFragment homeFragment) {
        this.home = homeFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls can reach the end of the list, so upward scrolls and
        // horizontal-only moves skip the check.
        if (dy > 0) {
            this.home.visibleItemCount = this.home.layoutManager.getChildCount();
            this.home.totalItemCount = this.home.layoutManager.getItemCount();
            this.home.firstVisibleItem = this.home.layoutManager.findFirstVisibleItemPosition();
            // Triggers when the last visible index reaches the item count, while no load is
            // running and hasMore is false. For example, 6 visible items starting at index 14 in a
            // list of 20 give 20 >= 20 and start a load.
            if (!this.home.loading && !this.home.hasMore && this.home.visibleItemCount + this.home.firstVisibleItem >= this.home.totalItemCount) {
                Log.v("TagsActivity", "Last Item Wow !, load more now");
                SavedFilesFragment homeFragment = this.home;
                // Set before posting, so scroll events during the 500 ms delay and the query
                // cannot start a second load of the same page.
                homeFragment.loading = true;
                // The page number is advanced here, before the task runs, so the task reads the
                // new page from the fragment.
                homeFragment.offset++;
                // new Handler() binds to the looper of the calling thread, which for scroll
                // callbacks is the main thread, so the query and the adapter update below both run
                // there.
                new Handler().postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        SavedFilesFragment homeFragment2 = FeedScrollListener.this.home;
                        FileAdapter adapter = homeFragment2.adapter;
                        int page = homeFragment2.offset;
                        int pageSize = homeFragment2.pageSize;
                        SQLiteOpenHelper dbHelper = App.saveManager;
                        // Rows to skip: page 2 with a page size of 20 skips 40 rows and reads rows
                        // 41 to 60, counted from the newest.
                        int rowOffset = page * pageSize;
                        Log.i("DBHelper", "currentPage = " + page + " page size = " + pageSize + " offset = " + rowOffset);
                        // Read the next page of saved files, newest first
                        ArrayList<InstagramFile> list = new ArrayList<>();
                        // Page size and offset are concatenated into the SQL as integers; the
                        // cursor is closed after the loop.
                        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM instainfo ORDER BY _id DESC  LIMIT " + pageSize + " OFFSET " + rowOffset, null);
                        while (cursor.moveToNext()) {
                            // Each row becomes a new item with its columns copied field by field;
                            // isVideo is true only when that column holds the text 1.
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
                            file.isVideo = cursor.getString(cursor.getColumnIndex("isVideo")).equalsIgnoreCase("1");
                            file.videoUrl = cursor.getString(cursor.getColumnIndex("videoDuration"));
                            file.previewUrl = cursor.getString(cursor.getColumnIndex("fileSize"));
                            file.source = cursor.getString(cursor.getColumnIndex("others"));
                            file.isSponsored = true;
                            list.add(file);
                        }
                        cursor.close();
                        // An empty page leaves the adapter untouched.
                        if (list.size() > 0) {
                            int size = adapter.items.size();
                            adapter.items.addAll(list);
                            // Notifies from size, the first new index, for the rows appended.
                            adapter.notifyItemRangeInserted(size, list.size());
                            // Native ads are requested only for pages 0 to 7, at the index two
                            // before the new end of the list.
                            if (page < 8) {
                                adapter.loadNativeAd(adapter.items.size() - 2);
                            }
                        }
                        // A short page means there is nothing more to load
                        homeFragment2.hasMore = list.size() < pageSize;
                        // Cleared last, after the adapter update, so the next trigger sees the
                        // final item count.
                        homeFragment2.loading = false;
                    }
                }, 500L);
            }
        }
    }
}
