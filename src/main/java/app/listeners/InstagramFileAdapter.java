/*
 * RecyclerView adapter that shows each InstagramFile as a circle-cropped image with a text label.
 * onCreateViewHolder inflates circle_image_item into a FileViewHolder. onBindViewHolder loads the
 * file's fileName with Glide, sets the label to filePath, and attaches a PostStoryClickListener
 * that opens PostStoryActivity for that file. The item count is the size of the list given to the
 * constructor.
 */
package app.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.hosseiniseyro.apprating.ratingbar.ElevationImageView;
import com.nexa.saverforinsta.R;

import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class InstagramFileAdapter extends RecyclerView.Adapter
{
    /**
     * Held by reference, so changes to this list appear only after the adapter is notified.
     */
    public List<InstagramFile> files;
    /**
     * Used for Glide loads and by PostStoryClickListener to start the activity.
     */
    public Context context;

    public InstagramFileAdapter(Context context, List<InstagramFile> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.circle_image_item, parent, false);

        RecyclerView.ViewHolder holder = new FileViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position)
    {
        FileViewHolder holder = (FileViewHolder) vh;
        int adapterPosition = position;
        // Throws if position is outside the list.
        final InstagramFile instagramFile = files.get(adapterPosition);

        // Load the image into the file view
        Glide.with(context).load(instagramFile.fileName).apply(RequestOptions.circleCropTransform()).into(holder.image);

        holder.userName.setText(instagramFile.filePath);

        // Click listener
        holder.image.setOnClickListener ( new PostStoryClickListener( this, instagramFile));
    }

    @Override
    public int getItemCount()
    {
        return files.size();
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder
    {
        public ElevationImageView image;
        public TextView userName;

        public FileViewHolder(View itemView)
        {
            super(itemView);
            image = (ElevationImageView) itemView.findViewById(R.id.circleImageView);
            userName = itemView.findViewById(R.id.userName);
        }
    }
}
