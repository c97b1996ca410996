/*
 * Registers every item of the "valralio" namespace in one DeferredRegister: plain Item instances,
 * instances of the custom item classes, and BlockItem wrappers for blocks held in ModBlocks. Each
 * supplier runs only during item registration, after register(bus) has attached ITEMS to the mod
 * event bus. The resulting RegistryObject fields are what ModCreativeTabs reads through get(). The
 * BlockItem suppliers call get() on ModBlocks entries, which works because Forge registers blocks
 * before items, provided ModBlocks is registered on the same bus.
 */
package dev.valralio.registry;

import dev.valralio.item.CloneIdentificationChipItem;
import dev.valralio.item.CoordinateCartridgeItem;
import dev.valralio.item.EmptySyringeItem;
import dev.valralio.item.EncyclopediaItem;
import dev.valralio.item.PortalFlaskItem;
import dev.valralio.item.PortalGunItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    /**
     * Registry names passed to ITEMS.register must be unique within this register, because Forge
     * rejects a duplicate name when it is added.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "valralio");

    /**
     * Custom item classes receive their Properties through the constructor. The first three here
     * all pass 1 to m_41487_, as PORTAL_FLASK does further down.
     */
    public static final RegistryObject<Item> ENCYCLOPEDIA = ITEMS.register("encyclopedia",
            () -> new EncyclopediaItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> PORTAL_GUN = ITEMS.register("portal_gun",
            () -> new PortalGunItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> COORDINATE_CARTRIDGE = ITEMS.register("coordinate_cartridge",
            () -> new CoordinateCartridgeItem(new Item.Properties().m_41487_(1)));

    /**
     * Plain ingredients use a bare Item with default Properties. Each supplier creates its own new
     * Item, so no two fields share an instance.
     */
    public static final RegistryObject<Item> COPPER_WIRE = ITEMS.register("copper_wire",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SYNTHETIC_POLYMER = ITEMS.register("synthetic_polymer",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> INSULATED_QUANTUM_CABLE = ITEMS.register("insulated_quantum_cable",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> REINFORCED_METAL_PLATE = ITEMS.register("reinforced_metal_plate",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PRECISION_GEAR = ITEMS.register("precision_gear",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PRESSURE_VALVE = ITEMS.register("pressure_valve",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GLASS_AMPOULE = ITEMS.register("glass_ampoule",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> QUANTUM_TRAVEL_AMPOULE = ITEMS.register("quantum_travel_ampoule",
            () -> new Item(new Item.Properties()));
    /**
     * From here on the Properties calls differ per entry: m_41487_ receives 16 or 1, and entries
     * with no further call keep the default Properties.
     */
    public static final RegistryObject<Item> QUANTUM_TRAVEL_BASE = ITEMS.register("quantum_travel_base",
            () -> new Item(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> STABILIZER_GEL = ITEMS.register("stabilizer_gel",
            () -> new Item(new Item.Properties().m_41487_(16)));
    /**
     * DIMENSIONAL_CATALYST is the only entry in this register that calls m_41503_, here with 8,
     * instead of m_41487_.
     */
    public static final RegistryObject<Item> DIMENSIONAL_CATALYST = ITEMS.register("dimensional_catalyst",
            () -> new Item(new Item.Properties().m_41503_(8)));
    public static final RegistryObject<Item> REINFORCED_GUN_CASING = ITEMS.register("reinforced_gun_casing",
            () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> EMPTY_COOLANT_CANISTER = ITEMS.register("empty_coolant_canister",
            () -> new Item(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> COOLANT_CANISTER = ITEMS.register("coolant_canister",
            () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> AMETHYST_FOCUSING_CRYSTAL = ITEMS.register("amethyst_focusing_crystal",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BASIC_CIRCUIT_BOARD = ITEMS.register("basic_circuit_board",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> QUANTUM_CONTROL_BOARD = ITEMS.register("quantum_control_board",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> FLUX_REGULATOR = ITEMS.register("flux_regulator",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DARK_MATTER_SENSOR = ITEMS.register("dark_matter_sensor",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DARK_MATTER_TRACE = ITEMS.register("dark_matter_trace",
            () -> new Item(new Item.Properties()));

    /**
     * The BlockItem supplier calls ModBlocks.PORTAL_GUN_WORKBENCH.get(), so it only succeeds once
     * that block has been registered.
     */
    public static final RegistryObject<Item> PORTAL_GUN_WORKBENCH = ITEMS.register("portal_gun_workbench",
            () -> new BlockItem(ModBlocks.PORTAL_GUN_WORKBENCH.get(), new Item.Properties()));

    /**
     * The three BlockItems that follow use the same pattern, and each needs its ModBlocks entry to
     * be registered before this supplier runs.
     */
    public static final RegistryObject<Item> COMPACT_PARTICLE_ACCELERATOR = ITEMS.register("compact_particle_accelerator",
            () -> new BlockItem(ModBlocks.COMPACT_PARTICLE_ACCELERATOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> QUANTUM_LIQUEFIER = ITEMS.register("quantum_liquefier",
            () -> new BlockItem(ModBlocks.QUANTUM_LIQUEFIER.get(), new Item.Properties()));
    public static final RegistryObject<Item> PORTAL_FLUID_SYNTHESIZER = ITEMS.register("portal_fluid_synthesizer",
            () -> new BlockItem(ModBlocks.PORTAL_FLUID_SYNTHESIZER.get(), new Item.Properties()));
    /**
     * PORTAL_FLASK is a PortalFlaskItem. ModCreativeTabs calls PortalFlaskItem.setShots on a stack
     * of it rather than adding the bare item.
     */
    public static final RegistryObject<Item> PORTAL_FLASK = ITEMS.register("portal_flask",
            () -> new PortalFlaskItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> PORTAL_EMITTER = ITEMS.register("portal_emitter",
            () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> STABILIZATION_COIL = ITEMS.register("stabilization_coil",
            () -> new Item(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> DIMENSIONAL_TARGETING_ARRAY = ITEMS.register("dimensional_targeting_array",
            () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> FLUID_INJECTION_ASSEMBLY = ITEMS.register("fluid_injection_assembly",
            () -> new Item(new Item.Properties().m_41487_(1)));

    // Operation Phoenix
    public static final RegistryObject<Item> EMPTY_SYRINGE = ITEMS.register("empty_syringe",
            () -> new EmptySyringeItem(new Item.Properties().m_41487_(16)));
    /**
     * Besides its own entry, BLOOD_SAMPLE is referenced by ModCreativeTabs as the icon of the
     * Operation Phoenix items tab.
     */
    public static final RegistryObject<Item> BLOOD_SAMPLE = ITEMS.register("blood_sample",
            () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> BIO_GEL = ITEMS.register("bio_gel",
            () -> new Item(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> GENETIC_BIOMASS = ITEMS.register("genetic_biomass",
            () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> VIABLE_EMBRYO = ITEMS.register("viable_embryo",
            () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> FAILED_EMBRYO = ITEMS.register("failed_embryo",
            () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> PHOENIX_GROWTH_FLUID = ITEMS.register("phoenix_growth_fluid",
            () -> new Item(new Item.Properties().m_41487_(16)));
    /**
     * CLONE_IDENTIFICATION_CHIP is one of two custom item classes here that pass 16 rather than 1
     * to m_41487_; EMPTY_SYRINGE is the other.
     */
    public static final RegistryObject<Item> CLONE_IDENTIFICATION_CHIP = ITEMS.register("clone_identification_chip",
            () -> new CloneIdentificationChipItem(new Item.Properties().m_41487_(16)));
    /**
     * The five BlockItems below depend on their matching ModBlocks entries in the same way as the
     * portal BlockItems above.
     */
    public static final RegistryObject<Item> BIOLOGICAL_REPLICATION_MIXER = ITEMS.register("biological_replication_mixer",
            () -> new BlockItem(ModBlocks.BIOLOGICAL_REPLICATION_MIXER.get(), new Item.Properties()));
    public static final RegistryObject<Item> EMBRYONIC_SYNTHESIZER = ITEMS.register("embryonic_synthesizer",
            () -> new BlockItem(ModBlocks.EMBRYONIC_SYNTHESIZER.get(), new Item.Properties()));
    public static final RegistryObject<Item> PHOENIX_GROWTH_VAT = ITEMS.register("phoenix_growth_vat",
            () -> new BlockItem(ModBlocks.PHOENIX_GROWTH_VAT.get(), new Item.Properties()));
    public static final RegistryObject<Item> CELLULAR_DEVELOPMENT_RAY = ITEMS.register("cellular_development_ray",
            () -> new BlockItem(ModBlocks.CELLULAR_DEVELOPMENT_RAY.get(), new Item.Properties()));
    public static final RegistryObject<Item> CLONE_VAT = ITEMS.register("clone_vat",
            () -> new BlockItem(ModBlocks.CLONE_VAT.get(), new Item.Properties()));

    private ModItems() {
    }

    /**
     * Call this with the mod event bus before registration runs. The creative tabs and every other
     * reader of these fields rely on the items existing.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
