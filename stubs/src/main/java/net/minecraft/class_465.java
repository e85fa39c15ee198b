// Stand-in for Minecraft's HandledScreen: a screen for a screen handler, drawn at the centre with its slots' items.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    /** backgroundWidth, backgroundHeight, x, y, titleX, playerInventoryTitleX */
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected int field_25267 = 8;
    protected int field_25269 = 8;
    /** handler */
    public final T field_2797;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    @Override
    protected void method_25426() {
        field_2776 = (width - field_2792) / 2;
        field_2800 = (height - field_2779) / 2;
    }

    /** drawBackground */
    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    /** drawForeground: the title */
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Only the title; the game also draws the player-inventory title.
        context.method_25303(field_22793, title.getString(), field_25267, 6, 0x404040);
    }

    /** drawMouseoverTooltip: there is no mouse here */
    protected void method_2380(class_332 context, int mouseX, int mouseY) { }

    /** render: background, widgets, then (relative to the screen) the slots' item counts and the foreground */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        context.translate(field_2776, field_2800);
        for (class_1735 slot : field_2797.field_7761) {
            class_1799 stack = slot.method_7677();
            if (!stack.method_7960()) {
                context.method_25294(slot.field_7873 + 2, slot.field_7872 + 2, slot.field_7873 + 14, slot.field_7872 + 14, 0xFF3F76E4);
                // The count is drawn even when it is 1, unlike the game, which leaves it out.
                context.method_25303(field_22793, String.valueOf(stack.method_7947()), slot.field_7873 + 10, slot.field_7872 + 9, 0xFFFFFF);
            }
        }
        method_2388(context, mouseX, mouseY);
        context.translate(-field_2776, -field_2800);
    }

    /** close: the server is told */
    @Override
    public void method_25419() {
        field_22787.connection.onCloseHandledScreen(field_2797.field_7763);
        super.method_25419();
    }
}
