// Stand-in for the CounterFab widget (com.andremion, not served by any registry): a floating action
// button that draws its count in a badge at its top right corner.
package com.andremion.counterfab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CounterFab extends FloatingActionButton {
    private final Paint badge = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    public CounterFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        badge.setColor(Color.RED);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) return;
        float radius = getWidth() / 6f;
        float cx = getWidth() - radius, cy = radius;
        canvas.drawCircle(cx, cy, radius, badge);
        text.setTextSize(radius * 1.2f);
        canvas.drawText(count > 99 ? "99+" : String.valueOf(count), cx, cy - (text.ascent() + text.descent()) / 2, text);
    }
}
