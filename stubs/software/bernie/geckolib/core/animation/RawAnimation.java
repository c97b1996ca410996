// Stand-in for the GeckoLib 4 API (RawAnimation), written for this mod only.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    // No frames play here: how a stage loops is not kept.
    public RawAnimation thenPlay(String animationName) {
        return then(animationName);
    }

    public RawAnimation thenLoop(String animationName) {
        return then(animationName);
    }

    public RawAnimation thenPlayAndHold(String animationName) {
        return then(animationName);
    }

    private RawAnimation then(String animationName) {
        stages.add(new Stage(animationName));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return Collections.unmodifiableList(stages);
    }

    public record Stage(String animationName) {
    }
}
