/*
 * Names each feature that asks for a device permission, with a Chinese description of it. The
 * constant's own name serves as the service tag.
 */
package cn.belvazo.chat.enums;

public enum ChatPermissionFunction {
    /**
     * 聊天-播放录音
     */
    chat_ChatMsgViewAdapter_play("聊天页播放录音"),

    /**
     * 拍照、选图
     */
    chat_MoreInfoUtil_take_photo("拍照"),
    chat_MoreInfoUtil_album("选图"),

    /**
     * 录音
     */
    chat_SoundUtil_record("发送语音消息-录音"),


    /**
     * 定位
     */
    chat_DingLocationActivity_loc("钉钉地图-显示当前定位"),
    chat_ConfirmLocationActivity_send_loc("发送地图截图"),
    chat_ConfirmLocationActivity_to_nav("获取定位去导航"),
    /**
     * Shares the same description as chat_ConfirmLocationActivity_to_nav. Descriptions are not
     * unique, so getServiceTag is the way to tell these apart.
     */
    chat_ShowLocationActivity_to_nav("获取定位去导航"),


    chat_SaveSinglePicManager_download_pic("下载图片"),

    /**
     * 上传图片
     */
    chat_ComplaintUpLoadModule_take_photo("选图或拍照"),
    chat_ComplaintUpLoadModule_album("选图"),

    /**
     * 定位
     */
    chat_BDLocationPara_loc("定位"),
    chat_LocationActivity_loc("定位"),


    chat_PicturePreviewer_download_pic("下载图片")


    ;


    ChatPermissionFunction(String des) {
        this.des = des;

    }

    public String getDes() {
        return des;
    }

    /**
     * Returns name(), so renaming a constant changes the tag it reports.
     */
    public String getServiceTag() {
        return this.name();
    }

    private String des;
}
