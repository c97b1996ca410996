// Stand-in for the Minecraft 1.20.1 API (DefaultAttributes), written for this mod only.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

/** Host-internal: attribute suppliers per entity type (EntityAttributeCreationEvent puts the mod's). */
public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();


    static {
        // vanilla values for the host's own living types
        put(EntityType.PIG, animal(10.0, 0.25).m_22265_());
        put(EntityType.COW, animal(10.0, 0.2).m_22265_());
        put(EntityType.SHEEP, animal(8.0, 0.23).m_22265_());
        put(EntityType.RABBIT, animal(3.0, 0.3).m_22265_());
        put(EntityType.WOLF, animal(8.0, 0.3).m_22268_(Attributes.f_22281_, 2.0).m_22265_());
        put(EntityType.PLAYER, new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.1).m_22268_(Attributes.f_22281_, 1.0).m_22265_());
    }

    /**
     * Starts from an empty builder, so these suppliers lack base living attributes such as armor,
     * which Minecraft's versions include.
     */
    private static AttributeSupplier.Builder animal(double health, double speed) {
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, health)
                .m_22268_(Attributes.f_22279_, speed).m_22268_(Attributes.f_22277_, 16.0);
    }

    private DefaultAttributes() {
    }

    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        return SUPPLIERS.get(type);
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }
}
