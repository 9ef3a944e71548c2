/*
 * Client-to-server request to set the name of the portal containing clickedPos, answered by
 * PortalNetwork.rename. A name that cleans down to empty removes the portal's entry instead.
 */
package com.misarel.packet;

import com.misarel.MisaRel;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * 名字与坐标只是输入，真实结果由服务端重新查找门框并写入。
 */
public record RenamePortalPayload(BlockPos clickedPos, String name) implements CustomPacketPayload {
    public static final Type<RenamePortalPayload> TYPE = new Type<>(MisaRel.id("rename_portal"));
    /**
     * Decoding rejects names above 32 characters, and rename still re-filters and trims whatever
     * text is accepted.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RenamePortalPayload> STREAM_CODEC = StreamCodec
        .composite(BlockPos.STREAM_CODEC, RenamePortalPayload::clickedPos,
            ByteBufCodecs.stringUtf8(ModPayloads.MAX_NAME_LENGTH), RenamePortalPayload::name,
            RenamePortalPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
