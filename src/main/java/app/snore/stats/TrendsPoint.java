/*
 * Plain accumulator for one group or period. TrendsPeriod.addToGroups and addToTotals add session
 * values into the percent, intensity, detectionScoreSum and sleepTime fields and raise count.
 * Callers set or add sumB to sumJ and totalDuration. None of the getters divide by count.
 */
package app.snore.stats;

import com.lanvolio.app.ui.trends.charts.data.TrendsSubType;
import com.lanvolio.app.util.FormatUtil;

public class TrendsPoint {
    public float sumB;
    public float sumC;
    public float sumD;
    public float sumE;
    public float sumF;
    public float sumH;
    public float sumI;
    public float sumJ;
    public long totalDuration;
    public long sleepTime;

    public float detectionScoreSum;
    public float mildIntensitySum;
    public float loudIntensitySum;
    public float epicIntensitySum;
    public float mildPercentSum;
    public float loudPercentSum;
    public float epicPercentSum;
    public float totalPercent;
    public int count;
    /**
     * Overwritten on each addToGroups call; it stays null for points never passed through that
     * method.
     */
    public TrendsSubType subType;

    /**
     * Returns the raw detectionScoreSum, not divided by count, so three sessions scoring 80 give
     * 240.
     */
    public float getSleepScore() { return detectionScoreSum; }

    /**
     * The getters for sumB to sumF go through FormatUtil.nanToZero, unlike the percent and
     * intensity getters, which return raw sums.
     */
    public float getSumF() {
        return FormatUtil.nanToZero(sumF);
    }

    public void setSumF(float sumF) {
        this.sumF = sumF;
    }

    public void setSumJ(float sumJ) {
        this.sumJ = sumJ;
    }

    public float getEpicPercentSum() {
        return epicPercentSum;
    }

    public float getLoudIntensitySum() {
        return loudIntensitySum;
    }

    public float getSumE() {
        return FormatUtil.nanToZero(sumE);
    }

    public void setSumE(float sumE) {
        this.sumE = sumE;
    }

    /**
     * sumH, sumI and sumJ have setters but no getters in this class.
     */
    public void setSumI(float sumI) { this.sumI = sumI; }

    public float getLoudPercentSum() {
        return loudPercentSum;
    }

    public float getMildIntensitySum() {
        return mildIntensitySum;
    }

    public float getSumD() {
        return FormatUtil.nanToZero(sumD);
    }

    public void setSumD(float sumD) {
        this.sumD = sumD;
    }

    public void setSumH(float sumH) { this.sumH = sumH; }

    public float getMildPercentSum() {
        return mildPercentSum;
    }

    public int getCount() {
        return count;
    }

    public void setSumB(float sumB) {
        this.sumB = sumB;
    }

    public float getSumB() { return FormatUtil.nanToZero(sumB); }

    public float getDetectionScoreSum() {
        return detectionScoreSum;
    }

    public float getSumC() {
        return FormatUtil.nanToZero(sumC);
    }

    public void setSumC(float sumC) {
        this.sumC = sumC;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public long getSleepTime() {
        return sleepTime;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public TrendsSubType getSubType() {
        return subType;
    }

    public void setSubType(TrendsSubType subType) {
        this.subType = subType;
    }
}
