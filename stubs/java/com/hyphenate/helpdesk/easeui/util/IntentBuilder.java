/* Stand-in for the Hyphenate help-desk UI kit's IntentBuilder: builds the Intent that opens the app's chat
 * screen with the conversation title and the service IM number as extras. */
package com.hyphenate.helpdesk.easeui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IntentBuilder {
    public static final String EXTRA_TITLE_NAME = "title_name";
    public static final String EXTRA_SERVICE_IM_NUMBER = "service_im_number";

    private final Context context;
    private Class<? extends Activity> targetClass;
    private String titleName;
    private String serviceIMNumber;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<? extends Activity> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public Intent build() {
        return new Intent(context, targetClass)
                .putExtra(EXTRA_TITLE_NAME, titleName)
                .putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
    }
}
