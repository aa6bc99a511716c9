package com.hyphenate.easeim;

import android.app.Application;

/**
 * 聊天模块的 Application，MyApp 继承它；聊天的初始化在 MyApp 和 DemoHelper 里。
 */
public class DemoApplication extends Application {
}
