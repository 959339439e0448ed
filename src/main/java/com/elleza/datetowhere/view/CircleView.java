/*
 * Draws a filled circle behind a TextView's text, as a notification count badge. The constructors
 * set the circle paint to red, and setBackgroundColor recolors it. onMeasure makes the view
 * square, and draw paints the circle before the text.
 */
package com.elleza.datetowhere.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 通知提示红点
 */
public class CircleView extends TextView {

	private Paint paint = new Paint();
	PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setColor(Color.RED);
		paint.setAntiAlias(true);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.RED);
		paint.setAntiAlias(true);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		// The circle is centered with radius half the larger side, so a 30x30 view gets radius 15
		// at (15,15).
		canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2,
				Math.max(this.getWidth(), this.getHeight()) / 2, paint);
		// The text is drawn after the circle so it shows on top.
		super.draw(canvas);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Both sides become the larger measured side, e.g. 30x20 becomes 30x30, so the circle is
		// not clipped.
		int wh = Math.max(this.getMeasuredWidth(), this.getMeasuredHeight());
		setMeasuredDimension(wh, wh);
	}

	@Override
	public void setBackgroundColor(int color) {
		paint.setColor(color);
	}

	public void setNotifiText(int count) {
		setText("" + count);
	}
}
