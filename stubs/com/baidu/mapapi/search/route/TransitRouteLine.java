// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): a public transport route in steps (walk, bus,
// subway), each with its line.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

/**
 * Transit route; this stub's search makes one walking step with no vehicle, never bus or subway.
 */
public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    public static class TransitStep extends RouteStep {
        VehicleInfo vehicleInfo;
        RouteNode entrance;
        RouteNode exit;
        String instructions;
        TransitRouteStepType stepType;

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }

        public RouteNode getEntrance() {
            return entrance;
        }

        public RouteNode getExit() {
            return exit;
        }

        public String getInstructions() {
            return instructions;
        }

        public TransitRouteStepType getStepType() {
            return stepType;
        }

        public enum TransitRouteStepType {
            BUSLINE, SUBWAY, WAKLING
        }
    }
}
