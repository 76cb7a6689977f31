/*
 * Holds the settings for one stamp in final fields, copied from a mutable builder whose setters
 * return the builder so calls chain up to build. The builder checks nothing: a setter left
 * uncalled leaves null for base, text and position and 0 for alpha, colours and size, and build
 * copies those as they are.
 */
package com.dalsavik.agent.utils.watermark;

import android.graphics.Bitmap;

/**
 * What RubberStamp draws: the text, the bitmap it goes on and how it looks. Built with
 * RubberStampConfigBuilder.
 */
public class RubberStampConfig {

    private final Bitmap base;
    private final String rubberStamp;
    /**
     * RubberStamp switches on this value, and a Java switch on a null enum throws
     * NullPointerException, so it must be set before addStamp.
     */
    private final RubberStampPosition rubberStampPosition;
    /**
     * An unset alpha of 0 draws the stamp fully transparent.
     */
    private final int alpha;
    /**
     * Packed ARGB ints, as Paint.setColor takes them; RubberStamp sets alpha afterwards, which
     * replaces their own alpha.
     */
    private final int textColor;
    private final int textBackgroundColor;
    private final int textSize;

    /**
     * Private, so build is the only way to get an instance; the values are copied here, so later
     * setter calls on the builder do not change this config.
     */
    private RubberStampConfig(RubberStampConfigBuilder builder) {
        this.base = builder.base;
        this.rubberStamp = builder.rubberStamp;
        this.rubberStampPosition = builder.rubberStampPosition;
        this.alpha = builder.alpha;
        this.textColor = builder.textColor;
        this.textBackgroundColor = builder.textBackgroundColor;
        this.textSize = builder.textSize;
    }

    /**
     * Returns the bitmap itself; RubberStamp draws on a copy.
     */
    public Bitmap getBase() {
        return base;
    }

    public String getRubberStamp() {
        return rubberStamp;
    }

    public RubberStampPosition getRubberStampPosition() {
        return rubberStampPosition;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextBackgroundColor() {
        return textBackgroundColor;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * build reads the builder's current values each time, so one builder can make several configs,
     * for example with different text on the same base.
     */
    public static class RubberStampConfigBuilder {

        private Bitmap base;
        private String rubberStamp;
        private RubberStampPosition rubberStampPosition;
        private int alpha;
        private int textColor;
        private int textBackgroundColor;
        private int textSize;

        public RubberStampConfigBuilder base(Bitmap base) {
            this.base = base;
            return this;
        }

        public RubberStampConfigBuilder rubberStamp(String rubberStamp) {
            this.rubberStamp = rubberStamp;
            return this;
        }

        public RubberStampConfigBuilder rubberStampPosition(RubberStampPosition rubberStampPosition) {
            this.rubberStampPosition = rubberStampPosition;
            return this;
        }

        /**
         * 0 (invisible) to 255 (opaque), for the text and its background alike.
         */
        public RubberStampConfigBuilder alpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public RubberStampConfigBuilder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public RubberStampConfigBuilder textBackgroundColor(int textBackgroundColor) {
            this.textBackgroundColor = textBackgroundColor;
            return this;
        }

        /**
         * In pixels of the base bitmap.
         */
        public RubberStampConfigBuilder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * Each call returns a new config.
         */
        public RubberStampConfig build() {
            return new RubberStampConfig(this);
        }
    }
}
