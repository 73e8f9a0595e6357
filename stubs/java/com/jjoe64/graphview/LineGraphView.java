// Stand-in for GraphView 3's LineGraphView (com.jjoe64.graphview, not served): lines, points, optional fill.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class LineGraphView extends GraphView {
	private boolean drawBackground;
	private boolean drawDataPoints;
	private float dataPointsRadius = 10f;

	public LineGraphView(Context context, String title) {
		super(context, title);
	}

	public void setDrawBackground(boolean drawBackground) {
		this.drawBackground = drawBackground;
	}

	public void setDrawDataPoints(boolean drawDataPoints) {
		this.drawDataPoints = drawDataPoints;
	}

	public void setDataPointsRadius(float dataPointsRadius) {
		this.dataPointsRadius = dataPointsRadius;
	}

	@Override
	protected void drawSeries(Canvas canvas, GraphViewData[] values, float left, float top, float w, float h,
			double minX, double minY, double diffX, double diffY, GraphViewSeries.GraphViewSeriesStyle style) {
		Path fill = new Path();
		float lastX = 0, lastY = 0;
		for (int i = 0; i < values.length; i++) {
			float x = left + (diffX == 0 ? 0 : (float) ((values[i].valueX - minX) / diffX) * w);
			float y = top + h - (diffY == 0 ? 0 : (float) ((values[i].valueY - minY) / diffY) * h);
			paint.setColor(style.color);
			paint.setStrokeWidth(style.thickness);
			if (i > 0) {
				canvas.drawLine(lastX, lastY, x, y, paint);
			}
			if (drawDataPoints) {
				canvas.drawCircle(x, y, dataPointsRadius, paint);
			}
			if (i == 0) {
				fill.moveTo(x, top + h);
			}
			fill.lineTo(x, y);
			lastX = x;
			lastY = y;
		}
		if (drawBackground && values.length > 0) {
			fill.lineTo(lastX, top + h);
			fill.close();
			// The fill uses the series colour at alpha 60, while the library fills with its own
			// background colour, set through setBackgroundColor.
			paint.setColor(Color.argb(60, Color.red(style.color), Color.green(style.color), Color.blue(style.color)));
			canvas.drawPath(fill, paint);
		}
	}
}
