// Stand-in for LitePal's entry point (org.litepal.LitePal, not served): names the Context the database lives in.
package org.litepal;

import android.content.Context;

import org.litepal.crud.DataSupport;

public class LitePal {

    public static void initialize(Context context) {
        DataSupport.open(context);
    }
}
