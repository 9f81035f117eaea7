/*
 * Callback contract for receiving a changed PropertyTabBean from
 * HousingPropertyChangeObserverManager.
 */
package com.brarinor.znzf.observer;

import com.brarinor.znzf.bean.PropertyTabBean;

public interface HousingPropertyChangeObserver {
    void onHousingPropertyChange(PropertyTabBean bean);
}
