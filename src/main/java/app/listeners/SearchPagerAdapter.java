/*
 * Pager adapter for the search screen with two tabs, accounts and tags, whose titles are read from
 * string resources in the constructor. getItem creates the fragments only when first asked, gives
 * each the activity reference and keeps it in a field, so repeated calls return the same instance.
 * getCount follows the titles array, so the array's length fixes the number of pages.
 */
package app.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tallatia.save_photo_video_stories.Activities.SearchActivity;
import com.nexa.saverforinsta.R;

import account.posts.AccountsFragment;
import account.posts.TagsFragment;

public class SearchPagerAdapter extends FragmentPagerAdapter {
    public SearchActivity activity;

    public AccountsFragment accountsFragment;
    public TagsFragment tagsFragment;
    public final String[] titles;

    @Override
    public Fragment getItem(int i) {
        // Position 1 gives the tags fragment, and any other position, 0 included, gives the
        // accounts fragment.
        if (i != 1) {
            if (this.accountsFragment == null) {
                AccountsFragment fragment = new AccountsFragment();
                fragment.activity = this.activity;
                this.accountsFragment = fragment;
            }
            return this.accountsFragment;
        }
        if (this.tagsFragment == null) {
            TagsFragment fragment = new TagsFragment();
            fragment.activity = this.activity;
            this.tagsFragment = fragment;
        }
        return this.tagsFragment;
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }


    public SearchPagerAdapter(SearchActivity searchActivity, FragmentManager fragmentManager, ViewPager viewPager) {
        // Behavior flag 1 is the library's resume-only-current-fragment mode, so only the visible
        // page reaches the resumed state.
        super(fragmentManager, 1);

        this.activity = searchActivity;
        this.titles = new String[]{searchActivity.getString(R.string.accounts), searchActivity.getString(R.string.tags)};
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // The position must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
        return this.titles[i];
    }
}
