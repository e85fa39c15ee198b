// Stand-in for Minecraft's MiningToolItem (pickaxes, axes, shovels, hoes).
package net.minecraft;

public class class_1766 extends class_1792 {
    public class_1766(float attackDamage, class_1792.class_1793 settings) {
        super(settings);
        this.attackDamage = attackDamage;
    }
}
