/*
 * Groups six text fields for one uploaded picture, all public and set directly.
 */
package com.brarinor.znzf.bean;

public class UpLoadPicInfo {
    public String id;
    public String propertyId;
    public String imageType;
    public String photoPath;
    public String userId;
    public String estateId;
}
