package cn.belvazo.chat.utils.btm.enums;

/**
 *   类型                   描述
 *  normal             正常状态，即普通录音状态
 *  recording_in     手指处于指定区域，这个时候松开手指需要是发送语音消息
 *  recording_out    手指移动出指定区域，松开手指后取消发送语音消息停止录音
 */
public enum SoundRecordEvent {
    /**
     * Only status_recording_in sends on release; status_recording_out cancels the recording.
     */
    status_normal,
    status_recording_in,
    status_recording_out,
}
