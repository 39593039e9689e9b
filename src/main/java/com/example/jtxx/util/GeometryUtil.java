package com.example.jtxx.util;

import android.graphics.PointF;

/**
 * Point arithmetic for the release-fan animation.
 */
public class GeometryUtil {

    /**
     * The point at percent (0..1) of the way from p1 to p2.
     */
    public static PointF getPointByPercent(PointF p1, PointF p2, float percent) {
        return new PointF(p1.x + (p2.x - p1.x) * percent, p1.y + (p2.y - p1.y) * percent);
    }
}
