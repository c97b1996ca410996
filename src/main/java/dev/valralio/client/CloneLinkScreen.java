/*
 * Lets the player pick one of their clones to pair with the chip in the hand the menu records. It
 * lists nearby clones the player controls that have no chip yet, sorted by name, as buttons five
 * to a page. Clicking one sends the clone's entity id and that hand to the server and closes the
 * screen. The list and buttons are rebuilt on init and on each page change.
 */
package dev.valralio.client;

import dev.valralio.clone.CloneLinkMenu;
import dev.valralio.clone.PlayerCloneEntity;
import dev.valralio.network.CloneChipLinkPacket;
import dev.valralio.network.PortalNetwork;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.phys.AABB;

public final class CloneLinkScreen extends FittedContainerScreen<CloneLinkMenu> {
    private List<PlayerCloneEntity> clones = List.of();
    /**
     * Zero-based page index: page p shows clones 5p through 5p+4.
     */
    private int page;

    public CloneLinkScreen(CloneLinkMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 252;
        this.f_97727_ = 178;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        refresh();
    }

    private void refresh() {
        // Clears all widgets first, so each rebuild replaces the old buttons instead of stacking
        // new ones on top of them.
        m_169413_();
        // Searches a box reaching 128 blocks from the player's block and compares the controller
        // id with the player's UUID as text. With no level or no player, the list is empty.
        this.clones = this.f_96541_.f_91073_ == null || this.f_96541_.f_91074_ == null ? List.of()
                : this.f_96541_.f_91073_.m_6443_(PlayerCloneEntity.class,
                new AABB(this.f_96541_.f_91074_.m_20183_()).m_82400_(128.0),
                candidate -> candidate.isControlled()
                        && !candidate.playerChipCreated()
                        && candidate.controllerId().equals(this.f_96541_.f_91074_.m_20148_().toString()));
        this.clones = this.clones.stream().sorted(Comparator.comparing(PlayerCloneEntity::cloneName)).toList();
        int start = this.page * 5;
        // Rows sit 21 pixels apart. On page 1 with 7 clones, start is 5, so only rows 0 and 1 are
        // filled.
        for (int row = 0; row < 5 && start + row < this.clones.size(); row++) {
            PlayerCloneEntity clone = this.clones.get(start + row);
            m_142416_(InstrumentButton.key(Component.m_237113_(clone.cloneName()),
                    button -> {
                        PortalNetwork.CHANNEL.sendToServer(new CloneChipLinkPacket(
                                clone.m_19879_(), this.f_97732_.hand()));
                        this.m_7379_();
                    }).bounds(this.f_97735_ + 24, this.f_97736_ + 50 + row * 21, 204, 18).build());
        }
        if (this.page > 0) {
            m_142416_(InstrumentButton.key(Component.m_237113_("<"), button -> {
                this.page--;
                refresh();
            }).bounds(this.f_97735_ + 8, this.f_97736_ + 148, 18, 18).build());
        }
        // The next button appears only when clones remain past this page. With 10 clones, page 1
        // gets no next button, since 2 × 5 is not below 10.
        if ((this.page + 1) * 5 < this.clones.size()) {
            m_142416_(InstrumentButton.key(Component.m_237113_(">"), button -> {
                this.page++;
                refresh();
            }).bounds(this.f_97735_ + 226, this.f_97736_ + 148, 18, 18).build());
        }
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partial, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        MachineSkin.shell(g, x, y, this.f_97726_, this.f_97727_, 7);
        PhoenixGuiTheme.panel(g, x + 14, y + 41, 224, 112);
        PhoenixGuiTheme.text(g, this.f_96547_, "Choose a clone to pair with this chip", x + 18, y + 30,
                PhoenixGuiTheme.MUTED, false);
        if (this.clones.isEmpty()) {
            PhoenixGuiTheme.center(g, this.f_96547_, "No eligible linked clones nearby",
                    x + 126, y + 91, PhoenixGuiTheme.AMBER);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        PhoenixGuiTheme.heading(g, this.f_96547_, "Clone link", 12, 9, this.f_97726_ - 24);
    }

    @Override
    protected void renderContents(GuiGraphics g, int mouseX, int mouseY, float partial) {
        m_280273_(g);
        super.renderContents(g, mouseX, mouseY, partial);
        m_280072_(g, mouseX, mouseY);
    }
}
