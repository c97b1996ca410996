/*
 * Declares the mod's blocks in a Forge DeferredRegister under the "valralio" namespace, each built
 * by a no-argument constructor reference. The constructors run only when Forge fires block
 * registration, after register has handed BLOCKS to the mod event bus. ModBlockEntities resolves
 * several of these entries inside its own suppliers, which depends on blocks being registered
 * first.
 */
package dev.valralio.registry;

import dev.valralio.machine.BiologicalReplicationMixerBlock;
import dev.valralio.machine.CellularDevelopmentRayBlock;
import dev.valralio.machine.CloneVatBlock;
import dev.valralio.machine.CompactParticleAcceleratorBlock;
import dev.valralio.machine.EmbryonicSynthesizerBlock;
import dev.valralio.machine.PhoenixGrowthVatBlock;
import dev.valralio.machine.PortalFluidSynthesizerBlock;
import dev.valralio.machine.QuantumLiquefierBlock;
import dev.valralio.machine.VatBarrierBlock;
import dev.valralio.portal.GreenPortalBlock;
import dev.valralio.workbench.PortalGunWorkbenchBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    /**
     * Shares the "valralio" namespace with ModBlockEntities.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "valralio");

    /**
     * Each RegistryObject only names the entry; calling get() before registration fails, so code
     * must not read these during class loading.
     */
    public static final RegistryObject<Block> GREEN_PORTAL = BLOCKS.register("green_portal", GreenPortalBlock::new);

    /**
     * The workbench has no entry in ModBlockEntities, unlike the portal and the machines.
     */
    public static final RegistryObject<Block> PORTAL_GUN_WORKBENCH = BLOCKS.register("portal_gun_workbench", PortalGunWorkbenchBlock::new);

    public static final RegistryObject<Block> COMPACT_PARTICLE_ACCELERATOR =
        BLOCKS.register("compact_particle_accelerator", CompactParticleAcceleratorBlock::new);

    public static final RegistryObject<Block> QUANTUM_LIQUEFIER =
        BLOCKS.register("quantum_liquefier", QuantumLiquefierBlock::new);

    public static final RegistryObject<Block> PORTAL_FLUID_SYNTHESIZER =
        BLOCKS.register("portal_fluid_synthesizer", PortalFluidSynthesizerBlock::new);

    public static final RegistryObject<Block> BIOLOGICAL_REPLICATION_MIXER =
        BLOCKS.register("biological_replication_mixer", BiologicalReplicationMixerBlock::new);

    public static final RegistryObject<Block> EMBRYONIC_SYNTHESIZER =
        BLOCKS.register("embryonic_synthesizer", EmbryonicSynthesizerBlock::new);

    public static final RegistryObject<Block> PHOENIX_GROWTH_VAT =
        BLOCKS.register("phoenix_growth_vat", PhoenixGrowthVatBlock::new);

    public static final RegistryObject<Block> CELLULAR_DEVELOPMENT_RAY =
        BLOCKS.register("cellular_development_ray", CellularDevelopmentRayBlock::new);

    /**
     * The clone vat is listed next to the barrier below, but only the vat has a block entity type
     * in ModBlockEntities.
     */
    public static final RegistryObject<Block> CLONE_VAT =
        BLOCKS.register("clone_vat", CloneVatBlock::new);

    /**
     * The barrier has no block entity type in ModBlockEntities.
     */
    public static final RegistryObject<Block> VAT_BARRIER =
        BLOCKS.register("vat_barrier", VatBarrierBlock::new);

    private ModBlocks() {}

    /**
     * Hooks BLOCKS to the mod event bus so the constructors above actually run.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
