package com.nortator.tvos.appstore.application.util;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * 用于控制动画播放速度的插值器，贝塞尔曲线
 *
 */
public final class BezierInterpolator implements Interpolator
{
    // 曲线上的控制点，第一个点
    private final PointF controlPoint1;
    // 曲线上的控制点，第二个点
    private final PointF controlPoint2;
    // 上次计算到的索引
    private int lastIndex = 0;

    /**
     * 构造函数，参数不被使用，控制点固定为(0.66, 0.49)和(0.57, 0.57)
     */
    public BezierInterpolator(float x1, float y1, float x2, float y2)
    {
        // The constructor arguments are ignored.
        this.controlPoint1 = new PointF();
        this.controlPoint2 = new PointF();
        controlPoint1.x = 0.66f;
        controlPoint1.y = 0.49f;
        controlPoint2.x = 0.57f;
        controlPoint2.y = 0.57f;
    }

    /**
     * 计算最终的贝塞尔曲线值
     *
     * @param t 百分比位置
     * @param n1 起始点（固定按0计算）
     * @param n2 第一个控制点
     * @param n3 第二个控制点
     * @param n4 结束点
     * @return x/y曲线上的点
     */
    private static double bezierValue(double t, double n1, double n2, double n3, double n4)
    {
        // Cubic Bezier with the start point fixed at 0, so n1 has no effect.
        double q1 = 0;
        double q2 = n2 * 3;
        double q3 = n3 * 3;
        double q4 = n4 * 1;
        return q1 * (1 - t) * (1 - t) * (1 - t) + q2 * t * (1 - t) * (1 - t) +
                q3 * t * t * (1 - t) + q4 * t * t * t;
    }

    @Override
    public float getInterpolation(float v)
    {
        float interpolation = v;
        // Walks t in 4096 steps of 1/4096 until x(t) reaches v, starting where the last call
        // stopped, or from t = 0 if v is below the x value at that point.
        if (bezierValue(lastIndex * 1.0f / 4096, 0, controlPoint1.x, controlPoint2.x, 1) > v)
        {
            lastIndex = 0;
        }
        for (int x = lastIndex; x < 4096; x++)
        {
            // 每个循环都计算一遍
            interpolation = x * 1.0f / 4096;
            double xValue = bezierValue(interpolation, 0, controlPoint1.x, controlPoint2.x, 1);
            if (xValue >= v)
            {
                // 更新到最新的位置
                lastIndex = x;
                break;
            }
        }
        // If no step reaches v, t stays at 4095/4096.
        double yValue = bezierValue(interpolation, 0, controlPoint1.y, controlPoint2.y, 1);
        // Near the end the index is reset so the next animation searches from t = 0.
        if (yValue > 0.999)
        {
            // 到达终点，重置索引
            lastIndex = 0;
            return 1.0f;
        }
        return (float) yValue;
    }

}
