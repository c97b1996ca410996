/*
 * Declares five creative tabs in a DeferredRegister under the "valralio" namespace. Each tab is
 * built from a translation key, an icon supplier and a lambda that passes items from ModItems to
 * its output. Nothing is created when the class loads: the register's suppliers run only after
 * register(bus) has attached CREATIVE_TABS to the mod event bus and the registry event fires, so
 * register must be called during mod construction. The icon and content lambdas call get() on
 * ModItems entries, so ModItems.ITEMS must be registered on the same bus as well.
 */
package dev.valralio.registry;

import dev.valralio.item.PortalFlaskItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    /**
     * Every tab below goes through this one register. Its RegistryObject fields are filled only
     * after register(bus) has run and registration has completed, and calling get() on them
     * earlier throws.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "valralio");

    /**
     * The outer supplier runs once, when the tab is registered. The icon supplier and the contents
     * lambda inside it run later, so they can safely reach into ModItems even though items
     * register through a separate register.
     */
    public static final RegistryObject<CreativeModeTab> ITEMS_TAB = CREATIVE_TABS.register("items", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("creativetab.valralio.items"))
                    .m_257737_(() -> ModItems.COORDINATE_CARTRIDGE.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        output.m_246326_(ModItems.ENCYCLOPEDIA.get());
                        output.m_246326_(ModItems.COORDINATE_CARTRIDGE.get());
                        output.m_246326_(ModItems.COPPER_WIRE.get());
                        output.m_246326_(ModItems.SYNTHETIC_POLYMER.get());
                        output.m_246326_(ModItems.INSULATED_QUANTUM_CABLE.get());
                        output.m_246326_(ModItems.REINFORCED_METAL_PLATE.get());
                        output.m_246326_(ModItems.PRECISION_GEAR.get());
                        output.m_246326_(ModItems.PRESSURE_VALVE.get());
                        output.m_246326_(ModItems.GLASS_AMPOULE.get());
                        output.m_246326_(ModItems.QUANTUM_TRAVEL_AMPOULE.get());
                        output.m_246326_(ModItems.QUANTUM_TRAVEL_BASE.get());
                        output.m_246326_(ModItems.STABILIZER_GEL.get());
                        output.m_246326_(ModItems.DIMENSIONAL_CATALYST.get());
                        output.m_246326_(ModItems.REINFORCED_GUN_CASING.get());
                        output.m_246326_(ModItems.EMPTY_COOLANT_CANISTER.get());
                        output.m_246326_(ModItems.COOLANT_CANISTER.get());
                        output.m_246326_(ModItems.AMETHYST_FOCUSING_CRYSTAL.get());
                        output.m_246326_(ModItems.BASIC_CIRCUIT_BOARD.get());
                        output.m_246326_(ModItems.QUANTUM_CONTROL_BOARD.get());
                        output.m_246326_(ModItems.FLUX_REGULATOR.get());
                        output.m_246326_(ModItems.DARK_MATTER_SENSOR.get());
                        output.m_246326_(ModItems.DARK_MATTER_TRACE.get());
                        // The flask is the one entry in this file passed as a prepared ItemStack
                        // through m_246342_ rather than as a bare item. This lets setShots first
                        // write a shot count of 0 onto the stack.
                        ItemStack emptyFlask = new ItemStack(ModItems.PORTAL_FLASK.get());
                        PortalFlaskItem.setShots(emptyFlask, 0);
                        output.m_246342_(emptyFlask);
                        output.m_246326_(ModItems.PORTAL_EMITTER.get());
                        output.m_246326_(ModItems.STABILIZATION_COIL.get());
                        output.m_246326_(ModItems.DIMENSIONAL_TARGETING_ARRAY.get());
                        output.m_246326_(ModItems.FLUID_INJECTION_ASSEMBLY.get());
                    })
                    .m_257652_());

    /**
     * This tab's only content and its icon are both PORTAL_GUN. Its registry name "portal_guns"
     * matches the suffix of its translation key, as the name and key do for every tab here.
     */
    public static final RegistryObject<CreativeModeTab> PORTAL_GUNS_TAB = CREATIVE_TABS.register("portal_guns", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("creativetab.valralio.portal_guns"))
                    .m_257737_(() -> ModItems.PORTAL_GUN.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        output.m_246326_(ModItems.PORTAL_GUN.get());
                    })
                    .m_257652_());

    /**
     * The four entries are the BlockItem forms held in ModItems, not the blocks in ModBlocks,
     * since a block only reaches a tab through its item.
     */
    public static final RegistryObject<CreativeModeTab> BLOCKS_TAB = CREATIVE_TABS.register("blocks", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("creativetab.valralio.blocks"))
                    .m_257737_(() -> ModItems.PORTAL_GUN_WORKBENCH.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        output.m_246326_(ModItems.PORTAL_GUN_WORKBENCH.get());
                        output.m_246326_(ModItems.COMPACT_PARTICLE_ACCELERATOR.get());
                        output.m_246326_(ModItems.QUANTUM_LIQUEFIER.get());
                        output.m_246326_(ModItems.PORTAL_FLUID_SYNTHESIZER.get());
                    })
                    .m_257652_());

    /**
     * Icon and contents are supplied separately, so the icon item, BLOOD_SAMPLE here, need not be
     * one of the entries passed to output.
     */
    public static final RegistryObject<CreativeModeTab> OPERATION_PHOENIX_ITEMS_TAB = CREATIVE_TABS.register("operation_phoenix_items", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("creativetab.valralio.operation_phoenix_items"))
                    .m_257737_(() -> ModItems.BLOOD_SAMPLE.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        output.m_246326_(ModItems.EMPTY_SYRINGE.get());
                        output.m_246326_(ModItems.BIO_GEL.get());
                        output.m_246326_(ModItems.GENETIC_BIOMASS.get());
                        output.m_246326_(ModItems.VIABLE_EMBRYO.get());
                        output.m_246326_(ModItems.FAILED_EMBRYO.get());
                        output.m_246326_(ModItems.PHOENIX_GROWTH_FLUID.get());
                        output.m_246326_(ModItems.CLONE_IDENTIFICATION_CHIP.get());
                    })
                    .m_257652_());

    /**
     * Like BLOCKS_TAB, this lists BlockItem entries from ModItems, here five of them.
     * PHOENIX_GROWTH_VAT serves as both the icon and the third entry.
     */
    public static final RegistryObject<CreativeModeTab> OPERATION_PHOENIX_BLOCKS_TAB = CREATIVE_TABS.register("operation_phoenix_blocks", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("creativetab.valralio.operation_phoenix_blocks"))
                    .m_257737_(() -> ModItems.PHOENIX_GROWTH_VAT.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        output.m_246326_(ModItems.BIOLOGICAL_REPLICATION_MIXER.get());
                        output.m_246326_(ModItems.EMBRYONIC_SYNTHESIZER.get());
                        output.m_246326_(ModItems.PHOENIX_GROWTH_VAT.get());
                        output.m_246326_(ModItems.CELLULAR_DEVELOPMENT_RAY.get());
                        output.m_246326_(ModItems.CLONE_VAT.get());
                    })
                    .m_257652_());

    private ModCreativeTabs() {
    }

    /**
     * Call this once with the mod event bus during mod construction. Without it none of the five
     * tabs is registered, and every get() on these fields fails.
     */
    public static void register(IEventBus bus) {
        CREATIVE_TABS.register(bus);
    }
}
