/*
 * Body of a photo page request. PhotoDataSource fills every field, and pageSize goes out under the
 * key "page_size".
 */
package freefire.anhnen.data.request;

import com.google.gson.annotations.SerializedName;

public class PhotoListRequest extends BaseRequest {

    @SerializedName("type")
    public String type;

    @SerializedName("paid")
    public int paid;

    @SerializedName("lang")
    public String lang;

    @SerializedName("page_size")
    public int pageSize;

    @SerializedName("page")
    public int page;
}
