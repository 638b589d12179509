/*
 * Replaces the line drawn by the indicator library's LinePagerIndicator with a bitmap. The bitmap
 * is decoded once in the constructor; onDraw reads the rectangle the parent computed for the line
 * and stretches the whole bitmap into it.
 */
package com.ixvirex.biaoqingdaquan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixvirex.biaoqingdaquan.R;

import java.lang.reflect.Field;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ShaderLinePagerIndicator extends LinePagerIndicator {
    private Matrix matrix = new Matrix();
    Bitmap bmp;
    Rect sourceRect = new Rect();
    private Field superRectField;

    public ShaderLinePagerIndicator(Context context) {
        super(context);
        bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.indicator);
        sourceRect.set(0,0,bmp.getWidth(),bmp.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the bitmap is drawn, never the default line.
        RectF rectF = getIndicatorRectReflect();
        if (rectF != null) {
            canvas.drawBitmap(bmp,sourceRect,rectF,getPaint());
        }
    }

    // Reads the parent's private line rect via reflection
    private RectF getIndicatorRectReflect(){
        try {
            // The Field is looked up once and cached, so later draws only read it; if lookup or
            // access fails, null is returned and that frame draws nothing.
            if (superRectField != null) {
                return (RectF) superRectField.get(this);
            } else {
                superRectField =
                        getClass().getSuperclass().getDeclaredField("mLineRect");
                superRectField.setAccessible(true);
                return (RectF) superRectField.get(this);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
