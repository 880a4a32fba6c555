// Stand-in for daimajia's swipe library (com.daimajia.swipe, not served): the adapter's open-row mode.
package com.daimajia.swipe.util;

public class Attributes {

    /** Single: opening one row closes the others. Multiple: rows open independently. */
    public enum Mode {
        Single, Multiple
    }
}
