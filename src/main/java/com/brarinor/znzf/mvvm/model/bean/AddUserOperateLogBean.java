/*
 * Describes one user operation: the operation type and module, the entity's id and name, the
 * houses and house type it concerns, and image, video and VR links.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class AddUserOperateLogBean {

    /**
     * All eleven fields are strings with no defaults or checks. Any field left unset stays null,
     * and a default-configured Gson leaves null fields out of the JSON it writes.
     */
    private String operateType;
    private String operateModule;
    private String entityId;
    private String entityName;
    private String housesId;
    /**
     * houseTypeContent and houseTypeId are set independently; nothing here checks that the text
     * matches the id, and the same holds for housesName and housesId.
     */
    private String houseTypeContent;
    private String houseTypeId;
    private String housesName;
    /**
     * The three media links are independent; any mix of them may be set.
     */
    private String imageUrl;
    private String videoUrl;
    private String vrUrl;

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getOperateModule() {
        return operateModule;
    }

    public void setOperateModule(String operateModule) {
        this.operateModule = operateModule;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getHousesId() {
        return housesId;
    }

    public void setHousesId(String housesId) {
        this.housesId = housesId;
    }

    public String getHouseTypeContent() {
        return houseTypeContent;
    }

    public void setHouseTypeContent(String houseTypeContent) {
        this.houseTypeContent = houseTypeContent;
    }

    public String getHouseTypeId() {
        return houseTypeId;
    }

    public void setHouseTypeId(String houseTypeId) {
        this.houseTypeId = houseTypeId;
    }

    public String getHousesName() {
        return housesName;
    }

    public void setHousesName(String housesName) {
        this.housesName = housesName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVrUrl() {
        return vrUrl;
    }

    public void setVrUrl(String vrUrl) {
        this.vrUrl = vrUrl;
    }
}
