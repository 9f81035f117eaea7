/*
 * Passes a single true or false result to every registered observer through one shared, lazily
 * created instance. Observers are held in a list without duplicates until they remove themselves.
 */
package com.brarinor.znzf.category.entry.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证结果帮助类，通过观察者通知认证结果
 */
public class EntryResultUtils {
    private static EntryResultUtils mEntryResultUtils;
    private List<EntryResultObserver> observers=new ArrayList<>();

    private EntryResultUtils() {
    }

    public static EntryResultUtils getInstance() {
        if (mEntryResultUtils == null) {
            mEntryResultUtils=new EntryResultUtils();
        }
        return mEntryResultUtils;
    }


    /**
     * 将结果通知给所有观察者
     * @param result 返回一个boolean类,true表示认证成功，false表示认证失败
     */
    public void setResult(boolean result){
        // setResult copies the list first, so every observer registered at call time is notified
        // once, even if an onResult adds or removes observers during the loop.
        List<EntryResultObserver> snapshot=new ArrayList<>(observers);
        for (int i=0;i<snapshot.size();i++){
            EntryResultObserver observer=snapshot.get(i);
            if (observer!=null) {
                observer.onResult(result);
            }
        }
    }

    /**
     * 添加观察者,不可重复添加
     * @param observer
     */
    public void addObserver(EntryResultObserver observer){
        // contains() uses equals(), so adding the same observer twice keeps one entry, and a null
        // observer is ignored.
        if (observer!=null&&!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * 移除观察者
     * @param observer
     */
    public void removeObserver(EntryResultObserver observer){
        // Removing an observer that is not registered, or a null one, does nothing.
        if (observer != null && observers.contains(observer)) {
            observers.remove(observer);
        }
    }

    public interface EntryResultObserver{
        public void onResult(boolean result);
    }
}
