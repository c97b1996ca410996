/*
 * Declares the mod's block entity types in a Forge DeferredRegister under the "valralio"
 * namespace, each tied to exactly one block from ModBlocks. The type suppliers run only when Forge
 * fires block entity registration, so the ModBlocks lookups inside them happen then rather than at
 * class load. Nothing here is registered until register hands TYPES to the mod event bus. Until
 * then, calling get() on any of these RegistryObjects fails.
 */
package dev.valralio.registry;

import dev.valralio.machine.BiologicalReplicationMixerBlockEntity;
import dev.valralio.machine.CellularDevelopmentRayBlockEntity;
import dev.valralio.machine.CloneVatBlockEntity;
import dev.valralio.machine.CompactParticleAcceleratorBlockEntity;
import dev.valralio.machine.EmbryonicSynthesizerBlockEntity;
import dev.valralio.machine.PhoenixGrowthVatBlockEntity;
import dev.valralio.machine.PortalFluidSynthesizerBlockEntity;
import dev.valralio.machine.QuantumLiquefierBlockEntity;
import dev.valralio.portal.GreenPortalBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    /**
     * The namespace must match the one used in ModBlocks, since each type refers to a block
     * registered there.
     */
    public static final DeferredRegister<BlockEntityType<?>> TYPES =
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "valralio");

    /**
     * The block's get() runs inside the supplier, and it works only because Forge registers blocks
     * before block entity types. Each type lists a single valid block, so this block entity can
     * exist only at a green portal block. The build call is given null for the data-fixer type.
     */
    public static final RegistryObject<BlockEntityType<GreenPortalBlockEntity>> GREEN_PORTAL =
        TYPES.register("green_portal", () -> BlockEntityType.Builder.m_155273_(GreenPortalBlockEntity::new, new Block[]{ModBlocks.GREEN_PORTAL.get()}).m_58966_(null));

    /**
     * The machine entries below follow the same pattern: one registry name, one constructor
     * reference and one matching ModBlocks entry. A new machine needs its block added to
     * ModBlocks, or its get() has nothing to resolve.
     */
    public static final RegistryObject<BlockEntityType<CompactParticleAcceleratorBlockEntity>> COMPACT_PARTICLE_ACCELERATOR =
        TYPES.register("compact_particle_accelerator", () -> BlockEntityType.Builder.m_155273_(CompactParticleAcceleratorBlockEntity::new, new Block[]{ModBlocks.COMPACT_PARTICLE_ACCELERATOR.get()}).m_58966_(null));

    public static final RegistryObject<BlockEntityType<QuantumLiquefierBlockEntity>> QUANTUM_LIQUEFIER =
        TYPES.register("quantum_liquefier", () -> BlockEntityType.Builder.m_155273_(QuantumLiquefierBlockEntity::new, new Block[]{ModBlocks.QUANTUM_LIQUEFIER.get()}).m_58966_(null));

    public static final RegistryObject<BlockEntityType<PortalFluidSynthesizerBlockEntity>> PORTAL_FLUID_SYNTHESIZER =
        TYPES.register("portal_fluid_synthesizer", () -> BlockEntityType.Builder.m_155273_(PortalFluidSynthesizerBlockEntity::new, new Block[]{ModBlocks.PORTAL_FLUID_SYNTHESIZER.get()}).m_58966_(null));

    public static final RegistryObject<BlockEntityType<BiologicalReplicationMixerBlockEntity>> BIOLOGICAL_REPLICATION_MIXER =
        TYPES.register("biological_replication_mixer", () -> BlockEntityType.Builder.m_155273_(BiologicalReplicationMixerBlockEntity::new, new Block[]{ModBlocks.BIOLOGICAL_REPLICATION_MIXER.get()}).m_58966_(null));

    public static final RegistryObject<BlockEntityType<EmbryonicSynthesizerBlockEntity>> EMBRYONIC_SYNTHESIZER =
        TYPES.register("embryonic_synthesizer", () -> BlockEntityType.Builder.m_155273_(EmbryonicSynthesizerBlockEntity::new, new Block[]{ModBlocks.EMBRYONIC_SYNTHESIZER.get()}).m_58966_(null));

    public static final RegistryObject<BlockEntityType<PhoenixGrowthVatBlockEntity>> PHOENIX_GROWTH_VAT =
        TYPES.register("phoenix_growth_vat", () -> BlockEntityType.Builder.m_155273_(PhoenixGrowthVatBlockEntity::new, new Block[]{ModBlocks.PHOENIX_GROWTH_VAT.get()}).m_58966_(null));

    public static final RegistryObject<BlockEntityType<CellularDevelopmentRayBlockEntity>> CELLULAR_DEVELOPMENT_RAY =
        TYPES.register("cellular_development_ray", () -> BlockEntityType.Builder.m_155273_(CellularDevelopmentRayBlockEntity::new, new Block[]{ModBlocks.CELLULAR_DEVELOPMENT_RAY.get()}).m_58966_(null));

    /**
     * As with the other entries, the registry name here should match the block's name so the two
     * stay easy to pair.
     */
    public static final RegistryObject<BlockEntityType<CloneVatBlockEntity>> CLONE_VAT =
        TYPES.register("clone_vat", () -> BlockEntityType.Builder.m_155273_(CloneVatBlockEntity::new, new Block[]{ModBlocks.CLONE_VAT.get()}).m_58966_(null));

    private ModBlockEntities() {}

    /**
     * Must be given the mod event bus, not the game event bus, before registration fires;
     * otherwise none of these types exist.
     */
    public static void register(IEventBus modEventBus) {
        TYPES.register(modEventBus);
    }
}
