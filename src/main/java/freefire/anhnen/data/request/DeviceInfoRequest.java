/*
 * Device details sent under short JSON keys; unlike the other requests it does not extend
 * BaseRequest.
 */
package freefire.anhnen.data.request;

import com.google.gson.annotations.SerializedName;

public class DeviceInfoRequest{

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("sKu")
    public String sku;

    @SerializedName("vName")
    public String versionName;

    @SerializedName("contr")
    public String contributor;

}
