/*
 * Binds a list of InstagramFile rows to collection_item views, reading the model's saved-row
 * fields: filePath as the shown name, caption as the description and fileName as the picture. Each
 * bind chooses the row's click listener from thumbnailUrl.
 */
package com.tallatia.save_photo_video_stories.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nexa.saverforinsta.R;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;

import java.util.List;

import app.listeners.OpenPostClickListener;

/**
 * Rows of accounts and hashtags (picture, name and description). A tap opens the account or the
 * hashtag; a row holding a post link opens the post full screen.
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.CollectionViewHolder> {
    public Context context;
    public List<InstagramFile> items;

    public CollectionAdapter(Context context, List<InstagramFile> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectionViewHolder(LayoutInflater.from(context).inflate(R.layout.collection_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, int position) {
        InstagramFile file = items.get(position);
        // Per InstagramFile's column mapping, filePath holds the username and fileName holds the
        // profile image link.
        holder.name.setText(file.filePath);
        holder.description.setText(file.caption);
        // The image is cropped to a circle, with ic_placeholder shown until it loads.
        Glide.with(context).load(file.fileName).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_placeholder)).into(holder.image);
        holder.itemView.setOnClickListener(file.thumbnailUrl.contains("/p/") ? new ExtractClickListener(this, holder, file) : new OpenPostClickListener(this, file));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three child views once per inflated row, so every bind reuses them.
     */
    public static class CollectionViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView description;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv);
            name = itemView.findViewById(R.id.tvName);
            description = itemView.findViewById(R.id.tvDesc);
        }
    }
}
