// Stand-in for the Baidu panorama SDK (com.baidu.lbsapi): converts between longitude/latitude and Mercator metres
// (ellipsoidal Mercator on the WGS-84 ellipsoid; the Baidu service grid is not reproduced).
package com.baidu.lbsapi.tools;

public class CoordinateConverter {

    private static final double A = 6378137.0;
    private static final double E = 0.0818191908426215;
    private static final double MAX_LAT = 85.0;

    /** x is the longitude, y the latitude; the result holds Mercator x and y in metres. */
    public static Point LLConverter2MC(double lng, double lat) {
        double la = Math.max(-MAX_LAT, Math.min(MAX_LAT, lat));
        double phi = Math.toRadians(la);
        double sin = Math.sin(phi);
        double x = A * Math.toRadians(lng);
        double y = A * Math.log(Math.tan(Math.PI / 4 + phi / 2) * Math.pow((1 - E * sin) / (1 + E * sin), E / 2));
        return new Point(x, y);
    }

    /** Takes Mercator x and y in metres; the result holds the longitude as x and the latitude as y. */
    public static Point MCConverter2LL(double x, double y) {
        double lng = Math.toDegrees(x / A);
        double t = Math.exp(-y / A);
        double phi = Math.PI / 2 - 2 * Math.atan(t);
        for (int i = 0; i < 15; i++) {
            double sin = E * Math.sin(phi);
            double next = Math.PI / 2 - 2 * Math.atan(t * Math.pow((1 - sin) / (1 + sin), E / 2));
            if (Math.abs(next - phi) < 1e-12) {
                phi = next;
                break;
            }
            phi = next;
        }
        return new Point(lng, Math.toDegrees(phi));
    }
}
