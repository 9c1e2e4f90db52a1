/*
 * Gson-mapped gift notification payload: a current day, a passed-gift flag and an image file name
 * that the getter joins to the notify storage path.
 */
package freefire.anhnen.data.model;

import com.google.gson.annotations.SerializedName;

public class GiftNotification {

    @SerializedName("current_day")
    public int currentDay;

    @SerializedName("passed_gift")
    public boolean passedGift;

    @SerializedName("big_picture")
    public String bigPicture;

    public String getBigPictureUrl() {
        return "https://www.wallpaper-api.example/storage/notify/".concat(bigPicture);
    }
}
