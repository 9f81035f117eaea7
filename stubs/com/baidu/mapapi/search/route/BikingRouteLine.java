// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): a cycling route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

/**
 * Cycling route; stub's search leaves step instructions null and direction 0.
 */
public class BikingRouteLine extends RouteLine<BikingRouteLine.BikingStep> {

    public static class BikingStep extends RouteStep {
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
