/*
 * Tests the armor HUD mod end to end through the host helpers: each test loads the mod into a new
 * temporary game directory, gives a fresh player armor and reads back what the mod draws after the
 * hotbar as text lines. Slot frames appear as blit lines and warnings or outlines as fill lines,
 * so layout is checked by GUI coordinates in the default 854 by 480 window at GUI scale 2, which
 * is 427 by 240. Edit mode changes only after the edit key is clicked and a tick is posted, and a
 * drag needs a left press on the row, a move and a left release.
 */
package pl.obnevio.armorhud;

import static host.Start.message;
import static host.Start.mouse;
import static host.Start.render;
import static host.Start.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import pl.obnevio.armorhud.config.ClientConfig;
import pl.obnevio.armorhud.config.ClientConfig.Anchor;
import top.theillusivec4.curios.api.CuriosApi;

class ArmorHudTest {
    /**
     * The one shared game instance; tests change game state by writing its fields, so startGame
     * resets the player, the open screen and the hidden-GUI flag every time.
     */
    private static final Minecraft MC = Minecraft.m_91087_();
    // GLFW's codes for the left and right buttons, press and release
    private static final int LEFT = 0;
    private static final int RIGHT = 1;
    private static final int PRESS = 1;
    private static final int RELEASE = 0;

    /**
     * JUnit gives each test its own new directory, so every load starts without a config file.
     */
    @TempDir
    Path gameDir;
    private LocalPlayer player;
    private KeyMapping editKey;

    @BeforeEach
    void startGame() throws Exception {
        ModLoadingContext.load(ArmorHudMod.class, gameDir);
        MC.f_91074_ = player = new LocalPlayer();
        MC.f_91080_ = null;
        MC.f_91066_.f_92062_ = false;
        // Posting the registration event collects the key mappings the mod registers; the first
        // one is taken as the edit key.
        editKey = FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterKeyMappingsEvent()).registered.get(0);
    }

    @Test
    void loadingRegistersConfigAndClient() {
        assertTrue(Files.exists(configFile()));
        assertEquals(4, slots().size());
    }

    @Test
    void editKeyIsRegisteredAndNamed() throws Exception {
        assertEquals("key.armorhud.edit_mode 85 key.categories.armorhud", editKey.name + " " + editKey.key + " " + editKey.category);
        String lang = resource("assets/armorhud/lang/en_us.json");
        for (String key : List.of(editKey.name, editKey.category, "message.armorhud.edit_on", "message.armorhud.edit_off")) {
            assertTrue(lang.contains('"' + key + "\":"), key);
        }
        assertTrue(resource("META-INF/mods.toml").contains("modId = \"" + ArmorHudMod.MOD_ID + '"'));
    }

    @Test
    void drawsArmorRowAfterHotbarOnly() {
        player.armor.put(EquipmentSlot.CHEST, stack("iron_chestplate", 0, 240));
        // Frames sit 20 pixels apart, and the empty helmet, legs and boots slots still get frames.
        assertEquals(List.of("306 218", "326 218", "346 218", "366 218"), slots());
        List<String> drawn = render(VanillaGuiOverlay.HOTBAR);
        // Index 0 is the empty helmet's frame; only the chestplate gets item and decoration lines,
        // 2 pixels inside its frame, at 328,220 for a frame at 326,218.
        assertEquals(List.of("blit minecraft:textures/gui/widgets.png 326 218 1 1 20 20", "item iron_chestplate 328 220",
                "decorations iron_chestplate 328 220"), drawn.subList(1, 4));
        assertTrue(render(VanillaGuiOverlay.CHAT_PANEL).isEmpty());
        ClientConfig.VANILLA_DURABILITY_BAR.set(false);
        assertEquals(5, render(VanillaGuiOverlay.HOTBAR).size());
    }

    @Test
    void hideRulesAndSkippedSlots() {
        // Hiding the GUI removes the whole row, and so does creative mode until SHOW_IN_CREATIVE
        // is on.
        MC.f_91066_.f_92062_ = true;
        assertEquals(0, slots().size());
        MC.f_91066_.f_92062_ = false;
        player.creative = true;
        assertEquals(0, slots().size());
        ClientConfig.SHOW_IN_CREATIVE.set(true);
        ClientConfig.SHOW_EMPTY_SLOTS.set(false);
        assertEquals(0, slots().size());
        player.armor.put(EquipmentSlot.HEAD, stack("iron_helmet", 0, 165));
        player.armor.put(EquipmentSlot.FEET, stack("iron_boots", 0, 195));
        // Only worn slots remain and the shorter row recentres, so two frames start at 326 instead
        // of 306.
        assertEquals(List.of("326 218", "346 218"), slots());
    }

    @Test
    void lowDurabilityWarningFromThreshold() {
        player.armor.put(EquipmentSlot.HEAD, stack("iron_helmet", 80, 100));
        // At damage 80 of 100, with 20 percent left, the helmet frame at 306,218 gets a one-pixel
        // border on all four sides plus two lines just inside its top and bottom.
        assertEquals(List.of("fill 306 218 326 219 ffff4040", "fill 306 237 326 238 ffff4040", "fill 306 218 307 238 ffff4040",
                "fill 325 218 326 238 ffff4040", "fill 307 219 325 220 66ff0000", "fill 307 236 325 237 66ff0000"), fills());
        // One less damage, 21 percent left, gives no warning, so the default threshold lies
        // between these two.
        player.armor.put(EquipmentSlot.HEAD, stack("iron_helmet", 79, 100));
        assertEquals(0, fills().size());
        player.armor.put(EquipmentSlot.HEAD, stack("iron_helmet", 100, 100));
        // A threshold of 0 turns the warning off even for a stack with all its durability used.
        ClientConfig.LOW_DURABILITY_PERCENT.set(0);
        assertEquals(0, fills().size());
    }

    @Test
    void editKeyTogglesEditModeUntilAScreenOpens() {
        toggleEdit();
        assertEquals("message.armorhud.edit_on in GREEN, action bar true, mouse grabbed false", message());
        // The edit outline's top edge runs from 305 to 387, one pixel outside frames spanning 306
        // to 386.
        assertEquals("fill 305 217 387 218 ff55ff55", fills().get(0));
        toggleEdit();
        assertEquals("message.armorhud.edit_off in GRAY, action bar true, mouse grabbed true", message());
        assertEquals(0, fills().size());
        toggleEdit();
        // A tick while a screen is open ends edit mode, so no outline returns once the screen
        // closes.
        MC.f_91080_ = new Screen();
        tick();
        MC.f_91080_ = null;
        assertEquals(0, fills().size());
    }

    @Test
    void dragMovesAndSavesRow() throws Exception {
        toggleEdit();
        slots();
        // A press away from the row, a right-button press and a release with no drag under way all
        // pass through and return false.
        assertFalse(mouse(200, 100, LEFT, PRESS));
        assertFalse(mouse(316, 228, RIGHT, PRESS));
        assertFalse(mouse(316, 228, LEFT, RELEASE));
        // 316,228 lies inside the first frame (306 to 326, 218 to 238), so the press is canceled
        // and a drag starts.
        assertTrue(mouse(316, 228, LEFT, PRESS));
        assertTrue(fills().get(0).endsWith("ff55ffff"));
        mouse(286, 208, LEFT, -1);
        tick();
        assertTrue(mouse(286, 208, LEFT, RELEASE));
        // The cursor moved 30 left and 20 up, so xOffset drops from 133 to 103 and yOffset,
        // counted up from the bottom, rises from 2 to 22; the row then starts at 276,198.
        assertTrue(Files.readString(configFile()).contains("xOffset = 103\n\t#Vertical offset from the selected anchor.\n\tyOffset = 22"));
        assertEquals("276 198", slots().get(0));
    }

    @Test
    void anchorsPlaceRowAndDropItWhereReleased() {
        toggleEdit();
        for (Anchor anchor : List.of(Anchor.TOP_LEFT, Anchor.TOP_RIGHT, Anchor.BOTTOM_LEFT)) {
            ClientConfig.ANCHOR.set(anchor);
            ClientConfig.X_OFFSET.set(133);
            ClientConfig.Y_OFFSET.set(2);
            // With offsets 133 and 2 in the 427 by 240 GUI and a row 80 wide and 20 high, top
            // right gives x = 427 - 133 - 80 = 214 and bottom left gives y = 240 - 20 - 2 = 218.
            String expected = anchor == Anchor.TOP_LEFT ? "133 2" : anchor == Anchor.TOP_RIGHT ? "214 2" : "133 218";
            assertEquals(expected, slots().get(0), anchor.name());
            int x = Integer.parseInt(expected.split(" ")[0]);
            int y = Integer.parseInt(expected.split(" ")[1]);
            mouse(x + 5, y + 5, LEFT, PRESS);
            // Pressing 5 pixels into the first frame and releasing 40 left and 10 down moves the
            // row by the same amounts under every anchor.
            mouse(x - 35, y + 15, LEFT, RELEASE);
            assertEquals((x - 40) + " " + (y + 10), slots().get(0), anchor.name());
        }
    }

    @Test
    void elytraSlotFromCuriosOrPlaceholder() {
        ModList.get().loaded.add("curios");
        CuriosApi.WORN.put(player, List.of(stack("ring", 0, 0), new ItemStack(Items.f_42741_, 0)));
        assertTrue(render(VanillaGuiOverlay.HOTBAR).contains("item elytra 378 220"));
        ClientConfig.SHOW_ELYTRA_SLOT.set(false);
        assertEquals(4, slots().size());
        ClientConfig.SHOW_ELYTRA_SLOT.set(true);
        CuriosApi.WORN.remove(player);
        assertEquals(4, slots().size());
        ModList.get().loaded.add("elytraslot");
        // The elytra slot mod adds a fifth frame even with no elytra worn; five 20-pixel frames
        // start 10 pixels further left, at 296, so the fifth sits at 376.
        assertEquals("376 218", slots().get(4));
    }

    @Test
    void configFileHasDefaultsAndReadsEdits() throws Exception {
        assertTrue(Files.readString(configFile()).startsWith("[hud]\n\t#Screen corner used as the origin for xOffset and yOffset.\n\tanchor = \"BOTTOM_CENTER\""));
        // yOffset 99999 is out of range and vertical = 1 is an integer, not a boolean, so both
        // fall back to their defaults, 2 and false; the unknown anchors key has no effect.
        Files.writeString(configFile(), "[hud]\nanchor = \"TOP_LEFT\"\nxOffset = 10\nyOffset = 99999\nvertical = 1\nanchors = \"MIDDLE\"\n");
        ModLoadingContext.load(ArmorHudMod.class, gameDir);
        assertEquals(List.of(Anchor.TOP_LEFT, 10, 2, false), List.of(ClientConfig.ANCHOR.get(), ClientConfig.X_OFFSET.get(),
                ClientConfig.Y_OFFSET.get(), ClientConfig.VERTICAL.get()));
        Files.writeString(configFile(), "[hud]\nanchor = \"MIDDLE\"\n");
        ModLoadingContext.load(ArmorHudMod.class, gameDir);
        assertEquals(Anchor.BOTTOM_CENTER, ClientConfig.ANCHOR.get());
    }

    private Path configFile() {
        return gameDir.resolve("config/armorhud-client.toml");
    }

    private static ItemStack stack(String name, int damage, int maxDamage) {
        return new ItemStack(new Item(name, maxDamage), damage);
    }

    private static String resource(String name) throws Exception {
        return new String(ArmorHudTest.class.getClassLoader().getResourceAsStream(name).readAllBytes());
    }

    private void toggleEdit() {
        // A click only queues a press in the key mapping; the tick that follows is when the mod
        // takes it.
        editKey.click();
        tick();
    }

    /** The top-left corner of each slot drawn after the hotbar, as "x y". */
    private static List<String> slots() {
        // Frames are the blit lines, whose third and fourth words hold x and y.
        return render(VanillaGuiOverlay.HOTBAR).stream().filter(line -> line.startsWith("blit"))
                .map(line -> line.split(" ")[2] + " " + line.split(" ")[3]).toList();
    }

    private static List<String> fills() {
        return render(VanillaGuiOverlay.HOTBAR).stream().filter(line -> line.startsWith("fill")).toList();
    }
}
