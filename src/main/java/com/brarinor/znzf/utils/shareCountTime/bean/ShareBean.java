/*
 * The persisted attribution record: a private clue id, a list of target resources, and an absolute
 * expiry in epoch milliseconds set TIME_ALIVE after creation or refresh. Code outside this class
 * gets a populated record through createNewOne, while reset and insert reuse an existing record
 * for new targets. The private no-arg constructor leaves every field unset, which is why the list
 * is created lazily in several places.
 */
package com.brarinor.znzf.utils.shareCountTime.bean;

import android.text.TextUtils;

import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.brarinor.znzf.utils.shareCountTime.filter.DefaultFilter;

import java.util.ArrayList;
import java.util.List;

public class ShareBean {
       private List<ResourceBean> resourceList;
       private long timeout;
       private String privateClueId;

       private ShareBean(){

       }

       /**
        * The list is always null at this point, so the record starts with exactly one target and
        * expires six hours from now.
        */
       private ShareBean(String privateClueId,String targetId, String targetType){
              this.privateClueId = privateClueId;
              if(resourceList == null){
                     resourceList = new ArrayList<>();
              }
              resourceList.clear();
              resourceList.add(new ResourceBean(targetId,targetType));
              this.timeout = System.currentTimeMillis() + ShareCountTimeUtils.TIME_ALIVE;
       }

       public static ShareBean createNewOne(DefaultFilter filter){
              return new ShareBean(filter.getPrivateClueId(),filter.getTargetId(),filter.getTargetType());
       }

       /**
        * Refreshes the expiry first, then replaces the clue id and the whole list with the
        * filter's single target.
        */
       public void reset(DefaultFilter filter){
              updateTimeout();
              this.privateClueId = filter.getPrivateClueId();
              if(resourceList != null){
                     resourceList.clear();
              }else{
                     resourceList = new ArrayList<>();
              }
              resourceList.add(new ResourceBean(filter.getTargetId(),filter.getTargetType()));
       }

       /**
        * Creates the list on first access so callers can iterate it without a null check.
        */
       public List<ResourceBean> getResourceList() {
              if(resourceList==null){
                     resourceList = new ArrayList<>();
              }
              return resourceList;
       }


       public String getPrivateClueId() {
              return privateClueId;
       }

       public boolean matchPerson(String personId){
              // Returns false whenever this record's clue id is empty, even when personId is also
              // empty.
              return !TextUtils.isEmpty(this.privateClueId) && privateClueId.equals(personId);
       }

       /**
        *
        * @param targetId 楼盘或房源id
        * @param targetType 资源类型
        * @param clear 是否清除已存在
        * */
       public void insert(String targetId, String targetType,boolean ... clear){
              // With no list yet, the target is added and the clear flag is never consulted.
              if(resourceList == null){
                     resourceList = new ArrayList<>();
                     resourceList.add(new ResourceBean(targetId,targetType));
                     return;
              }
              // Clearing is the default when no flag is passed, so insert("h1","t") replaces the
              // list; insert("h1","t",false) appends unless an equal item already exists. After a
              // clear the loop finds nothing, so the target is always added.
              boolean clearFlag = clear==null || clear.length == 0 ? true : clear[0];
              if(clearFlag)resourceList.clear();
              for (ResourceBean item : resourceList) {
                     if(item.check(targetId,targetType)){
                            return;
                     }
              }
              resourceList.add(new ResourceBean(targetId,targetType));
       }

       public boolean checkTimeout(){
              // Expired once now reaches timeout; a record whose timeout was never set (0) counts
              // as expired.
              return System.currentTimeMillis() >= timeout;
       }

       public void updateTimeout(){
              timeout = System.currentTimeMillis() + ShareCountTimeUtils.TIME_ALIVE;
       }

       public static class ResourceBean{
              private String targetId;
              private String targetType;

              public ResourceBean(String targetId, String targetType) {
                     this.targetId = targetId;
                     this.targetType = targetType;
              }

              /**
               * Both fields must be non-empty and equal, so a resource with an empty id or type
               * never matches.
               */
              public boolean check(String id, String type){
                     return !TextUtils.isEmpty(targetType) && targetType.equals(type) && !TextUtils.isEmpty(targetId) && targetId.equals(id);
              }

              public String getTargetId() {
                     return targetId;
              }

              public void setTargetId(String targetId) {
                     this.targetId = targetId;
              }

              public String getTargetType() {
                     return targetType;
              }

              public void setTargetType(String targetType) {
                     this.targetType = targetType;
              }
       }

}
