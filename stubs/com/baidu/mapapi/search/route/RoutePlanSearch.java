// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): route planning needs Baidu's service, so every
// search with a start and an end is answered on the main thread with RESULT_NOT_FOUND and no routes.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {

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
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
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
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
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
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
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
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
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
