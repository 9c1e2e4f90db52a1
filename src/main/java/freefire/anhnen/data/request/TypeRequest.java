/*
 * Request body carrying only a type string under the key "type".
 */
package freefire.anhnen.data.request;

import com.google.gson.annotations.SerializedName;

public class TypeRequest extends BaseRequest {
    @SerializedName("type")
    public String type;
}
