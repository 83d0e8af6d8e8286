// Stand-in for the Cocos2d-x engine's JavaScript bridge: the engine would run the script in the
// game; here it goes to the Android log (tag "evalString"), where tests and the console read it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String script) {
        Log.i("evalString", script);
        return 0;
    }
}
