// Stand-in for the Minecraft 1.20.1 API (Minecraft), written for this mod only.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this);
    public ClientLevel f_91073_;
    public Player f_91074_;
    public Screen f_91080_;
    /** Host-internal: the server's player of this client (set by the launcher at login). */
    public ServerPlayer serverPlayer;

    private Window window = new Window(427, 240);
    private final SoundManager soundManager = new SoundManager();
    private final SkinManager skinManager = new SkinManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    /** Host-internal: the particles the client shows (the server's sendParticles reach it). */
    public final net.minecraft.client.particle.ParticleEngine particleEngine = new net.minecraft.client.particle.ParticleEngine();
    /** Host-internal keyboard state read by Screen.hasShiftDown(). */
    public boolean shiftDown;
    /** Host-internal: packets from the server, handled when the client next ticks. */
    public final java.util.List<Runnable> received = new java.util.ArrayList<>();

    protected Minecraft() {
    }

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public Window m_91268_() {
        return window;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public SkinManager m_91109_() {
        return skinManager;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    /** setScreen: removed() on the old screen, init on the new one; null closes. */
    public void m_91152_(Screen screen) {
        Screen old = f_91080_;
        if (old != null && old != screen) {
            old.m_7861_();
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }

    // ---- host-internal input and ticking ----

    /** The window is resized: the open screen is laid out again for the new size. */
    public void hostResize(int width, int height) {
        window = new Window(width, height);
        if (f_91080_ != null) {
            f_91080_.init(this, width, height);
        }
    }

    /** A client tick: handles the packets received, ticks the sound manager's tickable sounds and the particles. */
    public void tick() {
        java.util.List<Runnable> packets = new java.util.ArrayList<>(received);
        received.clear();
        packets.forEach(Runnable::run);
        soundManager.tick();
        particleEngine.tick();
    }

    /** A mouse press on the open screen; ScreenEvent.MouseButtonPressed.Pre can cancel it. */
    public boolean hostClick(double x, double y, int button) {
        Screen screen = f_91080_;
        if (screen == null) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, button))) {
            return false;
        }
        return screen.m_6375_(x, y, button);
    }

    public boolean hostRelease(double x, double y, int button) {
        return f_91080_ != null && f_91080_.m_6348_(x, y, button);
    }

    public boolean hostDrag(double x, double y, int button, double dx, double dy) {
        return f_91080_ != null && f_91080_.m_7979_(x, y, button, dx, dy);
    }

    public boolean hostKey(int key) {
        return f_91080_ != null && f_91080_.m_7933_(key, 0, 0);
    }

    /** Types each character of the text into the open screen (charTyped). */
    public void hostType(String text) {
        if (f_91080_ == null) {
            return;
        }
        for (char c : text.toCharArray()) {
            f_91080_.m_5534_(c, 0);
        }
    }

    /** Renders the open screen into a fresh GuiGraphics and returns it (drawn text in its list). */
    public net.minecraft.client.gui.GuiGraphics hostRender(int mouseX, int mouseY) {
        net.minecraft.client.gui.GuiGraphics graphics = new net.minecraft.client.gui.GuiGraphics();
        if (f_91080_ != null) {
            f_91080_.m_88315_(graphics, mouseX, mouseY, 0.0F);
        }
        return graphics;
    }

    /**
     * The attack key: posts InputEvent.InteractionKeyMappingTriggered; returns true when the
     * attack goes ahead (not cancelled), for the caller to perform it.
     */
    public boolean hostPressAttack() {
        InputEvent.InteractionKeyMappingTriggered event =
                new InputEvent.InteractionKeyMappingTriggered(0);
        return !MinecraftForge.EVENT_BUS.post(event);
    }
}
