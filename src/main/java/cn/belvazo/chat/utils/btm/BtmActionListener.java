package cn.belvazo.chat.utils.btm;

import cn.belvazo.chat.bean.ChatBottomBtnInfo;
import cn.belvazo.chat.enums.ChatBottomTagType;
import cn.belvazo.chat.utils.btm.enums.SoundRecordEvent;
import cn.belvazo.chat.view.emoji.EmojiItem;

/**
 * 聊天底部按钮事件监听
 */
public interface BtmActionListener {
    /**
     * 点击了菜单按钮里面某一个按钮
     *
     * @param btn
     */
    void onBottomBtnClick(ChatBottomBtnInfo btn);

    /**
     * 点击了底部tag
     *
     * @param tagType
     */
    void onBottomTagClick(ChatBottomTagType tagType);

    /**
     * 发送文本消息
     *
     * @param msg
     */
    void sendText(String msg);


    /**
     * 发送表情
     *
     * @param emojiItem
     */
    void sendEmoji(EmojiItem emojiItem);

    /**
     * 发送语音
     *
     * @param mVoiceFilePath 语音路径
     * @param mVoiceLength   语音长度
     */
    void sendVoice(String mVoiceFilePath, long mVoiceLength);

    /**
     * 录音状态改变回调给activity
     *
     * @param event
     * @param mVoiceLength
     */
    void onRecordStatusChange(SoundRecordEvent event, float mVoiceLength);



    /**
     * 切换为长按说话
     */
    void onSoundLongClick();
}
