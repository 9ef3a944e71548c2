// Stand-in for NeoForge's event in which mods register their payloads.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    /** Client and server run in one process here, so they always share the protocol version. */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
