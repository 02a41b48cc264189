/*
 * Immutable user profile built through ProfileBuilder. Name, email and phone are fixed in the
 * builder's constructor, and the optional fields are set by chained setters. build() then copies
 * all of them into a new Profile.
 */
package com.xiaomi.app.context.profile;

public class Profile {
    public final String name;
    public final String email;
    public final String phone;
    public final String nickname;
    public final String signature;
    public final boolean verified;
    public final boolean hidden;

    /**
     * Private, so a Profile can only come from a builder; the fields are copied, so changing the
     * builder later does not affect profiles already built.
     */
    private Profile(ProfileBuilder builder) {
        this.name = builder.name;
        this.email = builder.email;
        this.phone = builder.phone;
        this.nickname = builder.nickname;
        this.signature = builder.signature;
        this.verified = builder.verified;
        this.hidden = builder.hidden;
    }

    public static class ProfileBuilder {

        private final String name;
        private final String email;
        private final String phone;

        private String nickname;
        private String signature;
        /**
         * Unset flags default to false, and an unset nickname or signature stays null.
         */
        private boolean verified = false;
        private boolean hidden = false;

        public ProfileBuilder(String name, String email, String phone) {
            this.name = name;
            this.email = email;
            this.phone = phone;
        }

        public ProfileBuilder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public ProfileBuilder setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        public ProfileBuilder setVerified(boolean verified) {
            this.verified = verified;
            return this;
        }

        public ProfileBuilder setHidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        /**
         * Each call returns a fresh Profile, so one builder can produce several, each reflecting
         * the setters applied before that call.
         */
        public Profile build() {
            return new Profile(this);
        }
    }

}
