/*
 * Process-wide singleton that keeps three observer lists: chat events, picture updates and AI
 * search changes. Each notify method walks one list and sends the notification to every registered
 * observer. An observer is called directly when the notifier is already on the main thread.
 * Otherwise the call is posted to the main-thread Handler, so observer callbacks run on the UI
 * thread either way.
 */
package cn.belvazo.chat.observer;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.utils.ChatAppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 管理事件管理器
 */

public class ChatEventObserverManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a
     * reference to a partly built instance.
     */
    private static volatile ChatEventObserverManager instance;


    /**
     * Plain ArrayLists, except observerList, which is copy-on-write. add keeps duplicates, so an
     * observer registered twice is notified twice.
     */
    private List<ChatEventObserver> observerList = new CopyOnWriteArrayList<>();
    /**
     * Iterated by index in notifyOnWHUpdate, where size() is re-read on each pass.
     */
    private List<ChatPicObserver> picObserverList = new ArrayList<>();
    private List<ChatAISearchObserver> aiSearchObserverList = new ArrayList<>();

    /**
     * Private, so the shared instance comes only from getInstance.
     */
    private  ChatEventObserverManager() {

    }

    /**
     * Lazy double-checked singleton. The outer check avoids locking once the instance exists. The
     * inner check, inside the lock, stops two racing threads from each creating an instance.
     */
    public static ChatEventObserverManager getInstance(){
        if (instance == null){
            synchronized (ChatEventObserverManager.class){
                if (instance == null){
                    instance = new ChatEventObserverManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加观察者
     */
    public void addObserver(ChatEventObserver observer){
        // Null observers are never stored, so a null argument is silently ignored.
        if (observer != null){
            observerList.add(observer);
        }
    }

    /**
     * 删除观察者
     */
    public void removeObserver(ChatEventObserver observer){
        // remove drops only the first equal entry, so an observer added twice stays registered
        // once after one call. A null or unregistered observer changes nothing.
        if (observer != null && observerList.contains(observer)){
            observerList.remove(observer);
        }
    }

    public void addPicObserver(ChatPicObserver observer) {
        if (observer != null) {
            picObserverList.add(observer);
        }
    }

    public void removePicObserver(ChatPicObserver observer) {
        if (observer != null && picObserverList.contains(observer)) {
            picObserverList.remove(observer);
        }
    }


    /**
     * 添加AI搜索观察者
     */
    public void addAISearchObserver(ChatAISearchObserver observer){
        if (observer != null){
            aiSearchObserverList.add(observer);
        }
    }

    /**
     * 删除观察者
     */
    public void removeAISearchObserver(ChatAISearchObserver observer){
        if (observer != null && aiSearchObserverList.contains(observer)){
            aiSearchObserverList.remove(observer);
        }
    }

    /**
     * Passes the same entity to every picture observer through onWHUpdate, on the main thread or
     * posted to it.
     */
    public void notifyOnWHUpdate(final ChatMsgEntity entity) {
        for (int i = 0; i < picObserverList.size(); i++) {
            final ChatPicObserver observer = picObserverList.get(i);
            if (observer != null) {
                // The thread check is made for each observer. Off the main thread, each call is
                // posted separately and runs after this method has returned.
                if (ChatAppUtils.isMainThread()){
                    observer.onWHUpdate(entity);
                }else{
                    //如果是在线程中，handler转换到主线程操作observer中的方法
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onWHUpdate(entity);
                        }
                    });
                }
            }
        }
    }

    /**
     * 接收到被邀请人点击了估值后的回调
     */
    public void  notifyReceiveInviteeValuation(final ChatBaseParams params){
        // The enhanced for over the CopyOnWriteArrayList iterates a snapshot, so adds or removes
        // during dispatch neither break the loop nor affect this pass.
        for (final ChatEventObserver observer : observerList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()){
                    observer.onReceiveInviteeValuation(params);
                }else{
                    //如果是在线程中，handler转换到主线程操作observer中的方法
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onReceiveInviteeValuation(params);
                        }
                    });
                }
            }
        }
    }


    /**
     * 接收到aiSearch历史搜索改变的回调
     */
    public void  notifyAISearchHistoryChange(){
        // Same dispatch pattern as the other notify methods. This callback carries no arguments,
        // only the signal that history search keys changed.
        for (int i = 0; i < aiSearchObserverList.size(); i++) {
            final ChatAISearchObserver observer = aiSearchObserverList.get(i);
            if (observer != null) {
                if (ChatAppUtils.isMainThread()){
                    observer.onChangHistorySearchKey();
                }else{
                    //如果是在线程中，handler转换到主线程操作observer中的方法
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onChangHistorySearchKey();
                        }
                    });
                }
            }
        }
    }
}
