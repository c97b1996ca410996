// Stand-in for the GeckoLib 4 API (AnimationController), written for this mod only.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    private RawAnimation currentAnimation;
    private boolean stopped = true;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    public void setAnimation(RawAnimation animation) {
        currentAnimation = animation;
    }

    // The animation the handler chose the last time it ran; null while stopped.
    public RawAnimation getCurrentRawAnimation() {
        return stopped ? null : currentAnimation;
    }

    // Host-internal: one frame of this controller, the handler chooses (or stops) the animation.
    public PlayState runHandler() {
        PlayState result = handler.handle(new AnimationState<>(this));
        stopped = result == PlayState.STOP || currentAnimation == null;
        return result;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
