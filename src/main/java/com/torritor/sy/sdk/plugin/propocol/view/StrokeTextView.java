/*
 * Draws outlined text by painting the text twice per frame. The first pass uses the outer colour
 * as a thick, bold filled stroke, and the second a plain fill in the inner colour on top. Colours
 * and stroke width come from constructor arguments or from the StrokeTextView styleable
 * attributes.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torritor.wx.fx.sdk.R;

import java.lang.reflect.Field;

public class StrokeTextView extends TextView {

    int mInnerColor,mOuterColor;
    int mStrokeWidth;
    private boolean m_bDrawSideLine = true;

    /**
     * Holds the TextView's own paint, so style changes made here are what super.onDraw uses.
     */
    TextPaint m_TextPaint = getPaint();

    public StrokeTextView(Context context, int outerColor, int innerColor) {
        super(context);
        mInnerColor = innerColor;
        mOuterColor = outerColor;
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle, int outerColor, int innerColor) {
        super(context, attrs, defStyle);
        mInnerColor = innerColor;
        mOuterColor = outerColor;
    }

    public StrokeTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // Unset colours default to 0x00FFFFFF, whose zero alpha draws nothing, and stroke width
        // defaults to 5. The two colour-taking constructors leave the width at 0.
        mInnerColor = a.getColor(R.styleable.StrokeTextView_inner_Color, 0x00FFFFFF);
        mOuterColor = a.getColor(R.styleable.StrokeTextView_outer_Color, 0x00FFFFFF);
        mStrokeWidth = a.getInt(R.styleable.StrokeTextView_stroke_Width,5);
        a.recycle();
    }

    /**
     * TextView's drawing sets the paint colour from its current-colour field, so that field is
     * written by reflection as well as the paint itself.
     */
    private void setTextColorUseReflection(int color) {
        Field textColor = null;
        try {
            textColor = TextView.class.getDeclaredField("mCurTextColor");
            textColor.setAccessible(true);
            textColor.set(this, color);
            textColor.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        m_TextPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The flag is never cleared in this class, so the outline pass runs on every draw.
        if( m_bDrawSideLine) {
            setTextColorUseReflection(mOuterColor);
            m_TextPaint.setStrokeWidth(mStrokeWidth);
            m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            m_TextPaint.setFakeBoldText(true);
            m_TextPaint.setShadowLayer(1, 0, 0, 0);
            super.onDraw(canvas);
            // Restores the paint before the second draw. Without this the inner text would keep
            // the stroke, bold and outline colour.
            setTextColorUseReflection(mInnerColor);
            m_TextPaint.setStrokeWidth(0);
            m_TextPaint.setStyle(Paint.Style.FILL);
            m_TextPaint.setFakeBoldText(false);
            m_TextPaint.setShadowLayer(0, 0, 0, 0);
        }
        super.onDraw(canvas);
    }

}
