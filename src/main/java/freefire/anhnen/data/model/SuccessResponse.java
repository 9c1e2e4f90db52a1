/*
 * Gson model of a response that carries only a nullable boolean success flag.
 */
package freefire.anhnen.data.model;

import com.google.gson.annotations.SerializedName;

public class SuccessResponse {

    @SerializedName("success")
    public Boolean success;
}
