/*
 * Builds prompt messages for a batch of incoming messages once user info is available. The
 * three-argument a records each message's g() id in d_3. The two-argument a then requests user
 * info for every collected id through n.a. When the returned list matches d_3 in size, the
 * messages are grouped by key. Each group goes to the private a, which resolves a conversation and
 * builds one PromptContent message per incoming message. Field c decides whether those messages
 * are handed out one at a time or posted together as one OfflineMessageEvent.
 */
package cn.jpush.im.android.helpers.b;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.b.c;
import cn.jpush.im.android.b.g;
import cn.jpush.im.android.c.b.g.ae;
import cn.jpush.im.android.d.b_2;
import cn.jpush.im.android.d.i;
import cn.jpush.im.android.e.j;
import cn.jpush.im.android.e.n;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class h extends b {
    private final static String b = "";
    /**
     * String table filled by the static block below, slots 0 to 4 in order. The methods use its
     * entries as log prefixes, callback descriptions and a grouping-key suffix.
     */
    private static final String[] z;
    /**
     * User ids gathered by the three-argument a. As a set it stores each id once, so its size is
     * the count of distinct ids that gotResult compares with the returned user list.
     */
    private Set<Long> d_3 = new LinkedHashSet<Long>();
    /**
     * Set once from the constructor. When false, each prompt is sent at once and the early check
     * in the two-argument a runs; when true, prompts are batched into one event.
     */
    private boolean c;

    // Decodes the XOR-masked string table
    static {
        // One slot per string. The state machine below fills slots 0 through 4 and only then
        // assigns z.
        String[] decoded = new String[5];
        String encoded = "";
        int state = -1;
        int index = 0;
        // Each pass of the outer loop turns one encoded string into one decoded slot, then loads
        // the next string or exits.
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int decoding;
            // For strings of at most one char the decoding flag starts set; longer strings first
            // reach the bound check, which sets the flag.
            if (length <= 1) {
                pos = 0;
                decoding = 1;
            } else {
                pos = 0;
                decoding = 0;
            }
            while (true) {
                if (decoding != 0) {
                    int keyIndex = pos;
                    while (true) {
                        char ch = chars[pos];
                        int key;
                        // The key depends on the char's position modulo 5. For example, position 7
                        // gives 7 % 5 = 2, so that char is XORed with 30.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 29;
                                break;
                            case 1:
                                key = 45;
                                break;
                            case 2:
                                key = 30;
                                break;
                            case 3:
                                key = 79;
                                break;
                            default:
                                key = 25;
                                break;
                        }
                        chars[pos] = (char) (ch ^ key);
                        keyIndex++;
                        // For a non-empty array this breaks after one char. The enclosing loop
                        // then sets decoding again until pos reaches length.
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyIndex;
                    decoding = 0;
                    continue;
                }
                // Once every char has been XORed, the array becomes an interned string stored at
                // the current slot.
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // States run -1 (default), 0, 1, 2, 3, filling slots 0, 1, 2, 3, 4. State 3
                    // stores the last slot, assigns z and leaves the outer loop.
                    switch (state) {
                        case 0:
                            decoded[index] = value;
                            encoded = "";
                            index = 2;
                            state = 1;
                            break;
                        case 1:
                            decoded[index] = value;
                            encoded = "";
                            state = 2;
                            index = 3;
                            break;
                        case 2:
                            decoded[index] = value;
                            index = 4;
                            encoded = "";
                            state = 3;
                            break;
                        case 3:
                            decoded[index] = value;
                            z = decoded;
                            break outer;
                        default:
                            decoded[index] = value;
                            encoded = "";
                            state = 0;
                            index = 1;
                            break;
                    }
                    break;
                }
                decoding = 1;
            }
        }
    }

    public h(boolean collectOnly) {
        this.c = collectOnly;
    }

    /**
     * The key is split into pieces. With more than one piece, the first is parsed as a long for
     * i.a().a(...), and the conversation is found from that g's user name and app key. Otherwise
     * the first piece, parsed as a long, selects the conversation directly. A non-numeric first
     * piece makes Long.parseLong throw NumberFormatException.
     */
    private void a(String appkey_idkey, List<ae> messages) {
        String[] appkey_idkeyArray = appkey_idkey.split("");
        b_2 convHelper = b_2.a();
        c conversation = null;
        g groupInfo = null;
        if (appkey_idkeyArray.length > 1) {
            i groupHelper = i.a();
            groupInfo = groupHelper.a(Long.parseLong(appkey_idkeyArray[0]));
            if (groupInfo != null) {
                conversation = convHelper.a(groupInfo.getUserName(), groupInfo.getAppKey());
            }
        } else {
            conversation = convHelper.a(Long.parseLong(appkey_idkeyArray[0]));
        }
        // With no conversation, the group is dropped: no prompts are built and no event is posted.
        if (conversation == null) {
            return;
        }
        List<Message> promptMessages = new ArrayList<Message>();
        for (ae message : messages) {
            j.f(b, z[3] + message.c());
            // For single-piece keys the g is looked up again for every message from message.g().
            // For multi-piece keys the one g found from the key serves every message.
            if (appkey_idkeyArray.length <= 1) {
                groupInfo = i.a().a(message.g());
            }
            String nickname = null;
            String userName = null;
            String appKey = null;
            // If the lookup gave null, all three values stay null. String concatenation then makes
            // the prompt text start with "null".
            if (groupInfo != null) {
                nickname = groupInfo.getDisplayName();
                userName = groupInfo.getUserName();
                appKey = groupInfo.getAppKey();
            }
            PromptContent promptContent = new PromptContent(nickname
                    + z[2], PromptContent.PromptType.app_rprbs);
            Message promptMsg = conversation.a(promptContent, "", userName,appKey, message.x(), message.c(), "");
            // When c is false, each prompt goes straight to a_2 with code 0 and z[0]. When true,
            // it is kept for the single event below.
            if (!c) {
                cn.jpush.im.android.common.a_2.a();
                cn.jpush.im.android.common.a_2.a(0, z[0], promptMsg);
            } else {
                promptMessages.add(promptMsg);
            }
        }
        // Only the batching mode fills the list. With c false it stays empty and no
        // OfflineMessageEvent is posted.
        if (!promptMessages.isEmpty()) {
            EventBus.getDefault().post(new OfflineMessageEvent(conversation, promptMessages));
        }
    }

    /**
     * Returns true only for exactly 999; every other value gives false.
     */
    static boolean a(int notificationContentType) {
        if (notificationContentType == 999) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected final void a(String i_iidKey, List<ae> messages, int contentType) {
        for (ae msg : messages) {
            d_3.add(msg.g());
        }
    }

    @Override
    protected final void a(final List<ae> messages, final BasicCallback callback) {
        // The check runs only when c is false. It reads messages.get(0), so in that mode the list
        // must be non-empty.
        if (!c) {
            if (cn.jpush.im.android.d.d.a().a(0,
                    messages.get(0).c())) {
                j.d(b, z[1] + messages.get(0).c());
                // If d.a().a(...) accepts the first message's c(), the callback gets status 0 at
                // once. No user info is fetched and no prompts are built.
                cn.jpush.im.android.e.d.a(callback, 0,
                        z[0]);
                return;
            }
        }
        // User info for every id collected so far is requested asynchronously; all remaining work
        // happens in gotResult.
        n.a(d_3, new GetUserInfoListCallback() {
            private static final String[] z;

            // Decodes the XOR-masked string table
            static {
                // Two slots, filled by the same XOR scheme as the outer class but with its own
                // five keys.
                String[] decoded = new String[2];
                String encoded = "";
                int state = -1;
                int index = 0;
                outer: while (true) {
                    char[] chars = encoded.toCharArray();
                    int length = chars.length;
                    int pos;
                    int decoding;
                    if (length <= 1) {
                        pos = 0;
                        decoding = 1;
                    } else {
                        pos = 0;
                        decoding = 0;
                    }
                    while (true) {
                        if (decoding != 0) {
                            int keyIndex = pos;
                            while (true) {
                                char ch = chars[pos];
                                int key;
                                switch (keyIndex % 5) {
                                    case 0:
                                        key = 84;
                                        break;
                                    case 1:
                                        key = 1;
                                        break;
                                    case 2:
                                        key = 93;
                                        break;
                                    case 3:
                                        key = 116;
                                        break;
                                    default:
                                        key = 15;
                                        break;
                                }
                                chars[pos] = (char) (ch ^ key);
                                keyIndex++;
                                if (length != 0) {
                                    break;
                                }
                                pos = length;
                            }
                            pos = keyIndex;
                            decoding = 0;
                            continue;
                        }
                        if (length <= pos) {
                            String value = new String(chars).intern();
                            // The first pass (state -1) fills slot 0 and switches to state 0. The
                            // second pass fills slot 1, assigns z and exits.
                            if (state != 0) {
                                decoded[index] = value;
                                encoded = "";
                                state = 0;
                                index = 1;
                                break;
                            }
                            decoded[index] = value;
                            z = decoded;
                            break outer;
                        }
                        decoding = 1;
                    }
                }
            }

            @Override
            public void gotResult(int status, String desc, List<UserInfo> userInfoList) {
                // Success needs a non-null list of exactly d_3's size. For example, 3 collected
                // ids but 2 returned infos take the else branch, and no message is processed.
                if (userInfoList != null && userInfoList.size() == d_3.size()) {
                    Map<String, List<ae>> splitedMessages = new HashMap<String, List<ae>>();
                    for (ae message: messages) {
                        // Messages with v() of 0 are keyed by g() plus h.z[4]; all others by v()
                        // in decimal, so v() = 5 gives key "5".
                        String key = message.v() == 0? message.g() + h.z[4] : message.v() + "";
                        List<ae> messagesWithKey = splitedMessages.get(key);
                        if (messagesWithKey == null) {
                            messagesWithKey = new ArrayList<ae>();
                        }
                        messagesWithKey.add(message);
                        // The put stores a newly created list. For an existing key it reinserts
                        // the same list, which changes nothing.
                        splitedMessages.put(key, messagesWithKey);
                    }
                    Set<Map.Entry<String, List<ae>>> entries = splitedMessages.entrySet();
                    for (Map.Entry<String, List<ae>> entry: entries) {
                        // Each group first gets its prompts built, then is passed to d.a().b(0,
                        // ...) with the same list.
                        h.this.a(entry.getKey(), entry.getValue());
                        cn.jpush.im.android.d.d.a().b(0, entry.getValue());
                    }
                    // Success is reported once, only after every group has been handled.
                    cn.jpush.im.android.e.d.a(callback, 0, z[0]);
                } else {
                    // Any size mismatch or null list ends here with status 871105 and z[1], and no
                    // group is touched.
                    cn.jpush.im.android.e.d.a(callback, 871105,
                            z[1]);
                }
            }
        });
    }
}
