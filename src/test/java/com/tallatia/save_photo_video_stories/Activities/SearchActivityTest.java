/*
 * Robolectric tests for the search screen, the tag post grid and the saved collection, each run
 * after InstagramServer.start(). Loads finish through the main looper, so checks poll with
 * waitFor, which keeps idling that looper until a condition holds. The search helper types a
 * query, sends the keyboard's search action and returns once the tag list has rows. The names
 * helper turns a list's adapter items into their file paths so lists can be compared as strings.
 */
package com.tallatia.save_photo_video_stories.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.nexa.saverforinsta.R;
import com.tallatia.save_photo_video_stories.Adapters.CollectionAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import app.media.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import instagram.InstagramServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

  @Before
  public void server() throws Exception {
    InstagramServer.start();
  }

  /** Runs the main looper until done holds (background loaders post their results to it). */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Up to 1000 rounds of a 10 ms sleep plus idle(), roughly ten seconds or more; idle() runs the
    // results that loaders posted, which sleeping alone would never run.
    for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // A condition still false after the last round fails the test here.
    assertTrue(done.getAsBoolean());
  }

  static List<String> names(RecyclerView list) {
    List<String> names = new ArrayList<>();
    // A list with no adapter yet gives an empty list; otherwise the adapter must be a
    // CollectionAdapter.
    if (list.getAdapter() != null) for (InstagramFile f : ((CollectionAdapter) list.getAdapter()).items) names.add(f.filePath);
    return names;
  }

  static SearchActivity search(String query) throws InterruptedException {
    SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    EditText field = activity.findViewById(R.id.searchText);
    field.setText(query);
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    // Waits for the tag list only, so the account list may still be empty when this returns.
    waitFor(() -> !names(activity.tagsFragment.recyclerView).isEmpty());
    return activity;
  }

  @Test
  public void searchingANameListsTheMatchingAccountsAndTags() throws Exception {
    SearchActivity activity = search("sun");
    waitFor(() -> !names(activity.accountsFragment.recyclerView).isEmpty());
    assertEquals(List.of("sunny.days"), names(activity.accountsFragment.recyclerView));
    assertEquals(List.of("sunset"), names(activity.tagsFragment.recyclerView));
  }

  @Test
  public void aTagListsItsPostsPagesOnScrollAndDownloadsTheSelection() throws Exception {
    SearchActivity search = search("sunset");
    RecyclerView rows = search.tagsFragment.recyclerView;
    // The click only records a start intent; the test checks that intent and builds TagsActivity
    // from it itself.
    rows.getChildAt(0).performClick();
    Intent intent = shadowOf(search).getNextStartedActivity();
    assertEquals(TagsActivity.class.getName(), intent.getComponent().getClassName());

    TagsActivity tags = Robolectric.buildActivity(TagsActivity.class, intent).setup().get();
    assertEquals("#sunset", tags.getSupportActionBar().getTitle().toString());
    waitFor(() -> tags.adapter != null);
    // 3 top posts and the first 24 of the 30 tagged posts; scrolling to the end adds the last 6
    assertEquals(27, tags.adapter.getItemCount());
    tags.recyclerView.scrollBy(0, 100000);
    // The next page is done when all 33 rows are there and isLoading has gone back to false.
    waitFor(() -> tags.adapter.getItemCount() == 33 && !tags.isLoading);

    tags.selectDownloadButton.performClick();
    // the top video and image posts
    TagsActivity.selectItem(tags, 0);
    TagsActivity.selectItem(tags, 1);
    // Read after selecting and before the second click, so the wait below measures only what this
    // download takes.
    int remain = PrefsHelper.getRemainDownloads(tags);
    tags.selectDownloadButton.performClick();
    // each queued download takes one from the counter (completed ones leave Fetch's list)
    waitFor(() -> PrefsHelper.getRemainDownloads(tags) == remain - 2);
  }

  @Test
  public void closingTheSelectionWhileAPageLoadsKeepsTheGrid() throws Exception {
    InstagramFile tag = new InstagramFile();
    tag.filePath = "sunset";
    TagsActivity tags = Robolectric.buildActivity(TagsActivity.class, new Intent().putExtra("instagramFile", tag)).setup().get();
    waitFor(() -> tags.adapter != null);
    tags.selectDownloadButton.performClick();
    // scrolling to the end adds the loading row; the selection is closed before the page arrives
    tags.recyclerView.scrollBy(0, 100000);
    tags.actionMode.finish();
    // Selection mode is off right away, before the pending page lands.
    assertFalse(tags.adapter.selectionMode);
    waitFor(() -> tags.adapter.getItemCount() == 33 && !tags.isLoading);
  }

  @Test
  public void theSavedCollectionListsTheSavedPostsOrAsksToLogIn() throws Exception {
    SavedCollectionActivity loggedOut = Robolectric.buildActivity(SavedCollectionActivity.class).setup().get();
    // No session cookie has been set yet in this test, so the screen shows its login prompt.
    assertEquals(View.VISIBLE, loggedOut.mustLoginLayout.getVisibility());

    CookieManager.getInstance().setCookie("https://www.instagram.com/", "sessionid=s1");
    CookieManager.getInstance().setCookie("https://www.instagram.com/", "ds_user_id=1003");
    // A fresh activity is built so that it reads the newly set sessionid and ds_user_id cookies.
    SavedCollectionActivity saved = Robolectric.buildActivity(SavedCollectionActivity.class).setup().get();
    waitFor(() -> saved.adapter != null);
    assertEquals(View.GONE, saved.mustLoginLayout.getVisibility());
    assertEquals(3, saved.adapter.getItemCount());
  }
}
