// Stand-in for FriendlyByteBuf, on a Netty buffer.
package net.minecraft.network;

import io.netty.buffer.*;

public class FriendlyByteBuf {
    private final ByteBuf source = Unpooled.buffer();
    public ByteBuf writeInt(int value) { return source.writeInt(value); }
    public ByteBuf writeFloat(float value) { return source.writeFloat(value); }
    public int readInt() { return source.readInt(); }
    public float readFloat() { return source.readFloat(); }
}
