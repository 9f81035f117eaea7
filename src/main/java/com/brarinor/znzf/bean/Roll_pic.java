/*
 * Three public String fields with getters only; values are set by writing the fields directly.
 */
package com.brarinor.znzf.bean;

public class Roll_pic {

    public String url;
    public String name;
    public String pic;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
