// Stand-in for Forge's event bus: calls static @SubscribeEvent methods by event type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.*;
import java.util.*;

public class IEventBus {
    private final List<Method> handlers = new ArrayList<>();
    public void register(Object target) {
        // Needs a Class; Forge also accepts instances.
        for (Method method : ((Class<?>) target).getMethods())
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) handlers.add(method);
    }

    // Answers whether a handler cancelled the event.
    public boolean post(Event event) {
        for (Method handler : handlers) {
            if (!handler.getParameterTypes()[0].isInstance(event)) continue;
            try { handler.invoke(null, event); }
            catch (ReflectiveOperationException e) { throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e); }
        }
        return event.isCanceled();
    }
}
