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

    public RawAnimation thenPlay(String animationName) {
        return then(animationName, "PLAY_ONCE");
    }

    public RawAnimation thenLoop(String animationName) {
        return then(animationName, "LOOP");
    }

    public RawAnimation thenPlayAndHold(String animationName) {
        return then(animationName, "HOLD_ON_LAST_FRAME");
    }

    private RawAnimation then(String animationName, String loopType) {
        stages.add(new Stage(animationName, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return Collections.unmodifiableList(stages);
    }

    public record Stage(String animationName, String loopType) {
    }
}
