// Stand-in for the Minecraft 1.20.1 API (FormattedText), written for this mod only.
package net.minecraft.network.chat;

import java.util.Optional;

public interface FormattedText {
    // visit: each piece of text with its full style; stops at the first non-empty result.
    <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style);

    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit((style, text) -> {
            sb.append(text);
            return Optional.empty();
        }, Style.f_131099_);
        return sb.toString();
    }

    interface StyledContentConsumer<T> {
        Optional<T> accept(Style style, String text);
    }
}
