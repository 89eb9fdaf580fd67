/*
 * An image view drawn with 10 dp rounded top corners and square bottom corners, always measured as
 * a square whose side is the width it is offered.
 */
package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyveria.sharingcampus.common.utils.utilcode.util.SizeUtils;

public class OvalImageView extends AppCompatImageView {


    public OvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OvalImageView(Context context) {
        super(context);
    }


    /**
     * Eight values give the x then y radius for top-left, top-right, bottom-right and bottom-left,
     * so only the two top corners are rounded.
     */
    private float[] cornerRadii = new float[]{SizeUtils.dp2px(10.0f), SizeUtils.dp2px(10.0f), SizeUtils.dp2px(10.0f), SizeUtils.dp2px(10.0f), 0, 0, 0, 0};

    @Override
    public void onDraw(Canvas canvas) {
        try {
            //这里，简单起见，弧度我没有做成自定义的
            Path path = new Path();
            int w = this.getWidth();
            int h = this.getHeight();
            //向路径中添加圆角矩形。radii数组定义圆角矩形的四个圆角的x,y半径。radii长度必须为8
            path.addRoundRect(new RectF(0, 0, w, h), cornerRadii, Path.Direction.CW);
            // If building the clip fails, the image is drawn without clipping.
            canvas.clipPath(path);
        } catch (Exception e) {

        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A raw size is passed, not a spec. A width of 300 px gives 300 by 300, ignoring both the
        // drawable and the height spec.
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }


}
