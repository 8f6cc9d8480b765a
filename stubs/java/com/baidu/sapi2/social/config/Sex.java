// Stand-in for the gender enum of Baidu's passport SDK (sapi2), which is not served.
// Values follow the server's numbering: 0 unknown, 1 male, 2 female.
package com.baidu.sapi2.social.config;

import com.google.gson.annotations.SerializedName;

public enum Sex {
    @SerializedName("0") UNKNOWN(0),
    @SerializedName("1") MALE(1),
    @SerializedName("2") FEMALE(2);

    private final int sexType;

    Sex(int sexType) {
        this.sexType = sexType;
    }

    public int getSexType() {
        return sexType;
    }

    public static Sex getSex(int sexType) {
        for (Sex sex : values()) {
            if (sex.sexType == sexType) {
                return sex;
            }
        }
        return UNKNOWN;
    }
}
