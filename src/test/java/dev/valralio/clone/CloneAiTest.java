/*
 * Drives clone behaviour and rendering through the Launcher host. The first test links a clone,
 * places the player away from it and puts iron in the clone's path. It then checks that the clone
 * follows, picks up the iron, drops it on death, and that an unlinked clone hits back. The second
 * stores a clone in a vat and compares vertex counts from the vat renderer and then from the
 * entity renderer after release.
 */
package dev.valralio.clone;

import static dev.valralio.clone.CloneWorld.MAIN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.valralio.machine.CloneVatBlockEntity;
import dev.valralio.registry.ModBlockEntities;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

class CloneAiTest {
    @Test
    void c10CloneFollowsItsControllerFightsBackPicksUpItemsAndDropsThemWhenKilled() {
        Launcher game = new Launcher("Leader");
        CloneWorld.floor(game);
        PlayerCloneEntity follower = CloneWorld.clone(game, 0.5, 3.5);
        CloneWorld.link(game, follower);
        game.player().moveTo(10.5, 64.0, 0.5, 0.0F, 0.0F);
        // Three iron ingots lie at x 3.5, z 2.5, between the clone's start and the player.
        game.level().m_7967_(new ItemEntity(game.level(), 3.5, 64.0, 2.5, new ItemStack(Items.IRON_INGOT, 3)));
        game.tick(60);
        assertTrue(follower.m_20280_(game.player()) < 16.0);
        // All three ingots must have gathered in clone slot 0 within the 60 ticks.
        assertEquals(3, follower.cloneInventory().m_8020_(0).m_41613_());
        follower.m_6469_(follower.m_269291_().magic(), 100.0F);
        game.tick(1);
        // Sums iron ingot items within 2 of the clone's box; it must equal the three it carried.
        assertEquals(3, game.level().m_45976_(ItemEntity.class, follower.m_20191_().m_82400_(2)).stream()
                .filter(item -> item.m_32055_().m_150930_(Items.IRON_INGOT)).mapToInt(item -> item.m_32055_().m_41613_()).sum());

        PlayerCloneEntity stranger = CloneWorld.clone(game, 10.5, 2.0);
        game.hold(MAIN, ItemStack.f_41583_);
        // The player strikes this unlinked clone with an empty hand; within 40 ticks the clone
        // must hit back, dropping health below 20.
        game.attack(stranger);
        game.tick(40);
        assertTrue(game.player().getHealth() < 20.0F);
    }

    @Test
    void c10RenderersDrawTheBodyInTheVatAndTheReleasedClone() {
        Launcher game = new Launcher("Model");
        RemoteControlTest.storedClone(game);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        CloneVatBlockEntity vat = (CloneVatBlockEntity) game.client.f_91073_.m_7702_(RemoteControlTest.STORE);
        // Renders the vat holding the stored clone; any vertices show the body inside is drawn.
        BlockEntityRenderers.create(ModBlockEntities.CLONE_VAT.get()).m_6922_(vat, 0.0F, new PoseStack(), buffers, 0xF000F0, 0);
        int bodyVertices = buffers.vertexCount();
        assertTrue(bodyVertices > 0);

        game.useItemOn(RemoteControlTest.STORE, Direction.EAST, MAIN);
        CloneWorld.press(game, "Release");
        PlayerCloneEntity clone = game.client.f_91073_.m_6443_(PlayerCloneEntity.class, new AABB(RemoteControlTest.STORE).m_82400_(3), c -> true).get(0);
        game.client.m_91290_().getRenderer(clone).m_7392_(clone, 0.0F, 0.0F, new PoseStack(), buffers, 0xF000F0);
        // The buffer is shared, so the count must grow beyond the vat's vertices once the released
        // clone is rendered.
        assertTrue(buffers.vertexCount() > bodyVertices);
    }
}
