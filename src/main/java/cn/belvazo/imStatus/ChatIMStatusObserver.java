/*
 * Callback for each status message newly stored in the status table.
 */
package cn.belvazo.imStatus;

public interface ChatIMStatusObserver {
    void onAddNewStatusMsg(ChatStatusInfo chatStatusInfo);
}
