/*
 * Serializable pair of epoch-millisecond times that Gson reads from "startParking" and
 * "finishParking"; Utils.textTimeTable prints them as UTC hours and minutes.
 */
package com.dalsavik.agent.ui.feature_detail_zone;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeTable implements Serializable {

    /**
     * The annotation, not the field name, decides which JSON key is parsed.
     */
    @SerializedName("startParking")
    private long parkingStart;

    @SerializedName("finishParking")
    private long parkingFinish;

    public long getParkingFinish() {
        return parkingFinish;
    }

    public long getParkingStart() {
        return parkingStart;
    }

    public void setParkingFinish(long parkingFinish) {
        this.parkingFinish = parkingFinish;
    }

    public void setParkingStart(long parkingStart) {
        this.parkingStart = parkingStart;
    }

}
