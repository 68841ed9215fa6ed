/*
 * Carries a client's camera view as one integer; on the server, handle converts it with
 * PlayerView.byId and reports it to CameraTracker under the sender's UUID.
 */
package com.galtato.behindyou.network;

import com.galtato.behindyou.camera.CameraTracker;
import com.galtato.behindyou.camera.PlayerView;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class CameraViewMessage {
    private final int view;

    public CameraViewMessage(int view) {
        this.view = view;
    }

    /**
     * Reads the same single VarInt that encode writes, so both must keep matching field order.
     */
    public CameraViewMessage(FriendlyByteBuf buf) {
        this.view = buf.readVarInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeVarInt(this.view);
    }

    public int view() {
        return this.view;
    }

    public static void handle(CameraViewMessage message, CustomPayloadEvent.Context context) {
        ServerPlayer player = context.getSender();
        // A null sender skips the report, yet the packet is still marked handled.
        if (player != null) {
            CameraTracker.report(player.getUUID(), PlayerView.byId(message.view));
        }
        context.setPacketHandled(true);
    }
}
