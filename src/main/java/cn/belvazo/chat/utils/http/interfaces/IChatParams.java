/*
 * Supplies request parameters, an address built from arguments, and a description; getParams
 * defaults to an immutable empty map.
 */
package cn.belvazo.chat.utils.http.interfaces;

import java.util.Collections;
import java.util.Map;

public interface IChatParams {

    default Map<String, ?> getParams() {
        return Collections.EMPTY_MAP;
    }

    String getRequestIP(Object... types);

    String getDes();
}
