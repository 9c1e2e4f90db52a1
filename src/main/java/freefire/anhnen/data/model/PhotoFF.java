/*
 * Room entity mirroring Photo but with boxed selected and wall fields. It has its own parcel field
 * order and converts back to Photo through toPhoto.
 */
package freefire.anhnen.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity
public class PhotoFF implements Parcelable {

    @PrimaryKey
    @SerializedName("id")
    public long photoId;

    @SerializedName("url")
    public String url;

    @SerializedName("isSelected")
    public Boolean selected;

    @SerializedName("isWall")
    public Integer wall;

    @SerializedName("type")
    public String type;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Photo.toPhotoFF uses this no-argument constructor and then assigns every field directly.
     */
    public PhotoFF() {
    }

    /**
     * The order here is id, url, wall, selected, type, unlike Photo, so it must match this class's
     * writeToParcel and a PhotoFF parcel cannot be read as a Photo.
     */
    protected PhotoFF(Parcel in) {
        photoId = in.readLong();
        url = in.readString();
        wall = in.readInt();
        selected = in.readByte() != 0;
        type = in.readString();
    }

    public static final Creator<PhotoFF> CREATOR = new Creator<PhotoFF>() {
        @Override
        public PhotoFF createFromParcel(Parcel in) {
            return new PhotoFF(in);
        }

        @Override
        public PhotoFF[] newArray(int size) {
            return new PhotoFF[size];
        }
    };

    public Photo toPhoto() {
        Photo photo = new Photo(url);
        photo.photoId = photoId;
        // Assigning the boxed wall and selected values to Photo's primitive fields unboxes them,
        // so both must be non-null here.
        photo.wall = wall;
        photo.selected = selected;
        photo.type = type;
        return photo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(photoId);
        dest.writeString(url);
        dest.writeInt(wall);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(type);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}
