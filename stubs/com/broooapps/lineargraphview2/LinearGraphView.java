// Stand-in for the LinearGraphView widget (com.broooapps, not served by any registry): one
// horizontal bar, split into the entries' colours in proportion to their values over the range.
package com.broooapps.lineargraphview2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LinearGraphView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<DataModel> data = new ArrayList<>();
    private int range;

    public LinearGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<DataModel> data, int range) {
        this.data = new ArrayList<>(data);
        this.range = range;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (range <= 0) return;
        float x = 0;
        for (DataModel entry : data) {
            float width = getWidth() * (float) entry.value / range;
            paint.setColor(Color.parseColor(entry.colorHex));
            canvas.drawRect(x, 0, x + width, getHeight(), paint);
            x += width;
        }
    }
}
