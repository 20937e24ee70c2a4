package account.posts;

/**
 * Search page listing the hashtags found for the activity's query.
 */
public class TagsFragment extends AccountsFragment {

    public TagsFragment() {
        // Set in the constructor, so the inherited flag already holds when load first runs; it is
        // the only difference shown from AccountsFragment.
        tags = true;
    }

    public void reloadTags() {
        load();
    }
}
