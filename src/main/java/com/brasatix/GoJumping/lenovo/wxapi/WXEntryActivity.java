/*
 * Gives the WeChat SDK its package.wxapi.WXEntryActivity entry point; WXShareHander does all the
 * handling.
 */
package com.brasatix.GoJumping.lenovo.wxapi;

import org.cocos2dx.cpp.WXShareHander;

public class WXEntryActivity extends WXShareHander {

}
