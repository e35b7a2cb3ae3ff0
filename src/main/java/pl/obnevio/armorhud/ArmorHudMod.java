/*
 * Registers the client config spec and, only on the physical client, hooks ArmorHudClient into
 * Forge: one instance on the game event bus for ticks, input and rendering, and its static
 * key-mapping method on the mod event bus.
 */
package pl.obnevio.armorhud;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import pl.obnevio.armorhud.client.ArmorHudClient;
import pl.obnevio.armorhud.config.ClientConfig;

@Mod(ArmorHudMod.MOD_ID)
public final class ArmorHudMod {
    public static final String MOD_ID = "armorhud";

    public ArmorHudMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        // The double-lambda form keeps ArmorHudClient from being referenced unless the code is
        // running on the client.
        DistExecutor.safeRunWhenOn(Dist.CLIENT, () -> ArmorHudMod::registerClient);
    }

    private static void registerClient() {
        MinecraftForge.EVENT_BUS.register(new ArmorHudClient());
        FMLJavaModLoadingContext.get().getModEventBus().addListener(ArmorHudClient::registerKeyMappings);
    }
}
