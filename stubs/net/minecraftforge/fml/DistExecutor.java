// Stand-in for Forge (see README).
package net.minecraftforge.fml;

import java.io.Serializable;
import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    public interface SafeRunnable extends Runnable, Serializable {
    }

    /** This stand-in is always the client. */
    public static void safeRunWhenOn(Dist dist, Supplier<SafeRunnable> toRun) {
        toRun.get().run();
    }
}
