/*
 * Declares a Forge client config spec with one "hud" section that holds HUD placement, layout and
 * display toggles, all built once in the static initializer. Each public static field is a typed
 * handle into that spec, and SPEC is the finished spec object.
 */
package pl.obnevio.armorhud.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ClientConfig {
    /**
     * Assigned last, after every value has been defined between push and pop, so the built spec
     * contains all ten settings.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.EnumValue<Anchor> ANCHOR;
    public static final ForgeConfigSpec.IntValue X_OFFSET;
    public static final ForgeConfigSpec.IntValue Y_OFFSET;
    public static final ForgeConfigSpec.BooleanValue VERTICAL;
    public static final ForgeConfigSpec.IntValue SPACING;
    public static final ForgeConfigSpec.IntValue LOW_DURABILITY_PERCENT;
    public static final ForgeConfigSpec.BooleanValue SHOW_EMPTY_SLOTS;
    public static final ForgeConfigSpec.BooleanValue SHOW_IN_CREATIVE;
    public static final ForgeConfigSpec.BooleanValue VANILLA_DURABILITY_BAR;
    public static final ForgeConfigSpec.BooleanValue SHOW_ELYTRA_SLOT;

    /**
     * The class holds only static members and is never instantiated.
     */
    private ClientConfig() {
    }

    /**
     * The anchor setting selects one of these six origins, and the offsets are applied relative to
     * it.
     */
    public enum Anchor {
        TOP_LEFT,
        TOP_CENTER,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_CENTER,
        BOTTOM_RIGHT
    }

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Every key defined before the matching pop belongs to the "hud" section, so xOffset is
        // stored under the path hud.xOffset.
        builder.push("hud");
        ANCHOR = builder
                .comment("Screen corner used as the origin for xOffset and yOffset.")
                .defineEnum("anchor", Anchor.BOTTOM_CENTER);
        X_OFFSET = builder
                .comment("Horizontal offset from the selected anchor.")
                .defineInRange("xOffset", 133, -10000, 10000);
        Y_OFFSET = builder
                .comment("Vertical offset from the selected anchor.")
                .defineInRange("yOffset", 2, -10000, 10000);
        VERTICAL = builder
                .comment("Render armor slots vertically instead of horizontally.")
                .define("vertical", false);
        SPACING = builder
                .comment("Pixels between armor slots.")
                .defineInRange("spacing", 0, 0, 32);
        LOW_DURABILITY_PERCENT = builder
                .comment("Items at or below this durability percent receive a red warning frame. Set to 0 to disable.")
                .defineInRange("lowDurabilityPercent", 20, 0, 100);
        SHOW_EMPTY_SLOTS = builder
                .comment("Reserve space for empty armor slots.")
                .define("showEmptySlots", true);
        SHOW_IN_CREATIVE = builder
                .comment("Render while the player is in creative or spectator mode.")
                .define("showInCreative", false);
        VANILLA_DURABILITY_BAR = builder
                .comment("Let Minecraft draw the normal item durability bar under damaged armor.")
                .define("vanillaDurabilityBar", true);
        SHOW_ELYTRA_SLOT = builder
                .comment("Show an extra elytra slot when Elytra Slot/Curios has an equipped elytra.")
                .define("showElytraSlot", true);
        builder.pop();
        SPEC = builder.build();
    }
}
