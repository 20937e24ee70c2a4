/*
 * Opens a screen for one collection entry. It passes the file as the Parcelable extra
 * instagramFile and starts the activity from the adapter's context. The target is the tags screen
 * when the file's thumbnailUrl contains the tag-explore URL, and the post and story screen
 * otherwise.
 */
package app.listeners;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.tallatia.save_photo_video_stories.Activities.PostStoryActivity;
import com.tallatia.save_photo_video_stories.Activities.TagsActivity;
import com.tallatia.save_photo_video_stories.Adapters.CollectionAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;

public class OpenPostClickListener implements View.OnClickListener {
    public final CollectionAdapter adapter;
    public final InstagramFile file;

    public OpenPostClickListener(CollectionAdapter collectionAdapter, InstagramFile instagramFile) {
        this.adapter = collectionAdapter;
        this.file = instagramFile;
    }

    @Override
    public void onClick(View view) {

        // thumbnailUrl must be non-null, or the contains call below throws NullPointerException.
        Intent intent;
        // Tag links open the tag screen, everything else the post screen
        if (this.file.thumbnailUrl.contains("https://www.instagram.com/explore/tags/")) {
            intent = new Intent(this.adapter.context, TagsActivity.class);
            // The cast throws ClassCastException unless InstagramFile implements Parcelable.
            intent.putExtra("instagramFile", (Parcelable) this.file);
            this.adapter.context.startActivity(intent);
        } else {
            intent = new Intent(this.adapter.context, PostStoryActivity.class);
            intent.putExtra("instagramFile", (Parcelable) this.file);
            this.adapter.context.startActivity(intent);
        }
    }
}
