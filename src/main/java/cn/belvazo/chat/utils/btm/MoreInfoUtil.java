/*
 * Wires the chat input bar and its "more" panel: a text watcher swaps the send button and the
 * picture button as the field fills or empties, and init builds the panel's button list from the
 * login type and chat user type. Album and camera buttons first pass a permission check; every
 * other button, sending text and showing the panel go to the overridable hooks onBottomBtnClick,
 * sendText and showMoreLayout, which do nothing here. takePhoto records the file the camera should
 * write in picPath, readable through getPicPath, and starts the camera with request code 1, while
 * the album picker uses request code 1024.
 */
package cn.belvazo.chat.utils.btm;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.IHKChatActivity;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatBottomBtnInfo;
import cn.belvazo.chat.enums.ChatPermissionFunction;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.belvazo.chat.utils.btm.enums.BtmShowType;
import cn.belvazo.chat.view.album.ui.BoxingActivity;
import cn.belvazo.chat.view.album.ui.BoxingViewActivity;
import cn.belvazo.chat.view.album.ui.BoxingViewFragment;
import cn.belvazo.chat.view.chatMoreBtn.MoreBtnEventListener;
import cn.belvazo.chat.view.chatMoreBtn.MoreBtnView;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;
import cn.universaltools.permission.PermissionHelper;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoreInfoUtil implements View.OnClickListener {

  private IHKChatActivity activity;
  private ChatBaseParams params;

  private EditText mEditTextContent;
  private TextView mBtnSend;
  private ImageButton imgSendPic;
  private BtmLayoutManager btmLayoutManager;

  private LinearLayout ll_chat_photo;
  private MoreBtnView moreBtnView;

  /**
   * Empty until takePhoto builds a path or setPicPath is called.
   */
  private String picPath = "";

  public MoreInfoUtil(ChatBaseParams params, IHKChatActivity activity, BtmLayoutManager btmLayoutManager,
                      LinearLayout ll_chat_photo, EditText mEditTextContent, ImageButton imgSendPic, TextView mBtnSend){
    this.params = params;
    this.activity = activity;
    this.btmLayoutManager = btmLayoutManager;
    this.ll_chat_photo = ll_chat_photo;
    this.mEditTextContent = mEditTextContent;
    this.imgSendPic = imgSendPic;
    this.mBtnSend = mBtnSend;

    init();
  }

  /**
   * Runs once from the constructor, so every view passed to the constructor must be non-null, and
   * ll_chat_photo must already hold the panel view.
   */
  private void init(){

    imgSendPic.setOnClickListener(this);
    mBtnSend.setOnClickListener(this);


    mEditTextContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only warns and does not cut the text, so the toast appears again on every edit while the
        // length stays at 500 or more.
        if (s.length() >= 500){
          ChatToastUtils.showShort("字数已经超过最大限制");
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Any non-empty text shows the send button and hides the picture button. Clearing the
        // field, including the setText("") after a send, swaps them back.
        if (s.length() > 0) {
          mBtnSend.setEnabled(true);
          mBtnSend.setVisibility(View.VISIBLE);
          imgSendPic.setVisibility(View.GONE);
        } else {
          mBtnSend.setVisibility(View.GONE);
          imgSendPic.setVisibility(View.VISIBLE);
        }

      }
    });


    // Looked up inside ll_chat_photo rather than the activity, so the panel layout itself must
    // contain view_more_btn.
    moreBtnView = ll_chat_photo.findViewById(R.id.view_more_btn);


    // List order is display order: album and camera always come first, then the extra buttons
    // depend on which branch below applies.
    List<ChatBottomBtnInfo> chatBottomBtnInfoList = new ArrayList<>();
    chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_pic, "相册"));
    chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_shot, "拍摄"));

    // Becomes true only in the last branch, for a one-to-one chat whose user type maps to
    // type_sales or type_hh_sales. It also picks the panel gravity below.
    boolean isSalesor = false;
    if(ChatAppUtils.isHhLoginUser()){
      chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_new, "新房"));
      chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_location, "发送位置"));
    }else if(ChatAppUtils.isHFZY()){
      chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_new, "新房"));
      chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_second, "二手房"));
      chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_renting, "租房"));
      chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_collect_zy, "关注房源"));
      chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_history, "浏览历史"));
      chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_location, "发送位置"));
    }else{
      if(!params.isGroup()){
        ChatUserType chatUserType = ChatAppUtils.getChatUserType(params.getUserType());
        // A null result from the type lookup counts as not a salesperson.
        if(chatUserType != null && (chatUserType == ChatUserType.type_sales || chatUserType == ChatUserType.type_hh_sales)){
          isSalesor = true;
        }
      }
      if(isSalesor){
        chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_location, "发送位置"));
      }else{
        chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_collect, "收藏"));
        chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_history, "浏览历史"));
        chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_shop, "微店房源"));
        chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_new, "新房"));
        chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_second, "二手房"));
        chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_renting, "租房"));
        chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_location, "发送位置"));
        chatBottomBtnInfoList.add(new ChatBottomBtnInfo(R.drawable.ihk_chat_btm_card, "个人名片"));
      }

    }

    ViewGroup.LayoutParams layoutParams = ll_chat_photo.getLayoutParams();
    // Gravity is applied only when the parent is a LinearLayout. The salesperson's three-button
    // list is centered; the other lists are right-aligned.
    if(layoutParams instanceof LinearLayout.LayoutParams){
      ((LinearLayout.LayoutParams) layoutParams).gravity = isSalesor ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT | Gravity.CLIP_HORIZONTAL;
      ll_chat_photo.setLayoutParams(layoutParams);
    }



    moreBtnView.setData(chatBottomBtnInfoList);
    moreBtnView.setMoreBtnEventListener(new MoreBtnEventListener() {
      @Override
      public void onBtnClick(ChatBottomBtnInfo chatBottomBtnInfo) {
        // Buttons are told apart by their display text, so a label changed in the list above must
        // also be changed in these comparisons.
        if(chatBottomBtnInfo.getShowText().equals("相册")){
          PermissionHelper.getPermission(activity, new PermissionGrantedCallback() {
            @Override
            public void permissionGranted() {
              // Multi-image picking with at most 8 selections; the result returns to the activity
              // under request code 1024.
              final BoxingConfig multiImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                      .withMaxCount(8);
              Boxing.of(multiImgConfig).withIntent(activity, BoxingActivity.class).start(activity, 1024);
              // These labels are static fields, so the "发送" text applies to every later picker
              // instance, not just this launch.
              BoxingViewFragment.okBtnText = "发送";
              BoxingViewActivity.okBtnText = "发送";
            }
          }, ChatPermissionFunction.chat_MoreInfoUtil_album.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE);
        }else if(chatBottomBtnInfo.getShowText().equals("拍摄")){
          PermissionHelper.getPermission(activity, new PermissionGrantedCallback() {
            @Override
            public void permissionGranted() {
              takePhoto();
            }
          }, ChatPermissionFunction.chat_MoreInfoUtil_take_photo.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(),PermissionEnum.EXTERNAL_STORAGE,PermissionEnum.CAMERA);
        }else{
          // Any button other than album and camera reaches this hook, which is empty here.
          onBottomBtnClick(chatBottomBtnInfo);
        }
      }
    });
  }

  protected void onBottomBtnClick(ChatBottomBtnInfo chatBottomBtnInfo){

  }

  public boolean isShowing(){
    // INVISIBLE still counts as showing; only GONE, or a missing layout, counts as hidden.
    return ll_chat_photo != null && ll_chat_photo.getVisibility() != View.GONE;
  }

  public void hideLayout(){
    ll_chat_photo.setVisibility(View.GONE);
  }

  public String getPicPath() {
    return picPath;
  }

  public void setPicPath(String picPath) {
    this.picPath = picPath;
  }

  public void takePhoto() {

    // Builds the folder ihkdata/photo under the external cache directory, creating each missing
    // level.
    File ihkFile = new File(IHKChatApplication.getContext().getExternalCacheDir().getAbsolutePath(), "ihkdata");
    if (!ihkFile.exists()) {
      ihkFile.mkdirs();
    }
    File destDir = new File(IHKChatApplication.getContext().getExternalCacheDir().getAbsolutePath(), "ihkdata/photo");
    if (!destDir.exists()) {
      destDir.mkdirs();
    }
    Date date = new Date(System.currentTimeMillis());
    // Gives names such as PHOTO_yyyyMMdd_HHmmss.jpg, so two shots within the same second get the
    // same path.
    SimpleDateFormat dateFormat = new SimpleDateFormat("'PHOTO'_yyyyMMdd_HHmmss");
    String tookPhotoName = dateFormat.format(date) + ".jpg";

    picPath = destDir.getAbsolutePath() + "/" + tookPhotoName;

    File f = new File(picPath);
    Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, ChatAppUtils.getAuthority(), f));
      photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    } else {
      photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
    }

    // The photo lands at picPath, and the activity receives the result under request code 1.
    activity.startActivityForResult(photoIntent, 1);

  }

  public void appendText(String nextText) {
    if (mEditTextContent != null) {
      int cursorIndex = mEditTextContent.getSelectionStart();
      Editable v = mEditTextContent.getEditableText();
      // Inserts at the cursor: for "abc" with the cursor at 1, inserting "X" gives "aXbc". A
      // cursor at the end (index equal to the length) or no cursor (-1) appends instead, so the
      // text still goes at the end.
      if (cursorIndex >= 0 && cursorIndex < v.length()) {
        v.insert(cursorIndex, nextText);
      } else {
        v.append(nextText);
      }
    }
  }



  public String getContext() {
    if (mEditTextContent != null) {
      return mEditTextContent.getText().toString();
    }
    return "";
  }

  /**
   * An empty draft leaves the current text untouched rather than clearing it.
   */
  public void setDraft(String draft) {
    if (mEditTextContent != null && !ChatStringUtils.isEmpty(draft)) {
     mEditTextContent.setText(draft);
    }
  }

  @Override
  public void onClick(View v) {
    // The text goes to the sendText hook before the field is cleared; the clear then fires the
    // watcher, which restores the picture button.
    if(v.getId() == R.id.btn_send){
      String s = mEditTextContent.getText().toString();
      sendText(s);
      mEditTextContent.setText("");
    }else if(v.getId() == R.id.img_pic){
      // The flag is computed before show() changes the type. It is true only when the panel was
      // not already the "more" type, so the order of these two lines matters.
      showMoreLayout(btmLayoutManager.getType() != BtmShowType.type_more);
      btmLayoutManager.show(BtmShowType.type_more);
    }
  }

  protected void sendText(String s){

  }

  protected void showMoreLayout(boolean show){

  }
}
