// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): start, end and preferences of a driving route search.
package com.baidu.mapapi.search.route;

/**
 * Driving search options; this stub's RoutePlanSearch reads only from and to, ignoring both
 * policies.
 */
public class DrivingRoutePlanOption {

    PlanNode from;
    PlanNode to;
    DrivingPolicy policy = DrivingPolicy.ECAR_TIME_FIRST;
    DrivingTrafficPolicy trafficPolicy = DrivingTrafficPolicy.ROUTE_PATH;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        if (policy != null) this.policy = policy;
        return this;
    }

    public DrivingRoutePlanOption trafficPolicy(DrivingTrafficPolicy trafficPolicy) {
        if (trafficPolicy != null) this.trafficPolicy = trafficPolicy;
        return this;
    }

    public enum DrivingPolicy {
        ECAR_AVOID_JAM, ECAR_TIME_FIRST, ECAR_DIS_FIRST, ECAR_FEE_FIRST
    }

    public enum DrivingTrafficPolicy {
        ROUTE_PATH, ROUTE_PATH_AND_TRAFFIC
    }
}
