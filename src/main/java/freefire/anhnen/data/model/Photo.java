/*
 * Room entity and Gson model for a photo whose url is a relative name that getFullUrl joins to the
 * photo storage base. It travels between Android components as a Parcelable and copies field by
 * field into PhotoFF.
 */
package freefire.anhnen.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity
public class Photo implements Parcelable {

    /**
     * The JSON id is also the Room primary key, so rows are keyed by the server id.
     */
    @PrimaryKey
    @SerializedName("id")
    public long photoId;

    @SerializedName("url")
    public String url;

    @SerializedName("isSelected")
    public boolean selected;

    @SerializedName("isWall")
    public int wall;

    @SerializedName("type")
    public String type;

    @Override
    public int describeContents() {
        return 0;
    }

    public Photo(String url) {
        this.url = url;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: id, url, type, wall, then the
     * selected byte. Reordering either side shifts every later field.
     */
    protected Photo(Parcel in) {
        photoId = in.readLong();
        url = in.readString();
        type = in.readString();
        wall = in.readInt();
        // Any non-zero byte restores true, matching the 1 or 0 written below.
        selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public PhotoFF toPhotoFF() {
        PhotoFF photoFF = new PhotoFF();
        photoFF.photoId = photoId;
        photoFF.url = url;
        photoFF.selected = selected;
        photoFF.wall = wall;
        photoFF.type = type;
        return photoFF;
    }

    public String getFullUrl() {
        return "https://www.wallpaper-api.example/storage/photo/".concat(url);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(photoId);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeInt(wall);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}
