/*
 * Opens PostStoryActivity for the tapped file. The whole InstagramFile is passed as a Parcelable
 * extra under "instagramFile", and the activity is started from the adapter's context.
 */
package app.listeners;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.tallatia.save_photo_video_stories.Activities.PostStoryActivity;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;

public class PostStoryClickListener implements View.OnClickListener {
    public final InstagramFileAdapter adapter;
    public final InstagramFile file;

    public PostStoryClickListener(InstagramFileAdapter adapter, InstagramFile file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        Intent viewIntent = new Intent(adapter.context, PostStoryActivity.class);
        // This assignment compiles only because InstagramFile is a Parcelable.
        Parcelable wrappedInstagramFile = file;
        viewIntent.putExtra("instagramFile", wrappedInstagramFile);
        adapter.context.startActivity(viewIntent);
    }
}
