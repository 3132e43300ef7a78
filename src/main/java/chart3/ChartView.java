/*
 * Draws a time series as two filled bands mirrored about the view's vertical centre: a wider upper
 * band from each point's primary value and a narrower lower band from its secondary value, with
 * six grid lines and an optional position indicator on top. setData picks the points, derives the
 * value range from them and an optional Session2, and stores the last point's time as the span for
 * the full width. onDraw reads that shared state. The constructor loads a two-point placeholder so
 * there are points to draw before any data arrives.
 */
package chart3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanvolio.app.data.Session2;
import com.lanvolio.app.ui.DimensionUtils;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.SeriesPoint;

import x4.c_2;

import app.resources4.StringIds;
import app.resources4.DimenIds;

public class ChartView extends View {

    // 点集合
    public List<SeriesPoint> points;
    // 最小绘图值
    public float minValue;
    // 最大绘图值
    public float maxValue;
    // 上面板边界
    public final Path upperPath = new Path();
    // 下面板边界
    public final Path lowerPath = new Path();
    // 刻度画笔
    public final Paint gridPaint;
    // 上波形图背景画笔
    public final Paint upperPaint;
    // 下波形图背景画笔
    public final Paint lowerPaint;
    // 当前位置绘制画笔
    public final Paint indicatorPaint;
    public final int indicatorWidth;

    /**
     * Same time units as SeriesPoint.time; onDraw divides it by totalDuration to place the
     * indicator.
     */
    public float currentPosition = 0;

    public int pointCount;
    public float totalDuration;
    public boolean showCurrentPosition;

    public ChartView(Context context) {
        super(context);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(c_2.d(context, StringIds.chartGrid));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(DimensionUtils.dpToPx(context, 1));
        upperPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        upperPaint.setColor(c_2.d(context, StringIds.chartUpperBand));
        upperPaint.setStyle(Paint.Style.FILL);
        lowerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lowerPaint.setColor(c_2.d(context, StringIds.chartLowerBand));
        lowerPaint.setStyle(Paint.Style.FILL);
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(c_2.d(context, StringIds.chartIndicator));
        indicatorWidth = (int) getResources().getDimension(DimenIds.chartIndicatorWidth) ;
        indicatorPaint.setStrokeWidth(indicatorWidth);
        indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Session is null here, so this leaves the default range of 0 to 10.
        setData(null, getScore());
        showCurrentPosition = true;
    }

    /**
     * Linear blend where t = 0 gives a and t = 1 gives b; lerp(2, 12, 0.95) = 0.05 * 2 + 0.95 * 12
     * = 11.5.
     */
    public static float lerp(float a, float b, float t) {
        return (1 - t) * a + t * b;
    }

    private float getYLevel1Wide() {
        return 0.65f;
    }

    private float getYLevelNarrow() {
        return 0.5f;
    }

    /**
     * Builds a closed quad symmetric about centerY, with half-height yLevel1Old * height at xOld
     * and yLevel1New * height at xNew; rewinding first keeps the previous segment out of the
     * reused path.
     */
    public final void buildBandPath(Path path, int height, int centerY, float xOld, float yLevel1Old, float xNew, float yLevel1New) {
        path.rewind();
        path.moveTo(xOld, centerY);
        path.lineTo(xOld, centerY + yLevel1Old * height);
        path.lineTo(xNew, centerY + yLevel1New * height);
        path.lineTo(xNew, centerY - yLevel1New * height);
        path.lineTo(xOld, centerY - yLevel1Old * height);
        path.close();
    }

    @NonNull
    public final List<SeriesPoint> getScore() {
        // Placeholder of two points at times 0 and 45, both with primary value 0.1.
        return Arrays.asList(new SeriesPoint[]{new SeriesPoint(0, 0.1f), new SeriesPoint(45, 0.1f)});
    }

    /**
     * Copies the primary values into a new list, so sorting the copy in setData leaves the order
     * of points unchanged.
     */
    public final List<Float> extractValues(List<SeriesPoint> data) {
        List<Float> list = new ArrayList<>();
        for (SeriesPoint point : data) {
            list.add(point.primaryValue);
        }
        return list;
    }
    public void setData(Session2 session, @NonNull List<SeriesPoint> data) {
        if (data.size() < 2) {
            points = getScore();
        } else {
            points = data;
        }

        // The scaled range needs a session and more than two points; exactly two points, as in the
        // placeholder, fall back to 0 to 10.
        if (session != null && points.size() > 2) {
            List<Float> valueEvents = extractValues(points);
            Collections.sort(valueEvents);
            float first = valueEvents.get(0);
            float last = valueEvents.get(valueEvents.size() - 1);
            // The floor leans toward the session minimum only when that minimum is below the
            // smallest value. With minVolumePoint 2 and first 12, lerp gives 11.5 and minValue
            // becomes 9.5; either branch is clamped at 0.
            if (session.minVolumePoint < first) {
                minValue = Math.max(lerp(session.minVolumePoint, first, 0.95f) - 2, 0);
            } else {
                minValue = Math.max(first - 2, 0);
            }
            // 30 percent headroom over the larger maximum, so 20 becomes 26.
            maxValue = Math.max(session.maxVolumePoint, last) * 1.3f;
        } else {
            minValue = 0;
            maxValue = 10;
        }
        pointCount = points.size();
        // x is time / totalDuration * width, so a point at this time lands on the right edge.
        totalDuration = points.get(pointCount - 1).time;
        invalidate();
    }

    //归一化处理
    public final float normalizeSecondary(SeriesPoint point) {
        // Maps minValue to 0 and maxValue to 1; with a range of 0 to 10, a value of 5 gives 0.5,
        // and values outside the range fall below 0 or above 1.
        return ((point.secondaryValue) - minValue) / (maxValue - minValue);
    }

    //归一化处理
    public final float normalizePrimary(SeriesPoint point) {
        return ((point.primaryValue) - minValue) / (maxValue - minValue);
    }

    public float getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 绘制
     * canvas
     */
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();

        int verticalCenter = height / 2;

        // Each loop step draws one segment from the previous point to the current one and then
        // carries the current x and levels forward.
        SeriesPoint previousPoint = points.get(0);
        float previousXPos = (float) Math.floor((previousPoint.time / totalDuration) * width);
        float previousHigherLevel = normalizePrimary(previousPoint) * getYLevel1Wide();
        float previousLowerLevel = normalizeSecondary(previousPoint) * getYLevelNarrow();
        // 依次连接所有点
        for (int i = 1; i < pointCount; i++) {
            // 当前的点
            SeriesPoint currentPoint = points.get(i);
            // 计算当前点的x轴的向下取整的值
            float currentXPos = (float) Math.floor((currentPoint.time / totalDuration) * width);
            // 下面板当前的高度
            float currentLowerLevel = Math.max(0.003f, normalizeSecondary(currentPoint) * getYLevelNarrow());
            // 上面板当前的高
            float currentHigherLevel = Math.max(normalizePrimary(currentPoint) * getYLevel1Wide(), currentLowerLevel + 0.005f);

            // 创建两根平行线中间的距离
            buildBandPath(upperPath, height, verticalCenter, previousXPos, previousHigherLevel, currentXPos, currentHigherLevel);
            // The upper band is drawn first and the lower band on top of it. Because the upper
            // level stays at least 0.005 above the lower one, a rim of the upper band remains
            // visible, and the 0.003 floor keeps the lower band from collapsing to a line.
            canvas.drawPath(upperPath, upperPaint);

            //创建下下平行线中间的距离
            buildBandPath(lowerPath, height, verticalCenter, previousXPos, previousLowerLevel, currentXPos, currentLowerLevel);
            canvas.drawPath(lowerPath, lowerPaint);

            previousXPos = currentXPos;
            previousLowerLevel = currentLowerLevel;
            previousHigherLevel = currentHigherLevel;
        }

        // Integer division: a height of 700 gives 100, putting lines at 100 through 600.
        int spacing = height / 7;
        //画刻度
        for (int i = 1; i <= 6; i++) {
            // 高度均分七份，画六条刻度线
            float y = (spacing * i);
            canvas.drawLine(0, y, width, y, gridPaint);
        }

        //画指示器
        if(showCurrentPosition){
            // Clamped to half the stroke width so that at position 0 the line is drawn inside the
            // left edge rather than half outside it.
            float currentPositionOnChart = Math.max(width * (currentPosition / totalDuration), indicatorWidth / 2f);
            canvas.drawLine(currentPositionOnChart, 0, currentPositionOnChart, height, indicatorPaint);
        }
    }

    public void setCurrentPosition(float currentPosition) {
        this.currentPosition = currentPosition;
        invalidate();
    }

    public void setShowCurrentPosition(boolean showCurrentPosition) {
        this.showCurrentPosition = showCurrentPosition;
        invalidate();
    }
}
