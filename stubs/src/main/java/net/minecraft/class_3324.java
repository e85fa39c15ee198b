// Stand-in for Minecraft's PlayerManager: the players online, the operators, broadcasting.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    private final Set<String> operators = new HashSet<>();

    /** getPlayerList */
    public List<class_3222> method_14571() { return players; }

    /** broadcast: every player is sent the message */
    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 player : players) player.method_7353(message, overlay);
    }

    /** addToOperators, isOperator (by name) */
    public void addToOperators(String name) { operators.add(name); }
    /**
     * Matched by name; the game's operator list keys on the player's profile.
     */
    public boolean isOperator(class_3222 player) { return operators.contains(player.method_5477().getString()); }
}
