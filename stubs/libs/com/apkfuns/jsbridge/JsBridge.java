// Stand-in for JsBridge (com.apkfuns.jsbridge, not served): the bridge between a page's JavaScript
// and native modules. No native modules are registered in this build, so prompts are not its own.
package com.apkfuns.jsbridge;

import android.webkit.JsPromptResult;

public class JsBridge {
    private boolean released;

    private JsBridge() {
    }

    public static JsBridge loadModule() {
        return new JsBridge();
    }

    /** True when the prompt was a bridge call it answered; with no modules, never. */
    public boolean callJsPrompt(String message, JsPromptResult result) {
        return false;
    }

    public void release() {
        released = true;
    }
}
