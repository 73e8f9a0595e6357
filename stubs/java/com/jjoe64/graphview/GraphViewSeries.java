// Stand-in for GraphView 3's GraphViewSeries (com.jjoe64.graphview, not served): one line's values and style.
package com.jjoe64.graphview;

public class GraphViewSeries {

	public static class GraphViewSeriesStyle {
		public final int color;
		public final int thickness;

		public GraphViewSeriesStyle(int color, int thickness) {
			this.color = color;
			this.thickness = thickness;
		}
	}

	public final String description;
	public final GraphViewSeriesStyle style;
	/**
	 * The values are fixed here, and the library's appendData and resetData have no counterpart.
	 */
	public final GraphView.GraphViewData[] values;

	public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphView.GraphViewData[] values) {
		this.description = description;
		this.style = style == null ? new GraphViewSeriesStyle(0xff0077cc, 3) : style;
		this.values = values;
	}
}
