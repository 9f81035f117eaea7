// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): a driving route, with its traffic lights and
// congestion.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

/**
 * Driving route; this stub's RoutePlanSearch never sets lightNum or congestionDistance, so both
 * read 0.
 */
public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    int lightNum;
    int congestionDistance;

    public int getLightNum() {
        return lightNum;
    }

    public int getCongestionDistance() {
        return congestionDistance;
    }

    public static class DrivingStep extends RouteStep {
        RouteNode entrance;
        RouteNode exit;
        String instructions;
        int direction;

        public RouteNode getEntrance() {
            return entrance;
        }

        public RouteNode getExit() {
            return exit;
        }

        public String getInstructions() {
            return instructions;
        }

        public int getDirection() {
            return direction;
        }
    }
}
