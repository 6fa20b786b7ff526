package com.hyphenate.chatbase.domain;

/**
 * A contact of the chat: the IM user name, the nickname, the avatar, and the initial letter the
 * contact list is grouped under.
 */
public class EaseUser {

    protected final String username;

    protected String nickname;

    /** Letter the contact is listed under ("#" for names not starting with a letter). */
    protected String initialLetter;

    protected String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /** Nickname; the user name when none is set. */
    public String getNickname() {
        return nickname == null ? username : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int hashCode() {
        return getUsername() == null ? 0 : getUsername().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EaseUser)) {
            return false;
        }
        String name = getUsername();
        return name == null ? ((EaseUser) o).getUsername() == null : name.equals(((EaseUser) o).getUsername());
    }

    @Override
    public String toString() {
        return getNickname();
    }
}
