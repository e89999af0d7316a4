// Stand-in for AChartEngine's GraphicalView, written from the app's calls:
// a line chart of the dataset's points in the renderer's axis ranges, with the title and the x text labels;
// zoom in / out, tap selection of the nearest point, and rendering to a Bitmap.
package org.achartengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Map;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {
	/**
	 * The rate here is fixed, while AChartEngine takes the zoom rate from the renderer and zooms
	 * only when zoom is enabled.
	 */
	private static final double ZOOM_RATE = 1.5;
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downX = -1;
	private float downY = -1;

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/** The point nearest to the last tap, or null when none is near it. */
	public SeriesSelection getCurrentSeriesAndPoint() {
		if (downX < 0 || dataset.getSeries().isEmpty()) {
			return null;
		}
		// Only the first series is searched, within 20 dp, while AChartEngine searches every
		// series within the renderer's selectable buffer.
		XYSeries series = dataset.getSeries().get(0);
		float buffer = 20 * getResources().getDisplayMetrics().density;
		int nearest = -1;
		double best = buffer;
		for (int i = 0; i < series.getItemCount(); i++) {
			double dist = Math.hypot(toScreenX(series.getX(i)) - downX, toScreenY(series.getY(i)) - downY);
			if (dist <= best) {
				best = dist;
				nearest = i;
			}
		}
		return nearest < 0 ? null : new SeriesSelection(nearest);
	}

	/** Zooms in around the centre of the shown range. */
	public void zoomIn() {
		zoom(1 / ZOOM_RATE);
	}

	/** Zooms out around the centre of the shown range. */
	public void zoomOut() {
		zoom(ZOOM_RATE);
	}

	/** Redraws the chart. */
	public void repaint() {
		postInvalidate();
	}

	/** The chart drawn into a Bitmap of the view's size. */
	public Bitmap toBitmap() {
		// An unlaid-out view is drawn at 480×320 here, while AChartEngine returns its drawing
		// cache, which is null at zero size.
		Bitmap bitmap = Bitmap.createBitmap(getWidth() > 0 ? getWidth() : 480, getHeight() > 0 ? getHeight() : 320,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		drawChart(canvas, bitmap.getWidth(), bitmap.getHeight());
		return bitmap;
	}

	private void zoom(double factor) {
		double[] x = range(renderer.getXMin(), renderer.getXMax());
		double[] y = range(renderer.getYMin(), renderer.getYMax());
		double xc = (x[0] + x[1]) / 2, xh = (x[1] - x[0]) / 2 * factor;
		double yc = (y[0] + y[1]) / 2, yh = (y[1] - y[0]) / 2 * factor;
		renderer.setXAxisMin(xc - xh);
		renderer.setXAxisMax(xc + xh);
		renderer.setYAxisMin(yc - yh);
		renderer.setYAxisMax(yc + yh);
		repaint();
	}

	/** The axis range; an empty one is widened by 1 each way so that it can be drawn. */
	private static double[] range(double min, double max) {
		return min < max ? new double[]{min, max} : new double[]{min - 1, max + 1};
	}

	/**
	 * Only a tap is recognised here, while AChartEngine also pans and pinch-zooms on touch when
	 * the renderer enables it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				performClick();
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawChart(canvas, getWidth(), getHeight());
	}

	private float toScreenX(double x) {
		int[] m = renderer.getMargins();
		return sx(x, range(renderer.getXMin(), renderer.getXMax()), m[1], getWidth() - m[3]);
	}

	private float toScreenY(double y) {
		int[] m = renderer.getMargins();
		return sy(y, range(renderer.getYMin(), renderer.getYMax()), m[0], getHeight() - m[2]);
	}

	private void drawChart(Canvas canvas, int width, int height) {
		int[] m = renderer.getMargins();
		float l = m[1], t = m[0], r = width - m[3], b = height - m[2];
		double[] xr = range(renderer.getXMin(), renderer.getXMax());
		double[] yr = range(renderer.getYMin(), renderer.getYMax());
		canvas.drawColor(renderer.getMarginsColor());
		float textSize = 12 * getResources().getDisplayMetrics().density;
		paint.setTextSize(textSize);
		paint.setColor(Color.DKGRAY);
		paint.setStrokeWidth(1);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(renderer.getChartTitle(), width / 2f, Math.max(t - 4, textSize), paint);
		canvas.drawLine(l, b, r, b, paint);
		canvas.drawLine(l, t, l, b, paint);
		paint.setTextAlign(renderer.getYLabelsAlign());
		canvas.drawText(String.valueOf(yr[1]), l, t + textSize, paint);
		canvas.drawText(String.valueOf(yr[0]), l, b - 2, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
			if (label.getKey() >= xr[0] && label.getKey() <= xr[1]) {
				canvas.drawText(label.getValue(), sx(label.getKey(), xr, l, r), b + textSize + 4, paint);
			}
		}
		// The points on the frame are drawn whole; beyond it a zoomed chart is cut off.
		float radius = renderer.getPointSize() / 2;
		canvas.save();
		canvas.clipRect(l - radius, t - radius, r + radius, b + radius);
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(3);
		for (XYSeries series : dataset.getSeries()) {
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = sx(series.getX(i), xr, l, r), y = sy(series.getY(i), yr, t, b);
				if (i > 0) {
					canvas.drawLine(sx(series.getX(i - 1), xr, l, r), sy(series.getY(i - 1), yr, t, b), x, y, paint);
				}
				canvas.drawCircle(x, y, radius, paint);
			}
		}
		canvas.restore();
	}

	private static float sx(double x, double[] xr, float l, float r) {
		return (float) (l + (x - xr[0]) / (xr[1] - xr[0]) * (r - l));
	}

	private static float sy(double y, double[] yr, float t, float b) {
		return (float) (b - (y - yr[0]) / (yr[1] - yr[0]) * (b - t));
	}
}
