/*
 * Generic wrapper whose data field is read from the JSON key "data".
 */
package freefire.anhnen.data.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {

  @SerializedName("data")
  @Expose
  private T data;

  public T getData() {
    return data;
  }
}
