/*
 * Bootstraps the mod. The constructor runs when the loader builds the @Mod class. It hands the mod
 * event bus to each registry holder, sets up the network, and then subscribes static handlers for
 * portal, clone respawn, remote control and reroute behaviour on the global Forge event bus. Two
 * nested subscriber classes receive mod-bus events without explicit registration. The client-only
 * one wires renderers, menu screens, block render layers, particle providers and the chip tint
 * colour, and the common one registers the clone entity's attributes.
 */
package dev.valralio;

import dev.valralio.client.BiologicalReplicationMixerScreen;
import dev.valralio.client.CellularDevelopmentRayRenderer;
import dev.valralio.client.CloneLinkScreen;
import dev.valralio.client.CloneVatRenderer;
import dev.valralio.client.EmbryonicSynthesizerRenderer;
import dev.valralio.client.CloneVatScreen;
import dev.valralio.client.CompactParticleAcceleratorScreen;
import dev.valralio.client.EmbryonicSynthesizerScreen;
import dev.valralio.client.PhoenixGrowthVatRenderer;
import dev.valralio.client.PhoenixGrowthVatScreen;
import dev.valralio.client.PlayerCloneRenderer;
import dev.valralio.client.PlayerCloneScreen;
import dev.valralio.client.PortalFluidSynthesizerScreen;
import dev.valralio.client.PortalGunWorkbenchScreen;
import dev.valralio.client.PortalVisualParticle;
import dev.valralio.client.QuantumLiquefierScreen;
import dev.valralio.client.RemoteControlScreen;
import dev.valralio.clone.CloneChipData;
import dev.valralio.clone.CloneRespawnHandler;
import dev.valralio.clone.PlayerCloneEntity;
import dev.valralio.clone.RemoteControlManager;
import dev.valralio.clone.RerouteManager;
import dev.valralio.network.PortalNetwork;
import dev.valralio.portal.GreenPortalRenderer;
import dev.valralio.registry.ModBlockEntities;
import dev.valralio.registry.ModBlocks;
import dev.valralio.registry.ModCreativeTabs;
import dev.valralio.registry.ModEntities;
import dev.valralio.registry.ModItems;
import dev.valralio.registry.ModMenus;
import dev.valralio.registry.ModParticles;
import dev.valralio.registry.ModSounds;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(ValraLio.MOD_ID)
public final class ValraLio {
    /**
     * Namespace for every ResourceLocation built by id and the modid that both nested subscribers
     * bind to. It must equal the mod id in the mod metadata, or the loader cannot match this class
     * to the mod.
     */
    public static final String MOD_ID = "valralio";

    public ValraLio() {
        // The mod bus carries loading and registration events. The registry holders attach to it
        // here, in the constructor, so they are subscribed before the loader fires those events.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.register(modBus);
        ModItems.register(modBus);
        ModCreativeTabs.register(modBus);
        ModBlockEntities.register(modBus);
        ModMenus.register(modBus);
        ModParticles.register(modBus);
        ModSounds.register(modBus);
        ModEntities.register(modBus);
        PortalNetwork.register();
        // Gameplay hooks go on the global Forge bus rather than the mod bus. addListener infers
        // each event type from the referenced method's parameter, so each of these methods must
        // take exactly one event argument.
        MinecraftForge.EVENT_BUS.addListener(PortalEvents::projectileImpact);
        MinecraftForge.EVENT_BUS.addListener(PortalEvents::livingFall);
        MinecraftForge.EVENT_BUS.addListener(PortalEvents::livingTick);
        MinecraftForge.EVENT_BUS.addListener(PortalEvents::blockBreak);
        MinecraftForge.EVENT_BUS.addListener(CloneRespawnHandler::livingDeath);
        MinecraftForge.EVENT_BUS.addListener(RemoteControlManager::protectStoredPlayer);
        MinecraftForge.EVENT_BUS.addListener(RerouteManager::playerTick);
        MinecraftForge.EVENT_BUS.addListener(RerouteManager::playerLogin);
    }

    /**
     * Builds a location in this mod's namespace, for example id("green_portal") gives
     * valralio:green_portal.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MOD_ID, path);
    }

    /**
     * value = Dist.CLIENT keeps this class from being subscribed on a dedicated server, where the
     * renderer and screen classes it references are not present.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ClientEvents {
        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // Block-entity renderers and the clone entity renderer use separate registration
            // calls. Each factory receives a renderer context when the game builds its renderers.
            event.registerBlockEntityRenderer(ModBlockEntities.GREEN_PORTAL.get(), GreenPortalRenderer::new);
            event.registerBlockEntityRenderer(ModBlockEntities.PHOENIX_GROWTH_VAT.get(), PhoenixGrowthVatRenderer::new);
            event.registerBlockEntityRenderer(ModBlockEntities.CELLULAR_DEVELOPMENT_RAY.get(), CellularDevelopmentRayRenderer::new);
            event.registerEntityRenderer(ModEntities.PLAYER_CLONE.get(), PlayerCloneRenderer::new);
            event.registerBlockEntityRenderer(ModBlockEntities.CLONE_VAT.get(), CloneVatRenderer::new);
            event.registerBlockEntityRenderer(ModBlockEntities.EMBRYONIC_SYNTHESIZER.get(), EmbryonicSynthesizerRenderer::new);
        }

        @SubscribeEvent
        public static void clientSetup(FMLClientSetupEvent event) {
            // Client setup handlers may run in parallel across mods. enqueueWork defers this block
            // to the main thread so the screen and render-layer registrations are not made
            // concurrently.
            event.enqueueWork(() -> {
                // Binds each menu type to a lambda that builds its screen from the menu, the
                // player inventory and the title whenever that menu is opened on this client.
                MenuScreens.m_96206_(ModMenus.PORTAL_GUN_WORKBENCH.get(),
                        (menu, inventory, title) -> new PortalGunWorkbenchScreen(menu, inventory, title));
                MenuScreens.m_96206_(ModMenus.COMPACT_PARTICLE_ACCELERATOR.get(),
                        (menu, inventory, title) -> new CompactParticleAcceleratorScreen(menu, inventory, title));
                MenuScreens.m_96206_(ModMenus.QUANTUM_LIQUEFIER.get(),
                        (menu, inventory, title) -> new QuantumLiquefierScreen(menu, inventory, title));
                MenuScreens.m_96206_(ModMenus.PORTAL_FLUID_SYNTHESIZER.get(),
                        (menu, inventory, title) -> new PortalFluidSynthesizerScreen(menu, inventory, title));
                MenuScreens.m_96206_(ModMenus.BIOLOGICAL_REPLICATION_MIXER.get(),
                        (menu, inventory, title) -> new BiologicalReplicationMixerScreen(menu, inventory, title));
                MenuScreens.m_96206_(ModMenus.EMBRYONIC_SYNTHESIZER.get(),
                        (menu, inventory, title) -> new EmbryonicSynthesizerScreen(menu, inventory, title));
                MenuScreens.m_96206_(ModMenus.PHOENIX_GROWTH_VAT.get(),
                        (menu, inventory, title) -> new PhoenixGrowthVatScreen(menu, inventory, title));
                MenuScreens.m_96206_(ModMenus.PLAYER_CLONE.get(),
                        (menu, inventory, title) -> new PlayerCloneScreen(menu, inventory, title));
                MenuScreens.m_96206_(ModMenus.CLONE_VAT.get(),
                        (menu, inventory, title) -> new CloneVatScreen(menu, inventory, title));
                MenuScreens.m_96206_(ModMenus.CLONE_LINK.get(),
                        (menu, inventory, title) -> new CloneLinkScreen(menu, inventory, title));
                MenuScreens.m_96206_(ModMenus.REMOTE_CONTROL.get(),
                        (menu, inventory, title) -> new RemoteControlScreen(menu, inventory, title));
                // Assigns non-default render layers. The mixer and the ray share one layer, while
                // the synthesizer, growth vat and clone vat share another. Blocks without an entry
                // here keep the solid default.
                ItemBlockRenderTypes.setRenderLayer(ModBlocks.BIOLOGICAL_REPLICATION_MIXER.get(), RenderType.m_110463_());
                ItemBlockRenderTypes.setRenderLayer(ModBlocks.EMBRYONIC_SYNTHESIZER.get(), RenderType.m_110466_());
                ItemBlockRenderTypes.setRenderLayer(ModBlocks.PHOENIX_GROWTH_VAT.get(), RenderType.m_110466_());
                ItemBlockRenderTypes.setRenderLayer(ModBlocks.CELLULAR_DEVELOPMENT_RAY.get(), RenderType.m_110463_());
                ItemBlockRenderTypes.setRenderLayer(ModBlocks.CLONE_VAT.get(), RenderType.m_110466_());
            });
        }

        @SubscribeEvent
        public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
            // registerSpriteSet hands each provider the sprite set loaded for its particle type,
            // so each of these four types needs a matching particle definition for its sprites to
            // load.
            event.registerSpriteSet(ModParticles.PORTAL_DOT.get(), PortalVisualParticle.DotProvider::new);
            event.registerSpriteSet(ModParticles.PORTAL_GLOW_CIRCLE.get(), PortalVisualParticle.GlowProvider::new);
            event.registerSpriteSet(ModParticles.PORTAL_FLUID_DROP.get(), PortalVisualParticle.DropProvider::new);
            event.registerSpriteSet(ModParticles.PORTAL_POISON_SMOKE.get(), PortalVisualParticle.SmokeProvider::new);
        }

        /**
         * The tint ignores tintIndex, so every tinted layer of the chip gets the same colour. Tint
         * multiplies each channel, so 0xFFFFFF leaves the texture unchanged. 0xFF4141 keeps full
         * red and scales green and blue to 65/255, roughly a quarter.
         */
        @SubscribeEvent
        public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
            // Spent chips are tinted red, all others keep their texture colour
            event.register((stack, tintIndex) -> CloneChipData.isRole(stack, "spent") ? 0xFF4141 : 0xFFFFFF,
                    ModItems.CLONE_IDENTIFICATION_CHIP.get());
        }
    }

    /**
     * With no Dist value, this class subscribes on both the client and a dedicated server, since
     * entity attributes are needed on whichever side spawns the clone.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class CommonEvents {
        @SubscribeEvent
        public static void registerAttributes(EntityAttributeCreationEvent event) {
            // Maps the clone entity type to the attribute set produced from
            // PlayerCloneEntity.attributes(). This event fires on the mod bus during loading,
            // before any clone can be created.
            event.put(ModEntities.PLAYER_CLONE.get(), PlayerCloneEntity.attributes().m_22265_());
        }
    }
}
