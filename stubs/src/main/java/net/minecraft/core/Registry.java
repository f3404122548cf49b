// Stand-in for Minecraft: values by id, in the order they were registered.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public final class Registry<T> implements Iterable<T> {
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> keys = new LinkedHashMap<>();

    /**
     * A repeated id silently replaces the earlier entry, while Minecraft's registries reject
     * duplicate ids.
     */
    public void register(Identifier id, T value) {
        byId.put(id, new Holder.Reference<>(value));
        keys.put(value, id);
    }

    public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)); }

    public Identifier getKey(T value) { return keys.get(value); }

    @Override
    public Iterator<T> iterator() { return keys.keySet().iterator(); }
}
