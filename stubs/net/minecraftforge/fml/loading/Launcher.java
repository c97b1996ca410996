// Stand-in for the Forge 47 loader (FML's part of starting a mod), written for this mod only.
package net.minecraftforge.fml.loading;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Loads the mod as Forge does (annotations, registries, setup events), then starts an integrated
 * server with a client joined to it. Tests and runs get their game here and act as a player would.
 */
public final class Launcher {
    private static final String[] VANILLA = {"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
            "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.entity.EntityType"};
    private static boolean loaded;

    public final MinecraftServer server = new MinecraftServer();
    public final Minecraft client = Minecraft.m_91087_();
    public final UUID playerId;

    /** A new game: a fresh server and the client joined to it, with one player logged in. */
    public Launcher(String playerName) {
        load();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(playerName.getBytes()), playerName);
        playerId = profile.getId();
        client.m_91106_().played.clear(); // a new game's record of sounds starts empty
        client.f_91073_ = new ClientLevel(MinecraftServer.OVERWORLD);
        client.f_91074_ = new LocalPlayer(client.f_91073_, profile);
        join(profile);
    }

    /** The client's screen closes, its sounds stop and the player logs in on a new connection; until then no server player is the client's own. */
    private void join(GameProfile profile) {
        client.m_91152_(null);
        client.m_91106_().stopAll();
        client.serverPlayer = null;
        client.received.clear();
        server.getPlayerList().login(profile);
        syncClient();
    }

    public Launcher() {
        this("Dev");
    }

    /** Forge's part: find the mod and its subscribers by their annotations, construct, register, set up. */
    public static void load() {
        if (loaded) return;
        loaded = true;
        List<Class<?>> mods = new ArrayList<>();
        for (Class<?> type : scanClasses()) {
            if (type.isAnnotationPresent(Mod.class)) mods.add(type);
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Only Dist.CLIENT is tested, whatever clientPresent says, and modid is ignored; Forge
            // registers a subscriber for the running dist and its own mod.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                subscriber.bus().bus().get().register(type);
            }
        }
        try {
            for (String holder : VANILLA) Class.forName(holder);
            for (Class<?> mod : mods) mod.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("mod construction failed", e);
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ForgeRegistries.fireRegistration(modBus);
        Level.recipeManager = new RecipeManager();
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new RegisterColorHandlersEvent.Item());
        for (CreativeModeTab tab : ForgeRegistries.<CreativeModeTab>registry(new ResourceLocation("creative_mode_tab")).getValues()) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));
        }
    }

    /** Every class in the class loader's folders (the mod's, the stand-in's and the tests'). */
    private static List<Class<?>> scanClasses() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources(""))) {
                // Classes inside jars are skipped, so a mod is found only in a class folder; Forge
                // scans mod jars.
                if (!url.getProtocol().equals("file")) continue;
                Path root = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                        String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                        classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                    }
                }
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException | LinkageError e) {
            throw new IllegalStateException("class scan failed", e);
        }
        return classes;
    }

    // ---- the running game ----

    /** The player's current server entity (a new one after a respawn). */
    public ServerPlayer player() {
        return server.getPlayerList().getPlayer(playerId);
    }

    public ServerLevel level() {
        return player().serverLevel();
    }

    /** Server ticks, each followed by the client catching up. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            syncClient();
            client.f_91073_.tick();
            client.tick();
        }
    }

    private void syncClient() {
        ServerPlayer player = player();
        client.serverPlayer = player;
        if (player == null) return;
        if (!client.f_91073_.m_46472_().equals(player.m_9236_().m_46472_())) {
            client.f_91073_ = new ClientLevel(player.m_9236_().m_46472_());
            for (BlockPos pos : player.m_9236_().blockPositions()) {
                client.f_91073_.mirrorBlock(pos, player.m_9236_().m_8055_(pos), player.m_9236_().m_7702_(pos));
            }
            client.f_91074_.setLevel(client.f_91073_);
        }
        ((LocalPlayer) client.f_91074_).mirror(player);
    }

    // ---- acting as a player ----

    /** The player leaves (the client's screen closes) and joins again; the server keeps what the player was. */
    public void rejoin() {
        ServerPlayer old = player();
        server.getPlayerList().logout(old);
        join(old.m_36316_());
    }

    public void hold(InteractionHand hand, ItemStack stack) {
        player().setItemInHand(hand, stack);
        syncClient();
    }

    public void sneak(boolean sneaking) {
        player().setShiftKeyDown(sneaking);
        syncClient();
    }

    /** The use key in the air: the item's use on the client, then on the server. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack clientStack = client.f_91074_.m_21120_(hand);
        if (!clientStack.m_41619_()) clientStack.m_41720_().m_7203_(client.f_91073_, client.f_91074_, hand);
        ServerPlayer player = player();
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(player.m_9236_(), player, hand);
        if (result.getObject() != stack) player.setItemInHand(hand, result.getObject());
        if (result.getObject().m_41619_()) player.setItemInHand(hand, ItemStack.f_41583_); // a used-up stack leaves the hand
        syncClient();
        return result.getResult();
    }

    /** The use key on a block face: the block's use, else the held block item is placed. */
    public InteractionResult useItemOn(BlockPos pos, Direction face, InteractionHand hand) {
        ServerPlayer player = player();
        Level level = player.m_9236_();
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), face, pos, false);
        ItemStack stack = player.m_21120_(hand);
        BlockState state = level.m_8055_(pos);
        boolean bypass = player.isShiftKeyDown() && !(player.m_21205_().m_41619_() && player.m_21206_().m_41619_());
        InteractionResult result = InteractionResult.PASS;
        if (!bypass) {
            state.m_60734_().m_6227_(state, client.f_91073_, pos, client.f_91074_, hand, hit);
            result = state.m_60734_().m_6227_(state, level, pos, player, hand, hit);
        }
        // Only a held BlockItem gets a turn here, and no RightClickBlock event is posted; the game
        // offers any item its useOn.
        if (!result.consumesAction() && stack.m_41720_() instanceof BlockItem item) {
            BlockPos target = level.m_8055_(pos).m_247087_() ? pos : pos.m_121945_(face);
            result = item.place(new BlockPlaceContext(level, player, hand, stack, target, face));
        }
        syncClient();
        return result;
    }

    /** The use key on an entity; when neither the entity nor the held item consumes it, the item's use goes on. */
    public InteractionResult interact(Entity target, InteractionHand hand) {
        InteractionResult result = player().interactOn(target, hand);
        syncClient();
        return result.consumesAction() ? result : useItem(hand);
    }

    /** The attack key: the client's key event first; an attack that goes ahead hits the target. */
    public boolean attack(Entity target) {
        if (!client.hostPressAttack()) return false;
        if (target != null) player().attack(target);
        syncClient();
        return true;
    }

    /** A survival player breaking a block: BreakEvent first, which can stop it. */
    public boolean breakBlock(BlockPos pos) {
        ServerPlayer player = player();
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        state.m_60734_().m_5707_(level, pos, state, player);
        return level.m_46953_(pos, true, player);
    }

    // ---- the start ----

    public static void main(String[] args) {
        Launcher game = new Launcher();
        game.tick(20);
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            List<String> mine = registry.getKeys().stream().filter(key -> key.m_135827_().equals("valralio"))
                    .map(ResourceLocation::toString).sorted().toList();
            System.out.println(registry.getRegistryName() + " (" + registry.getKeys().size() + " entries, "
                    + mine.size() + " of valralio): " + String.join(", ", mine));
        }
        for (CreativeModeTab tab : ForgeRegistries.<CreativeModeTab>registry(new ResourceLocation("creative_mode_tab")).getValues()) {
            System.out.println("creative tab " + tab.getDisplayName().getString() + ": "
                    + String.join(", ", tab.getDisplayItems().stream().map(s -> s.getHoverName().getString()).toList()));
        }
        NetworkRegistry.CHANNELS.forEach((name, channel) -> System.out.println("channel " + name + " packets: "
                + String.join(", ", channel.messageTypes().stream().map(Class::getSimpleName).toList())));
        System.out.println("client setup: " + MenuScreens.registered().size() + " menu screens, "
                + (EntityRenderersEvent.RegisterRenderers.BLOCK_ENTITY_RENDERERS.size() + EntityRenderersEvent.RegisterRenderers.ENTITY_RENDERERS.size())
                + " renderers, " + RegisterParticleProvidersEvent.SPRITE_SETS.size() + " particle providers, "
                + RegisterColorHandlersEvent.Item.ITEM_COLORS.size() + " item colours");
        ServerPlayer player = game.player();
        System.out.println("player " + player.m_36316_().getName() + " in " + player.m_9236_().m_46472_().m_135782_()
                + " after " + game.server.getTickCount() + " ticks, inventory:");
        for (int slot = 0; slot < player.m_150109_().getContainerSize(); slot++) {
            ItemStack stack = player.m_150109_().getItem(slot);
            if (!stack.m_41619_()) System.out.println("  slot " + slot + ": " + stack.m_41613_() + " x " + stack.getHoverName().getString());
        }
    }
}
