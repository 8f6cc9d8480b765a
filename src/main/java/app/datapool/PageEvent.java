/*
 * Holds one serializable event record: six fields are set only by the constructor and read back
 * through final getters, and Gson annotations map each field to a short JSON key such as pid, ty
 * or t.
 */
package app.datapool;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageEvent implements Serializable {
    @SerializedName("pid")
    private String parentId;

    @SerializedName("id")
    private String id;

    @SerializedName("ty")
    private String type;

    @SerializedName("t")
    private Long timestamp;

    @SerializedName("ext")
    private String extra;

    @SerializedName("extParams")
    private String extParams;

    /**
     * Parameters run type, parentId, id, timestamp, extra, extParams, unlike the field order, so
     * positional callers must pass type first; any argument may be null.
     */
    public PageEvent(String type, String parentId, String id, Long timestamp, String extra, String extParams) {
        this.type = type;
        this.parentId = parentId;
        this.id = id;
        this.timestamp = timestamp;
        this.extra = extra;
        this.extParams = extParams;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final String getExtParams() {
        return this.extParams;
    }

    public final String getId() {
        return this.id;
    }

    public final String getParentId() {
        return this.parentId;
    }

    public final Long getTimestamp() {
        return this.timestamp;
    }

    public final String getType() {
        return this.type;
    }
}
