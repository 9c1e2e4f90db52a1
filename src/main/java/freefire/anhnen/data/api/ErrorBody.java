/*
 * Error payload whose message becomes the text of a SERVER-kind ApiException.
 */
package freefire.anhnen.data.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorBody {

  @SerializedName("message")
  @Expose
  public String message;

}
