package com.tallatia.save_photo_video_stories.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One media item: a post or story item from Instagram, a page of results, an account or a saved
 * instainfo row. The fields keep the names the rest of the app reads them by; for a saved row
 * (InstaDatabase, DownloadUtils) they hold these columns: mediaType _id, title cid, url pageName,
 * location downloadableFileId, thumbnailUrl instagramPostLink, fileName instagramProfileImageLink,
 * filePath username, caption desc, ownerId filePath, ownerUsername downloadableUrl, ownerName
 * videoCoverSrc, ownerAvatarUrl ext, videoUrl videoDuration, previewUrl fileSize, source others.
 * A page of results carries has_next_page in isMultiple and end_cursor in shortcode; isSaved marks
 * a multi-item post whose items are in children.
 */
public class InstagramFile implements Parcelable {
    public int mediaType;
    public String title;
    public String url;
    public String location;
    public String thumbnailUrl;
    public String fileName;
    public String filePath;
    public String caption;
    public String ownerId;
    public String ownerUsername;
    public String ownerName;
    public String ownerAvatarUrl;
    public String videoUrl;
    public String previewUrl;
    public String source;
    public boolean isVideo;
    public boolean isSponsored;
    public boolean isSaved;
    public boolean isSelected;
    public boolean isEnabled;
    public boolean isMultiple;
    public String shortcode;
    public String createdAt;
    public String downloadedAt;
    public String mediaId;
    public String description;
    public int downloadState;
    public long size;
    public List<InstagramFile> children;

    /**
     * Empty constructor for filling the fields one by one.
     */
    public InstagramFile() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; a field added to one side alone shifts
     * every later read.
     */
    protected InstagramFile(Parcel in) {
        mediaType = in.readInt();
        title = in.readString();
        url = in.readString();
        location = in.readString();
        thumbnailUrl = in.readString();
        fileName = in.readString();
        filePath = in.readString();
        caption = in.readString();
        ownerId = in.readString();
        ownerUsername = in.readString();
        ownerName = in.readString();
        ownerAvatarUrl = in.readString();
        videoUrl = in.readString();
        previewUrl = in.readString();
        source = in.readString();
        // Booleans travel as one byte each; any nonzero byte reads as true.
        isVideo = in.readByte() != 0;
        isSponsored = in.readByte() != 0;
        isSaved = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        isEnabled = in.readByte() != 0;
        isMultiple = in.readByte() != 0;
        shortcode = in.readString();
        createdAt = in.readString();
        downloadedAt = in.readString();
        mediaId = in.readString();
        description = in.readString();
        downloadState = in.readInt();
        size = in.readLong();
        // Children are read recursively with the same CREATOR; a null list written on the other
        // side comes back as null.
        children = in.createTypedArrayList(CREATOR);
    }

    /**
     * May be null, not only empty.
     */
    public List<InstagramFile> getChildren() {
        return children;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaType);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(location);
        dest.writeString(thumbnailUrl);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(caption);
        dest.writeString(ownerId);
        dest.writeString(ownerUsername);
        dest.writeString(ownerName);
        dest.writeString(ownerAvatarUrl);
        dest.writeString(videoUrl);
        dest.writeString(previewUrl);
        dest.writeString(source);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeByte((byte) (isSponsored ? 1 : 0));
        dest.writeByte((byte) (isSaved ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isEnabled ? 1 : 0));
        dest.writeByte((byte) (isMultiple ? 1 : 0));
        dest.writeString(shortcode);
        dest.writeString(createdAt);
        dest.writeString(downloadedAt);
        dest.writeString(mediaId);
        dest.writeString(description);
        dest.writeInt(downloadState);
        dest.writeLong(size);
        dest.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    /**
     * Android finds the creator by this static field name, so it must stay CREATOR.
     */
    public static final Creator<InstagramFile> CREATOR = new Creator<InstagramFile>() {
        @Override
        public InstagramFile createFromParcel(Parcel in) {
            return new InstagramFile(in);
        }

        @Override
        public InstagramFile[] newArray(int size) {
            return new InstagramFile[size];
        }
    };
}
