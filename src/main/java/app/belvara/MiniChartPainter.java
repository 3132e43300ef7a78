/*
 * Paints a session's chart points as a row of equal-width vertical bars standing on the bottom
 * edge of a canvas. The constructor resolves four bar colors once. drawBars takes each bar's color
 * from the detection profile's level for that point. It takes each bar's height from the point
 * score compared with the profile's mild, loud and epic thresholds.
 */
package app.belvara;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanvolio.app.data.ChartPoint;
import com.lanvolio.app.data.Session2;

import java.util.List;

import audio.snore.SnoreSettings;
import scoring.ScoreCalculator;
import content.ContextColors;
import app.resources4.StringIds;

public class MiniChartPainter {

    public final Paint defaultPaint;
    public final Paint lightPaint;
    public final Paint mediumPaint;
    public final Paint heavyPaint;

    public MiniChartPainter(Context context) {
        defaultPaint = new Paint();
        defaultPaint.setColor(ContextColors.getColor(context, StringIds.defaultBar));

        lightPaint = new Paint();
        lightPaint.setColor(ContextColors.getColor(context, StringIds.lightBar));

        mediumPaint = new Paint();
        mediumPaint.setColor(ContextColors.getColor(context, StringIds.mediumBar));

        heavyPaint = new Paint();
        heavyPaint.setColor(ContextColors.getColor(context, StringIds.heavyBar));
    }

    public void drawBars(Canvas canvas, Session2 session, List<ChartPoint> chartPoints) {
        SnoreSettings settings = session.detectionProfile;
        double dbPlusOne2 = settings.intensityMax;
        double dbPlusOneThreshold = settings.intensityMild;
        double dbPlusTwoThreshold = settings.intensityLoud;
        double dbPlusThreeThreshold = settings.intensityEpic;

        // make the drawable fill the canvas
        int canvasHeight = canvas.getHeight();
        int canvasWidth = canvas.getWidth();
        float threshold0 = canvasHeight;
        // Heights step in quarters of the canvas: with a 40 px canvas threshold1 is 10, so bars
        // are 10, 20, 30 or 40 px tall.
        float threshold1 = (float) canvasHeight / 4.0f;
        float threshold2 = threshold1 * 2.0f;
        float threshold3 = threshold1 * 3.0f;

        float currentLeft = 0f;
        // An empty list divides by zero and gives an infinite float width, but the loop then draws
        // nothing.
        float widthOfOneMinute = (float) canvasWidth / (float) chartPoints.size();

        // Index order matters: the level returned by classifyLevel selects the paint directly, so
        // it must be 0 to 3.
        final Paint barPaints[] = new Paint[] {
                defaultPaint,
                lightPaint,
                mediumPaint,
                heavyPaint
        };

        int iMax = chartPoints.size();
        for (int i = 0; i < iMax; i++) {
            float score = ScoreCalculator.pointScore(session, chartPoints, i);

            ChartPoint point = chartPoints.get(i);
            int level = session.detectionProfile.classifyLevel(point.percentage, point.intensity);

            Paint paint = barPaints[level];

            float top = threshold0;
            // A score below the mild threshold still gets a quarter-height bar rather than none.
            if (score < dbPlusOneThreshold) {
                // none
                top -= threshold1;

            } else if (score >= dbPlusOneThreshold && score < dbPlusTwoThreshold) {
                top -= threshold2;

            } else if (score >= dbPlusTwoThreshold && score < dbPlusThreeThreshold) {
                top -= threshold3;

            } else {
                // At or above the epic threshold, threshold2 times two equals the full canvas
                // height, so the bar's top reaches 0.
                top -= threshold2 * 2f;
            }

            // Each bar runs from its top down to the canvas bottom; currentLeft accumulates float
            // widths, so fractional widths such as 0.5 px for 200 points on 100 px add up without
            // rounding drift.
            canvas.drawRect(currentLeft, top, currentLeft + widthOfOneMinute, canvasHeight, paint);

            currentLeft += widthOfOneMinute;
        }
    }

}
