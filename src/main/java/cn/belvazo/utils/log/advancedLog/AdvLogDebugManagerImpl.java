/*
 * Implements the manager by delegating each call. Init, open state and tryOpenLog go to
 * AdvLogDebugOpenUtil, and log recording goes to AdvLogDebugUtil. The single instance is created
 * by the holder class on the first getInstance call, relying on class initialisation for thread
 * safety.
 */
package cn.belvazo.utils.log.advancedLog;

import android.app.Application;

import cn.belvazo.chat.utils.http.HttpLogInfo;

class AdvLogDebugManagerImpl extends AdvLogDebugManager {
    private final String TAG ="AdvLogDebugManagerImpl";

    public static AdvLogDebugManagerImpl getInstance(){
        return AdvLogDebugManagerImpl.AdvLogDebugManagerImplHolder.advLogDebugManagerImpl;
    }

    @Override
     public void init(Application context, boolean isDebug) {
        // The flag passed on is the negation of isDebug, so a debug build calls init with false.
        AdvLogDebugOpenUtil.getInstance().init(context,!isDebug);
    }

    @Override
     public boolean isOpen( ) {
        return AdvLogDebugOpenUtil.getInstance().isOpen();
    }

    @Override
     public void tryOpenLog( ) {
        AdvLogDebugOpenUtil.getInstance().tryOpenLog();
    }

    @Override
     public void addLog(AdvLogInfo logInfo) {
        AdvLogDebugUtil.getInstance().addLog(logInfo);
    }

    @Override
     public void addHttpLog(HttpLogInfo http) {
        AdvLogDebugUtil.getInstance().addHttpLog(http);
    }

    @Override
     public void updateHttpLog(HttpLogInfo http) {
        AdvLogDebugUtil.getInstance().updateHttpLog(http);
    }



    private AdvLogDebugManagerImpl(){}

    private static class AdvLogDebugManagerImplHolder{
        private final static AdvLogDebugManagerImpl advLogDebugManagerImpl = new AdvLogDebugManagerImpl();
    }

}
