// Stand-in for the Hyphenate chat SDK's chat manager: the logged-in user's conversations, kept in
// memory. A user's conversations are made at their first login from the seed file
// stubs/hyphenate-seed.json (read from the working directory; no file, no conversations), where a
// message's "direct" SEND means sent by that user, RECEIVE by the conversation's other party.
// Only the members this project calls.
package com.hyphenate.chat;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private static final String SEED_FILE = "stubs/hyphenate-seed.json";

    private final Map<String, Map<String, EMConversation>> mByUser = new HashMap<>();
    private Map<String, EMConversation> mConversations = new LinkedHashMap<>();

    EMChatManager() {
    }

    synchronized void setUser(String user) {
        Map<String, EMConversation> conversations = mByUser.get(user);
        if (conversations == null) {
            conversations = seed(user);
            mByUser.put(user, conversations);
        }
        mConversations = conversations;
    }

    /** The conversations are in memory from login on; nothing more to load. */
    public void loadAllConversations() {
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(mConversations);
    }

    public synchronized EMConversation getConversation(String id) {
        return mConversations.get(id);
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return mConversations.remove(id) != null;
    }

    /** The chat accounts that already exist (name to password), from the seed file. */
    static Map<String, String> seedAccounts() {
        Seed seed = readSeed();
        return seed == null || seed.accounts == null ? new HashMap<String, String>() : seed.accounts;
    }

    private static Seed readSeed() {
        File file = new File(SEED_FILE);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED_FILE, e);
        }
    }

    private static Map<String, EMConversation> seed(String user) {
        Map<String, EMConversation> conversations = new LinkedHashMap<>();
        Seed seed = readSeed();
        if (seed == null) {
            return conversations;
        }
        for (SeedConversation c : seed.conversations) {
            EMConversation conversation = new EMConversation(c.unread);
            for (SeedMessage m : c.messages) {
                String from = "SEND".equals(m.direct) ? user : c.id;
                EMMessageBody body = m.image != null
                        ? new EMImageMessageBody(m.image, "", m.width, m.height)
                        : new EMTextMessageBody(m.text);
                conversation.addMessage(new EMMessage(from, m.time, body));
            }
            conversations.put(c.id, conversation);
        }
        return conversations;
    }

    private static class Seed {
        Map<String, String> accounts;
        List<SeedConversation> conversations;
    }

    private static class SeedConversation {
        String id;
        int unread;
        List<SeedMessage> messages;
    }

    private static class SeedMessage {
        String direct;
        long time;
        String text;
        String image;
        int width;
        int height;
    }
}
