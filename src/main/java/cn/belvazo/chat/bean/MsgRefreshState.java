/*
 * Tracks three refresh flags and tells a listener once all three are true. Each setter stores its
 * flag and then checks all three, so the listener fires from whichever refresh finishes last.
 * setOnUpdateListener must be called first, because the listener is invoked without a null check.
 * initState clears the flags for the next round.
 */
package cn.belvazo.chat.bean;

public class MsgRefreshState {
    private boolean isDingRefreshSuccess, isCenterMsgRefreshSuccess, isChatListRefreshSuccess;
    private OnUpdateListener mListener;

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.mListener = listener;
    }

    public boolean isDingRefreshSuccess() {
        return isDingRefreshSuccess;
    }

    public void setDingRefreshSuccess(boolean dingRefreshSuccess) {
        isDingRefreshSuccess = dingRefreshSuccess;

        // Fires on every call made while all three flags are true, so setting a flag again
        // afterwards notifies again; setting a flag false never notifies.
        if (isDingRefreshSuccess() && isCenterMsgRefreshSuccess() && isChatListRefreshSuccess()) {
            mListener.onUpdate(true);
        }
    }

    public boolean isCenterMsgRefreshSuccess() {
        return isCenterMsgRefreshSuccess;
    }

    public void setCenterMsgRefreshSuccess(boolean centerMsgRefreshSuccess) {
        isCenterMsgRefreshSuccess = centerMsgRefreshSuccess;

        if (isDingRefreshSuccess() && isCenterMsgRefreshSuccess() && isChatListRefreshSuccess()) {
            mListener.onUpdate(true);
        }
    }

    public boolean isChatListRefreshSuccess() {
        return isChatListRefreshSuccess;
    }

    public void setChatListRefreshSuccess(boolean chatListRefreshSuccess) {
        isChatListRefreshSuccess = chatListRefreshSuccess;

        if (isDingRefreshSuccess() && isCenterMsgRefreshSuccess() && isChatListRefreshSuccess()) {
            mListener.onUpdate(true);
        }
    }

    /**
     * Resets without calling the listener and keeps the listener registered.
     */
    public void initState() {
        isDingRefreshSuccess = false;
        isCenterMsgRefreshSuccess = false;
        isChatListRefreshSuccess = false;
    }


    public interface OnUpdateListener {
        void onUpdate(boolean isSuccess);
    }

}
