/*
 * Empty subclass of the JPush JCommonService; all of its behavior comes from the SDK base class.
 */
package cn.belvazo.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
