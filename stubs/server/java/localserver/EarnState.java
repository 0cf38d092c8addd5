/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * One user's state for the earn tab and the message centre (EarnApi): the games joined and the
 * messages with their read state (the rewards are the Store's income records). Read and written
 * under the Store's lock.
 */
package localserver;

import java.util.ArrayList;
import java.util.List;

public final class EarnState {

    /** Ids of the catalog games the user has joined, first joined first. */
    public final List<String> joins = new ArrayList<String>();
    /** Messages, oldest first; filled with the data file's welcome messages on first use. */
    public final List<Message> messages = new ArrayList<Message>();
    /** Whether the welcome messages have been given. */
    public boolean seeded;
    /** Id of the next message. */
    public long nextMessageId = 1;

    /** One message of the message centre. */
    public static final class Message {
        public final long id;
        public final String title;
        public final String content;
        /** Epoch seconds. */
        public final long created;
        public boolean read;

        public Message(long id, String title, String content, long created) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.created = created;
        }
    }
}
