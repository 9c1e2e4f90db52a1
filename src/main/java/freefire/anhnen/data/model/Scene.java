/*
 * Gson model for a titled scene whose url holds an id placed into a thumbnail address. It is
 * parcelled with a three-state like flag and diffed in RecyclerView lists by id and url.
 */
package freefire.anhnen.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.SerializedName;

public class Scene implements Parcelable {

    @SerializedName("id")
    public long sceneId;

    @SerializedName("url")
    public String url;

    @SerializedName("title")
    public String title;

    @SerializedName("is_like")
    public Boolean isLike;

    @Override
    public int describeContents() {
        return 0;
    }

    protected Scene(Parcel in) {
        sceneId = in.readLong();
        url = in.readString();
        title = in.readString();
        byte tmpIsLike = in.readByte();
        // Byte 0 restores null and 1 restores true; any other value, such as the 2 written for
        // false, becomes false.
        isLike = tmpIsLike == 0 ? null : tmpIsLike == 1;
    }

    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel in) {
            return new Scene(in);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sceneId);
        dest.writeString(url);
        dest.writeString(title);
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (isLike == null ? 0 : isLike ? 1 : 2));
    }

    public String getThumbnailUrl() {
        return String.format("http://img.youtube.com/vi/%s/0.jpg", url);
    }

    public static DiffUtil.ItemCallback<Scene> diffCallback = new DiffUtil.ItemCallback<Scene>() {
        @Override
        public boolean areItemsTheSame(Scene scene, Scene t1) {
            // Identity rests on the server id alone.
            return scene.sceneId == t1.sceneId;
        }

        @Override
        public boolean areContentsTheSame(Scene scene, Scene t1) {
            // Only url is compared, so a change to the title or like flag alone does not count as
            // changed content.
            return scene.url.equals(t1.url);
        }
    };
}
