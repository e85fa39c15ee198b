// Stand-in for Minecraft's LiteralTextContent: a plain string.
package net.minecraft;

public record class_2585(String comp_737) implements class_7417 {
}
