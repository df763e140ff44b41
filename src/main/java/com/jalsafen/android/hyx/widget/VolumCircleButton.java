/*
 * Draws a stroked arc as a circular progress ring. Colour, inset and stroke width come from styled
 * attributes when they are present, and the paint is then built from them. onSizeChanged
 * recomputes the arc rectangle as the view bounds minus the inset on every side. setProgress sets
 * the sweep in degrees, and -1 hides the arc entirely.
 */
package com.jalsafen.android.hyx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalsafen.android.hyx.AppIds;

/*
 * 自定义属性 - 状态圆形
 * */
public class VolumCircleButton extends View {

    private Paint paint;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int color;  //颜色
    private float strokeWidth = 0.0f; // 轮廓宽度
    private float inset = 0.0f;

    /**
     * -90 degrees is twelve o'clock in Canvas arc coordinates, and positive sweeps run clockwise
     * from there.
     */
    private float startAngle = -90;
    private float sweepAngle = 0;

    private RectF rect;

    private boolean showProgress = true;

    public VolumCircleButton(Context context) {
        super(context);
        readAttributes(context,null);
    }

    public VolumCircleButton(Context context, AttributeSet attrs) {
        super(context, attrs,0);
        readAttributes(context,attrs);
    }

    public VolumCircleButton(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context,attrs);
    }

    private void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    private void readAttributes(Context context, AttributeSet attrs){
        // Without attributes nothing is read and the paint is built from the field defaults.
        if(attrs == null){
            initPaint();
            return;
        }

        // Reads the VolumCircleButton styleable; the switch below keys on positions 0, 1 and 2
        // within that array.
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, AppIds.Styleable.VolumCircleButton);
        applyAttributes(attrsArray);
    }

    private void applyAttributes(TypedArray attrsArray){
        // Position 0 sets the colour, 1 the inset and 2 the stroke width; other positions are
        // ignored and leave the field defaults.
        for(int i = 0; i < attrsArray.length();i++){
            int attr = attrsArray.getIndex(i);
            switch (attr){
                case 0:
                    color = attrsArray.getColor(attr, Color.BLUE);
                    break;
                case 1:
                    inset = attrsArray.getDimension(attr, Color.BLUE);
                    break;
                case 2:
                    strokeWidth = attrsArray.getDimension(attr,5.0f);
                    break;
            }
        }
        // Recycled before initPaint because the values have already been copied into fields.
        attrsArray.recycle();

        initPaint();
    }

    private void updateRect(){
        // Example: a 100×100 view with inset 10 gives the rect (10,10)-(90,90), so the ring sits
        // 10 px inside each edge.
        rect = new RectF(inset,inset,viewWidth - inset, viewHeight - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        // A sweep of -1 skips drawing; any other value, including 0, reaches drawArc.
        if(!showProgress) return;
        canvas.drawArc(rect,startAngle,sweepAngle,false,paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        // The rect depends on the view size, so it is rebuilt here and the view redrawn.
        updateRect();
        invalidate();
    }

    public void setProgress(int sweepAngle){
        this.sweepAngle = sweepAngle;
        // -1 is the hide value. For example, setProgress(180) draws a half ring from the top, down
        // the right side, to the bottom.
        showProgress = this.sweepAngle != -1.0f;
        invalidate();
    }
}
