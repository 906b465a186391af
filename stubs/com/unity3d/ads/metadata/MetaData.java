// Stand-in for Unity Ads.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class MetaData {
    private final Bundle values = new Bundle();

    public MetaData(Context context) { }
    public void set(String key, Object value) { values.putString(key, String.valueOf(value)); }
    /**
     * Only logs; nothing reaches Unity Ads.
     */
    public void commit() { Log.d("UnityAds", "metadata " + values); }
}
