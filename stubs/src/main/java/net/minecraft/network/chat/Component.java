// Stand-in for Minecraft: text, either literal or a translation key looked up in the loaded language.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public final class Component {
    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) { return new Component(text, false); }

    public static Component translatable(String key) { return new Component(key, true); }

    /** A key with no translation gives the key itself. */
    public String getString() { return translatable ? Language.getOrDefault(text) : text; }
}
