/*
 * Data holder that Gson fills from the "nextVersion" and "status" JSON keys; the three constants
 * name the status values 0, 1 and 2.
 */
package com.dalsavik.agent.ui.feature_check;

import com.google.gson.annotations.SerializedName;

public class Version {

    /**
     * A response without "status" leaves the field at 0, which equals CORRECT.
     */
    public static final int CORRECT = 0;
    public static final int OPTIONAL = 1;
    public static final int MANDATORY = 2;

    @SerializedName("nextVersion")
    private String nextVersion;

    @SerializedName("status")
    private int status;

    public String getNextVersion() {
        return nextVersion;
    }

    public int getStatus() {
        return status;
    }

    public void setNextVersion(String nextVersion) {
        this.nextVersion = nextVersion;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
