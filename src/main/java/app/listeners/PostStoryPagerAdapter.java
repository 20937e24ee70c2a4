/*
 * Pager adapter for one account's screen: each page is a new fragment built from its position and
 * handed the activity and account through public fields. The titles come from string resources in
 * the same order as the switch, and getCount follows the title array, so a page added to one must
 * be added to the other.
 */
package app.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tallatia.save_photo_video_stories.Activities.PostStoryActivity;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.nexa.saverforinsta.R;

import account.posts.AccountIgtvFragment;
import account.posts.AccountPostsFragment;
import account.posts.AccountStoriesFragment;
import account.posts.AccountStoryFragment;

/**
 * Four-page pager of one account: 0 posts, 1 stories, 2 highlights, 3 IGTV. FragmentPagerAdapter
 * tags each page "android:switcher:" + pager id + ":" + index, the tag FetchActivityListener looks
 * the pages up by.
 */
public class PostStoryPagerAdapter extends FragmentPagerAdapter {
    public final PostStoryActivity activity;
    public final InstagramFile account;
    public final String[] titles;

    public PostStoryPagerAdapter(PostStoryActivity activity, FragmentManager fragmentManager, InstagramFile account) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the visible page is resumed,
        // and the others stop at STARTED.
        super(fragmentManager, 1);
        this.activity = activity;
        this.account = account;
        this.titles = new String[]{activity.getString(R.string.posts), activity.getString(R.string.stories),
                activity.getString(R.string.highlights), activity.getString(R.string.igtv)};
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                AccountPostsFragment posts = new AccountPostsFragment();
                posts.postStoryActivity = activity;
                posts.user = account;
                return posts;
            case 1:
                AccountStoriesFragment stories = new AccountStoriesFragment();
                stories.storyActivity = activity;
                stories.account = account;
                return stories;
            case 2:
                AccountStoryFragment highlights = new AccountStoryFragment();
                // The highlights page gets only the account; no activity field is set.
                highlights.account = account;
                return highlights;
            // Any index from 3 up gives the IGTV page; getCount keeps indexes within 0 to 3.
            default:
                AccountIgtvFragment igtv = new AccountIgtvFragment();
                igtv.activity = activity;
                igtv.account = account;
                return igtv;
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return titles[i];
    }
}
