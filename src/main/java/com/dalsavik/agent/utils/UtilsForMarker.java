package com.dalsavik.agent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Builds map markers whose icon is a text label drawn over a drawable.
 */
public class UtilsForMarker {

    private UtilsForMarker() {
    }

    /**
     * The label is a TextView with the drawable as background, measured to fit its text and
     * drawn into a bitmap that becomes the marker's icon.
     */
    public static MarkerOptions createLabel(Context context, LatLng latLng, String text, int drawableRes) {
        TextView label = new TextView(context);
        label.setBackgroundResource(drawableRes);
        int padding = (int) UtilsForDimensions.convertToPx(8);
        label.setPadding(padding, padding, padding, padding);
        label.setGravity(Gravity.CENTER);
        label.setText(text);

        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        label.measure(unspecified, unspecified);
        label.layout(0, 0, label.getMeasuredWidth(), label.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(label.getMeasuredWidth(), label.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        label.draw(new Canvas(bitmap));

        return new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

}
