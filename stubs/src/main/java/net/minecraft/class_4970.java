// Stand-in for Minecraft's AbstractBlock, its Settings and its block states.
package net.minecraft;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    /** asItem */
    public abstract class_1792 method_8389();

    /** getHardness */
    public float method_36555() {
        return settings.hardness;
    }

    /** onUse: what using (right-clicking) the block does */
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                                   class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** Settings: how hard the block is to break, and how it resists explosions. */
    public static class class_2251 {
        protected float hardness;
        protected float resistance;

        /** create */
        public static class_2251 method_9637() {
            return new class_2251();
        }

        /** strength */
        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = resistance;
            return this;
        }
    }

    /** AbstractBlockState: a block in one of its states. */
    public abstract static class class_4971 {
        private final class_2248 block;

        protected class_4971(class_2248 block) {
            this.block = block;
        }

        /** getBlock */
        public class_2248 method_26204() {
            return block;
        }
    }
}
