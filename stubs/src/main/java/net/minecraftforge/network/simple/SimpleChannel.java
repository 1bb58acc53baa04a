// Stand-in for Forge's SimpleChannel: send encodes, decodes and handles at once.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.*;

public class SimpleChannel {
    private final Map<Class<?>, Consumer<Object>> deliveries = new HashMap<>();
    /**
     * index is ignored here; Forge uses it as the message discriminator.
     */
    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        deliveries.put(messageType, message -> {
            FriendlyByteBuf buf = new FriendlyByteBuf(); encoder.accept(messageType.cast(message), buf);
            NetworkEvent.Context context = new NetworkEvent.Context(); messageConsumer.accept(decoder.apply(buf), () -> context);
        });
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        deliveries.get(message.getClass()).accept(message);
    }
}
