/* Stand-in for the Hyphenate (Easemob) help-desk SDK's result callback: the stand-in ChatClient answers
 * login through it, on the calling thread. */
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
