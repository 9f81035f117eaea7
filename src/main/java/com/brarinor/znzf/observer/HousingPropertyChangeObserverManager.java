/*
 * A process-wide registry that hands one PropertyTabBean to every registered
 * HousingPropertyChangeObserver. Callers take the shared instance from getInstance and register
 * with addObserver. Each call to notifyHousingPropertyChange then invokes every non-null observer
 * synchronously on the calling thread, in registration order.
 */
package com.brarinor.znzf.observer;

import com.brarinor.znzf.bean.PropertyTabBean;

import java.util.ArrayList;
import java.util.List;

public class HousingPropertyChangeObserverManager {

    private static HousingPropertyChangeObserverManager housingPropertyChangeObserverManager;
    private List<HousingPropertyChangeObserver> housingPropertyChangeObservers;

    private HousingPropertyChangeObserverManager() {
        housingPropertyChangeObservers = new ArrayList<>();
    }

    /**
     * Builds the instance on the first call and returns the same one afterwards, so all callers
     * share one observer list.
     */
    public static HousingPropertyChangeObserverManager getInstance() {
        if (housingPropertyChangeObserverManager == null) {
            housingPropertyChangeObserverManager = new HousingPropertyChangeObserverManager();
        }
        return housingPropertyChangeObserverManager;
    }

    /**
     * Duplicates are not filtered, so an observer added twice is notified twice and needs two
     * removals.
     */
    public void addObserver(HousingPropertyChangeObserver observer) {
        if (observer != null) {
            housingPropertyChangeObservers.add(observer);
        }
    }

    public void removeObserver(HousingPropertyChangeObserver observer) {
        if (observer != null && housingPropertyChangeObservers.contains(observer)) {
            housingPropertyChangeObservers.remove(observer);
        }
    }

    public void notifyHousingPropertyChange(PropertyTabBean bean) {
        // The size is re-read on each pass, so an observer added during a callback is also called
        // in this round.
        for (int i = 0; i < housingPropertyChangeObservers.size(); i++) {
            HousingPropertyChangeObserver observer = housingPropertyChangeObservers.get(i);
            if (observer != null) {
                observer.onHousingPropertyChange(bean);
            }
        }
    }

}
