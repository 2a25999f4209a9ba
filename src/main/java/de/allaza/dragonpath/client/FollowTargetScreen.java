/*
 * Small non-pausing dialog for one animal, opened by ClientEvents on right-click. Each init asks
 * the server for the follow state with action 0 and builds a button whose press sends action 1;
 * when a reply arrives ClientFollowState.accept calls updateState, which relabels the button only
 * for this screen's entity. Rendering draws the panel and texts first and then lets Screen draw
 * the buttons on top.
 */
package de.allaza.dragonpath.client;

import de.allaza.dragonpath.network.FollowActionPayload;
import de.allaza.dragonpath.network.FollowStatePayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class FollowTargetScreen extends Screen {
    private final int entityId;
    private final Component entityName;
    private Button followButton;

    public FollowTargetScreen(final int entityId, final Component entityName) {
        super(Component.literal("Begleiter"));
        this.entityId = entityId;
        this.entityName = entityName;
    }

    @Override
    protected void init() {
        final int center = width / 2;
        // Sent from init, so a resize, which re-runs init, asks again.
        ClientPlayNetworking.send(new FollowActionPayload((byte) 0, entityId));
        // The label starts from the cached state and is corrected when the reply arrives.
        followButton = Button.builder(
                Component.literal(followLabel(ClientFollowState.isFollowing(entityId))),
                button -> ClientPlayNetworking.send(new FollowActionPayload((byte) 1, entityId))
        ).bounds(center - 80, height / 2 + 8, 160, 20).build();
        addRenderableWidget(followButton);
        addRenderableWidget(Button.builder(
                Component.literal("Schließen"),
                button -> onClose()
        ).bounds(center - 80, height / 2 + 34, 160, 20).build());
    }

    @Override
    public void extractRenderState(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY, final float partialTick) {
        // The 240-by-140 panel is centered horizontally and starts 65 above the middle, so the
        // buttons at height/2 + 8 and + 34 fall inside it.
        final int x = width / 2 - 120;
        final int y = height / 2 - 65;
        graphics.fill(x, y, x + 240, y + 140, 0xf014111b);
        graphics.outline(x, y, 240, 140, 0xffffc83d);
        graphics.centeredText(font, Component.literal("Begleiter verwalten"), width / 2, y + 16, 0xffffd76a);
        graphics.centeredText(font, entityName, width / 2, y + 38, 0xffffffff);
        graphics.centeredText(font, Component.literal("Umschalt + Rechtsklick nutzt das normale Tierverhalten."), width / 2, y + 55, 0xffaaa5b1);
        // Called last so the buttons draw over the filled panel.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    public void updateState(final FollowStatePayload payload) {
        // followButton is null until init has run.
        if (payload.entityId() == entityId && followButton != null) {
            followButton.setMessage(Component.literal(followLabel(payload.following())));
        }
    }

    private static String followLabel(final boolean following) {
        return following ? "Nicht mehr folgen!" : "Folge mir!";
    }
}
