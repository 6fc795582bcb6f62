/*
 * Draws a grey dot animation driven by a progress value set through setPercent. Up to 0.5 a single
 * circle grows from nothing to full radius. Past 0.5 that circle shrinks to half radius while two
 * half-radius circles slide out left and right, up to maxDist from the centre.
 */
package com.hs.calendar.view.pullextend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ExpendPoint extends View {
    //点最大半径
    private float radius = 15;
    //点最大距离
    private float maxDist = 60;
    private Paint paint;
    private float percent;
    public ExpendPoint(Context context) {
        this(context,null);
    }

    public ExpendPoint(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ExpendPoint(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint =new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#cccccc"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is reset to half the view height on every draw, so the full-size circle
        // always fits vertically.
        radius=this.getHeight()/2.0f;
        float x=this.getWidth()/2.0f;
        float y=this.getHeight()/2.0f;
        if (percent<=0.5) {
            paint.setAlpha(255);
            // At percent 0.25 this draws a circle of 0.25*2 = half the radius, and at 0.5 it
            // reaches the full radius.
            canvas.drawCircle(x,y,percent*2*radius,paint);
        } else {
            // This maps 0.5..1 onto 0..1. At percent 0.75, between is 0.5, the centre circle has
            // 0.75 of the radius, and with the default maxDist of 60 the side circles sit 30 px
            // either side.
            float between=(percent-0.5f)/0.5f;
            canvas.drawCircle(x,y,radius-(radius/2)*between,paint);
            canvas.drawCircle(x-between*maxDist,y,radius/2,paint);
            canvas.drawCircle(x+between*maxDist,y,radius/2,paint);
        }
    }
    public void setMaxDist(float distance){
        maxDist =distance;
    }
    public void setMaxRadius(int distance){
        radius =distance;
    }
    public void setPercent(float percent){
        // Redraws only when the value actually changes, which avoids repeated invalidate calls
        // during a drag that reports the same progress.
        if(percent!=this.percent) {
            this.percent=percent;
            invalidate();
        }
    }
}
