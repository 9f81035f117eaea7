// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): route planning needs Baidu's service, so a search
// whose start and end are both points is answered on the main thread with NO_ERROR and one route straight from start
// to end: its length from DistanceUtil, its time that length at a plain speed (on foot 1.2 m/s, by bike 4 m/s, by car
// 10 m/s) and one step over the whole leg. The transit route's step has no vehicle, so it is a walk at walking speed.
// A start or end given by name only is answered with RESULT_NOT_FOUND and no routes.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Arrays;
import java.util.Collections;

/**
 * Each search checks its nodes and builds its result at once on the calling thread, then hands it
 * to the listener through a main-thread Handler; destroy stops delivery of anything still queued.
 */
public class RoutePlanSearch {

    /** Plain speeds in metres a second. */
    private static final double WALK_SPEED = 1.2;
    private static final double BIKE_SPEED = 4;
    private static final double DRIVE_SPEED = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (!valid(option == null ? null : option.from, option == null ? null : option.to)) return false;
        final WalkingRouteResult result = new WalkingRouteResult();
        if (located(option.from, option.to)) {
            WalkingRouteLine.WalkingStep step = new WalkingRouteLine.WalkingStep();
            WalkingRouteLine line = straight(new WalkingRouteLine(), step, option.from, option.to, WALK_SPEED);
            step.entrance = line.getStarting();
            step.exit = line.getTerminal();
            result.routeLines.add(line);
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        if (!valid(option == null ? null : option.from, option == null ? null : option.to)) return false;
        final BikingRouteResult result = new BikingRouteResult();
        if (located(option.from, option.to)) {
            BikingRouteLine.BikingStep step = new BikingRouteLine.BikingStep();
            BikingRouteLine line = straight(new BikingRouteLine(), step, option.from, option.to, BIKE_SPEED);
            step.entrance = line.getStarting();
            step.exit = line.getTerminal();
            result.routeLines.add(line);
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetBikingRouteResult(result);
            }
        });
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (!valid(option == null ? null : option.from, option == null ? null : option.to)) return false;
        final DrivingRouteResult result = new DrivingRouteResult();
        if (located(option.from, option.to)) {
            DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep();
            DrivingRouteLine line = straight(new DrivingRouteLine(), step, option.from, option.to, DRIVE_SPEED);
            step.entrance = line.getStarting();
            step.exit = line.getTerminal();
            result.routeLines.add(line);
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        if (!valid(option == null ? null : option.from, option == null ? null : option.to)) return false;
        final TransitRouteResult result = new TransitRouteResult();
        if (located(option.from, option.to)) {
            TransitRouteLine.TransitStep step = new TransitRouteLine.TransitStep();
            TransitRouteLine line = straight(new TransitRouteLine(), step, option.from, option.to, WALK_SPEED);
            step.entrance = line.getStarting();
            step.exit = line.getTerminal();
            step.stepType = TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING;
            result.routeLines.add(line);
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(result);
            }
        });
        return true;
    }

    private boolean valid(PlanNode from, PlanNode to) {
        return !destroyed && from != null && to != null;
    }

    private static boolean located(PlanNode from, PlanNode to) {
        return from.getLocation() != null && to.getLocation() != null;
    }

    /** Fills the line with one step straight from start to end, taken at the given speed. */
    private static <S extends RouteStep, L extends RouteLine<S>> L straight(L line, S step, PlanNode from, PlanNode to,
                                                                           double speed) {
        // Unlike the real SDK, which follows roads, the length is the straight-line metres cut to
        // an int and the time is that length over the speed, also cut: 1000 m gives 250 s by bike
        // and 833 s on foot.
        int distance = (int) DistanceUtil.getDistance(from.getLocation(), to.getLocation());
        int duration = (int) (distance / speed);
        step.setDistance(distance);
        step.setDuration(duration);
        step.setWayPoints(Arrays.asList(from.getLocation(), to.getLocation()));
        line.setStarting(RouteNode.location(from.getLocation()));
        line.setTerminal(RouteNode.location(to.getLocation()));
        line.setDistance(distance);
        line.setDuration(duration);
        line.setSteps(Collections.singletonList(step));
        return line;
    }

    private void post(final Runnable delivery) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) delivery.run();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
