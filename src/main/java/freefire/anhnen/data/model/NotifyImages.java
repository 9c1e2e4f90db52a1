/*
 * Gson-mapped holder of three image file names from keys img1 to img3. Each getter prefixes its
 * own name with the same notify storage base URL.
 */
package freefire.anhnen.data.model;

import com.google.gson.annotations.SerializedName;

public class NotifyImages {

    @SerializedName("img1")
    public String image1;

    @SerializedName("img2")
    public String image2;

    @SerializedName("img3")
    public String image3;

    public String getImg1Url() {
        return "https://www.wallpaper-api.example/storage/notify/".concat(image1);
    }

    public String getImg2Url() {
        return "https://www.wallpaper-api.example/storage/notify/".concat(image2);
    }

    public String getImg3Url() {
        return "https://www.wallpaper-api.example/storage/notify/".concat(image3);
    }
}
