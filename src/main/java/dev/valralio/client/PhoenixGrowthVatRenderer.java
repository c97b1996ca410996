/*
 * Renders a growth vat's contents, turned by the vat's FACING direction and sized by its
 * development ratio. When the vat reports an animal body, AnimalSpecimenRenderer draws it.
 * Otherwise, when it reports a player body with a subject UUID, a player model is drawn from that
 * UUID, the subject name and any skin texture stored in the embryo data.
 */
package dev.valralio.client;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.valralio.machine.PhoenixGrowthVatBlock;
import dev.valralio.machine.PhoenixGrowthVatBlockEntity;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class PhoenixGrowthVatRenderer implements BlockEntityRenderer<PhoenixGrowthVatBlockEntity> {
	private final VatPlayerModel models;
	private final AnimalSpecimenRenderer animalRenderer = new AnimalSpecimenRenderer();

	public PhoenixGrowthVatRenderer(BlockEntityRendererProvider.Context context) {
		this.models = new VatPlayerModel(context);
	}

	@Override
	public void m_6922_(PhoenixGrowthVatBlockEntity vat, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
		float vatFrontYaw = vat.m_58900_().m_61143_(PhoenixGrowthVatBlock.FACING).m_122435_();
		if (vat.showsAnimalBody()) {
			if (vat.m_58904_() != null) {
				// The scale argument grows from 0.1 at ratio 0 to 1.0 at ratio 1; without a level
				// this branch draws nothing but still returns.
				animalRenderer.render(vat.m_58904_(), vat.embryoData(), partialTick, pose, buffers, light, 0.44D,
						0.1F + vat.developmentRatio() * 0.9F, vatFrontYaw);
			}
			return;
		}
		if (!vat.showsPlayerBody()) {
			return;
		}
		UUID uuid = vat.subjectUuid();
		if (uuid == null) {
			return;
		}
		// A blank subject name is replaced with "Unknown".
		GameProfile profile = new GameProfile(uuid, vat.subjectName().isBlank() ? "Unknown" : vat.subjectName());
		CompoundTag data = vat.embryoData();
		// The stored texture is attached under "textures", with its signature when one is saved.
		if (data.m_128441_("PhoenixSkinTexture")) {
			String value = data.m_128461_("PhoenixSkinTexture");
			Property property = data.m_128441_("PhoenixSkinSignature")
					? new Property("textures", value, data.m_128461_("PhoenixSkinSignature"))
					: new Property("textures", value);
			profile.getProperties().put("textures", property);
		}
		ResourceLocation skin = Minecraft.m_91087_().m_91109_().m_240306_(profile);
		PlayerModel<LivingEntity> model = models.adult(profile);
		// The player body scale is 0.9 times the animal growth factor: ratio 0 gives 0.09, ratio
		// 0.5 gives 0.495, and ratio 1 gives 0.9.
		float scale = 0.9F * (0.1F + vat.developmentRatio() * 0.9F);
		pose.m_85836_();
		// The lift grows with scale: 0.4375 + 1.5 × 0.9 = 1.7875 at full size, and 0.5725 at ratio
		// 0.
		pose.m_85837_(0.5D, 0.4375D + 1.5D * scale, 0.5D);
		pose.m_252781_(Axis.f_252436_.m_252977_(vatFrontYaw));
		// The y and z factors passed to m_85841_ are negated, while x keeps the plain scale.
		pose.m_85841_(scale, -scale, -scale);
		model.m_7695_(pose, buffers.m_6299_(RenderType.m_110473_(skin)), light, OverlayTexture.f_118083_,
				1.0F, 1.0F, 1.0F, 1.0F);
		pose.m_85849_();
	}

	@Override
	public boolean m_5932_(PhoenixGrowthVatBlockEntity vat) {
		return true;
	}
}
