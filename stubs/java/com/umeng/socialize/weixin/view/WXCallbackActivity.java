// Stand-in for Umeng share's WeChat callback activity (com.umeng.umsdk:share-wx, not served by the registry): a plain
// Activity, since there is no WeChat SDK to hand callbacks to.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
