/*
 * Gson model of app version info from the server, with picture names turned into full URLs under
 * the notify and pr storage paths.
 */
package freefire.anhnen.data.model;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {

    @SerializedName("vCode")
    public int versionCode;

    @SerializedName("isNeeded")
    public int needed;

    @SerializedName("isPurs")
    public boolean purchased;

    @SerializedName("release_date")
    public String releaseDate;

    @SerializedName("big_picture")
    public String bigPicture;

    @SerializedName("pr_picture")
    public String prPicture;

    @SerializedName("token")
    public String token;

    public String getBigPictureUrl() {
        if (bigPicture != null)
            return "https://www.wallpaper-api.example/storage/notify/".concat(bigPicture);
        // When no picture name is present, this returns an empty string instead of a URL.
        return "";
    }

    public String getPrPictureUrl() {
        if (prPicture != null)
            return "https://www.wallpaper-api.example/storage/pr/".concat(prPicture);
        return "";
    }
}
