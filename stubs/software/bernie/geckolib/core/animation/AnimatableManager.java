// Stand-in for the GeckoLib 4 API (AnimatableManager), written for this mod only.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());
        animatable.registerControllers(registrar);
        for (AnimationController<? extends GeoAnimatable> controller : registrar.controllers()) {
            controllers.put(controller.getName(), (AnimationController<T>) controller);
        }
    }

    // Host-internal: runs every controller's handler once (as one animation frame does) and returns
    // controller name -> the animation it now plays (null when its handler stopped it).
    public Map<String, RawAnimation> animate() {
        Map<String, RawAnimation> chosen = new LinkedHashMap<>();
        for (AnimationController<T> controller : controllers.values()) {
            controller.runHandler();
            chosen.put(controller.getName(), controller.getCurrentRawAnimation());
        }
        return chosen;
    }

    public record ControllerRegistrar(List<AnimationController<? extends GeoAnimatable>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... added) {
            for (AnimationController<?> controller : added) {
                controllers.add(controller);
            }
            return this;
        }
    }
}
