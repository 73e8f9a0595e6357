// Stand-in for GraphView 3 (com.jjoe64.graphview, not served): a plain View drawing labels, grid and series.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends a plain View and draws labels, grid and series itself in onDraw, whereas the library's
 * GraphView is a LinearLayout that holds separate label and graph child views.
 */
public abstract class GraphView extends View {

	public static class GraphViewData {
		public final double valueX;
		public final double valueY;

		public GraphViewData(double valueX, double valueY) {
			this.valueX = valueX;
			this.valueY = valueY;
		}

		public double getX() {
			return valueX;
		}

		public double getY() {
			return valueY;
		}
	}

	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String title;
	private final List<GraphViewSeries> graphSeries = new ArrayList<>();
	private String[] horlabels;
	private String[] verlabels;
	private boolean manualYAxis;
	private double manualMaxY;
	private double manualMinY;
	private boolean showLegend;
	private GraphViewStyle graphViewStyle = new GraphViewStyle();

	public GraphView(Context context, String title) {
		super(context);
		this.title = title == null ? "" : title;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Draws one series' values into the plot area (left/top, width w, height h). */
	protected abstract void drawSeries(Canvas canvas, GraphViewData[] values, float left, float top, float w, float h,
			double minX, double minY, double diffX, double diffY, GraphViewSeries.GraphViewSeriesStyle style);

	public void addSeries(GraphViewSeries series) {
		graphSeries.add(series);
		invalidate();
	}

	/** The series in the order added. */
	public List<GraphViewSeries> getSeries() {
		return graphSeries;
	}

	public void setManualYAxisBounds(double max, double min) {
		manualMaxY = max;
		manualMinY = min;
		manualYAxis = true;
	}

	public void setHorizontalLabels(String[] horlabels) {
		this.horlabels = horlabels;
	}

	public void setVerticalLabels(String[] verlabels) {
		this.verlabels = verlabels;
	}

	public GraphViewStyle getGraphViewStyle() {
		return graphViewStyle;
	}

	public void setGraphViewStyle(GraphViewStyle style) {
		graphViewStyle = style;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		GraphViewStyle st = graphViewStyle;
		paint.setTextSize(st.textSize);
		paint.setStrokeWidth(0);
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = manualMinY, maxY = manualMaxY;
		if (!manualYAxis) {
			minY = Double.MAX_VALUE;
			maxY = -Double.MAX_VALUE;
		}
		for (GraphViewSeries s : graphSeries) {
			for (GraphViewData d : s.values) {
				minX = Math.min(minX, d.valueX);
				maxX = Math.max(maxX, d.valueX);
				if (!manualYAxis) {
					minY = Math.min(minY, d.valueY);
					maxY = Math.max(maxY, d.valueY);
				}
			}
		}
		if (minX > maxX) {
			minX = maxX = 0;
		}
		if (minY > maxY) {
			minY = maxY = 0;
		}
		String[] ver = verlabels;
		// With no label count set, this stub draws two labels and cuts each to a whole number,
		// while the library works out the count from the view height and formats labels with
		// decimals for small ranges.
		if (ver == null) {
			int n = Math.max(st.numVerticalLabels, 2);
			ver = new String[n];
			for (int i = 0; i < n; i++) {
				ver[i] = String.valueOf((int) (maxY - (maxY - minY) * i / (n - 1)));
			}
		}
		float labelWidth = 0;
		for (String l : ver) {
			labelWidth = Math.max(labelWidth, paint.measureText(l));
		}
		float pad = st.textSize / 2;
		float left = labelWidth + pad * 2;
		float top = pad + (title.isEmpty() ? 0 : st.textSize * 1.5f);
		float w = getWidth() - left - pad * 2;
		float h = getHeight() - top - st.textSize * 2;
		canvas.drawText(title, left, st.textSize, paint);

		paint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i < ver.length; i++) {
			float y = top + (ver.length == 1 ? 0 : h * i / (ver.length - 1));
			paint.setColor(st.gridColor);
			if (st.gridStyle != GraphViewStyle.GridStyle.VERTICAL) {
				canvas.drawLine(left, y, left + w, y, paint);
			}
			paint.setColor(st.verticalLabelsColor);
			canvas.drawText(ver[i].trim(), left - pad, y + st.textSize / 3, paint);
		}
		paint.setTextAlign(Paint.Align.CENTER);
		int nh = horlabels == null ? 0 : horlabels.length;
		for (int i = 0; i < nh; i++) {
			float x = left + (nh == 1 ? 0 : w * i / (nh - 1));
			paint.setColor(st.gridColor);
			if (st.gridStyle != GraphViewStyle.GridStyle.HORIZONTAL) {
				canvas.drawLine(x, top, x, top + h, paint);
			}
			paint.setColor(st.horizontalLabelsColor);
			canvas.drawText(horlabels[i], x, top + h + st.textSize * 1.5f, paint);
		}

		paint.setTextAlign(Paint.Align.LEFT);
		for (int i = 0; i < graphSeries.size(); i++) {
			GraphViewSeries s = graphSeries.get(i);
			drawSeries(canvas, s.values, left, top, w, h, minX, minY, maxX - minX, maxY - minY, s.style);
			if (showLegend) {
				paint.setColor(s.style.color);
				canvas.drawText(s.description, left + pad, top + st.textSize * (i + 1), paint);
			}
		}
	}
}
