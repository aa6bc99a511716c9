package com.hyphenate.easeim.common.service;

import android.app.Service;

/**
 * 推送服务的基类；NotifyMyService 继承它并实现 onBind。
 */
public abstract class HMSPushService extends Service {
}
