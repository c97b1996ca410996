/*
 * Covers the clone vat block. Placing it fills the two spaces above it with VAT_BARRIER blocks,
 * and using the upper barrier opens the vat screen. Linked clones can walk in and be released.
 * Placement needs free room above, and breaking the barrier removes the whole vat. A clone's
 * cloneId must survive storage, where it is kept under the CloneId tag, and release.
 */
package dev.valralio.clone;

import static dev.valralio.clone.CloneWorld.MAIN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valralio.client.CloneVatScreen;
import dev.valralio.machine.CloneVatBlockEntity;
import dev.valralio.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

class CloneVatTest {
    @Test
    void c1PlacedVatBuildsBarriersOpensAndIsRenamed() {
        Launcher game = new Launcher("VatOwner");
        BlockPos vat = CloneWorld.placeVat(game, new BlockPos(3, 64, 0));
        // Barriers sit one and two blocks above the vat.
        assertTrue(game.level().m_8055_(vat.m_6630_(1)).m_60713_(ModBlocks.VAT_BARRIER.get()));
        assertTrue(game.level().m_8055_(vat.m_6630_(2)).m_60713_(ModBlocks.VAT_BARRIER.get()));

        // Using the upper barrier opens the vat's screen as if the vat itself were used.
        game.useItemOn(vat.m_6630_(2), Direction.WEST, MAIN);
        assertInstanceOf(CloneVatScreen.class, game.client.f_91080_);
        assertTrue(game.client.hostRender(0, 0).hasText("Chamber available"));
        CloneWorld.type(game, " Lab");
        CloneWorld.press(game, "Save name");
        // The typed text is appended to the default name Clone Vat.
        assertEquals("Clone Vat Lab", ((CloneVatBlockEntity) game.level().m_7702_(vat)).vatName());
    }

    @Test
    void c2LinkedCloneWalksIntoTheVatAndIsReleased() {
        Launcher game = new Launcher("Keeper");
        CloneWorld.floor(game);
        BlockPos pos = CloneWorld.placeVat(game, new BlockPos(4, 64, 0));
        PlayerCloneEntity clone = CloneWorld.clone(game, 0.5, 3.5);
        CloneWorld.link(game, clone);
        CloneVatBlockEntity vat = (CloneVatBlockEntity) game.level().m_7702_(pos);

        game.useItemOn(pos, Direction.WEST, MAIN);
        // A list entry is the clone name followed by two spaces and '>'.
        CloneWorld.press(game, "Keeper Clone  >");
        // Waits up to 100 ticks for the clone to walk in, stopping as soon as the vat is occupied.
        for (int i = 0; i < 100 && !vat.occupied(); i++) game.tick(1);
        assertTrue(vat.occupied());
        assertTrue(clone.isRemoved());
        // The stored tag keeps the clone's id under CloneId.
        assertEquals(clone.cloneId(), vat.storedClone().m_128461_("CloneId"));
        game.client.hostKey(256);
        game.useItemOn(pos, Direction.WEST, MAIN);
        assertTrue(game.client.hostRender(0, 0).hasText("Chamber occupied"));

        CloneWorld.press(game, "Release");
        assertFalse(vat.occupied());
        // Finds the released clone within 3 of the vat; its id and installed chip carry over.
        PlayerCloneEntity released = game.level().m_6443_(PlayerCloneEntity.class, new AABB(pos).m_82400_(3), c -> true).get(0);
        assertEquals(clone.cloneId(), released.cloneId());
        assertTrue(released.hasInstalledChip());
    }

    @Test
    void vatNeedsRoomAboveListsOnlyLinkedClonesAndGoesWithItsBarrier() {
        Launcher game = new Launcher("Builder");
        BlockPos cramped = new BlockPos(3, 64, 0);
        // A block where the upper barrier would go must make placement fail and leave air.
        game.level().m_7731_(cramped.m_6630_(2), Blocks.f_50075_.m_49966_(), 3);
        CloneWorld.placeVat(game, cramped);
        assertTrue(game.level().m_8055_(cramped).m_60795_());

        BlockPos vat = CloneWorld.placeVat(game, new BlockPos(-3, 64, 0));
        CloneWorld.clone(game, 0.5, 3.5);
        game.useItemOn(vat, Direction.EAST, MAIN);
        // The clone from CloneWorld.clone is not linked, so the vat lists none.
        assertTrue(game.client.hostRender(0, 0).hasText("No linked clones nearby"));
        game.client.hostKey(256);
        // Breaking the top barrier must also remove the vat and the lower barrier.
        game.breakBlock(vat.m_6630_(2));
        assertTrue(game.level().m_8055_(vat).m_60795_());
        assertTrue(game.level().m_8055_(vat.m_6630_(1)).m_60795_());
    }
}
