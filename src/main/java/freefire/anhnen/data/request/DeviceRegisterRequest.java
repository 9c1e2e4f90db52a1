/*
 * Registration body with device id, fcm token, app version and language. The JSON keys differ from
 * the field names, so renaming fields leaves the payload unchanged.
 */
package freefire.anhnen.data.request;

import com.google.gson.annotations.SerializedName;

public class DeviceRegisterRequest extends BaseRequest {

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("fcm")
    public String fcmToken;

    @SerializedName("vName")
    public String versionName;

    @SerializedName("vCode")
    public int versionCode;

    @SerializedName("lang")
    public String lang;
}
