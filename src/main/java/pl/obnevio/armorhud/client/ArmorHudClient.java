/*
 * Draws the player's armor stacks, plus an optional elytra found through Curios, as a row or
 * column of hotbar-style slots placed by the client config's anchor and offsets. onRenderGui runs
 * after the hotbar overlay, lays out the slots and caches the widget's bounds in lastX, lastY,
 * lastWidth and lastHeight. A key toggles edit mode in onClientTick. While it is on, a left press
 * inside the cached bounds starts a drag, each end-of-tick rewrites X_OFFSET and Y_OFFSET from the
 * mouse, and the release writes a final position and saves the config. calculateXOffset and
 * calculateYOffset invert resolveX and resolveY, so a dropped widget is redrawn where it was
 * released.
 */
package pl.obnevio.armorhud.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

import org.lwjgl.glfw.GLFW;

import pl.obnevio.armorhud.config.ClientConfig;

public final class ArmorHudClient {
    private static final String KEY_CATEGORY = "key.categories.armorhud";
    /**
     * Bound to U by default; it is registered through registerKeyMappings, which ArmorHudMod adds
     * to the mod event bus.
     */
    private static final KeyMapping EDIT_MODE_KEY = new KeyMapping(
            "key.armorhud.edit_mode",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_U,
            KEY_CATEGORY
    );
    private static final ResourceLocation WIDGETS = new ResourceLocation("textures/gui/widgets.png");

    /**
     * Slots are square, so this single value sets both slot width and height and the distance
     * between slot origins, before spacing is added.
     */
    private static final int SLOT_SIZE = 20;
    /**
     * Insets the item icon inside the slot background; the same inset is used for the item and for
     * the vanilla durability overlay.
     */
    private static final int ITEM_OFFSET = 2;
    // Texture coordinates of the first hotbar slot in the widgets sheet
    private static final int HOTBAR_SLOT_U = 1;
    private static final int HOTBAR_SLOT_V = 1;
    /**
     * Color for the low-durability border drawn by renderSlot.
     */
    private static final int WARNING = 0xFFFF4040;
    /**
     * Fixed top-to-bottom order for the four armor stacks; getArmor follows it, and any elytra
     * stack is appended after them.
     */
    private static final EquipmentSlot[] ARMOR_ORDER = {
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };

    /**
     * Bounds from the most recent render, in GUI coordinates; isMouseOverHud and
     * updateDraggedPosition rely on them, so they lag one frame behind any config change.
     */
    private int lastX;
    private int lastY;
    private int lastWidth;
    private int lastHeight;
    /**
     * dragging is only meaningful while editMode is set; every path that clears editMode clears it
     * too.
     */
    private boolean editMode;
    private boolean dragging;
    /**
     * Offset of the grab point from the widget's top-left corner, so the widget keeps its position
     * under the cursor instead of snapping its corner to it.
     */
    private int dragGrabX;
    private int dragGrabY;

    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(EDIT_MODE_KEY);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so each tick does its work once.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Loops rather than using a single if, so every pending toggle from m_90859_ is applied in
        // the same tick; any drag is cancelled on each toggle.
        while (EDIT_MODE_KEY.m_90859_()) {
            editMode = !editMode;
            dragging = false;

            Minecraft minecraft = Minecraft.m_91087_();
            if (editMode) {
                // Entering edit mode always makes this f_91067_ call; the opposite call on leaving
                // is made only when no screen is open, which leaves the mouse alone while a screen
                // owns it.
                minecraft.f_91067_.m_91602_();
            } else if (minecraft.f_91080_ == null) {
                minecraft.f_91067_.m_91601_();
            }

            LocalPlayer player = minecraft.f_91074_;
            if (player != null) {
                // The status message is green when edit mode turns on and gray when it turns off.
                Component state = Component.m_237115_(editMode
                                ? "message.armorhud.edit_on"
                                : "message.armorhud.edit_off")
                        .m_130940_(editMode ? ChatFormatting.GREEN : ChatFormatting.GRAY);
                player.m_5661_(state, true);
            }
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Edit mode never survives a screen opening, and onMouseButton ignores clicks while one is
        // open too.
        if (editMode && minecraft.f_91080_ != null) {
            editMode = false;
            dragging = false;
        }

        // The position follows the cursor live during a drag; the config values are set every tick
        // but are saved to disk only on release.
        if (editMode && dragging) {
            updateDraggedPosition();
        }
    }

    @SubscribeEvent
    public void onMouseButton(InputEvent.MouseButton.Pre event) {
        // Clicks are ignored outside edit mode and while a screen is open, so normal gameplay
        // input is untouched.
        if (!editMode || Minecraft.m_91087_().f_91080_ != null) {
            return;
        }

        if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            return;
        }

        int mouseX = getMouseX();
        int mouseY = getMouseY();

        // A press inside the cached bounds starts a drag. For example, with lastX 10 and the mouse
        // at 15, dragGrabX becomes 5. Cancelling stops the press from reaching the game.
        if (event.getAction() == GLFW.GLFW_PRESS && isMouseOverHud(mouseX, mouseY)) {
            dragging = true;
            dragGrabX = mouseX - lastX;
            dragGrabY = mouseY - lastY;
            event.setCanceled(true);
            return;
        }

        // On release the position is updated one last time from the release point before
        // SPEC.save() persists it; a release with no drag in progress passes through.
        if (event.getAction() == GLFW.GLFW_RELEASE && dragging) {
            dragging = false;
            updateDraggedPosition();
            ClientConfig.SPEC.save();
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onRenderGui(RenderGuiOverlayEvent.Post event) {
        // Drawing after the hotbar overlay puts the widget on top of the hotbar and draws it once
        // per frame, not once per overlay.
        if (!VanillaGuiOverlay.HOTBAR.id().equals(event.getOverlay().id())) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null || minecraft.f_91066_.f_92062_) {
            return;
        }

        // With SHOW_IN_CREATIVE off, the widget is hidden whenever either m_7500_ or m_5833_
        // reports true for the player.
        if (!ClientConfig.SHOW_IN_CREATIVE.get() && (player.m_7500_() || player.m_5833_())) {
            return;
        }

        List<ItemStack> armor = getArmor(player);
        // With empty slots hidden and nothing equipped there is nothing to draw; the early return
        // also means visibleSlots is at least one below.
        if (!ClientConfig.SHOW_EMPTY_SLOTS.get() && allEmpty(armor)) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        boolean vertical = ClientConfig.VERTICAL.get();
        int visibleSlots = ClientConfig.SHOW_EMPTY_SLOTS.get() ? armor.size() : countFilled(armor);
        int spacing = ClientConfig.SPACING.get();
        // Only gaps between slots get spacing. For example, 4 slots with spacing 2 laid out
        // horizontally give 4 * 20 + 3 * 2 = 86 pixels.
        int width = vertical ? SLOT_SIZE : visibleSlots * SLOT_SIZE + Math.max(0, visibleSlots - 1) * spacing;
        int height = vertical ? visibleSlots * SLOT_SIZE + Math.max(0, visibleSlots - 1) * spacing : SLOT_SIZE;
        int x = resolveX(event.getWindow().m_85445_(), width);
        int y = resolveY(event.getWindow().m_85446_(), height);

        // These are cached before drawing, so mouse hit-testing and dragging use exactly the
        // rectangle placed this frame.
        lastX = x;
        lastY = y;
        lastWidth = width;
        lastHeight = height;

        RenderSystem.enableBlend();

        int rendered = 0;
        for (ItemStack stack : armor) {
            if (stack.m_41619_() && !ClientConfig.SHOW_EMPTY_SLOTS.get()) {
                continue;
            }

            // rendered counts only drawn slots, so hidden empty stacks leave no gaps.
            int slotX = x + (vertical ? 0 : rendered * (SLOT_SIZE + spacing));
            int slotY = y + (vertical ? rendered * (SLOT_SIZE + spacing) : 0);
            renderSlot(graphics, minecraft, stack, slotX, slotY);

            rendered++;
        }

        if (editMode) {
            // The edit-mode frame sits one pixel outside the widget on every side and changes
            // color while a drag is in progress.
            drawBorder(graphics, x - 1, y - 1, width + 2, height + 2, dragging ? 0xFF55FFFF : 0xFF55FF55);
        }

        RenderSystem.disableBlend();
    }

    private static List<ItemStack> getArmor(LocalPlayer player) {
        // Capacity covers the four armor slots plus the optional elytra entry.
        List<ItemStack> armor = new ArrayList<>(ARMOR_ORDER.length + 1);
        for (EquipmentSlot slot : ARMOR_ORDER) {
            armor.add(player.m_6844_(slot));
        }

        if (ClientConfig.SHOW_ELYTRA_SLOT.get()) {
            ItemStack elytra = getCuriosElytra(player);
            // An empty elytra stack is still added when the elytraslot mod is loaded, so that slot
            // shows even with nothing in it.
            if (!elytra.m_41619_() || ModList.get().isLoaded("elytraslot")) {
                armor.add(elytra);
            }
        }

        return armor;
    }

    // Curios is an optional dependency, so its API is reached through reflection
    private static ItemStack getCuriosElytra(LocalPlayer player) {
        // Without Curios the lookup is skipped and f_41583_ is returned. The same value comes back
        // when there is no handler, no matching curio, or any reflective or runtime failure.
        if (!ModList.get().isLoaded("curios")) {
            return ItemStack.f_41583_;
        }

        try {
            Class<?> curiosApi = Class.forName("top.theillusivec4.curios.api.CuriosApi");
            Method getCuriosInventory = curiosApi.getMethod("getCuriosInventory", LivingEntity.class);
            Optional<?> handler = resolveOptional(getCuriosInventory.invoke(null, player));
            if (handler.isEmpty()) {
                return ItemStack.f_41583_;
            }

            // The method is looked up on the handler's runtime class because its interface type is
            // not on the compile classpath here.
            Method findFirstCurio = handler.get().getClass().getMethod("findFirstCurio", Predicate.class);
            Predicate<ItemStack> isElytra = stack -> stack.m_150930_(Items.f_42741_);
            Optional<?> slotResult = resolveOptional(findFirstCurio.invoke(handler.get(), isElytra));
            if (slotResult.isEmpty()) {
                return ItemStack.f_41583_;
            }

            return readStack(slotResult.get());
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return ItemStack.f_41583_;
        }
    }

    /**
     * Accepts either a plain Optional or any object exposing a no-argument resolve() that returns
     * one; anything else yields Optional.empty(). A null value fails at getClass, and the caller
     * catches that as a RuntimeException.
     */
    private static Optional<?> resolveOptional(Object value) throws ReflectiveOperationException {
        if (value instanceof Optional<?> optional) {
            return optional;
        }

        Object resolved = value.getClass().getMethod("resolve").invoke(value);
        if (resolved instanceof Optional<?> resolvedOptional) {
            return resolvedOptional;
        }

        return Optional.empty();
    }

    private static ItemStack readStack(Object slotResult) throws ReflectiveOperationException {
        // Both accessor names are tried in order, and the first that exists and returns an
        // ItemStack wins. A missing method moves on to the next name; other reflective errors
        // propagate to getCuriosElytra's catch.
        for (String methodName : new String[]{"stack", "getStack"}) {
            try {
                Object stack = slotResult.getClass().getMethod(methodName).invoke(slotResult);
                if (stack instanceof ItemStack itemStack) {
                    return itemStack;
                }
            } catch (NoSuchMethodException ignored) {
            }
        }

        return ItemStack.f_41583_;
    }

    private static void renderSlot(GuiGraphics graphics, Minecraft minecraft, ItemStack stack, int x, int y) {
        RenderSystem.setShaderTexture(0, WIDGETS);
        // The slot background is cut from the widgets sheet at HOTBAR_SLOT_U and HOTBAR_SLOT_V, at
        // SLOT_SIZE in both directions.
        graphics.m_280218_(WIDGETS, x, y, HOTBAR_SLOT_U, HOTBAR_SLOT_V, SLOT_SIZE, SLOT_SIZE);

        // Empty stacks still get a slot background but no item, overlay or warning.
        if (stack.m_41619_()) {
            return;
        }

        graphics.m_280480_(stack, x + ITEM_OFFSET, y + ITEM_OFFSET);
        if (ClientConfig.VANILLA_DURABILITY_BAR.get()) {
            graphics.m_280370_(minecraft.f_91062_, stack, x + ITEM_OFFSET, y + ITEM_OFFSET);
        }

        // Low durability adds the warning border plus two translucent red strips just inside its
        // top and bottom edges.
        if (isLowDurability(stack)) {
            drawBorder(graphics, x, y, WARNING);
            graphics.m_280509_(x + 1, y + 1, x + SLOT_SIZE - 1, y + 2, 0x66FF0000);
            graphics.m_280509_(x + 1, y + SLOT_SIZE - 2, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, 0x66FF0000);
        }
    }

    /**
     * Returns false when the threshold is zero or negative, when m_41763_ is false, or when the
     * maximum is not positive.
     */
    private static boolean isLowDurability(ItemStack stack) {
        int threshold = ClientConfig.LOW_DURABILITY_PERCENT.get();
        if (threshold <= 0 || !stack.m_41763_()) {
            return false;
        }

        int maxDamage = stack.m_41776_();
        if (maxDamage <= 0) {
            return false;
        }

        // Compares by cross-multiplying instead of dividing, so no rounding occurs. For example,
        // max 250, damage 200 and threshold 20 give 50 * 100 = 5000 <= 250 * 20 = 5000, which is
        // low.
        int remaining = maxDamage - stack.m_41773_();
        return remaining * 100 <= maxDamage * threshold;
    }

    private static void drawBorder(GuiGraphics graphics, int x, int y, int color) {
        drawBorder(graphics, x, y, SLOT_SIZE, SLOT_SIZE, color);
    }

    /**
     * Draws four one-pixel strips that together outline the rectangle; the corners are covered
     * twice.
     */
    private static void drawBorder(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        graphics.m_280509_(x, y, x + width, y + 1, color);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        graphics.m_280509_(x, y, x + 1, y + height, color);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }

    /**
     * Turns the cursor minus the grab offset into a top-left corner, then into anchor-relative
     * offsets using last frame's widget size.
     */
    private void updateDraggedPosition() {
        Minecraft minecraft = Minecraft.m_91087_();
        int targetX = getMouseX() - dragGrabX;
        int targetY = getMouseY() - dragGrabY;
        int screenWidth = minecraft.m_91268_().m_85445_();
        int screenHeight = minecraft.m_91268_().m_85446_();

        ClientConfig.X_OFFSET.set(calculateXOffset(targetX, screenWidth, lastWidth));
        ClientConfig.Y_OFFSET.set(calculateYOffset(targetY, screenHeight, lastHeight));
    }

    /**
     * Center anchors measure from the centered position. For example, screen 427 and widget 86
     * give a center of 170, so x 200 stores 30, and resolveX returns 170 + 30 = 200. Right anchors
     * measure inward from the right edge.
     */
    private static int calculateXOffset(int x, int screenWidth, int widgetWidth) {
        ClientConfig.Anchor anchor = ClientConfig.ANCHOR.get();
        if (anchor == ClientConfig.Anchor.TOP_CENTER || anchor == ClientConfig.Anchor.BOTTOM_CENTER) {
            return x - (screenWidth - widgetWidth) / 2;
        }

        if (anchor == ClientConfig.Anchor.TOP_RIGHT || anchor == ClientConfig.Anchor.BOTTOM_RIGHT) {
            return screenWidth - widgetWidth - x;
        }

        return x;
    }

    /**
     * Bottom anchors store the distance from the widget's bottom edge to the screen bottom; every
     * other anchor stores y unchanged.
     */
    private static int calculateYOffset(int y, int screenHeight, int widgetHeight) {
        ClientConfig.Anchor anchor = ClientConfig.ANCHOR.get();
        if (anchor == ClientConfig.Anchor.BOTTOM_LEFT
                || anchor == ClientConfig.Anchor.BOTTOM_CENTER
                || anchor == ClientConfig.Anchor.BOTTOM_RIGHT) {
            return screenHeight - widgetHeight - y;
        }

        return y;
    }

    /**
     * The right and bottom edges are exclusive, matching the pixel extent of a widget that starts
     * at lastX and spans lastWidth.
     */
    private boolean isMouseOverHud(int mouseX, int mouseY) {
        return mouseX >= lastX
                && mouseX < lastX + lastWidth
                && mouseY >= lastY
                && mouseY < lastY + lastHeight;
    }

    private static int getMouseX() {
        Minecraft minecraft = Minecraft.m_91087_();
        // Scales by GUI width / window width and truncates. For example, 1000 * 427 / 854 = 500.
        return (int) (minecraft.f_91067_.m_91589_() * minecraft.m_91268_().m_85445_()
                / minecraft.m_91268_().m_85443_());
    }

    /**
     * Same scaling as getMouseX, using GUI height over window height.
     */
    private static int getMouseY() {
        Minecraft minecraft = Minecraft.m_91087_();
        return (int) (minecraft.f_91067_.m_91594_() * minecraft.m_91268_().m_85446_()
                / minecraft.m_91268_().m_85444_());
    }

    private static boolean allEmpty(List<ItemStack> stacks) {
        for (ItemStack stack : stacks) {
            if (!stack.m_41619_()) {
                return false;
            }
        }

        return true;
    }

    /**
     * This count decides the widget size when empty slots are hidden, so it must agree with the
     * skip test in the render loop.
     */
    private static int countFilled(List<ItemStack> stacks) {
        int filled = 0;
        for (ItemStack stack : stacks) {
            if (!stack.m_41619_()) {
                filled++;
            }
        }

        return filled;
    }

    /**
     * Any anchor that is neither center nor right is treated as left, with the offset used
     * directly as x.
     */
    private static int resolveX(int screenWidth, int widgetWidth) {
        ClientConfig.Anchor anchor = ClientConfig.ANCHOR.get();
        int offset = ClientConfig.X_OFFSET.get();
        if (anchor == ClientConfig.Anchor.TOP_CENTER || anchor == ClientConfig.Anchor.BOTTOM_CENTER) {
            return ((screenWidth - widgetWidth) / 2) + offset;
        }

        if (anchor == ClientConfig.Anchor.TOP_RIGHT || anchor == ClientConfig.Anchor.BOTTOM_RIGHT) {
            return screenWidth - widgetWidth - offset;
        }

        return offset;
    }

    /**
     * Any anchor that is not a bottom anchor is treated as top, with the offset used directly as
     * y.
     */
    private static int resolveY(int screenHeight, int widgetHeight) {
        ClientConfig.Anchor anchor = ClientConfig.ANCHOR.get();
        int offset = ClientConfig.Y_OFFSET.get();
        if (anchor == ClientConfig.Anchor.BOTTOM_LEFT
                || anchor == ClientConfig.Anchor.BOTTOM_CENTER
                || anchor == ClientConfig.Anchor.BOTTOM_RIGHT) {
            return screenHeight - widgetHeight - offset;
        }

        return offset;
    }
}
