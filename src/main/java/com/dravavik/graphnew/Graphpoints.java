/*
 * Pairs an x and a y float as one point to plot.
 */
package com.dravavik.graphnew;

public class Graphpoints {
 public float xPoint;
 public float yPoint;

    public Graphpoints(float xPoint, float yPoint) {
        this.xPoint = xPoint;
        this.yPoint = yPoint;
    }
}
