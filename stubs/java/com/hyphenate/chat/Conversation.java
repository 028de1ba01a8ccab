/* Stand-in for the Hyphenate help-desk SDK's conversation: one service account (IM number), its title and the
 * texts sent in it, held by the stand-in ChatClient. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    final String id;
    String title;
    final List<String> messages = new ArrayList<>();

    Conversation(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The live list of sent texts, oldest first. */
    public List<String> getMessages() {
        return messages;
    }

    public String getLastMessage() {
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
    }
}
