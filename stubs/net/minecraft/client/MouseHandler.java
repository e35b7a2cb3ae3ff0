// Stand-in for Minecraft (see README).
package net.minecraft.client;

public final class MouseHandler {
    /** Cursor position in window pixels. */
    public double x;
    public double y;
    public boolean grabbed;

    public void m_91601_() {
        grabbed = true;
    }

    public void m_91602_() {
        grabbed = false;
    }

    public double m_91589_() {
        return x;
    }

    public double m_91594_() {
        return y;
    }
}
