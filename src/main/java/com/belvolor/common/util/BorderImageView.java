/*
 * An ImageView that paints a rectangle outline over its image along the canvas clip bounds, using
 * a color read once from an XML attribute.
 */
package com.belvolor.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义的支持图片边框的ImageView
 * */
public class BorderImageView extends ImageView {
    private String namespace = "http://sk.com";
    private int COLOR;
    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // bordercolor must exist in this namespace and parse as a color, or the constructor
        // throws.
        COLOR= Color.parseColor(attrs.getAttributeValue(this.namespace,"bordercolor"));
    }


    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rec = canvas.getClipBounds();
        Paint paint = new Paint();
        paint.setColor(COLOR);
        // The stroke is centered on the clip edge, so its outer half is clipped away.
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(rec, paint);
    }
}
