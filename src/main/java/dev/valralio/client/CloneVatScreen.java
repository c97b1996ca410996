/*
 * Lists the clones near this vat that the local player controls, five per page, and turns each
 * button press into a CloneVatActionPacket sent to the server. Each packet carries the vat
 * position, an action code, an entity id and a text value. m_7856_ builds every widget and
 * refreshes the clone list. The page arrows change page and call rebuild, which clears the widgets
 * and runs m_7856_ again while keeping the typed name. m_7286_ draws the panel and, when no clone
 * is listed, hints and the chamber state. renderContents works out again on each frame which
 * buttons are active, from the vat's occupied and remote-body flags.
 */
package dev.valralio.client;

import dev.valralio.clone.CloneChipData;
import dev.valralio.clone.PlayerCloneEntity;
import dev.valralio.machine.CloneVatMenu;
import dev.valralio.network.CloneVatActionPacket;
import dev.valralio.network.PortalNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.phys.AABB;

public final class CloneVatScreen
        extends FittedContainerScreen<CloneVatMenu> {

    /**
     * Recreated by every m_7856_ run, so rebuild reads its text before the widgets are rebuilt and
     * writes it back afterwards.
     */
    private EditBox name;

    /**
     * This and the remote button are kept as fields so renderContents can switch them on and off
     * each frame; both stay null until the first m_7856_ run, which is why renderContents checks
     * them first.
     */
    private Button release;

    private Button remote;
    /**
     * Zero-based page of five clones; it survives rebuilds and is clamped in m_7856_ when the list
     * gets shorter.
     */
    private int page;

    /**
     * Holds the send buttons of the current page only, so renderContents updates just the visible
     * ones; it is emptied at the start of each m_7856_ run before new ones are added.
     */
    private final List<Button> sendButtons = new ArrayList<>();

    /**
     * Starts empty, so the empty-list hints show until a client world and player are present; when
     * they are missing, m_7856_ leaves the previous list in place.
     */
    private List<PlayerCloneEntity> clones =
            new ArrayList<>();

    public CloneVatScreen(CloneVatMenu menu,
                          Inventory inv,
                          Component title) {
        super(menu, inv, title);
        dossierKind = 3;

        // m_7286_ passes these two fields to MachineSkin.shell, and the widget offsets in m_7856_
        // fit inside this 260 by 216 panel, e.g. the widest row ends at 12 + 236 = 248.
        f_97726_ = 260;
        f_97727_ = 216;
    }

    /**
     * Every action is stamped with the menu's vat position; entity is the clone's id for
     * SEND_CLONE and 0 for the other actions, and value carries the name for RENAME and is empty
     * otherwise.
     */
    private void send(int action,
                      int entity,
                      String value) {

        PortalNetwork.CHANNEL.sendToServer(
                new CloneVatActionPacket(
                        f_97732_.pos(),
                        action,
                        entity,
                        value
                )
        );
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Cleared first because m_7856_ runs again on every rebuild, and buttons from the previous
        // layout must not keep being updated.
        sendButtons.clear();

        // Without a client world and player no query is made, so the list from the previous run
        // stays as it is.
        if (f_96541_ != null
                && f_96541_.f_91073_ != null
                && f_96541_.f_91074_ != null) {
            // The query result is copied into a new ArrayList so the removeIf below edits a list
            // this screen owns; the box is built on the vat position and grown by 24.0, the same
            // range the empty-list hint names.
            clones = new ArrayList<>(f_96541_.f_91073_
                    .m_45976_(
                            PlayerCloneEntity.class,
                            new AABB(f_97732_.pos())
                                    .m_82400_(24.0D)
                    ));

            // Only clones controlled by the local player are listed.
            clones.removeIf(clone ->
                    !clone.isControlled()
                            || !clone.controllerId().equals(
                                    f_96541_.f_91074_
                                            .m_20148_()
                                            .toString()
                            ));
        }

        // Integer division gives the last page index: 0 clones gives (-1)/5 = 0, 5 clones gives
        // 4/5 = 0, and 6 clones gives 5/5 = 1, so two pages.
        int maxPage = Math.max(0, (clones.size() - 1) / 5);
        // Keeps a stale page in range after clones leave, e.g. page 2 with only 7 clones left
        // becomes page 1.
        page = Math.min(page, maxPage);

        name = new ConsoleEditBox(
                f_96547_,
                f_97735_ + 12,
                f_97736_ + 31,
                164,
                18,
                Component.m_237113_("Vat name")
        );

        name.m_94199_(32);

        // Fills the field with the stored vat name; on a rebuild this is then replaced by the text
        // the player had typed.
        name.m_94144_(
                f_97732_.vat().vatName()
        );

        m_142416_(name);

        // Sends whatever is in the field when pressed as a RENAME; the entity argument has no use
        // for this action and is set to 0.
        m_142416_(
                InstrumentButton.key(
                                Component.m_237113_("Save name"),
                                button -> send(
                                        CloneVatActionPacket.RENAME,
                                        0,
                                        name.m_94155_()
                                )
                        )
                        .bounds(
                                f_97735_ + 184,
                                f_97736_ + 31,
                                64,
                                18
                        )
                        .build()
        );

        // Shows at most five rows starting at index page * 5; with 7 clones on page 1 only rows 0
        // and 1 appear, holding clones 5 and 6 at y offsets 76 and 96.
        for (int row = 0;
             row < 5 && page * 5 + row < clones.size();
             row++) {

            PlayerCloneEntity clone =
                    clones.get(page * 5 + row);

            // Each lambda captures its own clone, so the packet carries that clone's m_19879_
            // value even if the list is refilled later.
            Button button = m_142416_(
                    InstrumentButton.key(
                                    Component.m_237113_(
                                            clone.cloneName()
                                                    + "  >"
                                    ),
                                    pressed -> send(
                                            CloneVatActionPacket.SEND_CLONE,
                                            clone.m_19879_(),
                                            ""
                                    )
                            )
                            .bounds(
                                    f_97735_ + 12,
                                    f_97736_ + 76 + row * 20,
                                    236,
                                    18
                            )
                            .build()
            );

            sendButtons.add(button);
        }

        // The label set here is replaced every frame by renderContents, which uses mixed-case
        // wording instead.
        remote = m_142416_(
                InstrumentButton.key(
                                Component.m_237113_(
                                        f_97732_.vat()
                                                .isRemoteBody()
                                                ? "RETURN BODY"
                                                : "ENTER VAT"
                                ),
                                button -> send(
                                        CloneVatActionPacket.OPEN_REMOTE,
                                        0,
                                        ""
                                )
                        )
                        .bounds(
                                f_97735_ + 12,
                                f_97736_ + 186,
                                114,
                                18
                        )
                        .build()
        );

        release = m_142416_(
                InstrumentButton.key(
                                Component.m_237113_("Release"),
                                button -> send(
                                        CloneVatActionPacket.RELEASE,
                                        0,
                                        ""
                                )
                        )
                        .bounds(
                                f_97735_ + 134,
                                f_97736_ + 186,
                                114,
                                18
                        )
                        .build()
        );

        // The back arrow exists only after the first page; it changes page and rebuilds because
        // the send buttons are laid out once per page.
        if (page > 0) {
            m_142416_(
                    InstrumentButton.key(
                                    Component.m_237113_("<"),
                                    button -> {
                                        page--;
                                        rebuild();
                                    }
                            )
                            .bounds(
                                    f_97735_ + 198,
                                    f_97736_ + 55,
                                    22,
                                    16
                            )
                            .build()
            );
        }

        // The forward arrow appears only while a later page exists, so these buttons never move
        // page past maxPage.
        if (page < maxPage) {
            m_142416_(
                    InstrumentButton.key(
                                    Component.m_237113_(">"),
                                    button -> {
                                        page++;
                                        rebuild();
                                    }
                            )
                            .bounds(
                                    f_97735_ + 226,
                                    f_97736_ + 55,
                                    22,
                                    16
                            )
                            .build()
            );
        }
    }

    /**
     * Rebuilding also runs the clone query again, so paging picks up clones that arrived or left
     * since the screen opened.
     */
    private void rebuild() {
        String value = name.m_94155_();

        m_169413_();
        m_7856_();
        // m_7856_ set the field back to the stored vat name, so the saved text is written back to
        // keep unsaved typing.
        name.m_94144_(value);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics,
                            float partialTick,
                            int mouseX,
                            int mouseY) {

        int x = f_97735_;
        int y = f_97736_;

        MachineSkin.shell(
                graphics,
                x,
                y,
                f_97726_,
                f_97727_,
                8
        );

        PhoenixGuiTheme.text(
                graphics,
                f_96547_,
                "Linked clones",
                x + 12,
                y + 59,
                PhoenixGuiTheme.MUTED,
                false
        );

        // Both empty-list blocks test the same condition, so the chamber state line below is shown
        // only when no clone is listed.
        if (clones.isEmpty()) {
            PhoenixGuiTheme.center(
                    graphics,
                    f_96547_,
                    "No linked clones nearby",
                    x + 130,
                    y + 100,
                    PhoenixGuiTheme.TEXT
            );

            PhoenixGuiTheme.center(
                    graphics,
                    f_96547_,
                    "Install matching chips \u00b7 Range 24 blocks",
                    x + 130,
                    y + 116,
                    PhoenixGuiTheme.MUTED
            );
        }

        if (clones.isEmpty()) {
            // The remote-body check comes first, so when it is true the occupied flag is not
            // consulted for this line.
            PhoenixGuiTheme.center(
                    graphics,
                    f_96547_,
                    f_97732_.vat().isRemoteBody()
                            ? "Original body stored"
                            : f_97732_.vat().occupied()
                            ? "Chamber occupied"
                            : "Chamber available",
                    x + 130,
                    y + 145,
                    PhoenixGuiTheme.CYAN
            );
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics,
                                int mouseX,
                                int mouseY) {

        PhoenixGuiTheme.heading(
                graphics,
                f_96547_,
                "Clone Vat",
                10,
                7,
                this.f_97726_ - 20
        );
    }

    @Override
    protected void renderContents(GuiGraphics graphics,
                                  int mouseX,
                                  int mouseY,
                                  float partialTick) {
        // Release is usable only while occupied() is true and isRemoteBody() is false.
        if (release != null) {
            release.f_93623_ =
                    f_97732_.vat().occupied()
                            && !f_97732_.vat()
                            .isRemoteBody();
        }
        if (remote != null) {
            // Replaces the label chosen in m_7856_ on every frame, so it follows the vat state
            // without a rebuild.
            remote.m_93666_(
                    Component.m_237113_(
                            f_97732_.vat().isRemoteBody()
                                    ? "Return to body"
                                    : "Enter vat"
                    )
            );
        }

        if (remote != null) {
            // Allowed when the chamber is free or a remote body is stored, and only if the local
            // chip state has the "player" role; an occupied chamber without a remote body disables
            // it.
            remote.f_93623_ = (!f_97732_.vat()
                    .occupied()
                    || f_97732_.vat().isRemoteBody())
                    && CloneChipData.isRole(
                    ClientPlayerChipState.get(),
                    "player"
            );
        }

        // Sending a clone is blocked for every listed clone while the chamber is occupied.
        for (Button button : sendButtons) {
            button.f_93623_ = !f_97732_.vat()
                    .occupied();
        }

        m_280273_(graphics);

        super.renderContents(
                graphics,
                mouseX,
                mouseY,
                partialTick
        );

        m_280072_(
                graphics,
                mouseX,
                mouseY
        );
    }

}
