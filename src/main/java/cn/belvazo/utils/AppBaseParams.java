package cn.belvazo.utils;

import java.util.Map;

/**
 * Supplies the common request parameters (user, key, push token ...) the host app adds to every
 * chat request.
 */
public interface AppBaseParams {

    Map<String, String> getBaseParams();
}
