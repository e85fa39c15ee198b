// Stand-in for Minecraft's ChatScreen: sends what was typed as a command (leading /) or as chat.
package net.minecraft;

public class class_408 extends class_437 {
    public class_408(String originalChatText) {
        super(class_2561.method_43470("Chat"));
    }

    /** sendMessage */
    public boolean method_44056(String chatText, boolean addToHistory) {
        // addToHistory is ignored; the game adds the text to the chat history.
        chatText = chatText.trim();
        if (chatText.isEmpty()) return true;
        if (chatText.startsWith("/")) field_22787.connection.onCommandExecution(chatText.substring(1));
        else field_22787.connection.onChatMessage(chatText);
        return true;
    }
}
