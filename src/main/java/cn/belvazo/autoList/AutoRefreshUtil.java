package cn.belvazo.autoList;

import java.util.Map;

/**
 * Url helpers of the auto refresh lists.
 */
public class AutoRefreshUtil {

    /**
     * Sets each parameter of the map in the url: replaces its value where present, else appends it.
     */
    public static String replaceUrlParams(String url, Map<String, String> params) {
        if (StringUtils.isTrimEmpty(url) || params == null) {
            return url;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (StringUtils.isTrimEmpty(entry.getKey())) {
                continue;
            }
            url = StringUtils.replaceParams(url, entry.getKey(), StringUtils.replaceNull(entry.getValue()));
        }
        return url;
    }
}
