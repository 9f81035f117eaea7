/*
 * Supplies a request IP string; getParams defaults to an immutable empty map.
 */
package com.brarinor.znzf.utils.http.interfaces;

import java.util.Collections;
import java.util.Map;

public interface IParams {

    String getRequestIP(Object... types);

    default Map<String, ?> getParams() {
        return Collections.emptyMap();
    }

}
