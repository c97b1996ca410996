// Stand-in for the Forge 47 API (DistExecutor), written for this mod only.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    /** Host-internal: this single-player host is a physical client unless the launcher says otherwise. */
    public static boolean clientPresent = true;

    private static Dist current() {
        return clientPresent ? Dist.CLIENT : Dist.DEDICATED_SERVER;
    }

    /**
     * The side comes from clientPresent here, not from FMLEnvironment as in Forge.
     */
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == current()) toRun.get().run();
    }
}
