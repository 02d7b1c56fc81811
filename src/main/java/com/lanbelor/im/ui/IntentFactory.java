/*
 * Builds an Intent from a context plus title, subtitle and target strings.
 */
package com.lanbelor.im.ui;

import android.content.Context;
import android.content.Intent;

public interface IntentFactory {

    Intent create(Context context, String title, String subtitle, String target);
}
