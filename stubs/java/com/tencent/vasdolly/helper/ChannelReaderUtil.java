// Stand-in for Tencent VasDolly's reader (com.tencent.vasdolly:helper, not served by the registry), written from the
// app's callers: it reads the channel written into a signed APK's signing block; this build writes none.
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return "";
    }
}
