package com.brarinor.znzf.bean;

import java.util.List;

public class GetLinkReachFilesBean {
    /**
     * result 	Int 	0 请求成功 1 参数错误 2 token验证失败
     * msg  	String 	错误信息
     * data 	Array 	图片列表
     *  Data
     * id 	String 	图片唯一标识符
     * ownerId 	String 	所属实体类唯一标识符
     * contentType 	String 	附件内容类型
     * fileName 	String 	上传文件名称
     * fileSize 	String 	上传文件大小
     * uploadUserId 	String 	上传人员id
     * uploadAt 	String 	附件上传时间（yyyy-MM-dd hh24:mm:ss）
     * fileDisc 	String 	附件描述
     * realPath 	String 	附件存储路径
     * fileSuffix 	String 	附件后缀
     * Boolean isReject
     * 是否被驳回
     */
    public int result;
    /**
     * result codes, per the block above: 0 means success, 1 a parameter error, 2 a failed token
     * check.
     */
    public String msg;
    /**
     * guestConfirmedNo exists both here and in each Data item; the two are separate fields that
     * nothing here keeps in step.
     */
    public String guestConfirmedNo;
    public String rejectRemark;//驳回理由
    public List<Data> data;

    public class Data {
        /**
         * Stays false when the key is absent.
         */
        public boolean isReject; //是否驳回
        public String id;
        public String ownerId;
        public String contentType;
        public String fileName;
        /**
         * fileSize is text, so parse it before any arithmetic.
         */
        public String fileSize;
        public String uploadUserId;
        public String uploadAt;
        public String fileDisc;
        public String realPath;
        public String fileSuffix;
        public String guestConfirmedNo;
    }
}
