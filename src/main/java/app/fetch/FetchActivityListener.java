/*
 * Receives every Fetch download callback and pushes the change into whichever screen the static
 * App.currentActivity points to, picking the target with a fixed chain of instanceof tests. Each
 * non-empty handler reads that field, returns when it is null, and otherwise calls the matching
 * adapter: the saved-files fragment's FileAdapter on StartServiceActivity, an adapter field on
 * HighlightActivity, SavedCollectionActivity and TagsActivity, the fragment under the current
 * ViewPager page on PostStoryActivity, or updateDownloadState and a progress bar on
 * FullScreenShow. Apart from the UI, the handlers write shared state: StartServiceActivity's
 * cached savedFilesFragment, AdFlags.adShowing, and, in onAdded, the stored remain_downloads and
 * last_download_time preferences. onCompleted finishes the download through DownloadUtils, the
 * notification manager and the Fetch instance before it touches any screen. Every non-empty
 * handler wraps its work in a catch-all that only prints the stack trace.
 */
package app.fetch;

import android.util.Log;

import androidx.fragment.app.Fragment;

import account.posts.AccountIgtvFragment;
import account.posts.AccountPostsFragment;
import account.posts.AccountStoriesFragment;
import account.posts.SavedFilesFragment;
import app.media.AdFlags;
import app.media.DownloadUtils;
import app.media.PrefsHelper;
import com.tallatia.save_photo_video_stories.Activities.FullScreenShow;
import com.tallatia.save_photo_video_stories.Activities.HighlightActivity;
import com.tallatia.save_photo_video_stories.Activities.PostStoryActivity;
import com.tallatia.save_photo_video_stories.Activities.SavedCollectionActivity;
import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;
import com.tallatia.save_photo_video_stories.Activities.TagsActivity;
import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.app.App;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2core.DownloadBlock;
import androidx.appcompat.app.AppCompatActivity;
import com.tonyodev.fetch2.FetchListener;

import java.util.Date;
import java.util.List;
import java.util.Objects;

// Forwards download events to the adapters of the activity currently shown.
public class FetchActivityListener implements FetchListener {

    /**
     * Called on each progress tick. Unlike the status handlers, it patches FileAdapter rows
     * directly on StartServiceActivity and sets the FullScreenShow progress bar itself. The other
     * screens receive etaInMilliseconds and downloadedBytes unchanged through onDownloadProgress.
     */
    @Override
    public void onProgress(Download download, long etaInMilliseconds, long downloadedBytes) {
        try {
            // The concrete type of the recorded activity selects exactly one branch. An activity
            // of none of the listed types gets no update here and leaves AdFlags untouched.
            AppCompatActivity context = App.currentActivity;
            // With no recorded activity the tick is dropped. Nothing is stored for later, so a
            // screen opened afterwards does not see this tick.
            if (context == null) return;
            if (context instanceof StartServiceActivity) {
                // The fragment and its adapter must both exist before any row is touched.
                // Otherwise the else branch only caches the fragment from pagerAdapter.getItem(1),
                // so this tick is not shown and the next tick finds the field set.
                if (((StartServiceActivity) context).savedFilesFragment != null && ((StartServiceActivity) context).savedFilesFragment.adapter != null) {
                    FileAdapter adapter = ((StartServiceActivity) context).savedFilesFragment.adapter;
                    // Linear scan over every row. Non-download rows are skipped, and every
                    // DownloadItem whose downloadId equals this download's id is refreshed, so two
                    // rows that share an id both change. Example: items [header, DownloadItem id
                    // 7, DownloadItem id 9] with download id 9 update only index 2.
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (!(adapter.items.get(i) instanceof FileAdapter.DownloadItem)) continue;

                        FileAdapter.DownloadItem item = (FileAdapter.DownloadItem) adapter.items.get(i);
                        if (item.downloadId == download.getId()) {
                            // The row keeps the latest Download object and byte count.
                            // notifyItemChanged passes the item as its payload, so only that
                            // position is rebound.
                            item.download = download;
                            item.downloadedBytes = downloadedBytes;
                            adapter.notifyItemChanged(i, item);
                        }
                    }
                } else {
                    ((StartServiceActivity) context).savedFilesFragment = (SavedFilesFragment) ((StartServiceActivity) context).pagerAdapter.getItem(1);
                }
            } else if (context instanceof HighlightActivity) {
                // In this and every other non-empty handler, the screens after
                // StartServiceActivity set AdFlags.adShowing to true before any adapter check. The
                // flag is therefore set even when the update itself is skipped.
                AdFlags.adShowing = true;
                if (((HighlightActivity) context).adapter != null) {
                    ((HighlightActivity) context).adapter.onDownloadProgress(download, etaInMilliseconds, downloadedBytes);
                }
            } else if (context instanceof SavedCollectionActivity) {
                AdFlags.adShowing = true;
                if (((SavedCollectionActivity) context).adapter == null) return;

                ((SavedCollectionActivity) context).adapter.onDownloadProgress(download, etaInMilliseconds, downloadedBytes);
            } else if (context instanceof TagsActivity) {
                AdFlags.adShowing = true;
                if (((TagsActivity) context).adapter == null) return;

                ((TagsActivity) context).adapter.onDownloadProgress(download, etaInMilliseconds, downloadedBytes);
            } else if (context instanceof PostStoryActivity) {
                AdFlags.adShowing = true;
                try {
                    PostStoryActivity activity = (PostStoryActivity) App.currentActivity;
                    // The tag follows the "android:switcher:<viewId>:<position>" form that
                    // FragmentPagerAdapter gives the pages it adds, so this finds the fragment for
                    // the visible page. A page that was never created yields null, and then
                    // nothing is updated.
                    String tag = "android:switcher:" + com.tallatia.save_photo_video_stories.R.id.viewPager + ":" + activity.viewPager.getCurrentItem();
                    Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);

                    // The page type is taken from the position: 0 is AccountPostsFragment, 1 is
                    // AccountStoriesFragment and 3 is AccountIgtvFragment. Position 2, and any
                    // other position, gets no update. A fragment of the wrong type throws
                    // ClassCastException, which the inner catch absorbs.
                    if (activity.viewPager.getCurrentItem() == 0 && f != null) {
                        if (((AccountPostsFragment) f).adapter != null) {
                            ((AccountPostsFragment) f).adapter.onDownloadProgress(download, etaInMilliseconds, downloadedBytes);
                        }
                    } else if (activity.viewPager.getCurrentItem() == 1 && f != null) {
                        if (((AccountStoriesFragment) f).adapter != null) {
                            ((AccountStoriesFragment) f).adapter.onDownloadProgress(download, etaInMilliseconds, downloadedBytes);
                        }
                    } else if (activity.viewPager.getCurrentItem() == 3 && f != null) {
                        ((AccountIgtvFragment) f).postsAdapter.onDownloadProgress(download, etaInMilliseconds, downloadedBytes);
                    }
                } catch (Exception e) {
                    // Failures in the pager lookup or the casts are printed here and never reach
                    // the outer catch, so the handler simply ends after this branch.
                    e.printStackTrace();
                }
            } else if (context instanceof FullScreenShow) {
                AdFlags.adShowing = true;
                // The static field is read again instead of reusing context. requireNonNull turns
                // a null into a NullPointerException, which the outer catch prints.
                FullScreenShow activity = (FullScreenShow) App.currentActivity;
                Objects.requireNonNull(activity);
                // The page index travels as a string in the download's extras and defaults to "0"
                // when the key is absent, so such a download moves the bar only while page 0 is
                // shown. A non-numeric value makes parseInt throw NumberFormatException, which the
                // outer catch absorbs.
                String indexForFullScreenShow = download.getExtras().getString("indexForFullScreenShow", "0");
                // Only the download that belongs to the visible page moves the bar. Example:
                // extras index "2", viewer on page 2 and getProgress() 45 set the bar to 45. The
                // same tick while page 1 is shown is ignored.
                if (activity.vp.getCurrentItem() == Integer.parseInt(indexForFullScreenShow)) {
                    int progressPercent = download.getProgress();
                    // A progress of -1 is shown as 0, so the bar never receives a negative value.
                    if (progressPercent == -1) progressPercent = 0;
                    activity.downloadProgressBar.setProgress(progressPercent);
                }
            }
        } catch (Exception e) {
            // Any other exception from the branches above, such as a failed cast or a null field,
            // is printed and the tick is dropped.
            e.printStackTrace();
        }
    }

    /**
     * Start events are ignored: no screen is refreshed and no flag changes.
     */
    @Override
    public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
    }

    /**
     * Reports a failed download. Every screen gets its status call with progress -1, 0 bytes and
     * an empty message. The error and throwable are not passed on.
     */
    @Override
    public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
        try {
            AppCompatActivity context = App.currentActivity;
            if (context == null) return;


            if (context instanceof StartServiceActivity) {
                // Unlike onProgress, the else branch caches the fragment from
                // pagerAdapter.getItem(1) and then calls its adapter at once. If that adapter is
                // still null, the call throws and the outer catch prints it, so the row is not
                // refreshed for this event. The same fallback appears in every status handler
                // below.
                if (((StartServiceActivity) context).savedFilesFragment != null && ((StartServiceActivity) context).savedFilesFragment.adapter != null) {
                    ((StartServiceActivity) context).savedFilesFragment.adapter.updateDownloadProgress(download, -1, 0, "");
                } else {
                    ((StartServiceActivity) context).savedFilesFragment = (SavedFilesFragment) ((StartServiceActivity) context).pagerAdapter.getItem(1);
                    ((StartServiceActivity) App.currentActivity).savedFilesFragment.adapter.updateDownloadProgress(download, -1, 0, "");
                }
            } else if (context instanceof HighlightActivity) {
                // If the adapter field is null, this call throws and the outer catch prints it.
                // AdFlags.adShowing is already true by then. The same holds for the collection and
                // tag branches.
                AdFlags.adShowing = true;
                ((HighlightActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof SavedCollectionActivity) {
                AdFlags.adShowing = true;
                ((SavedCollectionActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof TagsActivity) {
                AdFlags.adShowing = true;
                ((TagsActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof PostStoryActivity) {
                AdFlags.adShowing = true;
                try {
                    PostStoryActivity activity = (PostStoryActivity) App.currentActivity;
                    String tag = "android:switcher:" + com.tallatia.save_photo_video_stories.R.id.viewPager + ":" + activity.viewPager.getCurrentItem();
                    Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);

                    // Same page mapping as in onProgress, but here the adapters are called without
                    // a null check. A null adapter throws into the inner catch, which leaves the
                    // outer flow unaffected.
                    if (activity.viewPager.getCurrentItem() == 0 && f != null) {
                        ((AccountPostsFragment) f).adapter.onDownloadStatusChanged(download, -1, 0, "");
                    } else if (activity.viewPager.getCurrentItem() == 1 && f != null) {
                        ((AccountStoriesFragment) f).adapter.onDownloadStatusChanged(download, -1, 0, "");
                    } else if (activity.viewPager.getCurrentItem() == 3 && f != null) {
                        ((AccountIgtvFragment) f).postsAdapter.onDownloadStatusChanged(download, -1, 0, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (context instanceof FullScreenShow) {
                // FullScreenShow takes status changes through updateDownloadState whatever page is
                // shown. Only onProgress compares the page index from the extras.
                AdFlags.adShowing = true;
                ((FullScreenShow) App.currentActivity).updateDownloadState(download, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-block updates are ignored; onProgress carries the overall numbers.
     */
    @Override
    public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int i) {

    }

    /**
     * Runs when a download is first added. Besides showing the new download, it is the only
     * handler that spends the stored download allowance, and only when the current screen is one
     * of the five non-StartServiceActivity screens.
     */
    @Override
    public void onAdded(Download download) {
        // Logs every call, including calls that arrive while no activity is recorded.
        Log.i("CustomFetchListener", "onAdded called");
        try {
            AppCompatActivity context = App.currentActivity;
            if (context == null) return;

            // Starts true and is cleared for StartServiceActivity and for any unlisted activity.
            // Only HighlightActivity, SavedCollectionActivity, TagsActivity, PostStoryActivity and
            // FullScreenShow can therefore count a download.
            boolean isCountDownload = true;

            // On this screen the download is inserted as a new row through addDownload rather than
            // updated in place.
            if (context instanceof StartServiceActivity) {
                if (((StartServiceActivity) context).savedFilesFragment != null && ((StartServiceActivity) context).savedFilesFragment.adapter != null) {
                    ((StartServiceActivity) context).savedFilesFragment.adapter.addDownload(download);
                } else {
                    ((StartServiceActivity) context).savedFilesFragment = (SavedFilesFragment) ((StartServiceActivity) context).pagerAdapter.getItem(1);
                    ((StartServiceActivity) App.currentActivity).savedFilesFragment.adapter.addDownload(download);
                }
                isCountDownload = false;
            } else if (context instanceof HighlightActivity) {
                // Each screen has its own entry point for a newly added download.
                // HighlightActivity and page 0 of PostStoryActivity use
                // onDownloadForClonedFilesStarted. The collection, tag and page 3 adapters use
                // onDownloadQueued, and page 1 uses onDownloadAdded.
                AdFlags.adShowing = true;
                ((HighlightActivity) App.currentActivity).adapter.onDownloadForClonedFilesStarted(download);
            } else if (context instanceof SavedCollectionActivity) {
                AdFlags.adShowing = true;
                ((SavedCollectionActivity) App.currentActivity).adapter.onDownloadQueued(download);
            } else if (context instanceof TagsActivity) {
                AdFlags.adShowing = true;
                ((TagsActivity) App.currentActivity).adapter.onDownloadQueued(download);
            } else if (context instanceof PostStoryActivity) {
                AdFlags.adShowing = true;
                // A download added while page 2 is shown, or while no fragment exists for the
                // page, updates nothing but is still counted below. This inner catch keeps such
                // exceptions from skipping the counting step.
                try {
                    PostStoryActivity activity = (PostStoryActivity) App.currentActivity;
                    String tag = "android:switcher:" + com.tallatia.save_photo_video_stories.R.id.viewPager + ":" + activity.viewPager.getCurrentItem();
                    Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
                    if (activity.viewPager.getCurrentItem() == 0 && f != null) {
                        ((AccountPostsFragment) f).adapter.onDownloadForClonedFilesStarted(download);
                    } else if (activity.viewPager.getCurrentItem() == 1 && f != null) {
                        ((AccountStoriesFragment) f).adapter.onDownloadAdded(download);
                    } else if (activity.viewPager.getCurrentItem() == 3 && f != null) {
                        ((AccountIgtvFragment) f).postsAdapter.onDownloadQueued(download);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (context instanceof FullScreenShow) {
                // FullScreenShow shows nothing for an added download, but it still sets the flag
                // and lets the download be counted.
                AdFlags.adShowing = true;
            } else {
                isCountDownload = false;
            }

            // Counting needs both a counting screen and the extras flag isCountDownload set to
            // true, so a download without that extra is never counted. An exception thrown earlier
            // in this try block, for example by a null adapter outside the pager branch, skips the
            // count as well.
            if (isCountDownload && download.getExtras().getBoolean("isCountDownload", false)) {
                // remain is read before any write, so both checks below use the value from before
                // this download.
                int remain = PrefsHelper.getRemainDownloads(App.currentActivity);
                // The stored count drops by one and is clamped at zero. Example: remain 3 saves 2,
                // while remain 0 or a negative value saves 0.
                if (remain > 0) {
                    PrefsHelper.savePref(App.currentActivity, "remain_downloads", remain - 1);
                } else {
                    PrefsHelper.savePref(App.currentActivity, "remain_downloads", 0);
                }

                // The time is stored only while the count before this download is 8 or more.
                // Example: remain 10 saves 9 plus the current epoch milliseconds, while remain 7
                // saves 6 and leaves last_download_time unchanged.
                if (remain >= 8) {
                    PrefsHelper.savePref(App.currentActivity, "last_download_time", new Date().getTime());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletion events change no screen and no flag.
     */
    @Override
    public void onDeleted(Download download) {

    }

    /**
     * Paused, cancelled, removed, resumed, waiting-for-network and queued events all follow the
     * pattern of onError. Each screen refreshes through a status call with progress -1, 0 bytes
     * and an empty message, and reads the new state from the Download object.
     */
    @Override
    public void onPaused(Download download) {
        try {
            AppCompatActivity context = App.currentActivity;
            if (context == null) return;


            if (context instanceof StartServiceActivity) {
                if (((StartServiceActivity) context).savedFilesFragment != null && ((StartServiceActivity) context).savedFilesFragment.adapter != null) {
                    ((StartServiceActivity) context).savedFilesFragment.adapter.updateDownloadProgress(download, -1, 0, "");
                } else {
                    ((StartServiceActivity) context).savedFilesFragment = (SavedFilesFragment) ((StartServiceActivity) context).pagerAdapter.getItem(1);
                    ((StartServiceActivity) App.currentActivity).savedFilesFragment.adapter.updateDownloadProgress(download, -1, 0, "");
                }
            } else if (context instanceof HighlightActivity) {
                AdFlags.adShowing = true;
                ((HighlightActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof SavedCollectionActivity) {
                AdFlags.adShowing = true;
                ((SavedCollectionActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof TagsActivity) {
                AdFlags.adShowing = true;
                ((TagsActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof PostStoryActivity) {
                AdFlags.adShowing = true;
                try {
                    // Same pager lookup and mapping as in the handlers above: 0 is
                    // AccountPostsFragment, 1 is AccountStoriesFragment, 3 is
                    // AccountIgtvFragment, and position 2 is ignored.
                    PostStoryActivity activity = (PostStoryActivity) App.currentActivity;
                    String tag = "android:switcher:" + com.tallatia.save_photo_video_stories.R.id.viewPager + ":" + activity.viewPager.getCurrentItem();
                    Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);

                    if (activity.viewPager.getCurrentItem() == 0 && f != null) {
                        ((AccountPostsFragment) f).adapter.onDownloadStatusChanged(download, -1, 0, "");
                    } else if (activity.viewPager.getCurrentItem() == 1 && f != null) {
                        ((AccountStoriesFragment) f).adapter.onDownloadStatusChanged(download, -1, 0, "");
                    } else if (activity.viewPager.getCurrentItem() == 3 && f != null) {
                        ((AccountIgtvFragment) f).postsAdapter.onDownloadStatusChanged(download, -1, 0, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (context instanceof FullScreenShow) {
                AdFlags.adShowing = true;
                ((FullScreenShow) App.currentActivity).updateDownloadState(download, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancellation reaches the screen with exactly the same arguments as a pause. The Download
     * object is the only thing that tells the two apart.
     */
    @Override
    public void onCancelled(Download download) {
        try {
            AppCompatActivity context = App.currentActivity;
            if (context == null) return;


            if (context instanceof StartServiceActivity) {
                if (((StartServiceActivity) context).savedFilesFragment != null && ((StartServiceActivity) context).savedFilesFragment.adapter != null) {
                    ((StartServiceActivity) context).savedFilesFragment.adapter.updateDownloadProgress(download, -1, 0, "");
                } else {
                    ((StartServiceActivity) context).savedFilesFragment = (SavedFilesFragment) ((StartServiceActivity) context).pagerAdapter.getItem(1);
                    ((StartServiceActivity) App.currentActivity).savedFilesFragment.adapter.updateDownloadProgress(download, -1, 0, "");
                }
            } else if (context instanceof HighlightActivity) {
                AdFlags.adShowing = true;
                ((HighlightActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof SavedCollectionActivity) {
                AdFlags.adShowing = true;
                ((SavedCollectionActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof TagsActivity) {
                AdFlags.adShowing = true;
                ((TagsActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof PostStoryActivity) {
                AdFlags.adShowing = true;
                try {
                    PostStoryActivity activity = (PostStoryActivity) App.currentActivity;
                    String tag = "android:switcher:" + com.tallatia.save_photo_video_stories.R.id.viewPager + ":" + activity.viewPager.getCurrentItem();
                    Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);

                    if (activity.viewPager.getCurrentItem() == 0 && f != null) {
                        ((AccountPostsFragment) f).adapter.onDownloadStatusChanged(download, -1, 0, "");
                    } else if (activity.viewPager.getCurrentItem() == 1 && f != null) {
                        ((AccountStoriesFragment) f).adapter.onDownloadStatusChanged(download, -1, 0, "");
                    } else if (activity.viewPager.getCurrentItem() == 3 && f != null) {
                        ((AccountIgtvFragment) f).postsAdapter.onDownloadStatusChanged(download, -1, 0, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (context instanceof FullScreenShow) {
                AdFlags.adShowing = true;
                ((FullScreenShow) App.currentActivity).updateDownloadState(download, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removal is sent as a plain status change with the same arguments as a pause or cancel. The
     * status carried by the Download object is what distinguishes it.
     */
    @Override
    public void onRemoved(Download download) {
        try {
            AppCompatActivity context = App.currentActivity;
            if (context == null) return;


            if (context instanceof StartServiceActivity) {
                if (((StartServiceActivity) context).savedFilesFragment != null && ((StartServiceActivity) context).savedFilesFragment.adapter != null) {
                    ((StartServiceActivity) context).savedFilesFragment.adapter.updateDownloadProgress(download, -1, 0, "");
                } else {
                    ((StartServiceActivity) context).savedFilesFragment = (SavedFilesFragment) ((StartServiceActivity) context).pagerAdapter.getItem(1);
                    ((StartServiceActivity) App.currentActivity).savedFilesFragment.adapter.updateDownloadProgress(download, -1, 0, "");
                }
            } else if (context instanceof HighlightActivity) {
                AdFlags.adShowing = true;
                ((HighlightActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof SavedCollectionActivity) {
                AdFlags.adShowing = true;
                ((SavedCollectionActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof TagsActivity) {
                AdFlags.adShowing = true;
                ((TagsActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof PostStoryActivity) {
                AdFlags.adShowing = true;
                try {
                    PostStoryActivity activity = (PostStoryActivity) App.currentActivity;
                    String tag = "android:switcher:" + com.tallatia.save_photo_video_stories.R.id.viewPager + ":" + activity.viewPager.getCurrentItem();
                    Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);

                    if (activity.viewPager.getCurrentItem() == 0 && f != null) {
                        ((AccountPostsFragment) f).adapter.onDownloadStatusChanged(download, -1, 0, "");
                    } else if (activity.viewPager.getCurrentItem() == 1 && f != null) {
                        ((AccountStoriesFragment) f).adapter.onDownloadStatusChanged(download, -1, 0, "");
                    } else if (activity.viewPager.getCurrentItem() == 3 && f != null) {
                        ((AccountIgtvFragment) f).postsAdapter.onDownloadStatusChanged(download, -1, 0, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (context instanceof FullScreenShow) {
                AdFlags.adShowing = true;
                ((FullScreenShow) App.currentActivity).updateDownloadState(download, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike onStarted and onDeleted, a resumed download refreshes the current screen.
     */
    @Override
    public void onResumed(Download download) {
        try {
            AppCompatActivity context = App.currentActivity;
            if (context == null) return;


            if (context instanceof StartServiceActivity) {
                if (((StartServiceActivity) context).savedFilesFragment != null && ((StartServiceActivity) context).savedFilesFragment.adapter != null) {
                    ((StartServiceActivity) context).savedFilesFragment.adapter.updateDownloadProgress(download, -1, 0, "");
                } else {
                    ((StartServiceActivity) context).savedFilesFragment = (SavedFilesFragment) ((StartServiceActivity) context).pagerAdapter.getItem(1);
                    ((StartServiceActivity) App.currentActivity).savedFilesFragment.adapter.updateDownloadProgress(download, -1, 0, "");
                }
            } else if (context instanceof HighlightActivity) {
                AdFlags.adShowing = true;
                ((HighlightActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof SavedCollectionActivity) {
                AdFlags.adShowing = true;
                ((SavedCollectionActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof TagsActivity) {
                AdFlags.adShowing = true;
                ((TagsActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof PostStoryActivity) {
                AdFlags.adShowing = true;
                try {
                    PostStoryActivity activity = (PostStoryActivity) App.currentActivity;
                    String tag = "android:switcher:" + com.tallatia.save_photo_video_stories.R.id.viewPager + ":" + activity.viewPager.getCurrentItem();
                    Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);

                    if (activity.viewPager.getCurrentItem() == 0 && f != null) {
                        ((AccountPostsFragment) f).adapter.onDownloadStatusChanged(download, -1, 0, "");
                    } else if (activity.viewPager.getCurrentItem() == 1 && f != null) {
                        ((AccountStoriesFragment) f).adapter.onDownloadStatusChanged(download, -1, 0, "");
                    } else if (activity.viewPager.getCurrentItem() == 3 && f != null) {
                        ((AccountIgtvFragment) f).postsAdapter.onDownloadStatusChanged(download, -1, 0, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (context instanceof FullScreenShow) {
                AdFlags.adShowing = true;
                ((FullScreenShow) App.currentActivity).updateDownloadState(download, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handled exactly like onResumed. The row shows the waiting state only through what the
     * Download object reports.
     */
    @Override
    public void onWaitingNetwork(Download download) {
        try {
            AppCompatActivity context = App.currentActivity;
            if (context == null) return;

            if (context instanceof StartServiceActivity) {
                if (((StartServiceActivity) context).savedFilesFragment != null && ((StartServiceActivity) context).savedFilesFragment.adapter != null) {
                    ((StartServiceActivity) context).savedFilesFragment.adapter.updateDownloadProgress(download, -1, 0, "");
                } else {
                    ((StartServiceActivity) context).savedFilesFragment = (SavedFilesFragment) ((StartServiceActivity) context).pagerAdapter.getItem(1);
                    ((StartServiceActivity) App.currentActivity).savedFilesFragment.adapter.updateDownloadProgress(download, -1, 0, "");
                }
            } else if (context instanceof HighlightActivity) {
                AdFlags.adShowing = true;
                ((HighlightActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof SavedCollectionActivity) {
                AdFlags.adShowing = true;
                ((SavedCollectionActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof TagsActivity) {
                AdFlags.adShowing = true;
                ((TagsActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof PostStoryActivity) {
                AdFlags.adShowing = true;
                try {
                    PostStoryActivity activity = (PostStoryActivity) App.currentActivity;
                    String tag = "android:switcher:" + com.tallatia.save_photo_video_stories.R.id.viewPager + ":" + activity.viewPager.getCurrentItem();
                    Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);

                    if (activity.viewPager.getCurrentItem() == 0 && f != null) {
                        ((AccountPostsFragment) f).adapter.onDownloadStatusChanged(download, -1, 0, "");
                    } else if (activity.viewPager.getCurrentItem() == 1 && f != null) {
                        ((AccountStoriesFragment) f).adapter.onDownloadStatusChanged(download, -1, 0, "");
                    } else if (activity.viewPager.getCurrentItem() == 3 && f != null) {
                        ((AccountIgtvFragment) f).postsAdapter.onDownloadStatusChanged(download, -1, 0, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (context instanceof FullScreenShow) {
                AdFlags.adShowing = true;
                ((FullScreenShow) App.currentActivity).updateDownloadState(download, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other handlers, this one does its bookkeeping before checking for an activity.
     * DownloadUtils, the fetchNotificationManager removal and the fetch removal run even when no screen is
     * recorded.
     */
    @Override
    public void onCompleted(Download download) {
        try {
            // DownloadUtils.onDownloadComplete receives App.currentActivity even when it is null.
            // Its returned text is the only message any screen receives as the fourth argument;
            // every other handler passes an empty one.
            String msg = DownloadUtils.onDownloadComplete(App.currentActivity, download);
            // The entry is dropped from fetchNotificationManager first and then removed from the fetch
            // instance. If either throws, the screen update below is skipped.
            App.fetchNotificationManager.cancelNotification(download.getId());
            App.getFetchInstance().remove(download.getId());
            AppCompatActivity context = App.currentActivity;
            // By this point the download is already finished and removed, so returning here only
            // skips the screen refresh.
            if (context == null) return;

            if (context instanceof StartServiceActivity) {
                // The completed row receives msg instead of an empty message. The fragment-caching
                // fallback behaves as in onError.
                if (((StartServiceActivity) context).savedFilesFragment != null && ((StartServiceActivity) context).savedFilesFragment.adapter != null) {
                    ((StartServiceActivity) context).savedFilesFragment.adapter.updateDownloadProgress(download, -1, 0, msg);
                } else {
                    ((StartServiceActivity) context).savedFilesFragment = (SavedFilesFragment) ((StartServiceActivity) context).pagerAdapter.getItem(1);
                    ((StartServiceActivity) App.currentActivity).savedFilesFragment.adapter.updateDownloadProgress(download, -1, 0, msg);
                }
            } else if (context instanceof HighlightActivity) {
                AdFlags.adShowing = true;
                ((HighlightActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, msg);
            } else if (context instanceof SavedCollectionActivity) {
                AdFlags.adShowing = true;
                ((SavedCollectionActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, msg);
            } else if (context instanceof TagsActivity) {
                AdFlags.adShowing = true;
                ((TagsActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, msg);
            } else if (context instanceof PostStoryActivity) {
                AdFlags.adShowing = true;
                try {
                    PostStoryActivity activity = (PostStoryActivity) App.currentActivity;
                    String tag = "android:switcher:" + com.tallatia.save_photo_video_stories.R.id.viewPager + ":" + activity.viewPager.getCurrentItem();
                    Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);

                    if (activity.viewPager.getCurrentItem() == 0 && f != null) {
                        ((AccountPostsFragment) f).adapter.onDownloadStatusChanged(download, -1, 0, msg);
                    } else if (activity.viewPager.getCurrentItem() == 1 && f != null) {
                        ((AccountStoriesFragment) f).adapter.onDownloadStatusChanged(download, -1, 0, msg);
                    } else if (activity.viewPager.getCurrentItem() == 3 && f != null) {
                        ((AccountIgtvFragment) f).postsAdapter.onDownloadStatusChanged(download, -1, 0, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (context instanceof FullScreenShow) {
                // FullScreenShow receives the completion text through updateDownloadState,
                // whatever page is shown.
                AdFlags.adShowing = true;
                ((FullScreenShow) App.currentActivity).updateDownloadState(download, msg);
            } else {
                // Only onCompleted sets the flag for an activity outside the listed types.
                // StartServiceActivity still leaves it unchanged.
                AdFlags.adShowing = true;
            }
        } catch (Exception e) {
            // An exception from DownloadUtils or from either removal call lands here before any
            // screen is refreshed.
            e.printStackTrace();
        }
    }

    /**
     * The boolean argument is not used. A queued download is shown through the same status call as
     * the other state changes.
     */
    @Override
    public void onQueued(Download download, boolean b) {
        try {
            AppCompatActivity context = App.currentActivity;
            if (context == null) return;

            if (context instanceof StartServiceActivity) {
                if (((StartServiceActivity) context).savedFilesFragment != null && ((StartServiceActivity) context).savedFilesFragment.adapter != null) {
                    ((StartServiceActivity) context).savedFilesFragment.adapter.updateDownloadProgress(download, -1, 0, "");
                } else {
                    ((StartServiceActivity) context).savedFilesFragment = (SavedFilesFragment) ((StartServiceActivity) context).pagerAdapter.getItem(1);
                    ((StartServiceActivity) App.currentActivity).savedFilesFragment.adapter.updateDownloadProgress(download, -1, 0, "");
                }
            } else if (context instanceof HighlightActivity) {
                AdFlags.adShowing = true;
                ((HighlightActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof SavedCollectionActivity) {
                AdFlags.adShowing = true;
                ((SavedCollectionActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof TagsActivity) {
                AdFlags.adShowing = true;
                ((TagsActivity) App.currentActivity).adapter.onDownloadStatusChanged(download, -1, 0, "");
            } else if (context instanceof PostStoryActivity) {
                AdFlags.adShowing = true;
                try {
                    PostStoryActivity activity = (PostStoryActivity) App.currentActivity;
                    String tag = "android:switcher:" + com.tallatia.save_photo_video_stories.R.id.viewPager + ":" + activity.viewPager.getCurrentItem();
                    Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);

                    if (activity.viewPager.getCurrentItem() == 0 && f != null) {
                        ((AccountPostsFragment) f).adapter.onDownloadStatusChanged(download, -1, 0, "");
                    } else if (activity.viewPager.getCurrentItem() == 1 && f != null) {
                        ((AccountStoriesFragment) f).adapter.onDownloadStatusChanged(download, -1, 0, "");
                    } else if (activity.viewPager.getCurrentItem() == 3 && f != null) {
                        ((AccountIgtvFragment) f).postsAdapter.onDownloadStatusChanged(download, -1, 0, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (context instanceof FullScreenShow) {
                AdFlags.adShowing = true;
                ((FullScreenShow) App.currentActivity).updateDownloadState(download, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
