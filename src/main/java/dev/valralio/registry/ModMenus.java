/*
 * Registers eleven menu types under "valralio", each created by IForgeMenuType.create from a menu
 * class constructor reference. Because IForgeMenuType.create is used, the client-side menu is
 * built by that constructor from a window id, the player inventory and a FriendlyByteBuf holding
 * any extra data the server sent when it opened the menu. As with the other registers, the types
 * exist only after register(bus) has attached MENUS to the mod event bus.
 */
package dev.valralio.registry;

import dev.valralio.clone.CloneLinkMenu;
import dev.valralio.clone.PlayerCloneMenu;
import dev.valralio.clone.RemoteControlMenu;
import dev.valralio.machine.BiologicalReplicationMixerMenu;
import dev.valralio.machine.CloneVatMenu;
import dev.valralio.machine.CompactParticleAcceleratorMenu;
import dev.valralio.machine.EmbryonicSynthesizerMenu;
import dev.valralio.machine.PhoenixGrowthVatMenu;
import dev.valralio.machine.PortalFluidSynthesizerMenu;
import dev.valralio.machine.QuantumLiquefierMenu;
import dev.valralio.workbench.PortalGunWorkbenchMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "valralio");

    /**
     * The method reference compiles only if PortalGunWorkbenchMenu has a constructor taking an
     * int, an Inventory and a FriendlyByteBuf, the shape IForgeMenuType.create expects. Every menu
     * below is bound by the same rule.
     */
    public static final RegistryObject<MenuType<PortalGunWorkbenchMenu>> PORTAL_GUN_WORKBENCH = MENUS.register(
            "portal_gun_workbench",
            () -> IForgeMenuType.create(PortalGunWorkbenchMenu::new));

    /**
     * Whatever the opening side writes into the buffer must be read back in the same order by the
     * menu's constructor, or the client builds its menu from misaligned data.
     */
    public static final RegistryObject<MenuType<CompactParticleAcceleratorMenu>> COMPACT_PARTICLE_ACCELERATOR =
            MENUS.register("compact_particle_accelerator",
                    () -> IForgeMenuType.create(CompactParticleAcceleratorMenu::new));

    public static final RegistryObject<MenuType<QuantumLiquefierMenu>> QUANTUM_LIQUEFIER =
            MENUS.register("quantum_liquefier",
                    () -> IForgeMenuType.create(QuantumLiquefierMenu::new));

    public static final RegistryObject<MenuType<PortalFluidSynthesizerMenu>> PORTAL_FLUID_SYNTHESIZER =
            MENUS.register("portal_fluid_synthesizer",
                    () -> IForgeMenuType.create(PortalFluidSynthesizerMenu::new));

    public static final RegistryObject<MenuType<BiologicalReplicationMixerMenu>> BIOLOGICAL_REPLICATION_MIXER =
            MENUS.register("biological_replication_mixer",
                    () -> IForgeMenuType.create(BiologicalReplicationMixerMenu::new));

    public static final RegistryObject<MenuType<EmbryonicSynthesizerMenu>> EMBRYONIC_SYNTHESIZER =
            MENUS.register("embryonic_synthesizer",
                    () -> IForgeMenuType.create(EmbryonicSynthesizerMenu::new));

    public static final RegistryObject<MenuType<PhoenixGrowthVatMenu>> PHOENIX_GROWTH_VAT =
            MENUS.register("phoenix_growth_vat",
                    () -> IForgeMenuType.create(PhoenixGrowthVatMenu::new));

    /**
     * PLAYER_CLONE here is a menu type, separate from the entity type of the same name in
     * ModEntities, because each registry keeps its own set of names.
     */
    public static final RegistryObject<MenuType<PlayerCloneMenu>> PLAYER_CLONE =
            MENUS.register("player_clone",
                    () -> IForgeMenuType.create(PlayerCloneMenu::new));

    public static final RegistryObject<MenuType<CloneVatMenu>> CLONE_VAT =
            MENUS.register("clone_vat",
                    () -> IForgeMenuType.create(CloneVatMenu::new));

    public static final RegistryObject<MenuType<CloneLinkMenu>> CLONE_LINK =
            MENUS.register("clone_link",
                    () -> IForgeMenuType.create(CloneLinkMenu::new));

    public static final RegistryObject<MenuType<RemoteControlMenu>> REMOTE_CONTROL =
            MENUS.register("remote_control",
                    () -> IForgeMenuType.create(RemoteControlMenu::new));

    private ModMenus() {
    }

    /**
     * Call this once with the mod event bus. Until registration completes, every get() on these
     * fields fails.
     */
    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }
}
