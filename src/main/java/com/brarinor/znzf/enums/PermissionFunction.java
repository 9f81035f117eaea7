/*
 * Labels permission requests by screen. Each constant's name joins a screen name with the
 * permissions it asks for, and its description repeats this in Chinese, usually as page, then
 * permissions, split by dashes. getDes returns that description, while getServiceTag returns the
 * constant's own declared name, so renaming a constant changes the tag callers receive. No
 * constructor argument other than the description exists, so a new entry needs only a name and a
 * description.
 */
package com.brarinor.znzf.enums;

/**
 * 权限申请页面
 */
public enum PermissionFunction {

    //通勤找房定位
    SearchCommutingActivity_LOCATION("通勤找房-定位"),
    //金牌房产经纪人列表定位
    GlodAgentListActivity_LOCATION( "金牌房产经纪人列表-定位"),
    //置业问答立即回复相机存储
    ManagerReplyQuestionActivity_CAMERA_EXTERNAL_STORAGE("置业问答立即回复-相机-存储"),
    //一键登录手机设备
    LoginActivity_third_READ_PHONE_STATE("一键登录-手机设备"),
    //合同详情存储
    EleContractDocMessageActivity_EXTERNAL_STORAGE("合同详情-存储"),
    //扫一扫存储
    CaptureActivity_EXTERNAL_STORAGE("扫一扫-存储"),
    //上传身份证照片相机存储
    UploadIDCardPicActivity_CAMERA_EXTERNAL_STORAGE("上传身份证照片-相机-存储"),
    //聊天列表相机
    ChatListFragment_CAMERA("聊天列表-相机"),
    //下载存储
    UpdateManager_EXTERNAL_STORAGE("下载-存储"),
    //见签地址相机存储
    MapAddressActivity_CAMERA_EXTERNAL_STORAGE("见签地址—相机-存储"),
    //上传成交附件相机存储
    UpLoadEnclosureActivity_CAMERA_EXTERNAL_STORAGE("上传成交附件—相机-存储"),
    //个人资料存储
    PersondataActivity_EXTERNAL_STORAGE("个人资料-存储"),
    //个人资料相机存储
    PersondataActivity_CAMERA_EXTERNAL_STORAGE("个人资料-相机-存储"),
    //城市选择定位
    CitySelcetActivity_LOCATION("城市选择-定位"),
    //入职照片剪裁存储
    CropPictureActivity_EXTERNAL_STORAGE("入职照片剪裁-存储"),
    //我的查册结果存储
    CheckBookResultActivity_EXTERNAL_STORAGE("我的查册结果-存储"),
    //选择图片相机存储
    SelectPicActivity_CAMERA_EXTERNAL_STORAGE("选择图片-相机-存储"),
    //附近经纪人定位
    ChatQuestClient_LOCATION("附近经纪人-定位"),
    //城市选择定位
    NewCitySelectActivity_LOCATION("城市选择—定位"),
    //报备上传相机存储
    UpLoadDataActivity_CAMERA_EXTERNAL_STORAGE("报备上传资料—相机-存储"),
    //H5存储
    WebViewActivity_EXTERNAL_STORAGE("H5—存储"),
    //H5相机存储
    WebViewActivity_CAMERA_EXTERNAL_STORAGE("H5—相机-存储"),
    //附近门店定位
    NearbyDepartmentListActivity_LOCATION("附近门店-定位"),
    //上传图片预览拍照
    EntryInfoPrewActivity_CAMERA("上传图片预览-拍照"),
    //分站定位
    SubstationHouseMapActivity_LOCATION("分站地图找房-定位"),
    //极光一键登录设备
    JiGunagTools_READ_PHONE_STATE("极光一键登录半屏-手机设备"),
    //上传身份证图片相机存储
    SelectIDCardActivity_CAMERA_EXTERNAL_STORAGE("上传身份证图片—相机-存储"),

    /**
     * The SaleFragment pair splits recording with storage from camera with storage for the same
     * listing-for-sale page.
     */
    SaleFragment_RECORD_AUDIO_EXTERNAL_STORAGE("放盘出售-录音-存储"),
    SaleFragment_RECORD_CAMERA_STORAGE("放盘出售-相机-存储"),
    SearchBookActivity_CAMERA_EXTERNAL_STORAGE("查册-相机-存储"),
    SearchBookActivity_EXTERNAL_STORAGE("查册-存储"),
    SaleActivity_CAMERA_EXTERNAL_STORAGE("放盘-相机-存储"),
    CertificatesFragment_CAMERA_EXTERNAL_STORAGE("证书上传-相机-存储"),
    CustomerCheckBookOperateActivity_CAMERA_EXTERNAL_STORAGE("客户查册结果（包括上图）-相机-存储"),
    CustomerCheckBookOperateActivity_EXTERNAL_STORAGE("客户查册结果（包括上图）-存储"),
    PersonalInfoEditActivity_CAMERA_EXTERNAL_STORAGE("入职个人信息下一步-相机-存储"),
    /**
     * This description names only the page, with no permission words, unlike most entries.
     */
    HouseMapActivity_LOCATION("地图找房"),
    NewHouseMapNearbyInfoActivity_LOCATION_EXTERNAL_STORAGE("周边配套-定位-存储"),
    PutPropertyActivity_CAMERA_EXTERNAL_STORAGE("我要放盘详情、编辑-相机-存储"),

    HomeFragment_CAMERA("首页(扫一扫)-相机"),

    /**
     * The semicolon on its own line ends the constant list, so new entries can go above it ending
     * with a comma.
     */
    ;

    /**
     * Set only by the constructor and never reassigned in this enum.
     */
    private String des;

    PermissionFunction(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    /**
     * Returns the declared constant name, for example HomeFragment_CAMERA, rather than the Chinese
     * description.
     */
    public String getServiceTag() {
        return this.name();
    }

}
