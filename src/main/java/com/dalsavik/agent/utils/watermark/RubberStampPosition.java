package com.dalsavik.agent.utils.watermark;

/**
 * Where RubberStamp places the stamp on the base bitmap.
 */
public enum RubberStampPosition {
    BOTTOM_RIGHT
}
