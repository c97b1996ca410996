// Stand-in for the GeckoLib 4 API (GeoBlockEntity), written for this mod only.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * Unlike GeckoLib's, this stub has no default methods such as triggerAnim.
 */
public interface GeoBlockEntity extends GeoAnimatable {
}
