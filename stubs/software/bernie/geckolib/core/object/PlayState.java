// Stand-in for the GeckoLib 4 API (PlayState), written for this mod only.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}
