// Stand-in for Forge (see README).
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.Locale;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ModLoadingContext {
    private static ModLoadingContext active;

    private final String modId;
    private final Path gameDir;
    private final FMLJavaModLoadingContext extension = new FMLJavaModLoadingContext();

    private ModLoadingContext(String modId, Path gameDir) {
        this.modId = modId;
        this.gameDir = gameDir;
    }

    /**
     * Starts a game with one mod, as Forge loads it: the @Mod class becomes the active mod, is
     * marked loaded and is constructed. Config files go under gameDir/config.
     */
    public static Object load(Class<?> modClass, Path gameDir) throws ReflectiveOperationException {
        String modId = modClass.getAnnotation(Mod.class).value();
        active = new ModLoadingContext(modId, gameDir);
        MinecraftForge.EVENT_BUS = new EventBus();
        ModList.current = new ModList();
        ModList.current.loaded.add(modId);
        return modClass.getConstructor().newInstance();
    }

    public static ModLoadingContext get() {
        return active;
    }

    public FMLJavaModLoadingContext extension() {
        return extension;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        String name = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        spec.load(gameDir.resolve("config").resolve(name));
    }
}
