// Stand-in for the Baidu panorama SDK (com.baidu.lbsapi): a pair of coordinates, x (longitude or Mercator x) and y.
package com.baidu.lbsapi.tools;

public class Point {

    public double x;
    public double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "x: " + x + ", y: " + y;
    }
}
