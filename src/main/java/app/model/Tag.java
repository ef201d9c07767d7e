/*
 * Its serialized names match the keys parseTags reads, so tags stored through Gson parse back.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tag implements Serializable {

    @Expose @SerializedName("tag_id")
    public int tagId;

    @Expose @SerializedName("tag_name")
    public String tagName;

}
