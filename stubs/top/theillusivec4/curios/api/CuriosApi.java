// Stand-in for Curios (see README). Reflection reaches it, so all of it is public.
package top.theillusivec4.curios.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class CuriosApi {
    /** The curio items the host has put on each entity. */
    public static final Map<LivingEntity, List<ItemStack>> WORN = new HashMap<>();

    public static LazyHandler getCuriosInventory(LivingEntity entity) {
        return new LazyHandler(new Handler(WORN.getOrDefault(entity, List.of())));
    }

    public record LazyHandler(Handler handler) {
        public Optional<Handler> resolve() {
            return Optional.of(handler);
        }
    }

    public record Handler(List<ItemStack> curios) {
        public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
            return curios.stream().filter(filter).findFirst().map(SlotResult::new);
        }
    }

    public record SlotResult(ItemStack stack) {
    }
}
