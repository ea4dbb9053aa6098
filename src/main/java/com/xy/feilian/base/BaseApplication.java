package com.xy.feilian.base;

import android.app.Application;

/**
 * Application base of ATGApplication; the process-wide state lives in the subclass.
 */
public class BaseApplication extends Application {
}
