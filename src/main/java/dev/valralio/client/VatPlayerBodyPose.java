/*
 * Stretches a player model for display in a vat by writing three per-axis values into each listed
 * ModelPart through scale(). Ten parts get 1.10 on the first and third axes and 1.28 to 1.36 on
 * the second. The last two are set to 1.0 on all axes, which overwrites any value left there
 * earlier.
 */
package dev.valralio.client;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;

public final class VatPlayerBodyPose {
    public static final float LOWER_BODY_END = 1.77F;

    private VatPlayerBodyPose() {
    }

    /**
     * Changes the passed model in place; the values stay until other code writes those parts
     * again.
     */
    public static void apply(PlayerModel<?> model) {
        scale(model.f_102810_, 1.10F, 1.28F, 1.10F);
        scale(model.f_103378_, 1.10F, 1.28F, 1.10F);
        scale(model.f_102812_, 1.10F, 1.30F, 1.10F);
        scale(model.f_102811_, 1.10F, 1.30F, 1.10F);
        scale(model.f_103374_, 1.10F, 1.30F, 1.10F);
        scale(model.f_103375_, 1.10F, 1.30F, 1.10F);
        scale(model.f_102814_, 1.10F, 1.36F, 1.10F);
        scale(model.f_102813_, 1.10F, 1.36F, 1.10F);
        scale(model.f_103376_, 1.10F, 1.36F, 1.10F);
        scale(model.f_103377_, 1.10F, 1.36F, 1.10F);
        scale(model.f_102808_, 1.0F, 1.0F, 1.0F);
        scale(model.f_102809_, 1.0F, 1.0F, 1.0F);
    }

    private static void scale(ModelPart part, float x, float y, float z) {
        part.f_233553_ = x;
        part.f_233554_ = y;
        part.f_233555_ = z;
    }
}
