// The start: plays the host's part with the stand-ins and runs the mod's jobs, printing each step.
// It adds none of the mod's behaviour and stays out of its jar.
package host;

import com.mojang.blaze3d.platform.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.lwjgl.glfw.GLFW;
import pl.obnevio.armorhud.ArmorHudMod;
import pl.obnevio.armorhud.config.ClientConfig;
import top.theillusivec4.curios.api.CuriosApi;

public final class Start {
    private static final Pattern ITEM = Pattern.compile("-|([a-z0-9_]+)(?::(\\d+)(?:/(\\d+))?)?");
    private static final Minecraft MINECRAFT = Minecraft.m_91087_();

    public static void main(String[] args) throws Exception {
        Path config = Path.of("config/armorhud-client.toml").toAbsolutePath();
        System.out.println("1. loading armorhud; config " + config + (Files.exists(config) ? " exists" : " is missing"));
        ModLoadingContext.load(ArmorHudMod.class, Path.of(""));

        RegisterKeyMappingsEvent keys = FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterKeyMappingsEvent());
        for (KeyMapping key : keys.registered) {
            System.out.println("2. key mapping " + key.name + ", key code " + key.key + ", category " + key.category);
        }

        MINECRAFT.window = new Window(854, 480, 2);
        LocalPlayer player = new LocalPlayer();
        for (int i = 0; i < args.length; i++) {
            Matcher matcher = ITEM.matcher(args[i]);
            if (!matcher.matches()) {
                System.out.println("cannot read argument " + args[i] + ": expected -, ITEM or ITEM:DAMAGE/MAX");
                System.exit(1);
            }
            String name = matcher.group(1);
            Item item = "elytra".equals(name) ? Items.f_42741_
                    : new Item(name, matcher.group(3) == null ? 0 : Integer.parseInt(matcher.group(3)));
            ItemStack stack = name == null ? ItemStack.f_41583_
                    : new ItemStack(item, matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2)));
            if (i < 4) {
                player.armor.put(EquipmentSlot.values()[i], stack);
            } else {
                ModList.get().loaded.add("curios");
                CuriosApi.WORN.put(player, List.of(stack));
            }
        }
        MINECRAFT.f_91074_ = player;
        MINECRAFT.f_91067_.m_91601_();
        System.out.println("3. 854x480 window at GUI scale 2; player wearing " + player.armor + ", curios " + CuriosApi.WORN.get(player));

        tick();
        List<String> drawn = print("4.", render(VanillaGuiOverlay.HOTBAR));

        keys.registered.get(0).click();
        tick();
        System.out.println("5. edit key clicked: " + message());
        print("5.", render(VanillaGuiOverlay.HOTBAR));

        if (drawn.isEmpty()) {
            return;
        }
        // The row's centre, from the first and the last slot drawn
        String[] first = drawn.get(0).split(" ");
        String[] last = drawn.stream().filter(line -> line.startsWith("blit")).reduce((a, b) -> b).get().split(" ");
        int pressX = (Integer.parseInt(first[2]) + Integer.parseInt(last[2]) + 20) / 2;
        int pressY = (Integer.parseInt(first[3]) + Integer.parseInt(last[3]) + 20) / 2;
        System.out.println("6. left press at GUI (" + pressX + ", " + pressY + "), cancelled: " + mouse(pressX, pressY, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS));
        mouse(pressX - 30, pressY - 20, 0, -1);
        tick();
        System.out.println("6. cursor moved 30 left, 20 up; left release cancelled: " + mouse(pressX - 30, pressY - 20, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE));
        print("6.", render(VanillaGuiOverlay.HOTBAR));
        System.out.println("6. config xOffset " + ClientConfig.X_OFFSET.get() + ", yOffset " + ClientConfig.Y_OFFSET.get() + "; file:");
        System.out.print(Files.readString(config));

        keys.registered.get(0).click();
        tick();
        System.out.println("7. edit key clicked: " + message());
    }

    /** A client tick's END phase. */
    public static void tick() {
        // Posts only the END phase, where Forge posts a START and an END tick event every client
        // tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** What the mod draws after the given overlay. */
    public static List<String> render(VanillaGuiOverlay overlay) {
        GuiGraphics graphics = new GuiGraphics();
        // Posts only the post event for one overlay, whereas Forge posts a pre and a post event
        // around each overlay it draws.
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(MINECRAFT.window, graphics, overlay));
        return graphics.drawn;
    }

    /** Moves the cursor to a GUI point and, unless action is -1, posts that button event there. */
    public static boolean mouse(int guiX, int guiY, int button, int action) {
        // The factor 2 is fixed and does not read the window's GUI scale.
        MINECRAFT.f_91067_.x = guiX * 2;
        MINECRAFT.f_91067_.y = guiY * 2;
        return action != -1 && MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, action)).isCanceled();
    }

    /** The last message to the player and whether the mouse is grabbed. */
    public static String message() {
        LocalPlayer player = MINECRAFT.f_91074_;
        return player.message.key + " in " + player.message.style + ", action bar " + player.messageOnActionBar
                + ", mouse grabbed " + MINECRAFT.f_91067_.grabbed;
    }

    private static List<String> print(String step, List<String> drawn) {
        System.out.println(step + " hotbar overlay rendered; drawn:");
        drawn.forEach(line -> System.out.println("   " + line));
        return drawn;
    }
}
