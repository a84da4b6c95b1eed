package com.sw.app254.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Empty subclass. All WeChat callback handling is inherited from Umeng's WXCallbackActivity.
 */
public class WXEntryActivity extends WXCallbackActivity {

}
