// Stand-in for GraphView 3's GraphViewStyle (com.jjoe64.graphview, not served): label/grid colours and sizes.
package com.jjoe64.graphview;

import android.graphics.Color;

public class GraphViewStyle {

	public enum GridStyle { BOTH, VERTICAL, HORIZONTAL }

	final int verticalLabelsColor;
	final int horizontalLabelsColor;
	final int gridColor;
	GridStyle gridStyle = GridStyle.BOTH;
	float textSize = 30f;
	int numVerticalLabels;

	public GraphViewStyle() {
		this(Color.WHITE, Color.WHITE, Color.DKGRAY);
	}

	public GraphViewStyle(int vLabelsColor, int hLabelsColor, int gridColor) {
		verticalLabelsColor = vLabelsColor;
		horizontalLabelsColor = hLabelsColor;
		this.gridColor = gridColor;
	}

	/** Label count used when no vertical labels are given. */
	public void setNumVerticalLabels(int numVerticalLabels) {
		this.numVerticalLabels = numVerticalLabels;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setGridStyle(GridStyle gridStyle) {
		this.gridStyle = gridStyle;
	}
}
