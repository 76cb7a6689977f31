/*
 * Decodes a byte array of four-byte records into touch events. Each event exposes its position,
 * pressure and elapse, plus an action derived from Y.
 */
package com.mirivo.universalreader;

public final class TouchEvent {
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;

    public static TouchEvent[] obtainArray(byte[] data) {
        if (data == null) {
            throw new NullPointerException("The data is null");
        }

        // An empty array passes this check and yields an empty result array.
        if (data.length % 4 != 0) {
            throw new IllegalArgumentException("The data.length % 4 is not a 0");
        }

        TouchEvent[] result = new TouchEvent[data.length / 4];

        for (int i = 0; i < result.length; i++) {
            // Each record is four unsigned bytes in the order X, Y, pressure, elapse, and the
            // elapse byte is multiplied by 4. The & 0xFF turns a byte such as -1 into 255.
            // Example: bytes 10, 20, 30, 5 give X=10, Y=20, Pressure=30, Elapse=20.
            result[i] = new TouchEvent(data[i * 4 + 0] & 0xFF, data[i * 4 + 1] & 0xFF, data[i * 4 + 2] & 0xFF, (data[i * 4 + 3] & 0xFF) * 4);
        }

        return result;
    }

    private int mX;
    private int mY;
    private int mPressure;
    private int mElapse;

    public TouchEvent(int x, int y, int pressure, int elapse) {
        this.mX = x;
        this.mY = y;
        this.mPressure = pressure;
        this.mElapse = elapse;
    }

    public String toString() {
        return new StringBuffer().append("Action=" + getAction()).append(",X=" + getX()).append(",Y=" + getY()).append(",Pressure=" + getPressure()).append(",Elapse=" + getElapse()).toString();
    }

    /**
     * Only Y of 255 or more counts as up; obtainArray produces Y from 0 to 255, so for its events
     * only 255 does.
     */
    public int getAction() {
        if (this.mY < 255) {
            return ACTION_DOWN;
        }
        return ACTION_UP;
    }

    /**
     * Values above 1000 come back as -1. From obtainArray, elapse byte 251 gives 1004 and thus -1,
     * while 250 gives exactly 1000, which is returned.
     */
    public int getElapse() {
        if (this.mElapse > 1000) {
            return -1;
        }
        return this.mElapse;
    }

    public int getPressure() {
        return this.mPressure;
    }

    public int getX() {
        return this.mX;
    }

    public int getY() {
        return this.mY;
    }
}
