// Stand-in for the Minecraft 1.20.1 API (StateDefinition), written for this mod only.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final List<S> states;
    // Canonical state per value combination, so setValue always returns the same instance.
    private final Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> property : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> extended = new LinkedHashMap<>(combo);
                    extended.put(property, value);
                    next.add(extended);
                }
            }
            combos = next;
        }
        List<S> made = new ArrayList<>();
        for (Map<Property<?>, Comparable<?>> combo : combos) {
            S state = factory.create(owner, this, java.util.Collections.unmodifiableMap(combo));
            byValues.put(Map.copyOf(combo), state);
            made.add(state);
        }
        this.states = List.copyOf(made);
    }

    /** any: the first state. */
    public S m_61090_() {
        return states.get(0);
    }

    public S any() {
        return m_61090_();
    }

    /** Host-internal: the canonical state with these values. */
    S lookup(Map<Property<?>, Comparable<?>> values) {
        return byValues.get(values);
    }

    /** Host-internal: builds a state for the owner from its values. */
    public interface Factory<O, S> {
        S create(O owner, StateDefinition<O, S> definition, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /** add */
        public Builder<O, S> m_61104_(Property<?>... added) {
            // Only a repeated property name is rejected here, while Minecraft also rejects names
            // outside lowercase letters, digits and underscores, and properties with fewer than
            // two possible values.
            for (Property<?> property : added) {
                for (Property<?> existing : properties) {
                    if (existing.getName().equals(property.getName())) {
                        throw new IllegalArgumentException("Duplicate property " + property.getName() + " on " + owner);
                    }
                }
                properties.add(property);
            }
            return this;
        }

        public Builder<O, S> add(Property<?>... added) {
            return m_61104_(added);
        }

        /** Host-internal: makes the definition. */
        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}
