// Stand-in for Minecraft's ItemStackArgument: makes stacks of the parsed item.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2290 {
    private final class_1792 item;

    public class_2290(class_1792 item) {
        this.item = item;
    }

    /** createStack */
    public class_1799 method_9781(int amount, boolean checkOverstack) throws CommandSyntaxException {
        // The game also copies the argument's parsed NBT onto the stack; this stub has none.
        class_1799 stack = new class_1799(item, amount);
        if (checkOverstack && amount > stack.method_7914()) {
            throw new CommandSyntaxException("Can't give more than " + stack.method_7914() + " of " + item);
        }
        return stack;
    }
}
