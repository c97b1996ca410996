// Stand-in for the Minecraft 1.20.1 API (Component), written for this mod only.
package net.minecraft.network.chat;

import java.util.List;
import java.util.Optional;

public interface Component extends FormattedText {
    // getStyle
    Style m_7383_();

    // getSiblings
    List<Component> m_7360_();

    // Host-internal: this component's own text (literal, or resolved translation), without siblings.
    String ownString();

    @Override
    default <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style parent) {
        Style style = m_7383_().m_131146_(parent);
        Optional<T> result = consumer.accept(style, ownString());
        if (result.isPresent()) return result;
        for (Component sibling : m_7360_()) {
            result = sibling.visit(consumer, style);
            if (result.isPresent()) return result;
        }
        return Optional.empty();
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent literal(String text) {
        return m_237113_(text);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key);
    }

    static MutableComponent translatable(String key) {
        return m_237115_(key);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }
}
