// Stand-in for MPAndroidChart (com.github.mikephil.charting, as shrunk by ProGuard), which no registry serves.
package com.github.mikephil.charting.animation;

/** Chart animator (ProGuard name a_2): the phase of the drawing, 1 = all of it; this stand-in does not animate. */
public class a_2 {

    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
