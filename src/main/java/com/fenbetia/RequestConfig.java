package com.fenbetia;

import android.content.Context;
import android.os.WorkSource;

/**
 * What a scan session runs with
 */
public interface RequestConfig {
    Context getContext();

    WorkSource getWorkSource();
}
