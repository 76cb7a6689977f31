package com.dalsavik.agent.utils.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws a text stamp on a copy of a bitmap; the base bitmap itself is left as it is.
 */
public class RubberStamp {

    public RubberStamp(Context context) {
    }

    /**
     * The text sits on a rectangle of the background colour as tall as the text, at the configured
     * position; both take the configured alpha.
     */
    public Bitmap addStamp(RubberStampConfig config) {
        Bitmap result = config.getBase().copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        String text = config.getRubberStamp();

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(config.getTextColor());
        textPaint.setAlpha(config.getAlpha());
        textPaint.setTextSize(config.getTextSize());

        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(config.getTextBackgroundColor());
        backgroundPaint.setAlpha(config.getAlpha());

        // Bounds are relative to the text's baseline origin.
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        float x = 0;
        float y = 0;
        switch (config.getRubberStampPosition()) {
            case BOTTOM_RIGHT:
                x = result.getWidth() - bounds.right;
                y = result.getHeight() - bounds.bottom;
                break;
        }

        canvas.drawRect(x + bounds.left, y + bounds.top, x + bounds.right, y + bounds.bottom, backgroundPaint);
        canvas.drawText(text, x, y, textPaint);
        return result;
    }

}
